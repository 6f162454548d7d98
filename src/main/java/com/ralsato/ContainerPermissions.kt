/*
 * Runs the permission flow for the video portrait screen by hand, asking for all four permissions
 * together under one request code. requestPermissions shows the fragment if all of them are held.
 * If the system wants a rationale for any of them, it goes to the rationale handler; otherwise it
 * asks the system. The answer returns through onRequestPermissionsResult, which shows the fragment
 * or reports a denial or a never-ask-again.
 */
package com.ralsato

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import java.lang.ref.WeakReference

private val PERMISSIONS = listOf(
    Manifest.permission.CAMERA,
    Manifest.permission.RECORD_AUDIO,
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
).toTypedArray()

private const val PERMISSIONS_REQUEST_CODE = 0

internal fun ContainerActivity.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    when (requestCode) {
        PERMISSIONS_REQUEST_CODE -> {
            // A single denied result out of the four is enough to take the denial path.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                // 权限全部允许后操作
                showVideoPortraitFragment()
            } else {
                // 是否还可以再次询问
                if (PermissionUtils.shouldShowRequestPermissionRationale(
                        this,
                        *PERMISSIONS
                    )
                ) {
                    // If a rationale is still possible, the user can be asked again; otherwise the
                    // denial is treated as final.
                    onPermissionsDenied()
                } else {
                    // 已选择不再询问
                    onPermissionsNeverAskAgain()
                }
            }
        }
    }
}

internal fun ContainerActivity.requestPermissions() {
    if (PermissionUtils.hasSelfPermissions(
            this,
            *PERMISSIONS
        )
    ) {
        // 已获取全部权限
        showVideoPortraitFragment()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(
            this,
            *PERMISSIONS
        )
    ) {
        // 拒绝过权限，再次询问
        onPermissionsRationale(WeakPermissionRequest(this))
    } else {
        ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSIONS_REQUEST_CODE)
    }
}

/**
 * Holds the activity weakly, so a request kept after the activity is gone does nothing rather than
 * keep the activity alive.
 */
private class WeakPermissionRequest(target: ContainerActivity) : PermissionRequest {
    private val activityRef = WeakReference(target)
    override fun proceed() {
        activityRef.get()?.let { activity ->
            ActivityCompat.requestPermissions(activity, PERMISSIONS, PERMISSIONS_REQUEST_CODE)
        }
    }

    override fun cancel() {
        activityRef.get()?.onPermissionsDenied()
    }
}
