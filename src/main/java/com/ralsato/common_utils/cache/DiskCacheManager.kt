/*
 * Measures and clears the app's disk cache. The cache covers Glide's image folder plus whatever
 * CacheManagerData holds. One shared instance loads that data from the MMKV store "app" on first
 * use. The add methods record entries in it off the main thread. getTotalCacheSize sizes the image
 * folder and the recorded entries in parallel on IO and formats the sum. clearCache wipes Glide's
 * disk cache and deletes each recorded entry in parallel, then reports one combined result on the
 * main thread.
 */
package com.ralsato.common_utils.cache

import android.content.Context
import com.bumptech.glide.Glide
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.files.FileUtils2
import com.tencent.mmkv.MMKV
import java.io.File
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DiskCacheManager private constructor() {

    /**
     * Decoded once on first access; if nothing decodes under the key, an empty CacheManagerData is
     * used instead.
     */
    private val cacheManagerData = lazy {
        MMKV.mmkvWithID("app").decodeParcelable("CacheManagerData",CacheManagerData::class.java) ?: CacheManagerData()
    }

    private fun getCacheData() = cacheManagerData.value

    /**
     * 计算指定路径文件夹总大小
     */
    private fun calculateFolderSize(folderPath: File): Long {
        // Recurses into subfolders. A missing path or a plain file gives null from listFiles and
        // counts as 0. After an exception, the partial total is returned.
        var totalSize = 0L
        try {
            folderPath.listFiles()?.forEach { file ->
                totalSize += if (file.isDirectory) calculateFolderSize(file) else file.length()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return totalSize
    }

    /**
     * Picks the largest unit below 1024 of the next one. For example, 1536.0 gives 1.5 KB, shown
     * as "1.50KB". The byte case prints the raw double, such as "512.0Byte".
     */
    private fun Double.formatSpeed(): String = when {
        this / 1024 < 1 -> "${this}Byte"
        this / 1024 / 1024 < 1 -> "${BigDecimal(this / 1024).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()}KB"
        this / 1024 / 1024 / 1024 < 1 -> "${BigDecimal(this / 1024 / 1024).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()}MB"
        this / 1024 / 1024 / 1024 / 1024 < 1 -> "${BigDecimal(this / 1024 / 1024 / 1024).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()}GB"
        else -> "${BigDecimal(this / 1024 / 1024 / 1024 / 1024).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()}TB"
    }

    /**
     * 格式化文件大小
     */
    private fun formatSize(size: Long): String = size.toDouble().formatSpeed()

    /**
     * 获取图片缓存大小
     */
    private fun getImageCacheSize(context: Context): Long {
        val cacheDir = File(context.cacheDir, "image_manager_disk_cache")
        return calculateFolderSize(cacheDir)
    }

    /**
     * A null path is ignored. Otherwise the entry is added on IO after this returns, so it may not
     * be visible yet.
     */
    fun addCachePath2(path: String?): Unit = path?.let {
        GlobalScope.launch(Dispatchers.IO) { getCacheData().addCachePath(path) }
        return@let
    }.let { }

    /**
     * Behaves like addCachePath2, but records the entry as whitelisted.
     */
    fun addWhitelist2(path: String?) = path?.let {
        GlobalScope.launch(Dispatchers.IO) { getCacheData().addWhitelist(path) }
        return@let
    }.let { }


    /**
     * 清除缓存（包括 Glide 缓存、自定义目录缓存和自定义文件缓存）
     */
    fun clearCache(callback: ((success: Boolean) -> Unit)? = null) {
        // Runs on Dispatchers.Default, so Glide's disk clearing, which must not run on the main
        // thread, is allowed here.
        GlobalScope.launch {
            val context = BaseApp.getContext()
            // 并行清理 Glide 缓存和自定义目录缓存
            val glideCacheJob = async {
                try {
                    Glide.get(context)
                        .clearDiskCache()
                    true // 磁盘缓存清理成功
                } catch (e: Exception) {
                    false // 磁盘缓存清理失败
                }
            }
            val customDirJob = async {
                try {
                    // The first failing delete stops the loop and reports false; deletions already
                    // done stay done.
                    getCacheData().forEach { FileUtils2.delFile(it) }
                    true // 自定义目录缓存清理成功
                } catch (e: Exception) {
                    false // 自定义目录缓存清理失败
                }
            }
            // 合并两个任务的结果
            val success = glideCacheJob.await() and customDirJob.await()
            callback?.let {
                withContext(Dispatchers.Main) { it(success) }
            }
        }
    }


    /**
     * Returns "" instead of throwing when sizing fails.
     */
    suspend fun getTotalCacheSize(): String {
        val context = BaseApp.getContext()
        return withContext(Dispatchers.IO) {
            try {
                // 查询图片缓存大小
                val imageCacheDeferred = async { getImageCacheSize(context) }

                // 查询自定义文件夹缓存大小
                val customDirSizeDeferred = async {
                    var totalCustomSize = 0L
                    getCacheData().forEach { totalCustomSize += calculateFolderSize(it) }
                    totalCustomSize
                }

                // 等待两个查询完成并计算总大小
                val imageCacheSize = imageCacheDeferred.await()
                val customDirSize = customDirSizeDeferred.await()
                return@withContext formatSize(imageCacheSize + customDirSize)
            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext ""
            }
        }
    }

    companion object {
        /**
         * Synchronizes on the companion, so concurrent callers share one instance.
         */
        private val instance = lazy(this) { DiskCacheManager() }

        @JvmStatic
        fun getInstance() = instance.value

    }
}
