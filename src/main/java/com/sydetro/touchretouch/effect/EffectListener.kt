package com.sydetro.touchretouch.effect

import android.graphics.Bitmap

/**
 * These are the lifecycle callbacks of effect processing. MaskBrushEffect forwards each one and
 * stays busy from start until finish.
 */
interface EffectListener {
    /**
     * Effect processing is about to start.
     */
    fun start(clazz: Class<in BitmapProcessor>)

    /**
     * Effect processing failed for some reason.
     */
    fun fail(clazz: Class<in BitmapProcessor>, exception: Exception?)

    /**
     * Effect processing completed successfully.
     */
    fun complete(clazz: Class<in BitmapProcessor>, result: Bitmap)

    /**
     * Effect processing is finished.
     */
    fun finish(clazz: Class<in BitmapProcessor>)
}
