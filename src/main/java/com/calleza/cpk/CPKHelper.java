/*
 * Java entry point to a native library that the static block loads once, when the class is first
 * initialised. Every operation is a native method, so data formats, results and error behaviour
 * are all set by that library. IPK_GenDE returns its key and envelope as a CPKEnvelope, while the
 * signing methods return byte arrays that the verify and signature-inspection methods take as
 * input.
 */
package com.calleza.cpk;

import android.util.Log;

/**
 * CPK 接口封装类
 * <p/>
 * 描述：CPK 接口应用入口，算法实现在 CPK 本地库中
 */
public class CPKHelper {
    private static final String TAG = "CPK_HELPER";
    private static final String LIB_NAME = "CPK";

    static {
        try {
            System.loadLibrary(LIB_NAME);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }


    /**
     * 对称加密 - 使用密钥和向量对数据进行加密
     */
    native public byte[] Sym_Encrypt(byte[] message, byte[] sKey, byte[] iv);

    /**
     * 对称解密 - 使用密钥和向量对数据进行解密
     */
    native public byte[] Sym_Decrypt(byte[] message, byte[] sKey, byte[] iv);

    /**
     * 生成数字信封 - 返回对称密钥和信封
     */
    native  public CPKEnvelope IPK_GenDE(byte[] message, byte[] iPKey);

    /**
     * 解密数字信封
     */
    native public byte[] OpenDEnvelope(byte[] envelope, byte[] iPKey);

    /**
     * 数字签名 - 创建数字签名
     */
    native public byte[] CPK_Sign(byte[] message, byte[] algo, byte[] skey);


    /**
     * 数字签名 - 创建短数字签名
     */
    native public byte[] CPK_Sign_Short(byte[] message, byte[] algo, byte[] skey);

    /**
     * 数字签名 - 验证数字签名
     */
    native public int CPK_Verify(byte[] message, byte[] signature, byte[] cert);

    /**
     * 获取签名者ID
     */
    native public byte[] CPK_GetSignerId(byte[] signature);

    /**
     * Reads the signing time out of signature bytes, just as CPK_GetSignerId reads the signer; the
     * native library decides the encoding.
     */
    public native byte[] CPK_GetSignTime(byte[] signature);

}
