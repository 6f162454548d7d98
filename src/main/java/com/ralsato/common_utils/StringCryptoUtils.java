/*
 * Wraps one StringCipher instance, created once when the class loads, and passes the same fixed
 * key to every encrypt, decrypt and isEncrypted call.
 */
package com.ralsato.common_utils;

import crypto.StringCipher;

public final class StringCryptoUtils {
    private static final String defKey = "CIPHER_KEY_PLACEHOLDER";
    private static final StringCipher cipher;

    static {
        cipher = new StringCipher();
    }

    public static String encode(String content) {
        return cipher.encrypt(content, defKey);
    }

    public static String decode(String encoded) {
        return cipher.decrypt(encoded, defKey);
    }

    public static boolean isEncoded(String maybeEncoded) {
        return cipher.isEncrypted(maybeEncoded, defKey);
    }
}
