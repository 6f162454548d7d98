package com.ralsato.collage.puzzle;

import android.graphics.drawable.Drawable;

/**
 * Takes the images of a collage one by one, each into the next free area.
 */
public interface LayerHelper {
    void addDrawable(Drawable drawable);
}
