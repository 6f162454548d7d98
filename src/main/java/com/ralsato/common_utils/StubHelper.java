/*
 * Both methods do nothing: sendEvent ignores its key, and getDefault always returns null.
 */
package com.ralsato.common_utils;

public class StubHelper {

    public static void sendEvent(String key) {
    }

    public static String getDefault() {
        return null;
    }
}
