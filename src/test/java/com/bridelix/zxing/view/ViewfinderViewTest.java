/*
 * Checks ViewfinderView's drawing by rendering it into a 320 by 480 bitmap. A first draw, made
 * before setup has run CaptureActivity's onCreate, must equal an empty bitmap. After setup the
 * frame's outside must be gray, its corners green and its middle clear, and the scan line must
 * move down from one draw to the next.
 */
package com.bridelix.zxing.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.bridelix.zxing.activity.CaptureActivity;
import com.solvero.tracer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode makes Canvas draw real pixels, which every getPixel check depends on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ViewfinderViewTest {

    private static Bitmap draw(ViewfinderView view) {
        Bitmap bitmap = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
        view.layout(0, 0, 320, 480);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void drawsNothingUntilTheFrameIsKnownThenShadesItsOutsideAndMovesTheLine() {
        Context context = Robolectric.buildActivity(CaptureActivity.class).get();
        ViewfinderView view = new ViewfinderView(context, null);
        assertTrue(draw(view).sameAs(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));

        // Only setup runs onCreate, which sets CaptureActivity's static preview rectangle that the
        // draws below are checked against.
        Robolectric.buildActivity(CaptureActivity.class).setup();
        Rect frame = CaptureActivity.getPreviewRect();
        Bitmap first = draw(view);
        Bitmap second = draw(view);
        int gray = context.getResources().getColor(R.color.trans_gray);
        // Rect's right and bottom are exclusive, so frame.right is the first column outside the
        // frame and frame.right - 1 is the last column inside.
        assertEquals(gray, first.getPixel(frame.left - 1, frame.centerY()));
        assertEquals(gray, first.getPixel(frame.centerX(), frame.top - 1));
        assertEquals(gray, first.getPixel(frame.right, frame.centerY()));
        assertEquals(Color.GREEN, first.getPixel(frame.left, frame.top));
        assertEquals(Color.GREEN, first.getPixel(frame.right - 1, frame.bottom - 1));
        assertEquals(Color.TRANSPARENT, first.getPixel(frame.centerX(), frame.centerY()));
        // the scan line moves down from one draw to the next
        assertEquals(Color.GREEN, first.getPixel(frame.centerX(), frame.top + 6));
        assertEquals(Color.TRANSPARENT, second.getPixel(frame.centerX(), frame.top + 6));
        assertEquals(Color.GREEN, second.getPixel(frame.centerX(), frame.top + 12));
    }
}
