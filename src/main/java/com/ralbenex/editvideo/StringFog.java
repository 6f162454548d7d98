/*
 * Encrypts, decrypts and checks strings through one shared StringCipher instance, passing the same
 * fixed key string to each of its three methods.
 */
package com.ralbenex.editvideo;

import fog.StringCipher;

/**
 * android 字符加密<br>
 */
public final class StringFog {

    private static final StringCipher IMPL = new StringCipher();

    public static String decrypt(String data) {
        return IMPL.decrypt(data, "STRINGFOG_KEY_PLACEHOLDER");
    }

    public static String encrypt(String data) {
        return IMPL.encrypt(data, "STRINGFOG_KEY_PLACEHOLDER");
    }

    public static boolean overflow(String data) {
        return IMPL.overflow(data, "STRINGFOG_KEY_PLACEHOLDER");
    }

}
