/*
 * Tests CodeInfoActivity against a BackendServer that is started before each test and stopped
 * after it. open starts the screen with a code in its CODE extra and waits for the property list.
 * validate types a serial, clicks the magnifier and steps the main looper until the progress bar
 * has shown and gone again, then returns whatever activity was started. The tests cover the listed
 * properties, tampered codes, serial checks and their warnings, the small-code scan,
 * CpkCheckHelper's rules and WebViewActivity's loading.
 */
package com.solvero.tracer.ui.activity;

import static com.solvero.tracer.TracerTestSupport.SIGNED;
import static com.solvero.tracer.TracerTestSupport.TAMPERED;
import static com.solvero.tracer.TracerTestSupport.click;
import static com.solvero.tracer.TracerTestSupport.rows;
import static com.solvero.tracer.TracerTestSupport.settle;
import static com.solvero.tracer.TracerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.solvero.tracer.R;
import com.solvero.tracer.utils.CpkCheckHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class CodeInfoActivityTest {
    private BackendServer server;
    private String url;

    @Before
    public void startBackend() throws Exception {
        // The URL is built from getPort, so the tests do not depend on a fixed port.
        server = BackendServer.start(0, Paths.get("stubs/server/serials.txt"));
        url = "http://127.0.0.1:" + server.getPort() + "/product";
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Opens the code as the scanner does, and waits until its properties are listed. */
    private CodeInfoActivity open(String code) throws Exception {
        final CodeInfoActivity activity = Robolectric.buildActivity(CodeInfoActivity.class,
                new Intent().putExtra("CODE", code)).setup().get();
        waitFor(() -> !rows(activity, R.id.info_view_recycler).isEmpty());
        return activity;
    }

    /** Checks the serial with the magnifier; the progress bar shows until the answer is back. */
    private Intent validate(CodeInfoActivity activity, String serial) throws Exception {
        ((EditText) activity.findViewById(R.id.info_view_scan_result)).setText(serial);
        final View progress = activity.findViewById(R.id.code_info_view_progress);
        activity.findViewById(R.id.code_info_view_magnifier).performClick();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // The looper runs one task at a time until the bar is visible, so a fast answer that hides
        // it again cannot pass for a bar that never showed. The loop sleeps while nothing is
        // queued.
        for (long end = System.currentTimeMillis() + 5000; progress.getVisibility() != View.VISIBLE; ) {
            assertTrue("no progress bar", System.currentTimeMillis() < end);
            if (main.isIdle()) Thread.sleep(5); else main.runOneTask();
        }
        waitFor(() -> progress.getVisibility() == View.GONE);
        // Null when the check started no activity, as when the warning view shows instead.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void signedCodeListsItsPropertiesUnderTheirNames() throws Exception {
        CodeInfoActivity activity = open(url + "?id=42" + SIGNED);
        assertEquals(Arrays.asList("产品名称: Green Tea", "生产企业: Solvero Farm"), rows(activity, R.id.info_view_recycler));
    }

    @Test
    public void codeChangedAfterSigningListsNothing() throws Exception {
        CodeInfoActivity activity = Robolectric.buildActivity(CodeInfoActivity.class,
                new Intent().putExtra("CODE", url + "?id=42" + TAMPERED)).setup().get();
        settle();
        // A code whose signature no longer matches leaves the list without an adapter, even after
        // a second of idling.
        assertNull(((android.support.v7.widget.RecyclerView) activity.findViewById(R.id.info_view_recycler)).getAdapter());
    }

    @Test
    public void cpkCheckHelperRules() {
        // A URL with a signature part that does not verify yields -1.
        assertEquals(-1, CpkCheckHelper.getCpkVerifyResult(new String[]{"http://a/", "QQ=="}));
        // The first two bytes are a little-endian length: 3 and 0 give 3 + 0 * 256 = 3, so only
        // the first three of the four following bytes are returned.
        assertEquals("abc", CpkCheckHelper.getNfcContent(new byte[]{3, 0, 'a', 'b', 'c', 'd'}));
        // A length of 9 with only two bytes after it yields an empty string instead.
        assertEquals("", CpkCheckHelper.getNfcContent(new byte[]{9, 0, 'a', 'b'}));
    }

    @Test
    public void firstCheckOfAKnownSerialOpensThePage() throws Exception {
        CodeInfoActivity activity = open(url + "?id=42" + SIGNED);
        Intent page = validate(activity, "SN0001");
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The serial goes in as pro_id, ahead of the success and mark parameters.
        assertEquals(url + "?id=42&pro_id=SN0001&isError=0&mark=1", page.getStringExtra("WEB_URL"));
    }

    @Test
    public void repeatedCheckWarnsWithTheCount() throws Exception {
        CodeInfoActivity activity = open(url + "?id=42" + SIGNED);
        validate(activity, "SN0002");
        // A second check of the same serial opens no page and shows the warning view with the
        // count 2 instead.
        assertNull(validate(activity, "SN0002"));
        View warning = activity.findViewById(R.id.validate_view);
        assertEquals(View.VISIBLE, warning.getVisibility());
        assertTrue(text(activity, R.id.validate_view_tv_msg).contains("已被验证过 2 次"));
        assertEquals("返回", text(activity, R.id.validate_view_btn_neg));
        // The negative button closes the warning and returns to the active entry view. A third
        // check warns again, and its positive button goes on to the page.
        click(activity.findViewById(R.id.validate_view_btn_neg));
        assertEquals(View.GONE, warning.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.code_info_view_active).getVisibility());

        validate(activity, "SN0002");
        assertEquals("忽略并继续", text(activity, R.id.validate_view_btn_pos));
        click(activity.findViewById(R.id.validate_view_btn_pos));
        assertEquals(url + "?id=42&pro_id=SN0002&isError=0&mark=1",
                shadowOf(activity).getNextStartedActivity().getStringExtra("WEB_URL"));
    }

    @Test
    public void emptySerialOffersThePublicPage() throws Exception {
        CodeInfoActivity activity = open(url + "?id=42" + SIGNED);
        // An empty serial opens nothing; the positive button leads to the page with isError=1 and
        // no pro_id.
        assertNull(validate(activity, ""));
        assertEquals("您未输入溯源码，或者输入不正确，您可以：", text(activity, R.id.validate_view_tv_msg));
        assertEquals("重新输入", text(activity, R.id.validate_view_btn_neg));
        click(activity.findViewById(R.id.validate_view_btn_pos));
        assertEquals(url + "?id=42&isError=1&mark=1",
                shadowOf(activity).getNextStartedActivity().getStringExtra("WEB_URL"));
    }

    @Test
    public void smallCodeScanFillsTheTextBoxUnlessCancelled() throws Exception {
        CodeInfoActivity activity = open(url + "?id=42" + SIGNED);
        click(activity.findViewById(R.id.info_view_scan_entry));
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(scan.getBooleanExtra("IS_SMALL", false));
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SMALL_CODE", "SN0001"));
        assertEquals("SN0001", text(activity, R.id.info_view_scan_result));
        // A cancelled result with no data leaves the text box as the earlier scan set it.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_CANCELED, null);
        assertEquals("SN0001", text(activity, R.id.info_view_scan_result));
    }

    @Test
    public void webPageLoadsItsUrlAndHidesProgressWhenDone() {
        String page = url + "?id=42&isError=1&mark=1";
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("WEB_URL", page)).setup().get();
        WebView web = activity.findViewById(R.id.web_view);
        // Robolectric's WebView records loadUrl instead of loading, so the test calls
        // onPageFinished on the installed client itself to see the bar hidden.
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.web_view_progress).getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        assertEquals(View.GONE, activity.findViewById(R.id.web_view_progress).getVisibility());
    }
}
