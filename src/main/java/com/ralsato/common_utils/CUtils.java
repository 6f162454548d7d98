/*
 * Static bridge to a native library: most members are JNI declarations whose bodies live in the
 * library that loadNativeLibrary loads. That call must run before any native method is used, or
 * those methods throw UnsatisfiedLinkError. The few Java methods wrap the natives. isPremiumActive
 * chooses between a stored MMKV flag and a native check depending on the build. floodFill routes
 * to one of two native fill routines based on the paint bitmap's config. encryptWithDate prefixes
 * the current date before handing the text to TCQb, and the getters expose native strings under
 * readable names. packFlags is the only computation done purely in Java.
 */
package com.ralsato.common_utils;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.ralsato.common_utils.imageSeparation.ImageSeparator;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CUtils {

    public static native boolean BEQjgQeaN(@NonNull Bitmap bitmap);

    public static native String lGgLsHSHHme();

    public static native String NuptyYrPEVmTUH();

    public static native String BBay();

    public static native Bitmap MjRlhc(@NonNull Bitmap srcMask, @NonNull Bitmap destMask);

    public static native String NE();

    public static native boolean _iasdxssss();

    /**
     * On the Google build this reads bool "v" from the MMKV instance "VV", which decodes to false
     * when it was never stored. Every other build asks the native _iasdxssss instead.
     */
    public static boolean isPremiumActive() {
        if (BuildEnv.isGoogle()) {
            return MMKV.mmkvWithID("VV").decodeBool("v");
        } else {
            return _iasdxssss();
        }
    }

    public static native boolean MehuRHQfPc(Bitmap bitmap1, Bitmap bitmap2);

    public static native int floodFillOne(@NonNull Bitmap srcBitmap,
                                          @Nullable Bitmap maskIds,
                                          int x, int y, int width, int height,
                                          int newMaskId,
                                          int oldMaskId,
                                          float threshold, int maxMaskId);

    public static native int floodFillTwo(@NonNull Bitmap maskBitmap,
                                          @NonNull Bitmap paintBitmap,
                                          int x, int y, int width, int height,
                                          int newMaskId,
                                          int oldMaskId,
                                          float threshold, int color);

    /**
     * A null or ALPHA_8 paint bitmap goes to floodFillOne. There paintBitmap fills the maskIds
     * slot and color fills the maxMaskId slot, so the last argument means a mask ID limit on that
     * path. Any other config goes to floodFillTwo, which takes color as a paint color.
     */
    public static int floodFill(@NonNull Bitmap maskBitmap,
                                @Nullable Bitmap paintBitmap,
                                int x, int y, int width, int height,
                                int newMaskId,
                                int oldMaskId,
                                float threshold, int color) {
        if (paintBitmap == null || paintBitmap.getConfig() == Bitmap.Config.ALPHA_8) {
            // Logs the color or ID limit under tag "test_" each time the one-bitmap path runs.
            LogUtils.e("test_", color);
            return floodFillOne(maskBitmap, paintBitmap, x, y, width, height, newMaskId, oldMaskId, threshold, color);
        } else {
            return floodFillTwo(maskBitmap, paintBitmap, x, y, width, height, newMaskId, oldMaskId, threshold, color);
        }
    }

    public static native void oJRKvvoxwLhEnW(@NonNull Bitmap target1, @Nullable Bitmap target2, @NonNull Bitmap result, float alpha);

    @Nullable
    public static native float[] getRGBHistogram(@NonNull Bitmap bitmap);

    public static native boolean HGqJIXpf(String symbol);

    public static native boolean qKauCVJHVURo(Bitmap bitmap);

    public static native Bitmap CRecpfJKkGHh(int[] pixels, Bitmap srcBitmap);

    public static native Bitmap y(Bitmap src, float scale, float rotation, float xOffset, float yOffset, float brightness);

    public static native Bitmap sERMFpKlQa(Bitmap src);

    public static native void kkfe(Bitmap bitmap, Bitmap mask, int color);

    public static native Bitmap YNUMPJLQgKAKQbA(@NonNull Bitmap content, @Nullable Bitmap effect);

    @ImageSeparator.SceneLabel
    public static native int[] qVCi(byte[] mask);

    public static native int[] L(byte[] mask, @ImageSeparator.SceneLabel int[] labels, boolean compress);

    public static native int[] MTew(Bitmap bitmap);

    public static native void rmwcpp(Bitmap src, Bitmap dest, int x, boolean horizontal);

    public static native String TCQb(String str);

    public static native int[] kQlTR(Bitmap src);

    /**
     * Packs three flags into bits 4, 2 and 1, giving a value from 0 to 7. For example m2=true,
     * m1=false, p1=true gives 4 | 1 = 5.
     */
    public static int packFlags(boolean m2, boolean m1, boolean p1) {
        int result = 0;
        if (m2) result = 4;
        if (m1) result |= 2;
        if (p1) result |= 1;
        return result;
    }

    public static native Bitmap KDgrNIpxfa(Bitmap src, Bitmap dest);

    public static native String OhkAbUUkYvfVQJR();

    public static native Bitmap ffv(Bitmap src, Bitmap dest);

    public static native String nDNyYuB();

    public static native String AjQc();

    public static native String rmeLaH();

    public static native String uxW(boolean enabled);

    public static native String ydoX(String data, boolean flag);

    public static native String uH();

    public static native String uuuuzzzz();

    public static native String yyyyzzzz();

    /**
     * Readable aliases for native string getters; the values come only from the native library.
     */
    public static String getAppKey() {
        return lGgLsHSHHme();
    }

    public static String getAppSecret() {
        return NuptyYrPEVmTUH();
    }

    /**
     * The date is formatted as eight digits (year, month, day) in the device's default time zone
     * and joined to str with no separator. The input to TCQb therefore changes at local midnight.
     */
    public static String encryptWithDate(String str) {
        String date = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
        return TCQb(date + str);
    }

    public static String getSignature() {
        return nDNyYuB();
    }

    public static String getNonce() {
        return AjQc();
    }

    /**
     * The library name comes from ConstantsHolder.getValue(). Call this once before any native
     * method above.
     */
    public static void loadNativeLibrary() {
        System.loadLibrary(ConstantsHolder.getValue());
    }
}
