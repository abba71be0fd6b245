package device;

import android.nfc.INfcTag;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * Stand-in for a device: one simulated MIFARE Classic 1K card (a UID and 64 blocks of 16 bytes,
 * each sector's trailer holding its key A). A block reads only after its sector has been
 * authenticated with that key A. Both card readers serve it: the audio-jack reader stand-in
 * and, through toTag(), Android's own MifareClassic code.
 */
public class MifareCard {
    private static final int NFC_SERVICE_HANDLE = 1;
    private final byte[] uid;
    private final byte[][] blocks = new byte[64][16];
    private int authenticatedSector = -1;

    public MifareCard(byte[] uid) {
        this.uid = uid.clone();
        for (int sector = 0; sector < 16; sector++) {
            setKeyA(sector, new byte[]{-1, -1, -1, -1, -1, -1});
        }
    }

    public byte[] getUid() {
        return uid.clone();
    }

    public void setKeyA(int sector, byte[] keyA) {
        System.arraycopy(keyA, 0, blocks[sector * 4 + 3], 0, 6);
    }

    /**
     * Writes data across the data blocks of sectors 1 to 15 (trailers skipped) and sets keyA in
     * each of those sectors.
     */
    public void writeSectors(byte[] data, byte[] keyA) {
        int offset = 0;
        for (int sector = 1; sector < 16; sector++) {
            setKeyA(sector, keyA);
            for (int block = sector * 4; block < sector * 4 + 3 && offset < data.length; block++) {
                int length = Math.min(16, data.length - offset);
                System.arraycopy(data, offset, blocks[block], 0, length);
                offset += length;
            }
        }
    }

    public synchronized boolean authenticate(int block, byte[] keyA) {
        int sector = block / 4;
        boolean valid = Arrays.equals(Arrays.copyOf(blocks[sector * 4 + 3], 6), keyA);
        authenticatedSector = valid ? sector : -1;
        return valid;
    }

    /**
     * The bytes of the blocks from block on, or null when one of them lies outside the
     * authenticated sector.
     */
    public synchronized byte[] read(int block, int length) {
        byte[] data = new byte[length];
        for (int i = 0; i < length; i += 16) {
            int current = block + i / 16;
            if (current / 4 != authenticatedSector) {
                return null;
            }
            System.arraycopy(blocks[current], 0, data, i, Math.min(16, length - i));
        }
        return data;
    }

    /**
     * An NFC Tag for this card, as Android hands one to an app: NfcA + MifareClassic, with a tag
     * service that answers MIFARE authenticate (60) and read (30) commands from the card.
     */
    public Tag toTag() {
        Bundle nfcA = new Bundle();
        nfcA.putShort("sak", (short) 0x08);
        nfcA.putByteArray("atqa", new byte[]{4, 0});
        INfcTag service = (INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(),
                new Class<?>[]{INfcTag.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("transceive")) {
                            return transceive((byte[]) args[1]);
                        }
                        Class<?> type = method.getReturnType();
                        return type == boolean.class ? Boolean.TRUE : type == int.class ? 0
                                : type == long.class ? 0L : null;
                    }
                });
        Tag tag = new Tag(uid, new int[]{TagTechnology.NFC_A, TagTechnology.MIFARE_CLASSIC},
                new Bundle[]{nfcA, new Bundle()}, NFC_SERVICE_HANDLE, 0, service);
        tag.setConnectedTechnology(TagTechnology.MIFARE_CLASSIC);
        return tag;
    }

    private TransceiveResult transceive(byte[] command) {
        byte[] answer = null;
        if (command[0] == 0x60 && authenticate(command[1], Arrays.copyOfRange(command, 6, 12))) {
            answer = new byte[0];
        } else if (command[0] == 0x30) {
            answer = read(command[1], 16);
        }
        return new TransceiveResult(answer == null ? TransceiveResult.RESULT_FAILURE
                : TransceiveResult.RESULT_SUCCESS, answer);
    }
}
