/*
 * Requests the storage permissions without generated code. If already granted,
 * requestStoragePermission loads the album at once; if a rationale is due, it passes a
 * StoragePermissionRequest to the activity; otherwise it asks the system. The system's answer
 * comes back through onStoragePermissionResult, which either loads the album or updates the
 * permission dialog. JvmName exposes these functions to Java as static methods of
 * StitchingPermissions.
 */
@file:JvmName("StitchingPermissions")

package com.ralsato.longpictures

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

/**
 * StoragePermissionRequest.proceed also uses 0, so its results pass the check in
 * onStoragePermissionResult.
 */
private const val REQUEST_STORAGE = 0
private val STORAGE_PERMISSIONS = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)

fun getStoragePermissions(): Array<String> {
    return STORAGE_PERMISSIONS
}

fun requestStoragePermission(activity: LongPictureStitchingActivity) {
    //判断是否有此权限
    if (PermissionUtils.hasSelfPermissions(activity, *STORAGE_PERMISSIONS)) {
        //直接加载相册
        activity.loadAlbum()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, *STORAGE_PERMISSIONS)) {
        //是否应该显示一些额外信息
        val request = StoragePermissionRequest(activity)
        activity.onPermissionRationale(request)
    } else {
        //否则请求权限
        ActivityCompat.requestPermissions(
            activity,
            STORAGE_PERMISSIONS,
            REQUEST_STORAGE
        )
    }
}

fun onStoragePermissionResult(
    activity: LongPictureStitchingActivity,
    requestCode: Int,
    grantResults: IntArray
) {
    if (requestCode == REQUEST_STORAGE) {
        // Both permissions must be granted for the album to load.
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            //权限申请通过，直接加载相册
            activity.loadAlbum()
        } else {
            //权限申请没有通过
            if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, *STORAGE_PERMISSIONS)) {
                activity.showPermissionDialog()
            } else {
                activity.onPermissionDenied()
            }
        }
    }
}
