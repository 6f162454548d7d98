package com.ralsato.common_utils

import android.content.Context

/** dp/sp to pixels by the context's display density, rounded to the nearest whole pixel. */
object DensityUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Number): Int =
        (dp.toFloat() * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(context: Context, dp: Number): Int = dpToPx(context, dp)

    @JvmStatic
    fun dip2px(context: Context, dp: Number): Int = dpToPx(context, dp)

    @JvmStatic
    fun dp2pxInt(context: Context, dp: Number): Int = dpToPx(context, dp)

    @JvmStatic
    fun sp2px(context: Context, sp: Number): Int =
        (sp.toFloat() * context.resources.displayMetrics.scaledDensity + 0.5f).toInt()
}
