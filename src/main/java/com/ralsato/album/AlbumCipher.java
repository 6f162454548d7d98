/*
 * Static wrappers around one shared StringCipher that decrypt, encrypt and verify strings, each
 * passing the same fixed key string.
 */
package com.ralsato.album;

import crypto.StringCipher;

public final class AlbumCipher {
    /**
     * Built once when the class loads and shared by all three methods.
     */
    private static final StringCipher cipher = new StringCipher();

    public static String decrypt(String cipherText) {
        return cipher.decrypt(cipherText, "CIPHER_KEY_PLACEHOLDER");
    }

    public static String encrypt(String secretText) {
        return cipher.encrypt(secretText, "CIPHER_KEY_PLACEHOLDER");
    }

    public static boolean verify(String secretText) {
        return cipher.verify(secretText, "CIPHER_KEY_PLACEHOLDER");
    }
}
