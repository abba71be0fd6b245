/*
 * Scans QR codes with the camera and routes each result by mode. With the IS_SMALL extra set, it
 * returns a code without "|||" to the caller as SMALL_CODE; otherwise it opens CodeInfoActivity
 * for a code containing "|||". Any other code restarts spotting, and the camera runs from onStart
 * to onStop.
 */
package com.solvero.tracer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.solvero.tracer.R;
import com.solvero.tracer.ui.activity.component.DaggerScannerComponent;
import com.solvero.tracer.ui.activity.module.ScannerModule;
import com.solvero.tracer.ui.activity.view.IScanner;

public class ScannerActivity extends AppCompatActivity implements IScanner.View, QRCodeView.Delegate {
    private static final String TAG = "ScannerActivity";
    private IScanner.UserActionsListener mActionsListener;

    @BindView(R.id.zxingview)
    QRCodeView mQrCodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        mActionsListener = DaggerScannerComponent.builder()
                .scannerModule(new ScannerModule(this))
                .build()
                .getPresenter();

        ButterKnife.bind(this);
        // Set after ButterKnife.bind, because mQrCodeView is null until then.
        mQrCodeView.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mQrCodeView.startCamera();
        // Spotting starts after a 1000 ms delay; each result then comes back through
        // onScanQRCodeSuccess.
        mQrCodeView.startSpotDelay(1000);
    }

    @Override
    protected void onStop() {
        mQrCodeView.stopCamera();
        super.onStop();
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        boolean isSmall = getIntent().getBooleanExtra("IS_SMALL", false);
        if (isSmall){
            if (result.contains("|||")){
                // In small mode a code containing "|||" is rejected and spotting resumes after 350
                // ms: for example "A|||B" is skipped while "AB" is returned.
                mQrCodeView.startSpotDelay(350);
            }else {
                setResult(RESULT_OK, new Intent(this, CodeInfoActivity.class).putExtra("SMALL_CODE", result));
                finish();
            }

        }else {
            if (result.contains("|||")){
                // Normal mode is the reverse: "A|||B" opens CodeInfoActivity with the extra CODE
                // and this screen finishes, while "AB" is skipped.
                startActivity(new Intent(this, CodeInfoActivity.class).putExtra("CODE", result));
                finish();
            }else {
                mQrCodeView.startSpotDelay(350);
            }
        }

    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }
}
