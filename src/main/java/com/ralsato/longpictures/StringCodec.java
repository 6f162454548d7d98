/*
 * Turns text to and from its encoded form through one shared StringCipher, always with the fixed
 * KEY.
 */
package com.ralsato.longpictures;

import cipher.StringCipher;

public final class StringCodec {

    /**
     * One instance serves all three static methods.
     */
    private static final StringCipher codec = new StringCipher();

    private static final String KEY = "YOUR_CIPHER_KEY";
    public static String decode(String text){
        return codec.decode(text, KEY);
    }

    public static String encode(String text){
        return codec.encode(text, KEY);
    }

    /**
     * Checks against the same KEY, so text encoded under another key may not be recognised.
     */
    public static boolean isEncoded(String text){
        return codec.isEncoded(text, KEY);
    }
}
