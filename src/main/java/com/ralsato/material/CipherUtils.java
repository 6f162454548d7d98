/*
 * Static wrappers that send encrypt, decrypt and verify calls to one shared CipherEngine instance,
 * passing the same fixed key string on every call.
 */
package com.ralsato.material;

import com.ralsato.material.CipherEngine;

public final class CipherUtils {

    private final static CipherEngine cipher = new CipherEngine();

    public static String encrypt(String content) {
        return cipher.encrypt(content, "CIPHER_KEY_PLACEHOLDER");
    }

    public static String decrypt(String content) {
        return cipher.decrypt(content, "CIPHER_KEY_PLACEHOLDER");
    }

    public static boolean verify(String content) {
        return cipher.verify(content, "CIPHER_KEY_PLACEHOLDER");
    }

}
