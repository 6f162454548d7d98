/*
 * Computes MD5 digests and renders them as 32-character lowercase hex. An empty string is returned
 * instead of throwing when the input is empty or MD5 is unavailable.
 */
package app.hash;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
   @NonNull
   public static String md5OfInt(int result) {
      // The int's decimal text is what gets hashed, so 7 hashes the one-character string "7".
      String param = String.valueOf(result);
      if (TextUtils.isEmpty(param))
         return "";
      try {
         MessageDigest md5 = MessageDigest.getInstance("MD5");
         byte[] bRet = md5.digest(param.getBytes());
         StringBuilder sb = new StringBuilder();
         for (byte aBRet : bRet) {
            // Masking turns the signed byte into 0 to 255. A value below 16 gives a single digit,
            // which is padded so that 0x0A becomes "0a" and every byte takes two characters.
            String s = Integer.toHexString(aBRet & 0xFF);
            if (s.length() == 1) {
               s = "0" + s;
            }
            sb.append(s);
         }
         return sb.toString();
      } catch (NoSuchAlgorithmException e) {
         e.printStackTrace();
      }
      return "";
   }

   @NonNull
   public static String md5Hex(String param) {
      // TextUtils.isEmpty treats null as empty too, so both null and "" return "" without hashing.
      if (TextUtils.isEmpty(param))
         return "";
      try {
         MessageDigest md5 = MessageDigest.getInstance("MD5");
         // getBytes uses the platform default charset, so non-ASCII text can produce different
         // digests on different platforms.
         byte[] bRet = md5.digest(param.getBytes());
         StringBuilder sb = new StringBuilder();
         for (byte aBRet : bRet) {
            String s = Integer.toHexString(aBRet & 0xFF);
            if (s.length() == 1) {
               s = "0" + s;
            }
            sb.append(s);
         }
         return sb.toString();
      } catch (NoSuchAlgorithmException e) {
         e.printStackTrace();
      }
      return "";
   }
}
