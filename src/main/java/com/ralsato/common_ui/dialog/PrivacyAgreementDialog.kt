/*
 * Shows a non-cancelable consent dialog whose body text holds tappable, enlarged agreement and
 * policy links, and reports the user's choice through two optional callbacks. The dialog is built
 * lazily on the first showDialog or dismissDialog call. It registers this class as the
 * SuperDialogController listener, so the disagree and confirm buttons come back into onCancelReady
 * and onConfirmReady. Each of those runs its callback before dismissing.
 */
package com.ralsato.common_ui.dialog

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.codes.ComponentRouter
import com.ralsato.common_ui.R
import com.ralsato.common_ui.databinding.DialogSuperBinding
import com.ralsato.common_ui.dialog.controller.SuperDialogController
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.LinkClickSpan
import com.ralsato.common_utils.UserPreferences
import com.jeremyliao.liveeventbus.LiveEventBus

class PrivacyAgreementDialog(
    private val activity: AppCompatActivity,
    var agreeCallback: (() -> Unit)? = null,
    var disagreeCallback: (() -> Unit)? = null,
    var showAndClause: Boolean = false
) : SuperDialogController.Listener {

    override fun onCancelReady(textView: TextView) {
        // Disagreeing writes no preference; it only runs disagreeCallback, which may be null.
        disagreeCallback?.invoke()
        dismissDialog()
    }

    override fun onBottomPromptReady(textView: TextView) {
    }

    override fun onConfirmReady(textView: TextView) {
        // Records the agreement (as the start screen's agree button does) and posts the "InitUm"
        // event first, then runs agreeCallback, then dismisses.
        UserPreferences().clearShowPrivacyPolicyAgree()
        LiveEventBus.get<Boolean>("InitUm").post(true)
        agreeCallback?.invoke()
        dismissDialog()
    }

    /**
     * This is evaluated once, on first access, so changing showAndClause afterwards does not
     * change the text; with showAndClause true, the extra clause string is appended to the base
     * content.
     */
    val contentText: String by lazy {
        (activity.getString(R.string.dialog_privacy_policy_user_agreement_content1)).let {
            if(showAndClause){
                it + activity.getString(R.string.dialog_privacy_policy_user_agreement_content1_and)
            }else it
        }
    }

    val linkedText: SpannableStringBuilder by lazy {
        SpannableStringBuilder(contentText).apply {
            val tag1 = if(BuildEnv.isChineseLocale()) "《用户协议》" else "User Agreement"
            val tag2 = if(BuildEnv.isChineseLocale()) "《隐私政策》" else "Privacy Policy"
            // lastIndexOf means only the final occurrence of each tag gets a span; a tag missing
            // from the text gives -1 and is skipped.
            val index1 = contentText.lastIndexOf(tag1)
            val index2 = contentText.lastIndexOf(tag2)
            if (index1 != -1) {
                // The end is exclusive: for "User Agreement" found at index 10, the span covers 10
                // until 24.
                val e = index1 + tag1.length
                addClickableSpan(this, index1, e, Color.RED, true) {
                    // The agreement link passes true here, while the policy link below passes
                    // false.
                    ComponentRouter.setPrivacyAgreed(true)
                }
            }
            if (index2 != -1) {
                val e = index2 + tag2.length
                addClickableSpan(this, index2, e, Color.RED, true) {
                    ComponentRouter.setPrivacyAgreed(false)
                }
            }
        }
    }

    private val dialogController: SuperDialogController by lazy {
        val factory = DialogBuildFactory(activity)

        val dialogBuilder = factory.createDialogBuilder()
        val builder2 = dialogBuilder.setTitleRes(R.string.v_dialog_title)

        builder2.setPrimaryRes(
            R.string.dialog_privacy_policy_user_agreement_content1
        )
            .setCancelRes(R.string.dialog_label_disagree)
            .setNeutralRes(R.string.dialog_label_continue_after_accepting)
            .setCanceledOnTouchOutside(false)
            .setDimmed(false)
            .setCancelable(false)
            .build().apply {
                // The primary text set above is replaced on tvContent1 with linkedText;
                // LinkMovementMethod routes taps inside the TextView to its spans, and without it
                // the links would not respond.
                this.getBuilder().getBinding().apply {
                    (this as DialogSuperBinding).tvContent1.apply {
                        this.text = linkedText
                        this.movementMethod = LinkMovementMethod()
                    }
                }
                // Non-cancelable is applied again on the built dialog itself, so back presses and
                // outside touches do not close it.
                getDialog().setCancelable(false)
                getDialog().setCanceledOnTouchOutside(false)
                setListener(this@PrivacyAgreementDialog)
            }
    }

    fun addClickableSpan(
        str: SpannableStringBuilder,
        start: Int,
        end: Int,
        color: Int,
        enlarge: Boolean,
        listener: View.OnClickListener?
    ) {
        str.apply {
            val sizeSpan = RelativeSizeSpan(1.1f)
            // 添加点击事件
            setSpan(
                LinkClickSpan(color, listener),
                start,
                end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // When enlarge is true, the same range is drawn at 1.1 times the normal size; with
            // INCLUSIVE_EXCLUSIVE, text inserted at start joins the span and text inserted at end
            // does not.
            if (enlarge) setSpan(sizeSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    fun showDialog() {
        dialogController.showSafely()
    }

    fun dismissDialog(){
        // This dismisses only while the dialog is showing, so a second call does nothing.
        dialogController.dismiss2()
    }
}
