/*
 * Static wrappers over one shared StringCipher: encrypt, decrypt and verify each pass the same
 * fixed key string, so callers supply only the input.
 */
package com.ralsato.account;

public final class AppCrypto {
    private static final crypto.StringCipher cipher = new crypto.StringCipher();

    public static String encrypt(String input) {
        return cipher.encrypt(input, "YOUR_CIPHER_KEY");
    }

    public static String decrypt(String input) {
        return cipher.decrypt(input, "YOUR_CIPHER_KEY");
    }

    public static boolean verify(String input) {
        return cipher.verify(input, "YOUR_CIPHER_KEY");
    }
}
