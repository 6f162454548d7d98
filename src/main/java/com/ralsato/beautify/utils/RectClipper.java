package com.ralsato.beautify.utils;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class RectClipper {


    /**
     * Grows rect by half its size on each side, capped at 50 px per side, then clamps the result
     * to the bitmap.
     */
    public static RectF expandRectWithinBitmap(RectF rect, Bitmap bitmap) {
        // Example: a 40x200 rect at (100,100) gets expandX 20 and expandY 50. That gives left 80,
        // top 50, width 80, height 300 before clamping.
        int expandX = (int) (rect.width() / 2);
        int expandY = (int) (rect.height() / 2);

        if (expandX > 50){
            expandX = 50;
        }

        if (expandY > 50) {
            expandY = 50;
        }

        // Expand the rectangle by the margins on each side
        int left = (int) (rect.left - expandX);
        // The values are cut to whole pixels, so fractional edges are truncated.
        int top = (int) (rect.top - expandY);
        int width = (int) (rect.width() + 2 * expandX);
        int height = (int) (rect.height() + 2 * expandY);

        // Clamp the rectangle to the bitmap's bounds
        if (left < 0) {
            width -= Math.abs(left); // Adjust the width by the amount the rectangle exceeds the left edge
            left = 0; // Set the left edge to the left edge of the bitmap
        }
        if (top < 0) {
            height -= Math.abs(top); // Adjust the height by the amount the rectangle exceeds the top edge
            top = 0; // Set the top edge to the top edge of the bitmap
        }
        if (left + width > bitmap.getWidth()) {
            width -= ((left + width) - bitmap.getWidth()); // Adjust width if the rectangle exceeds the right edge
        }
        if (top + height > bitmap.getHeight()) {
            height -= ((top + height) - bitmap.getHeight()); // Adjust height if the rectangle exceeds the bottom edge
        }

        return new RectF(left, top, left + width, top + height);
    }





}
