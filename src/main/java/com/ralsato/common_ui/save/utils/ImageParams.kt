/*
 * Carries image data for saving in a string-keyed map. ImageParamsBuilder fills the map with
 * formatted size strings, an optional preview bitmap and arbitrary values, and build wraps that
 * same map, not a copy, in an ImageParams. The typed getters cast the stored value and fall back
 * to a default when the key is missing or the type is wrong. getSize turns a stored size string
 * back into an ImageSize.
 */
package com.ralsato.common_ui.save.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.ralsato.common_ui.save.utils.ImageParamKeys.Companion.COMMON_IMAGE_SIZE_KEY
import com.ralsato.common_ui.save.utils.ImageParamKeys.Companion.HD_IMAGE_SIZE_KEY
import com.ralsato.common_ui.save.utils.ImageParamKeys.Companion.ORIGINAL_IMAGE_SIZE_KEY
import com.ralsato.common_ui.save.utils.ImageParamKeys.Companion.PREVIEW_BITMAP_KEY
import com.ralsato.common_utils.source.ImageSource

class ImageParams private constructor(val params: HashMap<String, Any>) {

    /**
     * Set only when the map holds a Bitmap under PREVIEW_BITMAP_KEY; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var previewBitmap: Bitmap

    init {
        (params[PREVIEW_BITMAP_KEY] as? Bitmap)?.let { previewBitmap = it }
    }

    fun getBitmap(name: String, bitmap: Bitmap? = null) = (params[name] as? Bitmap) ?: bitmap

    fun getBoolean(name: String, fallback: Boolean = false): Boolean {
        return params[name] as? Boolean ?: fallback
    }

    /**
     * Being inline and reified, the cast checks the class actually requested at each call site.
     */
    inline fun <reified T> getValue(name: String, fallback: T? = null): T? {
        return params[name] as? T ?: fallback
    }

    /**
     * Undoes formatSize: "1920 * 1080 px" loses the px suffix and its spaces, becomes "1920*1080"
     * and parses to ImageSize(1920, 1080). Strings that cannot be parsed return size.
     */
    fun getSize(name: String, size: ImageSize? = null): ImageSize? {
        val string = getString(name) ?: return size
        return try {
            ImageSize.parse(string.removeSuffix(UNIT_SUFFIX).replace(" ", ""))
        } catch (e: Exception) {
            size
        }
    }

    fun getString(name: String, fallback: String? = null): String? {
        return params[name] as? String ?: fallback
    }

    class ImageParamsBuilder {

        private val params = HashMap<String, Any>()

        private fun formatSize(width: Int, height: Int): String {
            return "${width} * ${height} $UNIT_SUFFIX"
        }

        fun build(): ImageParams {
            return ImageParams(params)
        }

        fun withCommonSize(width: Int, height: Int): ImageParamsBuilder {
            params[COMMON_IMAGE_SIZE_KEY] = formatSize(width, height)
            return this
        }

        fun withCommonSizeFrom(bitmap: Bitmap?): ImageParamsBuilder {
            if (bitmap != null) withCommonSize(bitmap.width, bitmap.height)
            return this
        }

        fun withHdSize(width: Int, height: Int): ImageParamsBuilder {
            params[HD_IMAGE_SIZE_KEY] = formatSize(width, height)
            return this
        }

        fun withHdSizeFrom(bitmap: Bitmap?): ImageParamsBuilder {
            if (bitmap != null) withHdSize(bitmap.width, bitmap.height)
            return this
        }

        /**
         * The options request bounds only, so decode is expected to fill outWidth and outHeight
         * without producing a full bitmap. The result is stored under the HD size key, not the
         * original size key, and is skipped when both dimensions are 0 or less.
         */
        fun withDecodedSize(source: ImageSource?): ImageParamsBuilder {
            if (source == null) return this
            val option = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            source.decode(option)
            val width: Int
            val height: Int
            // 方向值大于等于 5 时宽高互换
            if (isSampleSizeLarge(source.getOrientation())) {
                width = option.outHeight
                height = option.outWidth
            } else {
                width = option.outWidth
                height = option.outHeight
            }
            if (width > 0 || height > 0) {
                withHdSize(width, height)
            }
            return this
        }


        fun withOriginalSize(width: Int, height: Int): ImageParamsBuilder {
            params[ORIGINAL_IMAGE_SIZE_KEY] = formatSize(width, height)
            return this
        }

        /**
         * A later call with the same key overwrites the earlier value, and this includes the size
         * keys written by the other methods.
         */
        fun put(name: String, value: Any): ImageParamsBuilder {
            params[name] = value
            return this
        }

        fun withPreviewBitmap(bitmap: Bitmap?): ImageParamsBuilder {
            if (bitmap != null) {
                params[PREVIEW_BITMAP_KEY] = bitmap
            }
            return this
        }

        fun isSampleSizeLarge(orientation: Int): Boolean {
            return orientation >= 5
        }
    }

    companion object {
        const val UNIT_SUFFIX = "px"
    }
}
