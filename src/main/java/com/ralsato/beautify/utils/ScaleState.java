/*
 * Holds the current image's size, offset, rotation and scale factors as static fields shared by
 * all callers. Set imageWidth and imageHeight first, then run updateLargeImageFlag, so that
 * getScaleX and getScaleY return the zoom scale for an oversized axis and the default scale
 * otherwise.
 */
package com.ralsato.beautify.utils;

public class ScaleState {
    public static float defaultScaleX = 1.0f;
    public static float defaultScaleY = 1.0f;
    public static float zoomScaleX = 1.0f;
    public static float zoomScaleY = 1.0f;
    public static float imageWidth;
    public static float imageHeight;
    // The output size: the source size capped at SIZE_LIMIT on the longer side.
    public static float targetWidth;
    public static float targetHeight;
    public static final int SIZE_LIMIT = 4000;
    public static final int AREA_LIMIT = 60000000;
    public static float offsetX;
    public static float offsetY;
    public static float rotation;
    public static boolean isLargeImage;


    /**
     * Leaves isLargeImage and the target sizes unchanged, so the flag keeps its old value until
     * updateLargeImageFlag runs again.
     */
    public static void reset(){
        defaultScaleX = 1.0f;
        defaultScaleY = 1.0f;
        zoomScaleX = 1.0f;
        zoomScaleY = 1.0f;
        imageWidth = 0;
        imageHeight = 0;
        rotation = 0;
        offsetX = 0;
        offsetY = 0;
    }

    public static void updateLargeImageFlag() {
        float maxDimension = Math.max(imageWidth, imageHeight);
        isLargeImage = maxDimension > SIZE_LIMIT;
    }


    public static float getScaleX() {
        // The choice is made per axis. A 5000x3000 image counts as large, so X uses zoomScaleX
        // while Y, at 3000, keeps defaultScaleY.
        if (isLargeImage && imageWidth > SIZE_LIMIT) {
            return zoomScaleX;
        } else {
            return defaultScaleX;
        }
    }

    public static float getScaleY() {
        if (isLargeImage && imageHeight > SIZE_LIMIT) {
            return zoomScaleY;
        } else {
            return defaultScaleY;
        }
    }

    public static void setZoomScale(float x, float y) {
        zoomScaleX = x;
        zoomScaleY = y;
    }

    public static void setDefaultScale(float x, float y) {
        defaultScaleX = x;
        defaultScaleY = y;
    }
}
