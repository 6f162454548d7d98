/*
 * Static helpers that send encrypt, decrypt and validity checks through one shared StringCipher,
 * created once when the class loads, with all three using the same fixed key string.
 */
package com.ralsato.newidphoto;

import crypto.StringCipher;

/**
 * <p>描述：数据加密</p>
 */
public final class CryptoUtils {

    private static final StringCipher CIPHER;

    static {
        CIPHER = new StringCipher();
    }

    /**
     * 解密
     */
    public static String decrypt(String hash) {
        return CIPHER.decrypt(hash, "YOUR_CIPHER_KEY");
    }

    /**
     * 加密
     */
    public static String encrypt(String value) {
        return CIPHER.encrypt(value, "YOUR_CIPHER_KEY");
    }

    public static boolean isValid(String hash) {
        return CIPHER.isValid(hash, "YOUR_CIPHER_KEY");
    }


}
