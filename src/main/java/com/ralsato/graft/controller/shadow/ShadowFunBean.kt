/*
 * Title and icon resources; the drawable cache declared in the body is left out of equals,
 * hashCode and copy.
 */
package com.ralsato.graft.controller.shadow

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ShadowFunBean(
    @StringRes val titleRes: Int,
    @DrawableRes val imgRes: Int,
) {
    var drawable: Drawable? = null
}
