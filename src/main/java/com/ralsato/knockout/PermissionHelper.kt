/*
 * Drives the phone-state permission flow for MainActivity. checkPermissions goes straight to
 * requestPhonePermission when the permission is already granted. Otherwise it shows a rationale
 * when one is due, or asks the system directly. handleRequestResult handles the answer for request
 * code 0 and sorts a denial into never-ask-again or plain denied. PermissionRationaleCallback lets
 * the rationale either continue or drop the request.
 */
package com.ralsato.knockout

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import java.lang.ref.WeakReference

/**
 * describe: 简单的Activity权限请求帮助类
 *     所需的权限
 */
private val PERMISSIONS = arrayOf(
        Manifest.permission.READ_PHONE_STATE

)

//定义请求码常量
private const val PERMISSIONS_REQUEST_CODE = 0

fun MainActivity.checkPermissions() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSIONS)) {
        requestPhonePermission()
    } else {
        //如果应用之前请求过此权限但用户拒绝了请求，此方法将返回 true。
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSIONS)) {
            showPhoneRationale(PermissionRationaleCallback(this))
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSIONS_REQUEST_CODE)
        }
    }
}

/**
 * 处理回调结果
 */
fun MainActivity.handleRequestResult(requestCode: Int, grantResults: IntArray) {
    //1.判断请求码
    if (requestCode == PERMISSIONS_REQUEST_CODE) {
        // Passes only if every grant result is granted; after a denial, a false rationale check
        // means the user chose not to be asked again.
        val hasPermissions = PermissionUtils.verifyPermissions(*grantResults)
        //2. 判断结果
        if (!hasPermissions) {
            //2.1.勾选了对话框中”Don’t ask again”的选项, 返回false
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSIONS)) {
                //没有授予权限，用户拒绝了请求，勾选了再也不提示的选项
                onPhonePermissionNeverAskAgain()
            } else {
                onPhonePermissionDenied()
            }
        } else {
            //2.2 获取到了权限
            requestPhonePermission()
        }
    }
}

/**
 * describe: 权限请求回调的简单实现
 */
private class PermissionRationaleCallback(target: MainActivity) : PermissionRequest {

    /**
     * Held weakly so a pending rationale does not keep the activity alive; once it is collected,
     * proceed and cancel do nothing.
     */
    private val activityRef = WeakReference(target);


    override fun proceed() {
        val activity = activityRef.get() ?: return
        ActivityCompat.requestPermissions(activity, PERMISSIONS, PERMISSIONS_REQUEST_CODE);
    }


    override fun cancel() {
        val activity = activityRef.get() ?: return
        activity.onPhonePermissionDenied()
    }
}
