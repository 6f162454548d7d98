/*
 * Offers static encrypt, decrypt and isEncrypted calls that all delegate to one shared
 * StringCipher and pass the same fixed key string on every call.
 */
package com.ralsato.beautify;

import crypto.StringCipher;

public final class SecureStrings {

  private static final StringCipher cipher = new StringCipher();

  public static String decrypt(String encrypted) {
    return cipher.decrypt(encrypted, "CIPHER_KEY_PLACEHOLDER");
  }

  public static String encrypt(String raw) {
    return cipher.encrypt(raw, "CIPHER_KEY_PLACEHOLDER");
  }

  public static boolean isEncrypted(String raw) {
    return cipher.isEncrypted(raw, "CIPHER_KEY_PLACEHOLDER");
  }
}
