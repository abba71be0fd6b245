/*
 * Decodes length-prefixed tag bytes into text, and checks the signature of split tag content with
 * the CPK library, using a fixed header and key path from Constant.
 */
package com.solvero.tracer.utils;

import android.util.Base64;

import com.calleza.cpk.CPKHelper;
import com.solvero.tracer.common.Constant;

public class CpkCheckHelper {

    public static String getNfcContent(byte[] data) {
        byte[] info = new byte[0];
        // Input that is null, two bytes or shorter, or whose declared length exceeds the remaining
        // bytes yields an empty string.
        if (data != null && data.length > 2) {
            // The first two bytes hold the payload length, little-endian
            int len = (0xFF & data[1]) << 8 | (0xFF & data[0]);
            // For example, leading bytes 0x05, 0x00 declare 5 payload bytes, which are accepted
            // only if at least 7 bytes were read.
            if (len <= data.length - 2) {
                info = new byte[len];
                System.arraycopy(data, 2, info, 0, len);
            }
        }
        return new String(info);
    }

    public static int getCpkVerifyResult(String[] parts) {
        int i = -1;
        if (parts.length == 3) {
            CPKHelper helper = new CPKHelper();
            // The header is prepended to the payload text as it is, while the signature is
            // base64-decoded; -1 means the content did not split into exactly three parts.
            byte[] b1 = (Constant.HEADER + parts[1]).getBytes();
            byte[] b2 = Base64.decode(parts[2], Base64.DEFAULT);
            i = helper.CPK_Verify(Constant.PATH_PKM_SY.getBytes(), b1, b2);
        }
        return i;
    }
}
