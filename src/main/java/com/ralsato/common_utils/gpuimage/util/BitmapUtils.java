package com.ralsato.common_utils.gpuimage.util;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;

/** Bitmap to GL texture (GPUImage's OpenGlUtils.loadTexture). */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** Uploads [bitmap] into [textureId] (a new texture when -1); [recycle] recycles the bitmap after. */
    public static int processBitmap(Bitmap bitmap, int textureId, boolean recycle) {
        return OpenGlUtils.loadTexture(bitmap, textureId, recycle);
    }
}
