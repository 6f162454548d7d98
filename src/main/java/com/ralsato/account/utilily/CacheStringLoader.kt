/*
 * Reads the disk cache's total size as a string on a background coroutine, then passes it to the
 * callback on the main thread.
 */
package com.ralsato.account.utilily

import com.ralsato.common_utils.cache.DiskCacheManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CacheStringLoader {
    @JvmStatic
    fun loadCachedString(callback: (String) -> Unit) {
        GlobalScope.launch {
            val cacheManager = DiskCacheManager.getInstance()
            val size = cacheManager.getTotalCacheSize() // 这个是异步的，需要在协程里执行
            // Switching to Main lets the callback update UI directly.
            withContext(Dispatchers.Main) {
                callback(size)
            }
        }
    }
}
