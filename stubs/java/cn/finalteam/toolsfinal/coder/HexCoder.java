package cn.finalteam.toolsfinal.coder;

import okio.ByteString;

/**
 * Stand-in for ToolsFinal's HexCoder (the library is not served), handed on to Okio.
 */
public class HexCoder {

    public static byte[] decodeHex(char[] hex) {
        return ByteString.decodeHex(new String(hex)).toByteArray();
    }

    public static String encodeHexString(byte[] bytes) {
        return ByteString.of(bytes).hex();
    }
}
