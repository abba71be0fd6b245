/*
 * Draws the scanning overlay on top of the camera preview. It dims everything outside the
 * rectangle returned by CaptureActivity.getPreviewRect, then adds green corner brackets, a
 * horizontal line that moves down the frame, and a translucent hint text below it. Each onDraw
 * moves the line forward and schedules a redraw of only the frame area 25 ms later. This keeps the
 * animation running as a self-rescheduling loop, with the line position held in mCurrentP across
 * frames.
 */
package com.bridelix.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.bridelix.zxing.activity.CaptureActivity;
import com.solvero.tracer.R;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the laser scanner animation.
 *
 */
public class ViewfinderView extends View
{
    private static final String TAG = ViewfinderView.class.getSimpleName();
    /**
     * Delay in milliseconds between animation frames, passed to postInvalidateDelayed at the end
     * of onDraw.
     */
    private static final long ANIMATION_DELAY = 25L;
    /**
     * Length of each corner bracket arm in pixels, converted from 20dp using the display density.
     */
    private int mCornerWidth;
    private int mStrokeWidth;
    private Paint mPaint;
    /**
     * Current vertical centre of the scan line in canvas pixels; it wraps back to frame.top once
     * it reaches frame.bottom.
     */
    private int mCurrentP;

    /**
     * Becomes true after the first frame seeds mCurrentP from frame.top, so later frames keep
     * advancing the line instead of resetting it.
     */
    boolean inc = false;

    /**
     * Static, so it is shared by all instances and overwritten by each constructor.
     */
    private static float density;


    public ViewfinderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // At density 2.0 the brackets get 40 px arms and the stroke is 6 px thick.
        density = context.getResources().getDisplayMetrics().density;
        mCornerWidth = (int) (20 * density);
        mStrokeWidth = (int) (3 * density);
        mPaint = new Paint();

    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // 实际的预览画面
        Rect frame = CaptureActivity.getPreviewRect();
        // With no preview rectangle yet, nothing is drawn and no redraw is scheduled, so the loop
        // starts only when something else invalidates the view.
        if (frame == null)
            return;

        if (!inc)
        {
            inc = true;
            mCurrentP = frame.top;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // mPaint is reused across frames; setting the ARGB colour here also replaces the 0x60
        // alpha left over from the previous frame's text.
        mPaint.setColor(getResources().getColor(R.color.trans_gray));
        // 画出特定的4个区域:上下左右
        // 画出扫描框外面的阴影部分，共四个部分
        canvas.drawRect(0, 0, width, frame.top, mPaint);
        // The top and bottom bands span the full width, while the side strips cover only the
        // frame's height, so the four shaded areas never overlap.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, mPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, mPaint);
        canvas.drawRect(0, frame.bottom, width, height, mPaint);
        // 画出"边"(俗称:刻度尺)
        mPaint.setColor(Color.GREEN);
        // 左上
        canvas.drawRect(frame.left, frame.top, frame.left + mCornerWidth, frame.top + mStrokeWidth, mPaint);
        // 右上
        canvas.drawRect(frame.right - mCornerWidth, frame.top, frame.right, frame.top + mStrokeWidth, mPaint);
        // 左下
        canvas.drawRect(frame.left, frame.bottom - mStrokeWidth, frame.left + mCornerWidth, frame.bottom, mPaint);
        // 右下
        canvas.drawRect(frame.right - mCornerWidth, frame.bottom - mStrokeWidth, frame.right, frame.bottom, mPaint);
        // 左上
        canvas.drawRect(frame.left, frame.top + mStrokeWidth, frame.left + mStrokeWidth, frame.top + mCornerWidth, mPaint);
        // 右上
        canvas.drawRect(frame.right - mStrokeWidth, frame.top + mStrokeWidth, frame.right, frame.top + mCornerWidth, mPaint);
        // 左下
        canvas.drawRect(frame.left, frame.bottom - mCornerWidth, frame.left + mStrokeWidth, frame.bottom - mStrokeWidth, mPaint);
        // 右下
        canvas.drawRect(frame.right - mStrokeWidth, frame.bottom - mCornerWidth, frame.right, frame.bottom - mStrokeWidth, mPaint);

        // 画出扫描线
        mCurrentP += 6;
        // The line moves 6 px per frame; a 600 px tall frame takes 100 frames, at least 2.5 s at
        // the 25 ms delay, before the line wraps.
        if (mCurrentP >= frame.bottom)
        {
            mCurrentP = frame.top;
        }
        // The line is 6 px tall around mCurrentP and inset 5 px from each side; it still uses the
        // green set for the brackets.
        canvas.drawRect(frame.left + 5, mCurrentP - 3, frame.right - 5, mCurrentP + 3, mPaint);

        // setColor also resets alpha to opaque, so setAlpha must come after it for the text to be
        // translucent.
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(16 * density);
        mPaint.setAlpha(0x60);
        mPaint.setTypeface(Typeface.create("System", Typeface.BOLD));
        String text = getResources().getString(R.string.qrcode_capture_tips);
        float textWidth = mPaint.measureText(text);
        // x centres the text under the frame: left + half the width − half the text width; the
        // baseline sits 30dp below the frame's bottom edge.
        canvas.drawText(text, frame.left + (frame.right - frame.left) / 2 - textWidth / 2, frame.bottom + 30 * density, mPaint);

        // 只刷新扫描框的内容，其他地方不刷新
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);

    }
}
