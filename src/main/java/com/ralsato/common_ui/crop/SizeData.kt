/*
 * One crop size preset: names, pixel size and an optional asset icon name; getters derive a label
 * and ratio, and the companion builds a free custom entry.
 */
package com.ralsato.common_ui.crop

import android.net.Uri
import androidx.annotation.Keep
import com.ralsato.common_ui.R
import com.ralsato.common_utils.BaseApp

@Keep
data class SizeData(
    var sizeName: String,
    var clipName: String,
    var width: Int,
    var height: Int,
    var image: String,
    var isOnlyClip: Boolean = false,
) {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     */
    var isFree = false
    val pxStr: String
        get() = "${width}*${height}px"

    /**
     * Float division: 4 by 5 gives 0.8; zero height gives Infinity, or NaN when both are zero.
     */
    val aspectRatio: Float
        get() = width.toFloat().div(height)


    fun hsaImage(): Boolean {
        return image.isNotEmpty()
    }

    fun getImageUri(): Uri {
        return Uri.parse("file:///android_asset/crop/app_icon/${image}.webp")
    }

    constructor() : this("", "", 0, 0, "")

    override fun toString(): String {
        return "SizeData(sizeName='$sizeName', clipName='$clipName', width=$width, height=$height, image=$image, isOnlyClip=$isOnlyClip)"
    }

    companion object {
        fun createCustom(): SizeData {
            val name6 = BaseApp.getContext().getString(R.string.label_custom)
            return SizeData(name6, name6, 4, 5, "").apply {
                this.isFree = true
            }
        }
    }
}
