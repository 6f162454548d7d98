/*
 * Clothing item bean with an image path and a VIP flag, plus cached bitmaps, an optional drawable
 * and a download-in-progress flag. The two-argument constructor builds the path from the materials
 * host, a gender folder and the file name. An empty path marks an empty item.
 */
package com.ralsato.newidphoto.utils

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.annotation.Keep

@Keep
data class DataBean(var apply_image: String, var isvip: Int) {
    constructor() : this("", 0)
    constructor(gender: Int, name: String) : this() {
        apply_image =
            "${IdPhotoHosts.materials}clothes/${genderName(gender)}/3xImage/${name}"
    }

    @DrawableRes
    var drawableRes: Int? = null

    var applyBitmap: Bitmap? = null

    var previewBitmap: Bitmap? = null

    var isDowning = false

    private fun genderName(gender: Int): String {
        return when (gender) {
            // Only 0, 1 and 2 map to folders; any other value gives an empty segment and leaves a
            // double slash in the path.
            0 -> "female"
            1 -> "male"
            2 -> "child"
            else -> ""
        }
    }

    fun getName(): String {
        return if (apply_image.isEmpty()) {
            ""
        } else {

            val begin = apply_image.lastIndexOf("/")
            // Requires a slash after index 0, so a path whose only slash is at index 0 gives an
            // empty name.
            if (begin > 0) {
                apply_image.subSequence(begin, apply_image.lastIndex).toString()
            } else {
                ""
            }
        }
    }

    fun isEmpty(): Boolean {
        return apply_image.isEmpty()
    }

    fun isNotEmpty(): Boolean {
        return !isEmpty()
    }
}
