package com.ralbenex.design.phone.utils;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * The type Transfre bitmap store.
 */
public class TransfreBitmapStore {
    private Bitmap bitmap;
    private RectF dstRectF;
    /**
     * Shared instance created on the first getInstance call. It is public, so callers can also
     * replace it directly.
     */
    public static TransfreBitmapStore store;

    public static TransfreBitmapStore getInstance() {
        if (store == null) {
            store = new TransfreBitmapStore();
        }
        return store;
    }

    /**
     * Gets bitmap.
     *
     * @return the bitmap
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Gets dst rect f.
     *
     * @return the dst rect f
     */
    public RectF getDstRectF() {
        return dstRectF;
    }

    /**
     * Replaces the shared store and sets bitmap on the new shared instance.
     *
     * @param bitmap the bitmap
     */
    public void initStore(Bitmap bitmap) {
        store = new TransfreBitmapStore();
        store.setBitmap(bitmap);
    }

    /**
     * clear bitmap.
     */
    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            // Only the reference is cleared; Bitmap.recycle is never called here, so other holders
            // of the same bitmap keep valid pixels.
            bitmap = null;
        }
    }

    /**
     * Sets bitmap.
     *
     * @param bitmap the bitmap
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Sets dst rect f.
     *
     * @param dstRectF the dst rect f
     */
    public void setDstRectF(RectF dstRectF) {
        this.dstRectF = dstRectF;
    }

    /**
     * Sets the bitmap and its destination rectangle together so they stay paired.
     */
    public void setBitmap(Bitmap bitmap, RectF dstRectF) {
        this.bitmap = bitmap;
        this.dstRectF = dstRectF;
    }
}
