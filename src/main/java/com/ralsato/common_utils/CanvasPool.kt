package com.ralsato.common_utils

import android.graphics.Canvas

/** The canvas pool of BitmapDrawHelper under its other names. */
object CanvasPool {
    @JvmStatic
    fun obtain(): Canvas = BitmapDrawHelper.obtainCanvas()

    @JvmStatic
    fun getCanvas(): Canvas = BitmapDrawHelper.obtainCanvas()

    @JvmStatic
    fun recycle(canvas: Canvas) = BitmapDrawHelper.releaseCanvas(canvas)

    @JvmStatic
    fun releaseCanvas(canvas: Canvas) = BitmapDrawHelper.releaseCanvas(canvas)
}
