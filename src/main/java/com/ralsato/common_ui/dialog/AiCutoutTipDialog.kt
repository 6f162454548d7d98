/*
 * Shows a dialog built by DialogBuildFactory and passes the user's choice to the two callbacks
 * given to the constructor. The dialog reports back to this class as its SuperDialogController
 * listener. The cancel and confirm callbacks each run the caller's lambda first and then dismiss
 * the dialog.
 */
package com.ralsato.common_ui.dialog

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ralsato.common_ui.R
import com.ralsato.common_ui.dialog.controller.SuperDialogController

/**
 * Tells the user that the AI cutout is limited before it runs; confirm goes on, cancel stays.
 */
class AiCutoutTipDialog(
    private val activity: AppCompatActivity,
    private val onConfirm: () -> Unit,
    private val onCancel: () -> Unit,
) : SuperDialogController.Listener {

    /**
     * Built on first use, so creating the tip builds no dialog until show() is first called. Later
     * calls to show() reuse the same dialog instance.
     */
    private val dialog by lazy {
        DialogBuildFactory(activity).createDialogBuilder()
            .setTitleRes(R.string.ai_cutout_tip_title)
            .setPrimaryText(activity.getString(R.string.ai_cutout_tip_confirm))
            .setCancelRes(R.string.permission_negative)
            .setCancelable(false)
            .build()
            .apply { setListener(this@AiCutoutTipDialog) }
    }

    fun show() {
        dialog.showSafely()
    }

    override fun onCancelReady(text: TextView) {
        onCancel()
        dialog.dismiss2()
    }

    override fun onConfirmReady(text: TextView) {
        onConfirm()
        dialog.dismiss2()
    }

    override fun onBottomPromptReady(text: TextView) {
    }
}
