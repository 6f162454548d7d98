package com.ralsato.newidphoto.bean

import android.graphics.Bitmap
import androidx.annotation.Keep

@Keep
class HeadItem : NameBean() {
    var image: String? = null
    // Decoded on the screen, never part of the JSON (Gson skips transient fields).
    @Transient
    var imageBitmap: Bitmap? = null

    /**
     * Empty when the image, the English name or the Chinese name is null or blank.
     */
    val isEmpty: Boolean
        get() = image.isNullOrEmpty() || en.isNullOrEmpty() || ch.isNullOrEmpty()

    override fun toString(): String {
        return "HeadItem(image=$image, en=$en, cn=$ch, imageBitmap=$imageBitmap)"
    }
}
