package com.ralsato.graft;

import crypto.StringCipher;

/**
 * Provide string encryption/decryption with a fixed key for easy string protection.
 */
public final class SecureStrings {

  private static final StringCipher cipher;

  /**
   * encrypt, decrypt and isEncrypted all hand this same KEY to the one shared cipher, so all three
   * stay paired with its value.
   */
  private static final String KEY = "<cipher-key>";

  static {
    cipher = new StringCipher();
  }

  public static String encrypt(String src) {
    //  加密的密文
    return cipher.encrypt(src, KEY);
  }

  public static String decrypt(String src) {
    // 解密密文
    return cipher.decrypt(src, KEY);
  }

  public static boolean isEncrypted(String encryptedStr) {
    return cipher.isEncrypted(encryptedStr, KEY);
  }

}
