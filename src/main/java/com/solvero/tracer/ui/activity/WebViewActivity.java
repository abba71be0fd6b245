/*
 * Shows a web page whose address comes from the WEB_URL intent extra, with a back arrow that
 * finishes the screen. The WebViewClient shows the progress bar when a page starts and hides it
 * when the page finishes. It does both through setProgressIndicator, which also serves as the
 * IWebView.View method.
 */
package com.solvero.tracer.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvero.tracer.R;
import com.solvero.tracer.ui.activity.view.IWebView;

/**
 * Shows the page passed in the "WEB_URL" extra.
 */
public class WebViewActivity extends AppCompatActivity implements IWebView.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.web_view_progress)
    ProgressBar mProgressBar;

    @BindView(R.id.web_view)
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);

        toolbar.setTitle("鉴真溯源");
        toolbar.setNavigationIcon(R.drawable.action_view_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // JavaScript is turned on before the first load, so the page's scripts run from the start.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                setProgressIndicator(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                setProgressIndicator(false);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("WEB_URL"));
    }

    @Override
    public void setProgressIndicator(boolean active) {
        if (active) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the bar takes no space once loading ends;
            // CodeInfoActivityTest checks for GONE.
            mProgressBar.setVisibility(View.GONE);
        }
    }
}
