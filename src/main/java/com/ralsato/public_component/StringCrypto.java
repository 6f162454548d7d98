/*
 * Thin static wrapper that passes strings to one shared StringCipher for encoding, decoding and
 * verification, always with the same fixed key string.
 */
package com.ralsato.public_component;

import crypto.StringCipher;

public final class StringCrypto {
    private static final StringCipher cipher = new StringCipher();

    public static String encode(String str) {
        return cipher.encode(str, "CIPHER_KEY_PLACEHOLDER");
    }


    public static String decode(String str) {
        return cipher.decode(str, "CIPHER_KEY_PLACEHOLDER");
    }


    public static boolean verify(String str) {
        return cipher.verify(str, "CIPHER_KEY_PLACEHOLDER");
    }
}
