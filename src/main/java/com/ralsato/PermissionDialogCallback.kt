/*
 * Connects the permission dialog to the activity: onGranted re-runs requestPermissions, and
 * onCancel finishes the activity.
 */
package com.ralsato

import com.ralsato.common_ui.dialog.PermissionDialog

class PermissionDialogCallback(private val activity: ContainerActivity) :
    PermissionDialog.PermissionListener {
    override fun onGranted() {
        activity.requestPermissions()
    }

    override fun onCancel() {
        activity.finish()
    }
}
