/*
 * Callback for bitmap updates at an x, y position, plus start/stop signals.
 */
package com.ralsato.common_utils.operate

import android.graphics.Bitmap

interface ImageOperationListener {
    fun onImageUpdate(bitmap : Bitmap, x : Float, y : Float)
    fun onStop()
    fun onStart()
}
