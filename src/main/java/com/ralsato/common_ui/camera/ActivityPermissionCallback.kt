/*
 * Relays permission prompts to a weakly held CameraActivity, so the activity can still be
 * collected. Requesting asks for the permissions from getAudioPermissions with request code 0, and
 * cancelling reports the denial. Both do nothing once the activity is gone.
 */
package com.ralsato.common_ui.camera

import androidx.core.app.ActivityCompat

import permission.PermissionCallback

import java.lang.ref.WeakReference

internal class ActivityPermissionCallback(target: CameraActivity) : PermissionCallback {
    private val activityRef: WeakReference<CameraActivity> = WeakReference(target)

    override fun requestPermission() {
        val activity = activityRef.get() ?: return
        ActivityCompat.requestPermissions(activity, getAudioPermissions(), 0)
    }

    override fun cancel() {
        val activity = activityRef.get() ?: return
        activity.onRecordAudioDenied()
    }
}
