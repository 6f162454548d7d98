package com.ralsato.common_utils.net

import android.content.Context

/** NetworkState under the name the cutout screen uses. */
object NetworkUtil {
    @JvmStatic
    fun isAvailable(context: Context?): Boolean = NetworkState.isNetworkAvailable(context)
}
