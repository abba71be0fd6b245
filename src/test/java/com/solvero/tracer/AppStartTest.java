/*
 * Tests what happens at app start and on the start screen's two entries. One test compares the
 * files written at start with the bundled assets, and checks that a later onCreate leaves an
 * existing file alone. The others check that the launch intent names MainActivity and that the NFC
 * entry opens MifareActivity. For the scan entry, they check that it opens ScannerActivity when
 * camera and storage are granted, and the help dialog and settings page when those are refused for
 * good.
 */
package com.solvero.tracer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.solvero.tracer.TracerTestSupport.click;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.solvero.tracer.common.Constant;
import com.solvero.tracer.ui.activity.MainActivity;
import com.solvero.tracer.ui.activity.MifareActivity;
import com.solvero.tracer.ui.activity.ScannerActivity;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Reads a bundled asset whole and decodes it as UTF-8, to match the files, which are read in
     * the same charset.
     */
    private static String asset(String name) throws IOException {
        return new String(org.apache.commons.io.IOUtils.toByteArray(
                RuntimeEnvironment.getApplication().getAssets().open(name)), StandardCharsets.UTF_8);
    }

    @Test
    public void startCopiesTheAssetsAndKeepsExistingFiles() throws Exception {
        File json = new File(Constant.PATH_TRACER_JSON);
        // Robolectric creates the application before the test runs, so these files already exist
        // when the test begins.
        assertEquals(asset(Constant.PKM_SY), FileUtils.readFileToString(new File(Constant.PATH_PKM_SY), StandardCharsets.UTF_8));
        assertEquals(asset(Constant.TRACER_JSON), FileUtils.readFileToString(json, StandardCharsets.UTF_8));

        // The test overwrites the copied file and runs onCreate again, and expects start-up to
        // keep a file that is already there.
        FileUtils.writeStringToFile(json, "{\"A=\":\"mine\"}", StandardCharsets.UTF_8);
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("{\"A=\":\"mine\"}", FileUtils.readFileToString(json, StandardCharsets.UTF_8));
    }

    @Test
    public void launcherIsTheMainScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue(main.findViewById(R.id.main_view_scan).isShown());
    }

    @Test
    public void scanEntryOpensTheScannerWhenGranted() {
        // Granting both permissions beforehand lets the dispatcher call checkBasePermission at
        // once, without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_view_scan));
        assertEquals(ScannerActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scanEntryRefusedForGoodShowsHelpWithSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_view_scan));
        // Answers with the permissions the activity actually asked for, both denied. With no
        // rationale shown, this routes the dispatcher to neverAskBasePermission.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        main.onRequestPermissionsResult(0, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Empties the queue of started activities, so the next one read is the one the settings
        // button starts.
        shadowOf(main).clearNextStartedActivities();
        click(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.solvero.tracer", settings.getDataString());
    }

    @Test
    public void nfcEntryOpensTheNfcScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_view_nfc));
        assertEquals(MifareActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
