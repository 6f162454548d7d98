/*
 * Encrypts strings with RSA under PKCS#1 v1.5 padding and returns Base64 text. encryptBase64
 * decodes a Base64 X.509 key and hands the bytes to rsaEncrypt, which encrypts them as one block.
 * encryptLong takes that same path when the input fits in maxBlockSize bytes. Otherwise it splits
 * the bytes into chunks, encrypts each through rsaEncrypt, joins the ciphertexts with the
 * partSeparator bytes and Base64-encodes the whole. None of the methods read the public, non-final
 * publicKeyBase64 field; callers pass the key each time.
 */
package com.ralsato.common_utils.access;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;

import org.jetbrains.annotations.NotNull;

public class RsaCrypto {

    /**
     * RSA最大加密明文大小
     */
    public static final int maxBlockSize = 117;

    /**
     * RSA分块分隔符
     */
    public static final byte[] partSeparator = "#PART#".getBytes();

    /**
     * 默认 RSA 公钥 (Base64)
     */
    public static String publicKeyBase64 = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCblVmnev6bID5A9PgvPpgaH7aYCoroVm8ejy8oClnUprPtLLbfQ/LJV7jjFIqac2yxYgOOX10J+cDeU3GMMggoXs1wABBAX07E7vM4TMmMPLurckrmXn/H02Hi0loU5S6UQYyFm1TCHIlWrNBgpRHh4AO8xJl5pn03BZ9xbqJZRwIDAQAB";

    /**
     * 2048 / 8 - 11 = 245 is the PKCS#1 v1.5 plaintext limit for a key of this size. maxBlockSize
     * uses the 1024-bit limit (1024 / 8 - 11 = 117) so it also suits the default key.
     */
    public static final int keySize = 2048;

    public static final String algorithm = "RSA";

    public static final String transformation = "RSA/ECB/PKCS1Padding";

    /**
     * 生成(进行RSA加密)，结果为 Base64 字符串
     */
    public static String encryptBase64(@NotNull String src, String privateKeyBase64) throws Exception {

        // The decoded bytes are parsed by rsaEncrypt as an X.509 public key encoding, so the
        // argument must hold that encoding in Base64.
        byte[] deBytes = Base64.decode(privateKeyBase64.getBytes(), Base64.DEFAULT);

        // String bytes come from the platform default charset; input longer than the key's padding
        // limit makes doFinal throw, which is the case encryptLong splits into chunks.
        byte[] rsaBytes = rsaEncrypt(src.getBytes(), deBytes);

        return Base64.encodeToString(rsaBytes, Base64.DEFAULT);
    }

    /**
     * 默认 为 RSA 的加密
     */
    public static byte[] rsaEncrypt(@NotNull byte[] src, byte[] encodedKey) throws Exception {

        // 使用 RSA 公钥加密
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(encodedKey);

        // 获取密钥工场的实例
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        // generatePublic throws InvalidKeySpecException when the bytes are not a valid X.509 RSA
        // key.
        PublicKey publicKey = keyFactory.generatePublic(x509EncodedKeySpec);

        // A new Cipher is created on every call; PKCS#1 v1.5 padding is randomized, so the same
        // input gives different ciphertext each time.
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        byte[] output = cipher.doFinal(src);
        return output;
    }

    /**
     * 使用RSA加密超过指定长度的数据
     *
     * @param src 原始字符串
     * @return RSA加密后的Base64字符串，多个分段之间以 #PART# 分隔
     * @throws Exception RSA加密处理异常
     */
    public static String encryptLong(@NotNull String src, String privateKeyBase64) throws Exception {
        byte[] srcBytes = src.getBytes();
        int srcLength = srcBytes.length;
        // Exactly 117 bytes still takes the single-block path, and the output then contains no
        // separator.
        if (srcLength <= maxBlockSize) {
            // 直接进行RSA加密
            return encryptBase64(src, privateKeyBase64);
        }
        byte[] deBytes = Base64.decode(privateKeyBase64.getBytes(), Base64.DEFAULT);

        // Collects every ciphertext byte plus the separators; 2048 is only the initial capacity,
        // not a limit.
        List<Byte> byteList = new ArrayList<>(keySize);
        // 分段加密
        int block = 0;
        byte[] encryptedBytes;
        byte[] cacheByteArray = new byte[maxBlockSize];
        int i = 0;
        while (i < srcLength) {
            // i - maxBlockSize * block is the offset inside the current chunk; for example, i =
            // 120 with block = 1 writes index 3.
            cacheByteArray[i - maxBlockSize * block] = srcBytes[i];
            i++;
            // A chunk is flushed when it is full or the input ends; for 250 bytes, flushes happen
            // at i = 117, 234 and 250, giving chunks of 117, 117 and 16.
            if (i - maxBlockSize * block == maxBlockSize || i == srcLength) {
                block++;
                // 填充复制批量加密到集合
                if (block != 1) {
                    for (byte partSeparatorByte : partSeparator) {
                        byteList.add(partSeparatorByte);
                    }
                }
                // Each ciphertext is as long as the key modulus in bytes, whatever the chunk
                // length.
                encryptedBytes = rsaEncrypt(cacheByteArray, deBytes);
                for (byte encryptedByte : encryptedBytes) {
                    byteList.add(encryptedByte);
                }
                if (i != srcLength) {
                    // The final buffer is sized to the remainder so no zero bytes get encrypted.
                    // For example, 300 bytes give chunks of 117, 117 and 66.
                    cacheByteArray = new byte[Math.min(maxBlockSize, srcLength - block * maxBlockSize)];
                    continue;
                }

                // 已经批量加密完成
            }
        }

        // The boxed list is unboxed into a plain array because Base64 encoding needs a byte[].
        int byteSize = byteList.size();
        byte[] allByteArray = new byte[byteSize];
        Iterator<Byte> iterator = byteList.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            allByteArray[index] = iterator.next();
            index++;
        }

        return Base64.encodeToString(allByteArray, Base64.DEFAULT);
    }
}
