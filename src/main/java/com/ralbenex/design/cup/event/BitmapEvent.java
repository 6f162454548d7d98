package com.ralbenex.design.cup.event;

import android.graphics.Bitmap;

/**
 * Hands the cup's current main bitmap on to the option lists (type 2001: the image changed).
 */
public class BitmapEvent {
    private final int type;
    private final Bitmap bitmap;

    public BitmapEvent(int type, Bitmap bitmap) {
        this.type = type;
        this.bitmap = bitmap;
    }

    public int getType() {
        return type;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
