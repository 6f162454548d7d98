/*
 * Suspending source that gives a bitmap for an index, or null when it has none.
 */
package com.ralsato.newidphoto.ui.save

import android.graphics.Bitmap

interface BitmapLoader {
    suspend fun loadBitmap(index: Int): Bitmap?
}
