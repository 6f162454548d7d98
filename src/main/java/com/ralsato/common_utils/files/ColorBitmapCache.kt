package com.ralsato.common_utils.files

import android.graphics.Bitmap
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.cache.BitmapCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * 1. 相同颜色值 和大小的Bitmap 只需要创建一次
 * 2. 减少重复创建Bitmap的相关GC
 */
class ColorBitmapCache private constructor() {
    private val colorCacheDisk: BitmapCache by lazy { BitmapCache.getInstance(CACHE_NAME) }

    /**
     * 磁盘缓存的 Bitmap 大小依然与 createColorBitmap 一致.
     *
     * 文件名字格式是 color_1711111100_100_100
     *             |color_|颜色值|宽|高
     */
    private fun saveBitmapAsync(@ColorInt color: Int, bitmap: Bitmap) {
        // The disk write runs on IO after the bitmap has already been returned. A repeat request
        // before it finishes misses the cache and creates another bitmap.
        GlobalScope.launch(Dispatchers.IO) {
            val key = buildKey(color, bitmap.width, bitmap.height)
            colorCacheDisk.put(key, bitmap)
        }
    }

    /**
     * 生成Color Bitmap
     *
     * @param color  颜色的ARGB
     * @param save   save cache？
     * @param width  bitmap 宽
     * @param height bitmap 高
     */
    private fun createColorBitmap(@ColorInt color: Int, save: Boolean, width: Int, height: Int): Bitmap {
        // ARGB_8888 keeps the alpha channel, so translucent colors stay translucent after
        // eraseColor.
        val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(color)
        if (save) {
            saveBitmapAsync(color, bitmap)
        }
        return bitmap
    }

    /**
     * 读取或生成（并保存）Bitmap对象
     *
     * @param color  颜色的ARGB
     * @param save   是否缓存这个Bitmap
     * @param width  bitmap 宽
     * @param height bitmap 高
     */
    private fun loadColorBitmap(@ColorInt color: Int, save: Boolean, width: Int, height: Int): Bitmap {
        // 磁盘缓存
        val bitmap = colorCacheDisk.getBitmap(buildKey(color, width, height), true)
        // A disk hit returns the stored bitmap, so no new bitmap is allocated or written again.
        if (bitmap != null) {
            return bitmap
        }

        // 无命中：绘制生成 Bitmap对象，并缓存
        return createColorBitmap(color, save, width, height)
    }

    private fun buildKey(@ColorInt color: Int, width: Int, height: Int): String {
        // The parts are joined with "_" between them. Example: opaque black (-16777216) at 500x500
        // gives "color_-16777216_500_500".
        return KEY_PREFIX + color.toString() + "_" + width + "_" + height
    }

    /**
     * 获取颜色Bitmap缓存
     *
     * @param color - @ColorInt 颜色值
     *
     * @return 颜色Bitmap缓存
     */
    fun getColorBitmap(@ColorInt color: Int): Bitmap {
        return loadColorBitmap(color, true, DEFAULT_WIDTH, DEFAULT_HEIGHT)
    }

    /**
     * 获取某个尺寸的颜色Bitmap缓存
     * @param color - @ColorInt 颜色值
     *
     * @return 颜色Bitmap缓存
     */
    fun getColorBitmapSized(@ColorInt color: Int, width: Int, height: Int): Bitmap {
        return loadColorBitmap(color, true, width, height)
    }

    /**
     * 异步获取颜色Bitmap缓存，在主线程回调
     * @param color - @ColorInt 颜色值
     */
    fun getColorBitmapAsync(@ColorInt color: Int, callback: (bitmap: Bitmap) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            // Loading and creating happen on IO. The await suspends without blocking the main
            // thread, and the callback then runs on Main.
            val bitmap = GlobalScope.async(Dispatchers.IO) {
                getColorBitmap(color)
            }
            callback(bitmap.await())
        }

    }

    /**
     * 获取颜色资源 对应颜色的值的Bitmap
     * @param res - @ColorRes 颜色值
     *
     * @return 颜色Bitmap缓存
     */
    fun getColorResBitmap(@ColorRes res: Int): Bitmap {
        // The key uses the resolved color value, so two resources with the same color share one
        // cached bitmap.
        val c = ContextCompat.getColor(BaseApp.getResourceContext(), res)
        return loadColorBitmap(c, true, DEFAULT_WIDTH, DEFAULT_HEIGHT)
    }

    /**
     * 获取某个尺寸的颜色资源 对应颜色的值的Bitmap
     * @param res - @ColorRes 颜色值
     *
     * @return 颜色Bitmap缓存
     */
    fun getColorResBitmapSized(@ColorRes res: Int, width: Int, height: Int): Bitmap {
        val c = ContextCompat.getColor(BaseApp.getResourceContext(), res)
        return loadColorBitmap(c, true, width, height)
    }

    fun getColorResBitmapAsync(@ColorRes  res: Int,callback: (bitmap: Bitmap) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            val bitmap = GlobalScope.async(Dispatchers.IO) {
                getColorResBitmap(res)
            }
            callback(bitmap.await())
        }
    }

    /**
     * 获取基于图片大小缩放的 颜色Bitmap（较长边缩放到 500）
     *
     * @param color  - @ColorInt 颜色
     * @param width  - 图片宽
     * @param height - 图片高
     *
     * @return 随大小变化的颜色Bitmap
     */
    fun getScaledColorBitmap(@ColorInt color: Int, width: Int, height: Int): Bitmap {
        val scale: Double = MAX_SIZE.toDouble() / Math.max(width, height)
        LogUtils.e("-getScaleBitmapByColorSize: " + scale + "  " + width * scale
                + "  " + width + "   " + height + "   " + width * scale + "  " + height * scale)
        // The longer side becomes 500 and the other keeps the ratio. Example: 1000x400 gives scale
        // 0.5, so a 500x200 bitmap that is cached under its own size.
        return loadColorBitmap(color, true, (width * scale).toInt(), (height * scale).toInt())
    }

    companion object {
        private var instance: ColorBitmapCache? = null

        /**
         * 颜色磁盘缓存的名字
         */
        private const val CACHE_NAME = "Color_Cache_Name"
        private const val KEY_PREFIX = "color_"
        private const val MAX_SIZE = 500
        private const val DEFAULT_WIDTH = 500
        private const val DEFAULT_HEIGHT = 500
        /**
         * Created lazily; the second null check under the class lock stops two threads from both
         * constructing an instance.
         */
        fun getInstance(): ColorBitmapCache {
            if (instance == null) {
                synchronized(ColorBitmapCache::class.java) {
                    if (instance == null) {
                        instance = ColorBitmapCache()
                    }
                }
            }
            return instance!!
        }
    } // End Instance
}
