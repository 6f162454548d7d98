package com.ralbenex.design.cup.utils;

import android.graphics.Bitmap;

/**
 * Bitmap helpers of the cup's rotate tool.
 */
public class AlphaBoundUtil {

    /**
     * Cuts bitmap down to the bounds of its non-transparent pixels; a wholly transparent bitmap
     * comes back as it is.
     */
    public static Bitmap calculateAlphaBoundAndCut(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if ((pixels[y * width + x] >>> 24) != 0) {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
            }
        }
        if (right < 0) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }
}
