/*
 * Holds a title string resource id and an image drawable resource id.
 */
package com.ralsato.knockout.pager.home

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class RvResBean(
    @param:StringRes
    val titleString: Int,
    @param:DrawableRes
    val imageDrawable: Int
)
