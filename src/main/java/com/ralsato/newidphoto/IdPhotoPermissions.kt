/*
 * Requests camera and storage access for IdPhotoMainActivity and routes the outcome. When every
 * permission is held or granted, it calls checkPendingOrder. Otherwise it shows a rationale
 * through WeakPermissionCallback or reports denial.
 */
package com.ralsato.newidphoto

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

internal val permissions = arrayOf(
    Manifest.permission.CAMERA,
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)
private const val requestCode = 0

fun IdPhotoMainActivity.requestCameraPermissions() {
    when {
        // Already have permission, do the thing
        PermissionUtils.hasSelfPermissions(this, *permissions) ->
            checkPendingOrder()
        // We've denied the permission before, show the rationale and ask again
        PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions) ->
            proceedCameraPermission(WeakPermissionCallback(this))
        // We haven't asked for permission yet, just do it.
        else -> ActivityCompat.requestPermissions(this, permissions, requestCode)
    }
}

fun IdPhotoMainActivity.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    when (requestCode) {
        // The constant is fully qualified because the parameter named requestCode shadows it.
        com.ralsato.newidphoto.requestCode -> {
            when {
                PermissionUtils.verifyPermissions(*grantResults) ->
                    checkPendingOrder()
                // If the request was denied and no rationale should be shown, the user has chosen
                // not to be asked again, and this case calls showCameraPermissionRationale. A
                // plain denial calls onCameraPermissionDenied instead.
                !PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions) ->
                    showCameraPermissionRationale()
                else ->
                    onCameraPermissionDenied()
            }
        }
    }
}
