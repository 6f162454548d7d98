/*
 * Holds what one ImageTitleBinder row shows; a textSize of 0f or a textColor of 0 keeps the
 * layout's own value.
 */
package com.ralsato.album.adapter.classification.binder

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.annotation.StringRes

data class ImageTitleItem(
    @DrawableRes val imageRes:Int,
    @StringRes val titleRes:Int,
    @Px val textSize: Float = 0f,
    @ColorInt val textColor:Int = 0
)
