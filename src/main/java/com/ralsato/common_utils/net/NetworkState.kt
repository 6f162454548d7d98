package com.ralsato.common_utils.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.util.Date

/** Whether the device has a usable network, read from ConnectivityManager. */
object NetworkState {
    private var appContext: Context? = null

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    @JvmStatic
    fun isConnected(): Boolean = isNetworkAvailable(appContext)

    /** [recheck] asks the system again; the state is never cached, so both read it now. */
    @JvmStatic
    fun isConnected(recheck: Boolean): Boolean = isConnected()

    /** The time the quota dates are compared with; there is no time server, so the device's. */
    @JvmStatic
    fun getNetTime(): Date = Date()
}
