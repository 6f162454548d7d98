/*
 * Serves as a base Activity that exposes its data binding and gates startAlbum on camera and
 * storage permissions through PermissionsDispatcher annotations. Denial and never-ask-again
 * results update a PermissionDialog's button text. The dialog's onGranted asks again through
 * checkAndRequestPermissions, and its onCancel finishes the Activity. Activity results and
 * permission results are passed on to the dialog and to handleRequestResult.
 */
package com.ralsato.album

import android.Manifest
import android.content.Intent
import androidx.databinding.ViewDataBinding
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_ui.dialog.PermissionDialog
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions
import permissions.dispatcher.NeedsPermission

@RuntimePermissions
abstract class AlbumPermissionActivity<DB : ViewDataBinding> : BaseActivity<DB>() {

    /**
     * A public getter for BaseActivity's binding; JvmName makes Java see it as binding().
     */
    val dataBinding: DB
        @JvmName("binding") get() = binding

    /**
     * Built on first access; it covers the same three permissions as the annotations below.
     */
    private val permissionHelper: PermissionDialog by lazy {
        PermissionDialog(
            activity = this,
            listener = object : PermissionDialog.PermissionListener {
                override fun onGranted() {
                    checkAndRequestPermissions()
                }

                override fun onCancel() {
                    finish()
                }
            },
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    override fun openDataBind(): Boolean = true

    @NeedsPermission(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    abstract fun startAlbum()

    @OnNeverAskAgain(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Runs on never-ask-again and passes true to updateButtonText, while a plain denial passes
     * false.
     */
    fun showRationale() {
        permissionHelper.updateButtonText(true)
    }

    @OnPermissionDenied(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    fun onPermissionDenied() {
        permissionHelper.updateButtonText(false)
    }

    @OnShowRationale(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Continues the request at once without showing an explanation first.
     */
    fun proceedRationale(request: PermissionRequest) {
        request.proceed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every Activity result also reaches the permission dialog after the base handling.
        permissionHelper.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // After the base handling, the request code and grant results are passed on to
        // handleRequestResult.
        handleRequestResult(requestCode, grantResults)
    }
}
