/*
 * Asks the user about a set of permissions and reports the outcome through PermissionListener. The
 * dialog is built lazily, using rationale text from PermissionRationale. It is shown only by
 * updateButtonText, which also decides whether the confirm button opens the app's system settings
 * page or reports a grant directly. After the settings screen returns, the host activity must pass
 * its result to onActivityResult, which reports the grant for the matching request code.
 */
package com.ralsato.common_ui.dialog

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ralsato.common_ui.R
import com.ralsato.common_ui.dialog.controller.SuperDialogController
import com.ralsato.common_utils.PermissionRationale

class PermissionDialog(
    private val activity: AppCompatActivity,
    private val listener: PermissionListener,
    vararg val permissions: String,
) : SuperDialogController.Listener {

    private val permissionHelper by lazy {
        PermissionRationale(activity, *permissions)
    }

    private val dialog by lazy {
        DialogBuildFactory(activity).createDialogBuilder()
            .setTitleRes(R.string.permission_title)
            .setPrimaryText(permissionHelper.buildRationale())
            .setCancelRes(R.string.permission_negative)
            .setCanceledOnTouchOutside(false)
            .setDimmed(false)
            .setCancelable(false)
            .build()
            .apply {
                // Repeats the non-cancelable settings on the built Dialog itself, so back presses
                // and outside taps do not close it.
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                setListener(this@PermissionDialog)
            }
    }

    fun dismiss() {
        dialog.dismiss2()
    }

    override fun onCancelReady(textView: TextView) {
        listener.onCancel()
        dismiss()
    }

    override fun onConfirmReady(textView: TextView) {
        // With openSettingsOnConfirm set, the grant is not reported here but later, through
        // onActivityResult.
        if (openSettingsOnConfirm) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", activity.packageName, null)
            activity.startActivityForResult(intent, REQUEST_CODE)
        } else {
            listener.onGranted()
        }
        dismiss()
    }

    override fun onBottomPromptReady(textView: TextView) {

    }

    /**
     * 返回true表示处理了这个方法的返回
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Only the request code is checked and resultCode and data are ignored, so returning from
        // settings reports onGranted whatever the user did there.
        val processed = requestCode == REQUEST_CODE
        if (processed) {
            listener.onGranted()
        }
        return processed
    }

    interface PermissionListener {
        fun onGranted()
        fun onCancel()
    }

    private var openSettingsOnConfirm = false

    /**
     * @param openSettings 为true时确定按钮文字变成去设置， false为允不允许
     */
    fun updateButtonText(openSettings: Boolean) {
        openSettingsOnConfirm = openSettings
        val id =
            if (openSettings) R.string.permission_positive else R.string.permission_positive1
        // The rationale is rebuilt on every call rather than reusing the text captured at build
        // time, and the same dialog is then re-shown, so repeated calls refresh it in place.
        dialog.setContent1Text1(permissionHelper.buildRationale())
        dialog.setConfirmText(id)
        dialog.showSafely()
    }

    companion object {
        private const val REQUEST_CODE = 7534
    }
}
