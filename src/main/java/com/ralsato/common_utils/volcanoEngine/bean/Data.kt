/*
 * Holds a base64 image string from a response and decodes it to a bitmap when asked, or gives null
 * when the string is absent.
 */
package com.ralsato.common_utils.volcanoEngine.bean

import androidx.annotation.Keep
import com.ralsato.common_utils.volcanoEngine.BitmapUtils2
import android.graphics.Bitmap

@Keep
data class Data @JvmOverloads constructor(

    var image: String? = null
) {
    fun toBitmap(): Bitmap? {
        return image?.let { with(BitmapUtils2) { it.decodeBase64Bitmap() } }
    }

}
