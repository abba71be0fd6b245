/*
 * Shows the string passed in the EXTRA intent extra and lets the user copy the displayed text to
 * the clipboard; the toolbar's back icon finishes the screen.
 */
package com.solvero.tracer.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvero.tracer.R;

public class TextActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.text_view_message)
    TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        ButterKnife.bind(this);

        toolbar.setTitle("文字");
        toolbar.setNavigationIcon(R.drawable.action_view_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String text = getIntent().getStringExtra("EXTRA");
        // TextUtils.isEmpty covers both a missing extra and an empty string; in that case only a
        // toast is shown and the text view is left unchanged.
        if (TextUtils.isEmpty(text))
            Toast.makeText(this, "扫描结果为空", Toast.LENGTH_SHORT).show();
        else
            message.setText(text);

    }

    @OnClick(R.id.text_view_copy)
    void copy(){
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Below HONEYCOMB nothing is copied and no toast appears.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // getMessage reads the TextView, so the copied text is exactly what is shown, not the
            // intent extra itself.
            cmb.setPrimaryClip(ClipData.newPlainText(null, getMessage()));
            Toast.makeText(this, "内容已经复制到粘贴板", Toast.LENGTH_SHORT).show();
        }
    }

    @NonNull
    private String getMessage() {
        return message.getText().toString();
    }
}
