/*
 * Turns an integer type code into an ImageChoiceConfig by running each private lookup on the code
 * and storing its result in one config property. Every lookup is a when over fixed codes with an
 * else branch, so any unlisted code gets the else value for every property.
 */
package com.ralsato.album.config

import androidx.annotation.StringRes
import com.ralsato.album.R

object AlbumConfigBuilder {

    fun buildConfig(
        type: Int,
        showAllOption: Boolean = false
    ): ImageChoiceConfig {
        return ImageChoiceConfig().apply {
            this.showAllOption = showAllOption
            specialItemEnabled = isCropEnabled(type)
            photoEnabled = isAllowed(type)
            sizeRatioEnabled = isZoomable(type)
            paletteEnabled = isRotatable(type)
            stickerEnabled = isFilterable(type)
            recommendedEnabled = isFlippable(type)
            pinned = isBackground(type)
            // Yields 0, 1 or 2, the same codes AlbumContract.buildIntent turns into an
            // image-and-video, image-only or video-only picker; only 1005 and 1006 move off the
            // default 1.
            mediaFileMode = getMediaType(type)
            // Codes 1003 and 1002 give string resources; all other codes give -1, which is what
            // lands in selectedIndex.
            selectedIndex = getLabelRes(type)
            multiSelect = isLimited(type)
        }
    }

    private fun isZoomable(type: Int): Boolean {
        return when (type) {
            1002,
            1006 -> false

            else -> true
        }
    }

    private fun isFlippable(type: Int): Boolean {
        return when (type) {
            1006 -> false

            else -> true
        }
    }

    private fun isCropEnabled(type: Int): Boolean {
        return when (type) {
            1007 -> false
            else -> true
        }
    }

    private fun isRotatable(type: Int): Boolean {
        return when (type) {
            1006 -> false

            else -> true
        }
    }

    private fun isFilterable(type: Int): Boolean {
        return when (type) {
            1003,
            1006 -> false

            else -> true
        }
    }

    private fun isAllowed(type: Int): Boolean {
        // Ignores type, so photoEnabled is true for every code.
        return true
    }

    private fun isBackground(type: Int): Boolean {
        return when (type) {
            1003 -> true
            else -> false
        }
    }

    @StringRes
    private fun getLabelRes(type: Int): Int {
        return when (type) {
            1003 -> R.string.album_background
            1002 -> R.string.album_foreground
            else -> -1
        }
    }

    private fun getMediaType(type: Int): Int {
        return when (type) {
            1005 -> 0
            1006 -> 2
            else -> 1
        }
    }

    /**
     * False only for 1002, 1003, 1008 and 1009; the result becomes multiSelect.
     */
    private fun isLimited(type: Int): Boolean {
        return when (type) {
            1002,
            1003,
            1008,
            1009 -> false

            else -> true
        }
    }
}
