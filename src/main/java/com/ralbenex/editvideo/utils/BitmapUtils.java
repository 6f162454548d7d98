/*
 * Decodes bitmaps from app resources or the assets folder. The one-argument resource method builds
 * mutable ARGB_8888 options and passes them to the overload, which opens the raw resource through
 * the app-wide context. The asset loader logs read failures instead of throwing them.
 */
package com.ralbenex.editvideo.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.ralsato.common_utils.BaseApp;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    //drawable 转 bitmap
    public static Bitmap bitmapByDrawableResId(int resId) {
        // ARGB_8888 keeps four bytes per pixel, and inMutable returns a bitmap that the caller can
        // draw on or edit.
        BitmapFactory.Options options = new BitmapFactory.Options();
        //以下是压缩要点
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inMutable = true;

        return bitmapByDrawableResId(resId, options);
    }

    /**
     * 读取assets下的bitmap图片
     */
    public static Bitmap getAssetsBitmap(Context context, String fileName) {
        AssetManager assets = context.getAssets();
        InputStream open = null;
        Bitmap bitmap = null;
        try {
            // If the open or decode fails, the result stays null. decodeStream also returns null
            // for data it cannot decode, so callers must check for null.
            open = assets.open(fileName);
            bitmap = BitmapFactory.decodeStream(open);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in the finally block so it is not leaked even when decoding
            // fails.
            if (open != null) {
                try {
                    open.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    //bitmapByDrawableResId的重载
    public static Bitmap bitmapByDrawableResId(int resId, BitmapFactory.Options options) {
        // openRawResource throws Resources.NotFoundException for an unknown id. That exception is
        // not caught here.
        InputStream inputStream = BaseApp.getContext().getResources().openRawResource(resId);

        try {
            return BitmapFactory.decodeStream(inputStream, (Rect) null, options);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
