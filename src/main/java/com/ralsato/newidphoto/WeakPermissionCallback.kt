/*
 * Resumes or abandons the rationale's permission request through a weak reference to
 * IdPhotoMainActivity, so both calls do nothing once the activity is gone.
 */
package com.ralsato.newidphoto

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

internal class WeakPermissionCallback(target: IdPhotoMainActivity) : PermissionRequest {
    private val activityRef = WeakReference(target)

    override fun proceed() {
        activityRef.get()?.let { activity ->
            ActivityCompat.requestPermissions(
                activity,
                permissions,
                0)
        }
    }

    override fun cancel() {
        activityRef.get()?.onCameraPermissionDenied()
    }
}
