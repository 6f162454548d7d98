/*
 * Wraps BitmapCache with fixed cache names. Collage pieces go in the "collage" instance under
 * caller-given keys, while saveResult writes the finished image under one constant key in a
 * separate result instance. Each call looks up its instance through BitmapCache.getInstance
 * instead of keeping a reference.
 */
package com.ralsato.collage.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.ralsato.common_utils.cache.BitmapCache;

import java.io.File;

public class CollageCache {
    private static String RESULT_KEY = "collage_result";
    private static String RESULT_CACHE_DIR = "collageResult";
    private static String COLLAGE_CACHE_DIR = "collage";

    public static Bitmap getBitmap(String key) {
        return BitmapCache.getInstance(COLLAGE_CACHE_DIR).getBitmap(key);
    }

    public static Drawable getDrawable(String key) {
        return BitmapCache.getInstance(COLLAGE_CACHE_DIR).getDrawable(key);
    }

    public static String saveResult(Bitmap bitmap) {
        BitmapCache.getInstance(RESULT_CACHE_DIR).putBitmap(RESULT_KEY, bitmap);
        File folder = BitmapCache.getInstance(RESULT_CACHE_DIR)
                .getCacheDir();
        // listFiles returns null when the folder is missing or cannot be read, and that case gives
        // the empty string below.
        File[] files = folder.listFiles();
        // path of the last file listed in the result cache folder
        if (files != null) {
            return files[files.length - 1].getPath();
        }
        return "";
    }

    public static boolean hasBitmap(String key) {
        return BitmapCache.getInstance(COLLAGE_CACHE_DIR).getBitmap(key) != null;
    }

    public static void removeBitmap(String key) {
        BitmapCache.getInstance(COLLAGE_CACHE_DIR).remove(key);
    }

    /**
     * Keeps the first bitmap stored under a key; a later call with the same key leaves the cached
     * one in place.
     */
    public static void cacheBitmapIfAbsent(String key, Bitmap bitmap) {
        if (!CollageCache.hasBitmap(key)) {
            BitmapCache.getInstance(COLLAGE_CACHE_DIR).putBitmap(key, bitmap);
        }
    }

    public static void putDrawable(String key, Drawable d) {
        BitmapCache.getInstance(COLLAGE_CACHE_DIR).putDrawable(key, d);
    }
}
