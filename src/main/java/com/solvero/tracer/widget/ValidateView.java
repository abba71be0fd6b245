/*
 * Custom panel that inflates a message and negative and positive buttons into itself, and forwards
 * each button click to an optional callback. Callers set the texts through the setters and
 * register callbacks with the two setOn methods. A click that arrives when no callback is
 * registered is ignored.
 */
package com.solvero.tracer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvero.tracer.R;

public class ValidateView extends RelativeLayout implements View.OnClickListener {

    private TextView mTextMessage;
    private TextView mTextNegative;
    private TextView mTextPositive;
    /**
     * Both callbacks start null, so clicks made before registration do nothing.
     */
    private OnNegativeInterface onNegativeInterface = null;
    private OnPositiveInterface onPositiveInterface = null;

    public ValidateView(Context context) {
        this(context, null);
    }

    public ValidateView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view makes the layout's children direct children of the panel; the
        // layout must define the three ids looked up below, or the listener calls fail.
        LayoutInflater.from(context).inflate(R.layout.widget_validate_view, this, true);
        this.mTextMessage = this.findViewById(R.id.validate_view_tv_msg);
        this.mTextNegative = this.findViewById(R.id.validate_view_btn_neg);
        this.mTextPositive = this.findViewById(R.id.validate_view_btn_pos);
        // The panel itself handles both clicks and tells them apart by id in onClick.
        this.mTextNegative.setOnClickListener(this);
        this.mTextPositive.setOnClickListener(this);
    }

    public void setMessage(String message) {
        this.mTextMessage.setText(message);
    }

    public void setTextNeg(String text) {
        mTextNegative.setText(text);
    }

    public void setTextPos(String text) {
        mTextPositive.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view match no case and are ignored.
        switch (v.getId()) {
            case R.id.validate_view_btn_neg:
                if (onNegativeInterface != null) {
                    onNegativeInterface.onNegClick();
                }
                break;
            case R.id.validate_view_btn_pos:
                if (onPositiveInterface != null) {
                    onPositiveInterface.onPosClick();
                }
                break;
        }
    }

    /**
     * Passing null removes the negative callback, so later clicks on that button do nothing.
     */
    public void setOnNegativeInterface(OnNegativeInterface onNegativeInterface) {
        this.onNegativeInterface = onNegativeInterface;
    }

    public void setOnPositiveInterface(OnPositiveInterface onPositiveInterface) {
        this.onPositiveInterface = onPositiveInterface;
    }

    public interface OnNegativeInterface {
        void onNegClick();
    }

    public interface OnPositiveInterface {
        void onPosClick();
    }
}
