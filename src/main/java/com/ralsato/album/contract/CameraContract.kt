/*
 * Launches CameraActivity with the requested camera type and turns the extras it returns into an
 * ImageBean marked ImageSource.SD.
 */
package com.ralsato.album.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import com.ralsato.common_ui.camera.CameraActivity
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageSource

/**
 * 相机 Contract
 */
@Suppress("DEPRECATION")
class CameraContract : ActivityResultContract<Int, ImageBean?>() {

    override fun createIntent(
        context: Context,
        input: Int,
    ): Intent = buildIntent(context, input)

    override fun parseResult(
        resultCode: Int,
        intent: Intent?,
    ): ImageBean? {
        // Only a RESULT_CANCELED code or a missing intent gives null; any other result code builds
        // an ImageBean from the extras.
        if (resultCode == Activity.RESULT_CANCELED || intent == null) return null
        // The URI, path and video flag are read by these keys; absent URI or path extras stay
        // null, and a missing isVideo falls back to false, which gives media type 1.
        val mediaFileUri: Uri? = intent.getParcelableExtra("mediaFileUri")
        val mediaFilePath: String? = intent.getStringExtra("mediaFilePath")

        val isVideo = intent.getBooleanExtra("isVideo", false)
        return ImageBean(
            type = ImageSource.SD,
            mediaBean = MediaFile().apply {
                this.uri = mediaFileUri
                absolutePath = mediaFilePath
                mediaType = if (isVideo) 2 else 1
            },
        )
    }

    fun buildIntent(context: Context, type: Int): Intent = Intent(
        context,
        CameraActivity::class.java,
    ).apply {
        // CameraActivity receives the contract input under the key CameraType.
        putExtra("CameraType", type)
    }
}
