/*
 * Reads sector data from a contactless card through an audio-jack reader, hands it to a presenter
 * for checking, and shows what the presenter sends back. Step 1 resets the reader only at maximum
 * music volume, and the reset callback powers the card on. Step 2 sends one command, and from then
 * on the response listener drives everything. A 6-byte OK reply counts as a UID, from which a key
 * is derived and used to authenticate and read. Each 50-byte OK reply adds 48 bytes to info and
 * requests the next read until block 64, when info goes to the presenter.
 */
package com.solvero.tracer.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.toolsfinal.coder.HexCoder;

import com.acs.audiojack.AudioJackReader;
import com.solvero.tracer.R;
import com.solvero.tracer.data.Property;
import com.solvero.tracer.ui.activity.adapter.CodeInfoRecyclerAdapter;
import com.solvero.tracer.ui.activity.component.DaggerMifareExComponent;
import com.solvero.tracer.ui.activity.module.MifareExPresenterModule;
import com.solvero.tracer.ui.activity.view.IMifareEx;
import com.solvero.tracer.utils.MifareHelper;

import java.util.Arrays;
import java.util.List;

public class MifareExActivity extends AppCompatActivity implements IMifareEx.View {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mifare_ex_view_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.mifare_ex_view_rfid)
    LinearLayout mRfidDefault;
    @BindView(R.id.mifare_ex_view_rfid_info)
    LinearLayout mRfidInfo;
    @BindView(R.id.mifare_ex_view_progress)
    ProgressBar mProgressBar;

    private IMifareEx.UserActionsListener mActionsListener;

    AudioManager mAudioManager;
    AudioJackReader mReader;
    private byte[] key;
    private byte[] info;
    private static final byte[] RESPONSE_OK = new byte[]{(byte) 0x90, 0x00};
    /**
     * Last command sent; kept as a field because the response listener reads byte 3 of it to find
     * the block of the read that just answered.
     */
    private byte[] mPiccCommandApdu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mifare_ex);
        ButterKnife.bind(this);

        toolbar.setTitle("鉴真溯源");
        // Dagger builds the presenter from a module that receives this activity; web and the
        // response listener call into it through mActionsListener.
        mActionsListener = DaggerMifareExComponent.builder().mifareExPresenterModule(new MifareExPresenterModule(this)).build().getMifareExPresenter();

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mReader = new AudioJackReader(mAudioManager, true);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(mHeadsetPlugReceiver, filter);

        mReader.setOnResetCompleteListener(new OnResetCompleteListener());
        mReader.setOnPiccAtrAvailableListener(new OnPiccAtrAvailableListener());
        mReader.setOnPiccResponseApduAvailableListener(new OnPiccResponseApduAvailableListener());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The reader is started here and in onResume and stopped in onPause and onStop, so it runs
        // while the activity is in the foreground.
        mReader.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mReader.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mReader.stop();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mReader.stop();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mHeadsetPlugReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver mHeadsetPlugReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
                // The plug state comes from the "state" extra; any value other than 1, or a
                // missing extra (default 0), counts as unplugged.
                boolean plugged = intent.getIntExtra("state", 0) == 1;
                // set reader mute when headset disconnected
                mReader.setMute(!plugged);
            }

        }
    };

    @OnClick(R.id.mifare_ex_view_btn1)
    void doStep1(){
        // The result of reset arrives later in OnResetCompleteListener, which then powers on the
        // card.
        if (checkResetVolume()) {
            mReader.reset();
        }
    }

    @OnClick(R.id.mifare_ex_view_btn2)
    void doStep2(){
        String command = "FF CA 00 00 00";
        String cleanHex = command.replaceAll(" ", "");
        mPiccCommandApdu = HexCoder.decodeHex(cleanHex.toCharArray());
        transmit();
    }

    @OnClick(R.id.mifare_view_browser)
    void web(){
        mActionsListener.doBrowserInWeb();
    }

    private boolean checkResetVolume() {
        boolean ret = true;
        int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Only a volume below the stream's maximum fails: for example 14 of 15 shows the toast and
        // returns false, while 15 of 15 returns true.
        if (currentVolume < maxVolume) {
            toast("请将音量开到最大后初始化");
            ret = false;
        }
        return ret;
    }

    private void transmit() {
        // The reply is not returned here but delivered to OnPiccResponseApduAvailableListener.
        int timeout = 3000;
        mReader.piccTransmit(timeout, mPiccCommandApdu);
    }

    @Override
    public void toWebView(String url) {
        Intent i = new Intent(this, WebViewActivity.class);
        i.putExtra("WEB_URL", url);
        startActivity(i);
    }

    @Override
    public void setProperties(List<Property> properties) {
        // A new layout manager and adapter are set on each call, so each call replaces the whole
        // list.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        CodeInfoRecyclerAdapter adapter = new CodeInfoRecyclerAdapter(properties);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setProgressIndicator(boolean active) {
        if (active)
            mProgressBar.setVisibility(View.VISIBLE);
        else
            mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void setRfidVisibility(boolean visibility) {
        // The two layouts are exclusive: true shows the info layout and hides the default one,
        // false does the reverse.
        if (visibility){
            mRfidInfo.setVisibility(View.VISIBLE);
            mRfidDefault.setVisibility(View.GONE);
        }else {
            mRfidInfo.setVisibility(View.GONE);
            mRfidDefault.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private String getCleanHex(String hex) {
        return hex.replaceAll("[^0-9A-Fa-f]", "");
    }

    private boolean isBlockData(byte[] res) {
        // 0x32 is 50 bytes: 48 bytes of block data followed by the two status bytes checked by
        // isResOk.
        return isResOk(res) && res.length == 0x32;
    }

    private byte[] getBlockData(byte[] res) {
        byte[] data = new byte[48];
        System.arraycopy(res, 0, data, 0, 48);
        return data;
    }

    private boolean isUid(byte[] res) {
        // A 6-byte OK reply is 4 UID bytes plus the status word.
        return isResOk(res) && res.length == 0x06;
    }

    private byte[] getUid(byte[] res) {
        byte[] uid = new byte[4];
        System.arraycopy(res, 0, uid, 0, 4);
        return uid;
    }

    private boolean isResOk(byte[] res) {
        byte[] status = new byte[2];
        // The status word is the last two bytes; a reply shorter than two bytes makes arraycopy
        // throw an IndexOutOfBoundsException.
        System.arraycopy(res, res.length - 2, status, 0, 2);
        return Arrays.equals(status, RESPONSE_OK);
    }

    private class OnPiccResponseApduAvailableListener implements AudioJackReader.OnPiccResponseApduAvailableListener {

        @Override
        public void onPiccResponseApduAvailable(AudioJackReader reader, byte[] piccResponseApdu) {

            if (isUid(piccResponseApdu)) {
                // load key A derived from the UID, authenticate block 4 and read its sector
                key = MifareHelper.getMifareKeyA(getUid(piccResponseApdu));
                // info restarts empty for every UID, so blocks read from a previous card are not
                // mixed in.
                info = new byte[]{};
                mPiccCommandApdu = MifareHelper.merge(
                        HexCoder.decodeHex(getCleanHex("FF 82 00 00 06").toCharArray()),
                        key);
                transmit();

                mPiccCommandApdu = HexCoder.decodeHex(getCleanHex("FF 86 00 00 05 01 00 04 60 00").toCharArray());
                transmit();

                // Read 0x30 = 48 bytes, i.e. three 16-byte blocks, from block 4. It is set last so
                // that byte 3 of mPiccCommandApdu is 4 when the answer arrives.
                mPiccCommandApdu = HexCoder.decodeHex(getCleanHex("FF B0 00 04 30").toCharArray());
                transmit();

            } else if (isResOk(piccResponseApdu) && isBlockData(piccResponseApdu)) {
                System.out.println(HexCoder.encodeHexString(getBlockData(piccResponseApdu)));
                // info grows by 48 bytes per read: reads of blocks 4, 8, ..., 60 make 15 reads and
                // 720 bytes.
                info = MifareHelper.merge(info, getBlockData(piccResponseApdu));

                // continue with the next sector until block 64, then check the collected data
                byte block = (byte) (mPiccCommandApdu[3] + 4);
                if (block < 0x40) {
                    // Same authenticate and read pair as for block 4, with the block number placed
                    // in byte 7 of the authenticate command and byte 3 of the read.
                    mPiccCommandApdu = new byte[]{(byte) 0xFF, (byte) 0x86, 0x00, 0x00, 0x05, 0x01, 0x00, block, 0x60, 0x00};
                    transmit();

                    mPiccCommandApdu = new byte[]{(byte) 0xFF, (byte) 0xB0, 0x00, block, 0x30};
                    transmit();

                } else {
                    // Hands the collected bytes to the presenter; no further command is sent to
                    // the card.
                    mActionsListener.doCpkCheck(info);
                }
            }
        }
    }

    private class OnPiccAtrAvailableListener implements AudioJackReader.OnPiccAtrAvailableListener {

        @Override
        public void onPiccAtrAvailable(AudioJackReader reader, byte[] atr) {
            String message = "atr:" + HexCoder.encodeHexString(atr);
            System.out.println(message);
        }
    }

    private class OnResetCompleteListener implements AudioJackReader.OnResetCompleteListener {

        @Override
        public void onResetComplete(AudioJackReader reader) {

            if (mReader != null) {
                mReader.piccPowerOn(3000, 1);
            }
        }

    }
}
