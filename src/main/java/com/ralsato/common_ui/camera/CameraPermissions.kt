/*
 * Drives the RECORD_AUDIO permission flow for CameraActivity. requestAudioPermission starts the
 * camera if the permission is held, shows a rationale first when the system suggests one, and
 * otherwise requests it. onRequestPermissionsResult starts the camera on a grant, and tells a
 * permanent refusal from a plain denial by whether a rationale would still be shown.
 */
package com.ralsato.common_ui.camera

import android.Manifest
import androidx.core.app.ActivityCompat
import permission.allGranted
import permission.hasPermissions
import permission.shouldShowRationale

private val audioPermissions = arrayOf(Manifest.permission.RECORD_AUDIO)

/**
 * 相机需要的权限
 */
fun getAudioPermissions() = audioPermissions

/**
 * 请求录音权限
 */
fun CameraActivity.requestAudioPermission() {
    // 判断录音权限
    if (hasPermissions(this, *audioPermissions)) {
        // 有录音权限则启动相机
        startCamera()
    } else if (shouldShowRationale(this, *audioPermissions)) {
        // DO NOT HAVE PERMISSIONS, Display UI then request
        showRationale(ActivityPermissionCallback(this))
    } else {
        // DO NOT HAVE PERMISSIONS, request them now
        ActivityCompat.requestPermissions(this, audioPermissions, permissionRequestCode)
    }
}

/**
 * Results with any other request code are ignored, so both functions rely on this one constant.
 */
private const val permissionRequestCode = 0

/**
 * 录音权限请求结果回调
 */
fun CameraActivity.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    if (requestCode == permissionRequestCode) {
        if (allGranted(*grantResults)) {
            // 有录音权限则启动相机
            startCamera()
        } else if (!shouldShowRationale(this, *audioPermissions)) {
            // 用户点击了拒绝并且后续不再提示
            onRecordAudioRefused()
        } else {
            // 用户点击了拒绝
            onRecordAudioDenied()
        }
    }
}
