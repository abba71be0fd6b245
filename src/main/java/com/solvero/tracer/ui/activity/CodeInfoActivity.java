/*
 * Screen that shows the details of a scanned code and lets the user validate it. onCreate binds
 * the views, builds a presenter through Dagger with this activity as its view, and passes it the
 * CODE extra for doCpkCheck. The presenter then drives the screen through the ICodeInfo.View
 * callbacks: progress indicator, property list, validation panel, toasts and web page. A second
 * code, either typed or returned by the scanner, sits in mSmallCode; the presenter reads it
 * through getProId when validate calls validateCode.
 */
package com.solvero.tracer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvero.tracer.R;
import com.solvero.tracer.data.Property;
import com.solvero.tracer.ui.activity.adapter.CodeInfoRecyclerAdapter;
import com.solvero.tracer.ui.activity.component.DaggerCodeInfoComponent;
import com.solvero.tracer.ui.activity.module.CodeInfoPresenterModule;
import com.solvero.tracer.ui.activity.view.ICodeInfo;
import com.solvero.tracer.widget.ValidateView;

import java.util.List;

public class CodeInfoActivity extends AppCompatActivity implements ICodeInfo.View {

    /**
     * Must match the check in onActivityResult; it only needs to be unique among this activity's
     * own requests.
     */
    private static final int REQUEST_SCAN_SMALL_CODE = 866;

    /**
     * Presenter built in onCreate; the initial check and both click handlers go through it.
     */
    private ICodeInfo.UserActionsListener mActionsListener;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.code_info_view_progress)
    ProgressBar mProgressBar;

    @BindView(R.id.info_view_recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.code_info_view_active)
    LinearLayout mActive;

    @BindView(R.id.info_view_scan_result)
    EditText mSmallCode;

    @BindView(R.id.validate_view)
    ValidateView mValidateView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_info);
        // Must follow setContentView so that the generated binder can find the ids in the inflated
        // layout.
        ButterKnife.bind(this);

        mActionsListener = DaggerCodeInfoComponent.builder()
                .codeInfoPresenterModule(new CodeInfoPresenterModule(this))
                .build()
                .getCodeInfoPresenter();
        // A missing or empty CODE extra skips the check, so no properties are shown.
        String code = getIntent().getStringExtra("CODE");
        if (!TextUtils.isEmpty(code)) {
            mActionsListener.doCpkCheck(code);
        }
    }

    @Override
    public String getProId() {
        // Returns the field's current text as is, possibly empty and untrimmed.
        return mSmallCode.getText().toString();
    }

    @Override
    public ValidateView getValidateView() {
        return mValidateView;
    }

    @Override
    public void toWebView(String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("WEB_URL", url);
        startActivity(intent);
    }

    @Override
    public void setProperties(List<Property> properties) {
        // Each call installs a new layout manager and adapter, so the latest property list
        // replaces any earlier one.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        RecyclerView.Adapter adapter = new CodeInfoRecyclerAdapter(properties);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setValidateVisibility(boolean visibility) { // 验真以后需要隐藏部分 组件，显示 验证成功或者失败
        if (visibility) {
            mActive.setVisibility(View.GONE);
            mValidateView.setVisibility(View.VISIBLE);
        } else {
            mActive.setVisibility(View.VISIBLE);
            mValidateView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setProgressIndicator(boolean active) {
        if (active) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.info_view_scan_entry)
    void scanSmallCode() {
        Intent intent = new Intent(this, ScannerActivity.class);
        intent.putExtra("IS_SMALL", true);
        startActivityForResult(intent, REQUEST_SCAN_SMALL_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled scans and other request codes leave the field unchanged; on RESULT_OK a result
        // Intent is expected.
        if (requestCode == REQUEST_SCAN_SMALL_CODE && resultCode == RESULT_OK) {
            // The scanner's result comes back under the SMALL_CODE key and overwrites whatever was
            // typed.
            String result = data.getStringExtra("SMALL_CODE");
            mSmallCode.setText(result);
        }
    }

    @OnClick(R.id.code_info_view_magnifier)
    void validate() {
        mActionsListener.validateCode();
    }
}
