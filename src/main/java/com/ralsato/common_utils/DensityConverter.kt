package com.ralsato.common_utils

import android.content.Context

/** Unrounded dp/sp and pixel conversions for the Float extensions in ViewExtensionsKt. */
object DensityConverter {
    fun dpToPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density

    fun spToPx(context: Context, sp: Float): Float = sp * context.resources.displayMetrics.scaledDensity

    fun pxToDp(context: Context, px: Float): Float = px / context.resources.displayMetrics.density

    fun pxToSp(context: Context, px: Float): Float = px / context.resources.displayMetrics.scaledDensity
}
