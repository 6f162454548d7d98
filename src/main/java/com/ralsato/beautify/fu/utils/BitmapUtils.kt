package com.ralsato.beautify.fu.utils

import android.graphics.Bitmap
import com.ralsato.beautify.fu.gles.core.GlUtils

/** Reads a rendered texture back into a bitmap. */
object BitmapUtils {

    fun interface Callback {
        fun onBitmapReady(bitmap: Bitmap)
    }

    /**
     * Hands a [width] x [height] copy of the texture to [callback]; an unknown texture gives no
     * call. The matrices and flags are the renderer's drawing parameters.
     */
    @JvmStatic
    fun process(
        texture: Int, texMatrix: FloatArray, mvpMatrix: FloatArray, width: Int, height: Int,
        callback: Callback, isOes: Boolean, isRecycle: Boolean
    ) {
        val source = GlUtils.textureBitmap(texture) ?: return
        val bitmap = if (source.width == width && source.height == height) {
            source.copy(Bitmap.Config.ARGB_8888, true)
        } else {
            Bitmap.createScaledBitmap(source, width, height, true)
        }
        callback.onBitmapReady(bitmap)
    }
}
