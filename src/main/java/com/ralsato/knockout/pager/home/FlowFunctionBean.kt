/*
 * Holds one flow card's title string, image drawable and background color resource ids.
 */
package com.ralsato.knockout.pager.home

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class FlowFunctionBean(
    @param:StringRes
    val titleString: Int,
    @param:DrawableRes
    val imageDrawable: Int,
    @param:ColorRes
    val backgroundColor: Int
)
