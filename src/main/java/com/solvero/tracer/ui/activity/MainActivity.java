/*
 * Start screen that leads to the QR scanner and to the NFC reader. onCreate binds the views,
 * titles the toolbar, builds the presenter through DaggerMainComponent with this activity as its
 * view, and calls test on it. The scan entry goes through MainActivityPermissionsDispatcher. With
 * storage and camera granted it starts ScannerActivity. If they are refused for good, a dialog
 * either finishes the screen or opens the app's system settings page. The NFC entry opens
 * MifareActivity directly.
 */
package com.solvero.tracer.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvero.tracer.R;
import com.solvero.tracer.common.Constant;
import com.solvero.tracer.ui.activity.component.DaggerMainComponent;
import com.solvero.tracer.ui.activity.module.MainPresenterModule;
import com.solvero.tracer.ui.activity.view.IMain;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.RuntimePermissions;

/**
 * Launcher screen: the entries to the QR scanner and to the NFC reader.
 */
@RuntimePermissions
public class MainActivity extends AppCompatActivity implements IMain.View {

    private IMain.UserActionsListener mActionsListener;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come after setContentView, because the toolbar is looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        toolbar.setTitle("鉴真溯源");
        mActionsListener = DaggerMainComponent.builder()
                .mainPresenterModule(new MainPresenterModule(this))
                .build()
                .getMainPresenter();
        mActionsListener.test();
    }

    @OnClick(R.id.main_view_scan)
    void scan() {
        // checkBasePermission runs only once both permissions are granted. Otherwise the
        // dispatcher requests them, and the answer arrives in onRequestPermissionsResult.
        MainActivityPermissionsDispatcher.checkBasePermissionWithCheck(this);
    }

    @OnClick(R.id.main_view_nfc)
    void nfc() {
        startActivity(new Intent(this, MifareActivity.class));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher run checkBasePermission on a grant, or
        // neverAskBasePermission when the permissions are refused for good.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void checkBasePermission() {
        startActivity(new Intent(this, ScannerActivity.class));
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void neverAskBasePermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("帮助");
        builder.setMessage("当前应用缺少必要权限");
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The data is the scheme constant followed by the package name; AppStartTest
                // expects package:com.solvero.tracer here.
                intent.setData(Uri.parse(Constant.PACKAGE_URL_SCHEME + getPackageName()));
                startActivity(intent);
            }
        });
        builder.show();
    }
}
