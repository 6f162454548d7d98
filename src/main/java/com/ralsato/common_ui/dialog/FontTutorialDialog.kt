/*
 * Shows a one-time font tutorial dialog, or else runs the caller's continuation at once. The
 * companion show checks a stored preference. When the preference is set, an instance lazily builds
 * its dialog controller and shows it. When it is cleared, onConfirm runs immediately. Both
 * controller button callbacks run onConfirm and dismiss, but only the cancel callback clears the
 * preference, so after the other callback the tutorial can still appear again.
 */
package com.ralsato.common_ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ralsato.common_ui.R
import com.ralsato.common_ui.dialog.controller.SuperDialogController
import com.ralsato.common_utils.UserPreferences

/**
 * 字体教程弹窗
 */
class FontTutorialDialog private constructor(
    activity: AppCompatActivity,
    var onConfirm: () -> Unit,
) :
    SuperDialogController.Listener {

    /**
     * Built only on first access, so an instance created by the companion builds no dialog when
     * the tutorial is skipped. The instance registers itself as the listener for button events.
     */
    private val controller by lazy {
        DialogBuildFactory(activity).createDialogBuilder()
            .setTitleRes(R.string.font_tutorial_dialog_title)
            .setCanceledOnTouchOutside(true)
            .setCancelRes(R.string.font_tutorial_dialog_cancel)
            .setPrimaryText(buildMessage(activity), Gravity.START)
            .setDimmed(false).setCancelable(false)
            .build().apply { setListener(this@FontTutorialDialog) }
    }

    val dialog: Dialog by lazy { controller.dialog }

    private var hideViews = true

    /**
     * Joins four message strings with newlines, giving four lines that are shown start-aligned.
     */
    private fun buildMessage(context: Context): String {
        return context.getString(R.string.font_tutorial_dialog_message1) + "\n" +
                context.getString(R.string.font_tutorial_dialog_message2) + "\n" +
                context.getString(R.string.font_tutorial_dialog_message3) + "\n" +
                context.getString(R.string.font_tutorial_dialog_message4)
    }

    private fun hideButtons() {
        val binding = controller.binding
        binding.horizontalDividing.visibility = View.INVISIBLE
        binding.verticalDividing.visibility = View.INVISIBLE
    }

    fun dismiss() {
        controller.dismiss2()
    }

    fun show() {
        // hideViews is never reassigned in this class, so every show first makes the two divider
        // views invisible.
        if (hideViews) hideButtons()
        controller.showSafely()
    }

    override fun onCancelReady(textView: TextView) {
        onConfirm()
        UserPreferences().isShowFontTutorial = false
        dismiss()
    }

    override fun onConfirmReady(textView: TextView) {
        onConfirm()
        dismiss()
    }

    override fun onBottomPromptReady(textView: TextView) {
    }

    companion object {

        /**
         * 显示弹窗(如果教程显示过则直接回调onConfirm)
         * @param onConfirm 点击按钮或无需显示弹窗时回调
         */
        fun show(
            activity: AppCompatActivity,
            onConfirm: () -> Unit
        ) {
            val dialog = FontTutorialDialog(activity, onConfirm)
            // When the preference is false, onConfirm runs synchronously and no dialog is built or
            // shown.
            if (UserPreferences().isShowFontTutorial) {
                dialog.show()
            } else {
                onConfirm()
            }
        }
    }
}
