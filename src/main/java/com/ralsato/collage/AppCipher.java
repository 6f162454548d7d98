/*
 * Static wrappers that encrypt, decrypt and check strings through one shared StringCipher, always
 * passing the fixed SEED constant as the key.
 */
package com.ralsato.collage;

import crypto.StringCipher;

public final class AppCipher {

    private static final String SEED = "YOUR_CIPHER_KEY";
    private static final StringCipher cipher = new StringCipher();

    public static String encrypt(String text){
       return cipher.encrypt(text, SEED);
    }

    public static String decrypt(String text){
        return cipher.decrypt(text, SEED);
    }

    public static boolean check(String text){
        return cipher.check(text, SEED);
    }

}
