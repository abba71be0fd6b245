package com.solvero.tracer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import java.util.concurrent.Callable;

/**
 * Codes signed as the README says, and a wait for work that comes back to the main thread.
 */
public final class TracerTestSupport {
    /** "A=Green Tea||B=Solvero Farm||V=1", signed with src/test/resources/cpk/test-private-key.pem. */
    public static final String SIGNED = "#1||QT1HcmVlbiBUZWF8fEI9U29sdmVybyBGYXJtfHxWPTE="
            + "|||MEUCIBIGISid4XNgWX4yCBzyqzXjb9oETM+I85LCm0JTTWCOAiEAzfnW3EZF8Rbdn8ItrEeYj7ZrPrfIvJer8BcvKfKNhx4=";
    /** The same code with its payload changed to "A=Black Tea||..." after signing. */
    public static final String TAMPERED = SIGNED.replace("QT1HcmVlbiBUZWF8", "QT1CbGFjayBUZWF8");

    private TracerTestSupport() {
    }

    /**
     * Clicks the view, then idles the main looper, where ButterKnife's click debouncing enables
     * clicks again.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Idles the main looper for a second of real time, for work that should change nothing. */
    public static void settle() throws Exception {
        final long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The "name: value" rows that the property list shows. */
    public static List<String> rows(Activity activity, int recyclerId) {
        RecyclerView recycler = activity.findViewById(recyclerId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.ci_recycler_item_key)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.ci_recycler_item_value)).getText());
        }
        return rows;
    }
}
