/*
 * Lets the rationale hook resume or drop the storage request later. The activity is held weakly,
 * so both proceed and cancel do nothing once it has been collected.
 */
package com.ralsato.longpictures

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

internal class StoragePermissionRequest(target: LongPictureStitchingActivity) : PermissionRequest {
    private val activityRef = WeakReference(target)
    override fun proceed() {
        val activity = activityRef.get() ?: return
        ActivityCompat.requestPermissions(activity, getStoragePermissions(), 0)
    }

    override fun cancel() {
        val activity = activityRef.get() ?: return
        activity.onPermissionDenied()
    }
}
