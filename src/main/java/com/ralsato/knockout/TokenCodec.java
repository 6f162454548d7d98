/*
 * Static helpers that pass a string and one fixed key to a single shared StringCipher to encode,
 * decode or verify it.
 */
package com.ralsato.knockout;

import crypto.StringCipher;

public final class TokenCodec {

    private static final StringCipher CIPHER = new StringCipher();

    private static final String CIPHER_KEY = "CIPHER_KEY_PLACEHOLDER";

    public static String encode(String scene) {
        return CIPHER.encode(scene, CIPHER_KEY);
    }

    public static String decode(String scene) {
        return CIPHER.decode(scene, CIPHER_KEY);
    }

    public static boolean verify(String scene) {
        return CIPHER.verify(scene, CIPHER_KEY);
    }
}
