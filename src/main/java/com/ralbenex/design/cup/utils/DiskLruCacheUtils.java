/*
 * Keeps one shared DiskLruCache under the app's cache directory, created the first time
 * getInstance runs, and turns any key into a file path inside it. getDisKey hashes the key with
 * MD5 and asks the cache for that name's value file at index 0. The two bitmap helpers write a
 * bitmap to a stream that the caller opens and closes.
 */
package com.ralbenex.design.cup.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Holds the cup screens' DiskLruCache (cacheDir/cup) and turns keys into file names and paths.
 */
public class DiskLruCacheUtils {

    /**
     * Shared by every caller and set only by the constructor; it stays null if opening the
     * directory threw.
     */
    public static DiskLruCache mDiskLruCache;
    private static DiskLruCacheUtils instance;

    private DiskLruCacheUtils(Context context) {
        try {
            // A value count of 1 means each entry has only the file at index 0.
            mDiskLruCache = DiskLruCache.open(new File(context.getCacheDir(), "cup"), 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static synchronized DiskLruCacheUtils getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so the singleton does not
            // hold on to an activity.
            instance = new DiskLruCacheUtils(context.getApplicationContext());
        }
        return instance;
    }

    /** The MD5 of key in hex, a safe file name. */
    public String hashKeyForDisk(String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(key.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Two hex digits per byte, so the 16-byte MD5 digest gives a 32-character name.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(key.hashCode());
        }
    }

    /** The path of the cached file of key. */
    public static String getDisKey(Context context, String key) {
        // Called only so that the cache is opened before mDiskLruCache is read.
        getInstance(context);
        return mDiskLruCache.getFile(instance.hashKeyForDisk(key), 0).getAbsolutePath();
    }

    public boolean bitmapToStream(Bitmap bitmap, OutputStream out) {
        // JPEG keeps no alpha, so transparent pixels are lost; the PNG variant below keeps them.
        return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
    }

    public boolean bitmapToStreamPNG(Bitmap bitmap, OutputStream out) {
        return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
}
