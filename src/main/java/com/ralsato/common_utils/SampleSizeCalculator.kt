package com.ralsato.common_utils

import android.graphics.Bitmap
import com.ralsato.common_utils.source.ImageSource

/** BitmapUtils2's size-limited decoding under the name the batch screen uses. */
object SampleSizeCalculator {
    @JvmStatic
    fun decode(source: ImageSource): Bitmap? = BitmapUtils2.decode(source)

    @JvmStatic
    fun computeSize(width: Int, height: Int): Int = BitmapUtils2.computeSize(width, height)
}
