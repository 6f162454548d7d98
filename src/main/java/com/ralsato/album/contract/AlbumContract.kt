/*
 * Opens the system document picker for an Int media code and turns the chosen document into an
 * ImageBean marked ImageSource.SD. buildIntent sets the MIME filter from the code, and parseResult
 * wraps the returned URI in a MediaFile with its file path, MIME type and media type.
 */
package com.ralsato.album.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.Utils
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageSource

class AlbumContract : ActivityResultContract<Int, ImageBean?>() {

    override fun createIntent(
        context: Context,
        input: Int,
    ): Intent = buildIntent(context, input)

    override fun parseResult(
        resultCode: Int,
        intent: Intent?,
    ): ImageBean? = if (resultCode == Activity.RESULT_OK && intent != null) {
        // A result without a data URI yields null, as does any result code other than RESULT_OK.
        val mediaFile = intent.data?.let { uri ->
            MediaFile().apply {
                this.uri = uri
                absolutePath = UriUtils.uri2File(uri)?.absolutePath
                // The intent's own type wins; otherwise the content resolver is asked for the
                // URI's MIME type.
                mimeType = intent.type ?: Utils.getApp().contentResolver.getType(uri)

                // Any MIME type containing "video", in any letter case, gives 2; a null or any
                // other type gives 1.
                this.mediaType =
                    if (mimeType?.contains("video", ignoreCase = true) == true) 2 // video
                    else 1 // image
            }
        }
        if (mediaFile != null) ImageBean(
            type = ImageSource.SD,
            mediaBean = mediaFile,
        ) else null
    } else {
        null
    }

    fun buildIntent(context: Context, mediaType: Int): Intent {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        // Codes other than 0, 1 and 2 leave the intent with no MIME type set.
        when (mediaType) {
            0 -> {
                intent.type = "*/*"
                intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
            }
            1 -> intent.type = "image/*"
            2 -> intent.type = "video/*"
        }
        return intent
    }
}
