package com.ralsato.common_utils

import android.graphics.Canvas

/** The canvas pool of BitmapDrawHelper under the name the long-picture text item uses. */
object CanvasUtils {
    @JvmStatic
    fun obtainCanvas(): Canvas = BitmapDrawHelper.obtainCanvas()

    @JvmStatic
    fun releaseCanvas(canvas: Canvas) = BitmapDrawHelper.releaseCanvas(canvas)
}
