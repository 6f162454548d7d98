package com.ralsato.common_utils.net

/** NetworkState under the name the home page uses. */
object NetUtils {
    @JvmStatic
    fun isNetworkAvailable(): Boolean = NetworkState.isConnected()
}
