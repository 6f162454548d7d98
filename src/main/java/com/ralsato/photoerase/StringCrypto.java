/*
 * Static helpers that forward decrypt, encrypt and validity checks to one shared StringCipher,
 * each passing the same fixed key string.
 */
package com.ralsato.photoerase;

import crypto.StringCipher;

public final class StringCrypto {
    private static final StringCipher cipher = new StringCipher();



    public static String decrypt(String res){
        return cipher.decrypt(res,"YOUR_CIPHER_KEY");
    }

    public static String encrypt(String res){
        return cipher.encrypt(res,"YOUR_CIPHER_KEY");
    }

    public static boolean isValid(String result){
        return cipher.isValid(result,"YOUR_CIPHER_KEY");
    }
}
