/*
 * Reacts to Picub failures by showing one of two lazily built dialogs. handleError sends an
 * exception with code 0 to a button-list dialog and any other error to a retry dialog. The
 * button-list dialog offers VIP, an optional paid unlock and a final action. Button presses are
 * forwarded to DialogListener and PermissionCallback, which the callback setter fills with a
 * single CombinedListener. A successful paid unlock stores the purchased count with PicubManager
 * before notifying the caller.
 */
package com.ralsato.common_ui.dialog

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.codes.ComponentRouter
import com.ralsato.common_ui.R
import com.ralsato.common_ui.dialog.controller.SuperDialogController
import com.ralsato.common_ui.dialog.controller.SuperDialogController2
import com.ralsato.common_utils.AppConfigManager
import com.ralsato.common_utils.PurchaseManager
import com.ralsato.common_utils.picub.PicubException
import com.ralsato.common_utils.picub.PicubManager
import feedback.UiFeedback

class PicubDialog(
    private val activity: AppCompatActivity,
    private val isVip: Boolean
) :
    SuperDialogController.Listener {

    var listener: DialogListener? = null

    var permissionDialog: PermissionCallback? = null

    /**
     * Assigning here overwrites both listener and permissionDialog with the same object. Assigning
     * either of them afterwards replaces only that one.
     */
    var callback: CombinedListener? = null
        set(value) {
            field = value
            listener = value
            permissionDialog = value
        }

    private val dialogController by lazy {
        val controller = createDialog()
        controller.setListener(this)
        controller
    }

    private val vipController by lazy {
        createVipDialog()
    }

    fun handleError(error: Throwable?) {
        // Example: a PicubException with code 0 for a non-VIP user shows the VIP dialog, while a
        // null error or any other code shows the retry dialog.
        if (error is PicubException && error.code == 0) {
            if (isVip) {
                // For VIP users, a false result from consumePrivacyRequirement ends handling with
                // onCancel, and no dialog is shown.
                if (!PicubManager.getInstance().consumePrivacyRequirement()) {
                    permissionDialog?.onCancel()
                    return
                }
                vipController.showSafely()
            } else {
                vipController.showSafely()
            }
        } else {
            dialogController.showSafely()
        }
    }


    private fun onBecomeVip(view: View, dialog: Dialog) {
        permissionDialog?.onGranted(dialog)
    }

    private fun onDetermine(view: View, dialog: Dialog) {
        permissionDialog?.onDenied(dialog)
    }

    private fun onPayUnlock(view: View, dialog: Dialog) {
        // Without a main config nothing happens: no loading indicator appears and no purchase
        // starts.
        val config = AppConfigManager.getMainConfig() ?: return
        UiFeedback.showLoading()
        PurchaseManager.purchaseForDevice(
            activity,
            object : PurchaseManager.PurchaseCallback {
                override fun onSuccess() {
                    UiFeedback.hideLoading()
                    UiFeedback.showToast(R.string.v_unlock_pay_success)
                    val paymentCount = config.paymentUnlockCount
                    // The unlock count is read from the config captured before the purchase
                    // started.
                    PicubManager.getInstance().setAvailableCount(paymentCount)
                    // Because it passes a Dialog, this resolves to the DialogListener onCancel,
                    // not the parameterless PermissionCallback one. Only an object set through
                    // callback is told.
                    callback?.onCancel(dialog)
                }

                override fun onError(errorMsg: String) {
                    UiFeedback.hideLoading()
                    // On failure the dialog stays open, so the user can choose again.
                    UiFeedback.showError(errorMsg)
                }
            },
            config
        )
    }

    private fun createDialog(): SuperDialogController {
        val message = if (isVip) R.string.picup_dialog_1 else R.string.picup_dialog_2
        val controller = DialogBuildFactory(activity).createDialogBuilder()
            .setTitleRes(R.string.v_dialog_title)
            .setNeutralRes(R.string.dialog_retry)
            .setPrimaryRes(message)
            .setCanceledOnTouchOutside(false)
            .setCancelable(false)
            .setDimmed(false)
            .build()
        controller.dialog.setCancelable(false)
        // Sets the window dim amount to zero, in addition to the builder's dimming flag.
        controller.dialog.window?.setDimAmount(0f);
        return controller
    }

    private fun createVipDialog(): SuperDialogController2 {
        val message: Int
        val stringResId: Int
        if (isVip) {
            message = R.string.picup_dialog_3
            stringResId = R.string.picup_go_to_manual_cutout
        } else {
            message = R.string.picup_dialog_4
            stringResId = R.string.dialog_confirm
        }
        // The format argument is the configured free count, or 8 when no main config is loaded.
        val text =
            activity.getString(message, AppConfigManager.getMainConfig()?.freeNum ?: 8)

        val builder = DialogBuildFactory(activity).createRatingDialogBuilder()
            .setTitleRes(R.string.v_dialog_title)
            .setMessage(text)
            .addButtonByRes(
                R.string.become_vip
            ) { view, dialog ->
                onBecomeVip(view, dialog)
            }
        // Buttons are added in order: VIP first, then the paid unlock only when a config exists
        // and payUnlock is set, then the final action, whose label depends on isVip.
        val config = AppConfigManager.getMainConfig()
        if (config != null && config.payUnlock) {
            val payText = activity.getString(
                R.string.v_dialog_pay_unlock,
                config.paymentAmount.toString(),
                config.paymentUnlockCount.toString()
            )
            builder.addButtonByText(
                payText
            ) { view, dialog ->
                onPayUnlock(view, dialog)
            }
        }
        val controller = builder.addButtonByRes(
            stringResId
        ) { view, dialog ->
            onDetermine(view, dialog)
        }.setCancelable(false).build()
        // Any exception from the feature check or from the prompt is caught and ignored, so the
        // controller is still returned.
        try {
            if (!ComponentRouter.isSdFeatureEnabled()) {
                controller.showLoginPrompt()
            }
        } catch (e: Exception) {
        }
        controller.dialog.setCancelable(false)
        return controller;
    }

    override fun onCancelReady(textView: TextView) {
        // The controller's cancel-ready event is passed on as onConfirm, and its confirm-ready
        // event as onCancel, each with the retry dialog.
        listener?.onConfirm(dialogController.dialog)
    }

    override fun onConfirmReady(textView: TextView) {
        listener?.onCancel(dialogController.dialog)
    }

    override fun onBottomPromptReady(textView: TextView) {

    }

    interface DialogListener {
        fun onConfirm(dialog: Dialog)
        fun onCancel(dialog: Dialog)
    }

    interface PermissionCallback {
        fun onGranted(dialog: Dialog)
        fun onCancel()
        fun onDenied(dialog: Dialog)
    }

    interface CombinedListener : DialogListener, PermissionCallback
}
