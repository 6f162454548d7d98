/*
 * Lets the rationale flow resume or abandon the permission request without holding the activity
 * strongly; once the activity has been collected, proceed and cancel do nothing.
 */
package com.ralsato.album

import androidx.core.app.ActivityCompat
import androidx.databinding.ViewDataBinding
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

/**
 * 使用Activity弱引用的回调与与权限之间的连接
 */
internal class WeakPermissionCallback<DB : ViewDataBinding>(target: AlbumPermissionActivity<DB>) : PermissionRequest {

    private val activityRef = WeakReference(target)


    override fun proceed() {
        activityRef.get()?.apply {
            // Code 0 equals REQUEST_CODE, so handleRequestResult handles the answer.
            ActivityCompat.requestPermissions(this, permissions, 0)
        }
    }

    override fun cancel() {
        activityRef.get()?.apply {
            onPermissionDenied()
        }
    }

}
