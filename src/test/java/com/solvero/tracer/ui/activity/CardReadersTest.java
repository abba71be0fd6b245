/*
 * Tests MifareActivity, which reads cards through the phone's NFC, and MifareExActivity, whose
 * reader responds to music volume and headset plug events. card builds a card that holds the URL
 * and the signed code, written under a chosen key A. nfcScreen declares the NFC feature and sets
 * the adapter's state before setup. tap delivers a tag as a new TECH_DISCOVERED intent. The tests
 * check the listed properties, the page opened from them, the dialogs and toasts for unusable
 * tags, missing or disabled NFC and refused permissions, and the external reader's power and mute
 * handling.
 */
package com.solvero.tracer.ui.activity;

import static com.solvero.tracer.TracerTestSupport.SIGNED;
import static com.solvero.tracer.TracerTestSupport.click;
import static com.solvero.tracer.TracerTestSupport.rows;
import static com.solvero.tracer.TracerTestSupport.settle;
import static com.solvero.tracer.TracerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.solvero.tracer.R;
import com.solvero.tracer.utils.MifareHelper;

import device.MifareCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CardReadersTest {
    /**
     * The card UID; MifareHelper.getMifareKeyA derives from it the key the app reads with.
     */
    private static final byte[] UID = {0x04, 0x1A, 0x2B, 0x3C};
    private static final String URL = "http://127.0.0.1/product?id=42";
    /**
     * Rows expected for the signed code, as the property list shows them.
     */
    private static final List<String> PROPERTIES = Arrays.asList("产品名称: Green Tea", "生产企业: Solvero Farm");
    private final Application app = RuntimeEnvironment.getApplication();

    /** A card for the app: from sector 1 on, the code's 2-byte little-endian length, then the code. */
    private static MifareCard card(byte[] keyA) {
        byte[] code = (URL + SIGNED).getBytes();
        byte[] data = new byte[code.length + 2];
        // Worked example: a 300-byte code gives data[0] = 300 & 0xFF = 44 and data[1] = 300 >> 8 =
        // 1, and a reader rebuilds 44 + 1 * 256 = 300.
        data[0] = (byte) code.length;
        data[1] = (byte) (code.length >> 8);
        System.arraycopy(code, 0, data, 2, code.length);
        MifareCard card = new MifareCard(UID);
        card.writeSectors(data, keyA);
        return card;
    }

    private ActivityController<MifareActivity> nfcScreen(boolean nfcOn) {
        // Declaring the feature keeps the screen from showing the no-NFC toast that
        // withoutNfcSaysSo expects; the adapter's enabled state then decides whether the settings
        // dialog appears.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(nfcOn);
        return Robolectric.buildActivity(MifareActivity.class).setup();
    }

    private static void tap(ActivityController<MifareActivity> screen, Tag tag) {
        // newIntent delivers the tag intent to the activity that is already running, as a tap on a
        // screen in front would.
        screen.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
    }

    private static AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    private static String dialogMessage() {
        return ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void nfcCardListsItsPropertiesAndOpensThePage() throws Exception {
        ActivityController<MifareActivity> screen = nfcScreen(true);
        final MifareActivity activity = screen.get();
        tap(screen, card(MifareHelper.getMifareKeyA(UID)).toTag());
        // The rows appear only after work that comes back to the main thread, so the test waits
        // for them before comparing.
        waitFor(() -> !rows(activity, R.id.mifare_view_recycler).isEmpty());
        assertEquals(PROPERTIES, rows(activity, R.id.mifare_view_recycler));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mifare_view_rfid_info).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mifare_view_rfid).getVisibility());

        click(activity.findViewById(R.id.mifare_view_browser));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page is the card's URL with the success and mark parameters appended, without the
        // signed part that followed it on the card.
        assertEquals(URL + "&isError=0&mark=1", page.getStringExtra("WEB_URL"));
    }

    @Test
    public void cardUnderAnotherKeyListsNothing() throws Exception {
        ActivityController<MifareActivity> screen = nfcScreen(true);
        tap(screen, card(new byte[6]).toTag());
        // settle idles for a second; in that time the info view must stay hidden, because the card
        // was written under a key the app does not use.
        settle();
        assertEquals(View.GONE, screen.get().findViewById(R.id.mifare_view_rfid_info).getVisibility());
    }

    @Test
    public void otherTagTypeShowsHelp() {
        ActivityController<MifareActivity> screen = nfcScreen(true);
        // A mock tag that offers only NFC-A is a type the screen does not read, so it answers with
        // a dialog.
        tap(screen, Tag.createMockTag(UID, new int[]{TagTechnology.NFC_A}, new Bundle[]{new Bundle()}, 0));
        assertEquals("设备不支持此类型的标签", dialogMessage());
    }

    @Test
    public void withoutNfcSaysSo() {
        // No NFC feature is declared here, unlike in nfcScreen, so setup ends with the toast.
        Robolectric.buildActivity(MifareActivity.class).setup();
        assertEquals("手机不支持NFC功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nfcOffOffersItsSettings() {
        MifareActivity activity = nfcScreen(false).get();
        click(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void externalReaderButtonOpensItsScreenWhenGranted() {
        // With storage and audio recording both granted, the click goes straight to
        // MifareExActivity, without a request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        MifareActivity activity = nfcScreen(true).get();
        click(activity.findViewById(R.id.use_nfc_external));
        assertEquals(MifareExActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void externalReaderRefusedForGoodShowsHelp() {
        MifareActivity activity = nfcScreen(true).get();
        click(activity.findViewById(R.id.use_nfc_external));
        // The test answers with request code 1, which must match the code the screen used for this
        // request; both permissions are denied.
        activity.onRequestPermissionsResult(1, shadowOf(activity).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("当前应用缺少必要权限", dialogMessage());
    }

    private MifareExActivity audioJackScreen(int volumeBelowMax) {
        // volumeBelowMax counts steps under the maximum music volume: 0 sets full volume, and 1 is
        // one step lower, which makes the reset button refuse.
        AudioManager audio = (AudioManager) app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC,
                audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - volumeBelowMax, 0);
        MifareExActivity activity = Robolectric.buildActivity(MifareExActivity.class).setup().get();
        activity.mReader.insertCard(card(MifareHelper.getMifareKeyA(UID)));
        return activity;
    }

    @Test
    public void resetNeedsFullVolume() {
        MifareExActivity activity = audioJackScreen(1);
        click(activity.findViewById(R.id.mifare_ex_view_btn1));
        assertEquals("请将音量开到最大后初始化", ShadowToast.getTextOfLatestToast());
        // The refused reset must also leave the card without power.
        assertFalse(activity.mReader.isPiccPoweredOn());
    }

    @Test
    public void audioJackReaderResetsThenReadsTheCard() throws Exception {
        final MifareExActivity activity = audioJackScreen(0);
        click(activity.findViewById(R.id.mifare_ex_view_btn1));
        // Button 1 powers the card; only after that does button 2 read it and list the same rows
        // that the NFC screen lists.
        assertTrue(activity.mReader.isPiccPoweredOn());
        click(activity.findViewById(R.id.mifare_ex_view_btn2));
        waitFor(() -> !rows(activity, R.id.mifare_ex_view_recycler).isEmpty());
        assertEquals(PROPERTIES, rows(activity, R.id.mifare_ex_view_recycler));
    }

    @Test
    public void headsetPlugUnmutesAndUnplugMutesTheReader() {
        MifareExActivity activity = audioJackScreen(0);
        // State 1 and state 0 mark plugged and unplugged; idling the main looper delivers each
        // broadcast before the mute state is checked.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.mReader.isMute());
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.mReader.isMute());
    }
}
