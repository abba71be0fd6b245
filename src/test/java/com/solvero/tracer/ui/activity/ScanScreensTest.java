/*
 * Robolectric tests for the scanner and text screens. openScanner registers a back camera and
 * builds ScannerActivity. show paints a QR code into an NV21 preview frame and hands it to the
 * preview callback of the camera held by the activity's QRCodeView. The tests then check what the
 * activity starts, returns or finishes. A trace code must open CodeInfoActivity with the code as
 * its CODE extra while a plain code keeps the scanner open, and with IS_SMALL set the roles swap.
 */
package com.solvero.tracer.ui.activity;

import static com.solvero.tracer.TracerTestSupport.click;
import static com.solvero.tracer.TracerTestSupport.settle;
import static com.solvero.tracer.TracerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solvero.tracer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScanScreensTest {
    /**
     * The scanner must treat this as a trace code and pass it to CodeInfoActivity unchanged, as
     * the first test checks.
     */
    private static final String TRACE_CODE = "http://127.0.0.1/product?id=42#1||QQ==|||QQ==";

    /** Opens the scanner on a back camera and waits until it asks for a preview frame. */
    private ScannerActivity openScanner(Intent intent) throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera 0, registered as back-facing, gives the scanner a camera to open under
        // Robolectric.
        ShadowCamera.addCameraInfo(0, back);
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, intent).setup().get();
        // Runs main-thread tasks, delayed ones included, up to two seconds ahead on Robolectric's
        // clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return scanner;
    }

    /** Shows the camera a 640x480 NV21 frame holding a QR code of text. */
    private void show(ScannerActivity scanner, String text) throws Exception {
        // An NV21 frame holds width*height luma bytes, then half as many chroma bytes: 307200 +
        // 153600 = 460800 here.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        // Chroma 128 is neutral, so only the luma forms the picture: white (255) first, then the
        // black (0) modules.
        Arrays.fill(frame, (byte) 128);
        Arrays.fill(frame, 0, 640 * 480, (byte) 255);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                // Centres the 240x240 code in the frame: x starts at (640-240)/2 = 200 and y at
                // (480-240)/2 = 120.
                if (code.get(x, y)) frame[(y + 120) * 640 + x + 200] = 0;
            }
        }
        // mCamera is read by reflection to reach the shadow camera, whose invokePreviewCallback
        // delivers the frame as a camera preview would.
        Field camera = QRCodeView.class.getDeclaredField("mCamera");
        camera.setAccessible(true);
        shadowOf((Camera) camera.get(scanner.mQrCodeView)).invokePreviewCallback(frame);
    }

    @Test
    public void traceCodeOpensItsDetailsAndPlainCodeKeepsScanning() throws Exception {
        ScannerActivity scanner = openScanner(new Intent());
        show(scanner, "SN0001");
        settle();
        // A plain code must neither finish the scanner nor start another screen.
        assertFalse(scanner.isFinishing());
        assertNull(shadowOf(scanner).getNextStartedActivity());

        // The second frame comes one second of main-looper time later, after delayed tasks posted
        // for the first code have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show(scanner, TRACE_CODE);
        // peek leaves the started Intent in place so that getNextStartedActivity can take it on
        // the next line.
        waitFor(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        Intent details = shadowOf(scanner).getNextStartedActivity();
        assertEquals(CodeInfoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(TRACE_CODE, details.getStringExtra("CODE"));
        waitFor(scanner::isFinishing);
    }

    @Test
    public void smallCodeModeReturnsAPlainCodeAndKeepsScanningPastTraceCodes() throws Exception {
        // IS_SMALL switches the scanner to returning a plain code as its result.
        ScannerActivity scanner = openScanner(new Intent().putExtra("IS_SMALL", true));
        show(scanner, TRACE_CODE);
        settle();
        // In this mode a trace code is passed over and the scanner stays open.
        assertFalse(scanner.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show(scanner, "SN0001");
        waitFor(scanner::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // The plain code comes back as the SMALL_CODE extra of an OK result.
        assertEquals("SN0001", shadowOf(scanner).getResultIntent().getStringExtra("SMALL_CODE"));
    }

    @Test
    public void textScreenShowsTheTextAndCopiesIt() {
        TextActivity text = Robolectric.buildActivity(TextActivity.class,
                new Intent().putExtra("EXTRA", "SN0001")).setup().get();
        assertEquals("SN0001", ((TextView) text.findViewById(R.id.text_view_message)).getText().toString());
        click(text.findViewById(R.id.text_view_copy));
        ClipboardManager clipboard = (ClipboardManager) text.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SN0001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("内容已经复制到粘贴板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textScreenWithoutTextSaysSo() {
        // Built with no EXTRA, the screen shows a toast instead of text.
        Robolectric.buildActivity(TextActivity.class).setup();
        assertEquals("扫描结果为空", ShadowToast.getTextOfLatestToast());
    }
}
