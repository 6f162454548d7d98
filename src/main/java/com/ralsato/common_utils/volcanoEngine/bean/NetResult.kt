/*
 * Models a conversion response, with its code, payload and metadata, and gives the bitmap taken
 * from the payload.
 */
package com.ralsato.common_utils.volcanoEngine.bean

import android.graphics.Bitmap
import androidx.annotation.Keep

@Keep
data class NetResult @JvmOverloads constructor(
    var code: Int? = null,
    var data: Data? = null,
    var message: String? = null,
    var request_id: String? = null,
    var time_elapsed: String? = null
) {
    /**
     * Calls toBitmap on every read, so each access runs the decoder again.
     */
    val bitmap: Bitmap? get() = data?.toBitmap()
    val describe: String? get() = when (code) {
        10000 -> "请求成功"
        60701 -> "老照片服务错误信息"
        60702 -> "图像解析错误"
        else -> null
    }

    /**
     * The success code and every unlisted code both give null, so a null result alone does not
     * mean success.
     */
    fun getErrorMessage(): String? = when (code) {
        10000 -> null
        60701 -> "Convert Photo Error"
        60702 -> "Invalid Input Image: get convert photo input image error"
        else -> null
    }

    override fun toString(): String {
        return "NetResult(code=$code,\n data=$data,\n message=$message,\n request_id=$request_id,\n time_elapsed=$time_elapsed)"
    }
}
