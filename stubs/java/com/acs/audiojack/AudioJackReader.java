package com.acs.audiojack;

import android.media.AudioManager;

import java.util.Arrays;

import device.MifareCard;

/**
 * Stand-in for a device: the ACS audio-jack card reader, with the members the app calls. While
 * started, it answers reset and power-on through their listeners and, once the card in the reader
 * (device.MifareCard) is powered on, each APDU from that card through
 * OnPiccResponseApduAvailableListener. Only a test's own insertCard call puts a card in the reader.
 */
public class AudioJackReader {
    private static final byte[] OK = {(byte) 0x90, 0x00};
    private static final byte[] FAILED = {0x63, 0x00};
    /** PC/SC ATR of a contactless MIFARE Classic 1K card. */
    private static final byte[] ATR = {0x3B, (byte) 0x8F, (byte) 0x80, 0x01, (byte) 0x80, 0x4F, 0x0C,
            (byte) 0xA0, 0x00, 0x00, 0x03, 0x06, 0x03, 0x00, 0x01, 0x00, 0x00, 0x00, 0x00, 0x6A};

    private boolean mute;
    private boolean started;
    private boolean piccPoweredOn;
    private MifareCard card;
    private byte[] loadedKey;
    private OnResetCompleteListener resetCompleteListener;
    private OnPiccAtrAvailableListener piccAtrAvailableListener;
    private OnPiccResponseApduAvailableListener piccResponseApduAvailableListener;

    /**
     * The AudioManager is ignored here, and start and stop only flip a flag, while the ACS reader
     * drives its hardware over the audio jack.
     */
    public AudioJackReader(AudioManager audioManager, boolean mute) {
        this.mute = mute;
    }

    /**
     * The ACS library has no such method; its reader senses a physical card.
     */
    public void insertCard(MifareCard card) {
        this.card = card;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isPiccPoweredOn() {
        return piccPoweredOn;
    }

    public void reset() {
        piccPoweredOn = false;
        if (started && resetCompleteListener != null) {
            resetCompleteListener.onResetComplete(this);
        }
    }

    public void piccPowerOn(int timeout, int cardType) {
        piccPoweredOn = started && card != null;
        if (piccPoweredOn && piccAtrAvailableListener != null) {
            piccAtrAvailableListener.onPiccAtrAvailable(this, ATR.clone());
        }
    }

    /**
     * Answers at once on the calling thread from the simulated card, whereas the ACS reader sends
     * the APDU to the card and reports the response later.
     */
    public void piccTransmit(int timeout, byte[] commandApdu) {
        if (started && piccResponseApduAvailableListener != null) {
            piccResponseApduAvailableListener.onPiccResponseApduAvailable(this, answer(commandApdu));
        }
    }

    private byte[] answer(byte[] apdu) {
        if (!piccPoweredOn || card == null || apdu.length < 5 || apdu[0] != (byte) 0xFF) {
            return FAILED;
        }
        int block = apdu[3] & 0xFF;
        switch (apdu[1]) {
            case (byte) 0xCA: // get the UID
                return withStatus(card.getUid());
            case (byte) 0x82: // load the key
                loadedKey = Arrays.copyOfRange(apdu, 5, apdu.length);
                return OK;
            case (byte) 0x86: // authenticate the block with key A (0x60)
                return apdu[8] == 0x60 && loadedKey != null && card.authenticate(apdu[7] & 0xFF, loadedKey) ? OK : FAILED;
            case (byte) 0xB0: // read
                byte[] data = card.read(block, apdu[4] & 0xFF);
                return data == null ? FAILED : withStatus(data);
            default:
                return FAILED;
        }
    }

    private static byte[] withStatus(byte[] data) {
        byte[] response = Arrays.copyOf(data, data.length + 2);
        System.arraycopy(OK, 0, response, data.length, 2);
        return response;
    }

    public void setOnResetCompleteListener(OnResetCompleteListener listener) {
        resetCompleteListener = listener;
    }

    public void setOnPiccAtrAvailableListener(OnPiccAtrAvailableListener listener) {
        piccAtrAvailableListener = listener;
    }

    public void setOnPiccResponseApduAvailableListener(OnPiccResponseApduAvailableListener listener) {
        piccResponseApduAvailableListener = listener;
    }

    public interface OnResetCompleteListener {
        void onResetComplete(AudioJackReader reader);
    }

    public interface OnPiccAtrAvailableListener {
        void onPiccAtrAvailable(AudioJackReader reader, byte[] atr);
    }

    public interface OnPiccResponseApduAvailableListener {
        void onPiccResponseApduAvailable(AudioJackReader reader, byte[] responseApdu);
    }
}
