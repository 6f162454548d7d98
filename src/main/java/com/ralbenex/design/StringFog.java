/*
 * Wraps one shared StringCipher instance and passes the same fixed key string to every decrypt,
 * overflow and encrypt call, so all callers use that key.
 */
package com.ralbenex.design;

import cipher.StringCipher;

public final class StringFog {

    private static final StringCipher IMPL = new StringCipher();

    public static String decrypt(String data){
        return IMPL.decrypt(data,"knockout_app_2sad");
    }

    public static boolean overflow(String data){
        return IMPL.overflow(data, "knockout_app_2sad");
    }

    public static String encrypt(String data){
        return IMPL.encrypt(data, "knockout_app_2sad");
    }
}
