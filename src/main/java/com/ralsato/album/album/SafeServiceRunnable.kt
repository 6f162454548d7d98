/*
 * Runnable that cancels the service and logs any Exception from cancel instead of throwing it.
 */
package com.ralsato.album.album

import com.blankj.utilcode.util.LogUtils

class SafeServiceRunnable(private val service: MediaService) : Runnable {


    override fun run() {
        try {
            service.cancel()
        } catch (ex: Exception) {
            LogUtils.e("test_", ex)
        }
    }
}
