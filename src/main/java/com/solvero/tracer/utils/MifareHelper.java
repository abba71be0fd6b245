/*
 * Byte helpers for tag access: deriving a six-byte key from a card id and joining two arrays.
 */
package com.solvero.tracer.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MifareHelper {

    public static byte[] getMifareKeyA(byte[] id) {
        byte[] uid = id.clone();
        byte[] key = new byte[6];
        // Each byte of a copy of the id gets its index added, with byte wrap-around, so {0x10,
        // 0x20} becomes {0x10, 0x21}; the first six bytes of its SHA-1 digest form the key.
        for (int i = 0; i < uid.length; i++) {
            uid[i] += i;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            System.arraycopy(md.digest(uid), 0, key, 0, key.length);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * Returns b1 followed by b2, or null if either array is null.
     */
    public static byte[] merge(byte[] b1, byte[] b2) {
        byte[] bytes = null;
        if (b1 != null && b2 != null) {
            int len = b1.length + b2.length;
            bytes = new byte[len];
            System.arraycopy(b1, 0, bytes, 0, b1.length);
            System.arraycopy(b2, 0, bytes, b1.length, b2.length);
        }
        return bytes;
    }

}
