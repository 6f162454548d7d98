/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, using the key and IV held
 * in the two static fields. encrypt turns UTF-8 text into uppercase hex ciphertext, and decrypt
 * parses that hex back to bytes through HexCodec before deciphering. Both return null for null or
 * empty input and let crypto exceptions reach the caller.
 */
package com.ralsato.account.utils;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {

    private static String desKey = "DESKEY00";
    private static String desIv = "DESIV000";

    public static String decrypt(String input) throws Exception {
        if (input == null || input.length() == 0) {
            return null;
        }

        byte[] inData = HexCodec.hexToBytes(input);

        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // DESKeySpec reads the first 8 bytes of the key, and the IV must be exactly 8 bytes, the
        // DES block size.
        DESKeySpec dks = new DESKeySpec(desKey.getBytes("UTF-8"));
        SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
        Key key = skf.generateSecret(dks);
        IvParameterSpec iv = new IvParameterSpec(desIv.getBytes("UTF-8"));

        cipher.init(Cipher.DECRYPT_MODE, key, iv);

        byte[] outData = cipher.doFinal(inData);

        return new String(outData);
    }

    public static String encrypt(String input) throws Exception {
        if (input == null || input.length() == 0) {
            return null;
        }

        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec dks = new DESKeySpec(desKey.getBytes("UTF-8"));
        SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
        Key key = skf.generateSecret(dks);
        IvParameterSpec iv = new IvParameterSpec(desIv.getBytes("UTF-8"));

        cipher.init(Cipher.ENCRYPT_MODE, key, iv);

        byte[] outData = cipher.doFinal(input.getBytes("UTF-8"));

        return HexCodec.bytesToHex(outData).toUpperCase();
    }
}
