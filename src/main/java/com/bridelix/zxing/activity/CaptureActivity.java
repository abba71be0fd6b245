package com.bridelix.zxing.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.solvero.tracer.R;

/**
 * The capture screen that holds ViewfinderView; it works out the centred scan frame from the
 * screen size when it is created.
 */
public class CaptureActivity extends Activity {

    private static Rect previewRect;

    public static Rect getPreviewRect() {
        return previewRect;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // A square of five eighths of the shorter screen side, in the middle of the screen.
        int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 8;
        int left = (metrics.widthPixels - side) / 2;
        int top = (metrics.heightPixels - side) / 2;
        previewRect = new Rect(left, top, left + side, top + side);
        setContentView(R.layout.activity_capture);
    }
}
