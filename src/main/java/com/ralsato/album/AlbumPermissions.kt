/*
 * Gates the album behind camera and storage permissions. checkAndRequestPermissions starts the
 * album at once when all of them are held, hands a WeakPermissionCallback to proceedRationale when
 * a rationale is due, and otherwise asks the system directly. handleRequestResult then reacts to
 * the answer for that same request code.
 */
package com.ralsato.album

import android.Manifest
import androidx.core.app.ActivityCompat
import androidx.databinding.ViewDataBinding
import permissions.dispatcher.PermissionUtils

private val PERMISSIONS = arrayOf(
    Manifest.permission.CAMERA,
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)

private const val REQUEST_CODE = 0

val permissions: Array<String>
    get() = PERMISSIONS

/**
 * 检查并请求权限
 */
fun <DB : ViewDataBinding> AlbumPermissionActivity<DB>.checkAndRequestPermissions() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSIONS)) {
        startAlbum()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSIONS)) {
            proceedRationale(WeakPermissionCallback(this))
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_CODE)
        }
    }
}

/**
 * 处理请求的结果
 */
fun <DB : ViewDataBinding> AlbumPermissionActivity<DB>.handleRequestResult(
    requestCode: Int,
    grantResults: IntArray
) {
    if (requestCode == REQUEST_CODE) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            startAlbum()
        } else {
            // After a refusal, the system no longer offering a rationale means it will not prompt
            // again, so showRationale runs; otherwise the plain denial path is taken.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSIONS)) {
                showRationale()
            } else {
                onPermissionDenied()
            }
        }
    }
}
