/*
 * Encodes, decodes and verifies strings through one shared StringCipher instance, created once for
 * the class. All three methods pass the same fixed key string to it.
 */
package com.ralsato.common_base;

import crypto.StringCipher;

public final class SecretCodec {
    private static final StringCipher cipher = new StringCipher();


    public static String encode(String data) {
        return cipher.encode(data, "YOUR_CIPHER_KEY");
    }


    public static String decode(String data) {
        return cipher.decode(data, "YOUR_CIPHER_KEY");
    }


    public static boolean verify(String data) {
        return cipher.verify(data, "YOUR_CIPHER_KEY");
    }
}
