/*
 * Builds the dialog that offers upgrading, sharing or watching an ad, and picks its text and
 * buttons from a numeric type code. The first access to dialog, show or hide builds
 * contentBuilder, a rating-style dialog. Its buttons run the primaryAction, secondaryAction,
 * tertiaryAction and dismissAction lambdas, and the default lambdas forward to listener at click
 * time. A second lazy builder, controller, lays out the same type codes on the plain dialog layout
 * and reports its buttons through ButtonClickListener. Remaining use counts come from
 * HighFunUsage, while the questionnaire button depends on AppConfigManager and a stored MMKV flag.
 */
package com.ralsato.common_ui.dialog.controller

import app.ads.AdsUtils
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.ralsato.common_ui.R
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.save.utils.HighFunUsage
import com.ralsato.common_ui.save.utils.HighFunUsage.HighFunKey
import com.ralsato.common_ui.utils.UiUtils
import com.ralsato.common_utils.AppConfigManager
import com.ralsato.common_utils.BaseApp
import com.tencent.mmkv.MMKV
import app.codes.ComponentRouter

class UpgradeDialogController(
    var factory: DialogBuildFactory, type: Int,
    extra: Int = 1,
) {
    private val margin = UiUtils.dpToPx(20f).toInt()
    private val clickListener by lazy {
        ButtonClickListener(this)
    }

    /**
     * The action lambdas are read only when contentBuilder is first built. Reassigning one after
     * dialog, show or hide has been used changes no button. Setting listener works at any time,
     * because the defaults look it up on each click.
     */
    var primaryAction: (View, Dialog) -> Unit = { _, dialog ->
        listener?.onUpgrade(dialog)
    }
    var secondaryAction: (View, Dialog) -> Unit = { _, dialog ->
        listener?.onShare(dialog)
    }
    var tertiaryAction: (View, Dialog) -> Unit = { _, dialog ->
        listener?.onWatchAd(dialog)
    }
    var dismissAction: (View, Dialog) -> Unit = DismissAndClearAction
    /**
     * Types 1001 and 1004 to 1006 use the save message with a feature title, which is empty for
     * 1001, and an unlimited limit. Types 1002 and 1003 set fixed texts, and 1007 shows the
     * remaining VT uses. Any other type leaves only the title and buttons.
     */
    private val contentBuilder by lazy {
        factory.createRatingDialogBuilder().setTitleRes(R.string.v_dialog_title).run {
            addButtonByRes(R.string.v_dialog_upgrade_vip, primaryAction)
            var showQuestion = false
            var showDialog = false
            var showUsesUp = false
            var limit = "1"
            var content =
                when (type) {

                    1001 -> {
                        showDialog = true
                        ""
                    }

                    1002 -> {
                        setMessage(getStringRes(R.string.v_dialog_content_fun))
                        setNeutralText(getStringRes(R.string.v_dialog_content_high_light_fun))
                        ""
                    }

                    1003 -> {
                        // Only type 1003 can show the questionnaire button, and only when the
                        // localized text is not blank.
                        showQuestion = AppConfigManager.localizedText.isNullOrBlank().not()
                        setMessage(getStringRes(R.string.v_dialog_content_material))
                        setNeutralText(getStringRes(R.string.v_dialog_content_high_light_material))
                        ""
                    }

                    1004 -> {
                        showDialog = true
                        getStringRes(R.string.title_cutout)
                    }

                    1005 -> {
                        showDialog = true
                        getStringRes(R.string.title_blend)
                    }

                    1006 -> {
                        showDialog = true
                        getStringRes(R.string.title_portrait_cutout)
                    }

                    1007 -> {
                        setMessage(
                            String.format(
                                getStringRes(R.string.v_dialog_content_use),
                                getStringRes(R.string.title_template)
                            )
                        )
                        // Example: 3 remaining gives limit "3" and a highlight naming 3. With 0
                        // remaining, showUsesUp is set, so the upgrade button added above stays
                        // the only button.
                        val remaining = HighFunUsage.getRemainingCount(HighFunKey.VT)
                        limit = remaining.toString()
                        if (remaining > 0) {
                            setNeutralText(
                                String.format(
                                    getStringRes(R.string.v_dialog_content_high_light_use), limit
                                )
                            )
                            ""
                        } else {
                            showUsesUp = true
                            ""
                        }
                    }

                    else -> ""
                }

            // Runs after the when, so for the save-type codes it overwrites limit with the
            // unlimited string.
            if (showDialog) {
                limit = getStringRes(R.string.v_dialog_unlimited)
                setMessage(getSaveContentText(content))
                setNeutralText(getStringRes(R.string.v_dialog_content_high_light_save))
            }
            if (!showUsesUp) {
                addButtonByText(
                    getShareAppUnlockText(
                        BaseApp.requireContext(),
                        limit
                    ), secondaryAction
                )
                // Requires both the type-1003 condition and the stored questionnaire_click flag to
                // be true.
                if (showQuestion && MMKV.defaultMMKV()
                        .decodeBool("questionnaire_click")
                ) {
                    addButtonByText(
                        getQuestionnaireUnlockText(
                            BaseApp.requireContext()
                        ), dismissAction
                    )
                }
                // The ad button is added only when an ad helper exists and reports support.
                if (AdsUtils.adsShowUtil != null && AdsUtils.adsShowUtil?.supportsOsAd() == true) {
                    addButtonByText(
                        getSeeAdsUnlockText(
                            BaseApp.requireContext(),
                            limit
                        ), tertiaryAction
                    )
                }
            }
            // No button declines it, so back and an outside tap still close it; the close button
            // stays hidden.
            build().apply { dialog.setCancelable(true) }
        }
    }

    /**
     * Uses the plain dialog builder instead of the rating one. For type 1007 with no uses left,
     * the dialog is dimmed rather than losing buttons, and its neutral and cancel buttons reach
     * listener through clickListener.
     */
    private val controller by lazy {
        factory.createDialogBuilder().setTitleRes(R.string.v_dialog_title).run {
            setDimmed(false)
            var showDialog = false
            var content = when (type) {

                1001 -> {
                    showDialog = true
                    ""
                }

                1002 -> {
                    setPrimaryText(getStringRes(R.string.v_dialog_content_fun))
                    setNegativeText(getStringRes(R.string.v_dialog_content_high_light_fun))
                    ""
                }

                1003 -> {
                    setPrimaryText(getStringRes(R.string.v_dialog_content_material))
                    setNegativeText(getStringRes(R.string.v_dialog_content_high_light_material))
                    ""
                }

                1004 -> {
                    showDialog = true
                    getStringRes(R.string.title_cutout)
                }

                1005 -> {
                    showDialog = true
                    getStringRes(R.string.title_blend)
                }

                1006 -> {
                    showDialog = true
                    getStringRes(R.string.title_portrait_cutout)
                }

                1007 -> {
                    setPrimaryText(
                        String.format(
                            getStringRes(R.string.v_dialog_content_use),
                            getStringRes(R.string.title_template)
                        )
                    )
                    val remaining = HighFunUsage.getRemainingCount(HighFunKey.VT)
                    if (remaining > 0) {
                        setNegativeText(
                            String.format(
                                getStringRes(R.string.v_dialog_content_high_light_use),
                                remaining.toString()
                            )
                        )
                        ""
                    } else {
                        setDimmed(true)
                        ""
                    }
                }

                else -> ""
            }

            if (showDialog) {
                setPrimaryText(getSaveContentText(content))
                setNegativeText(getStringRes(R.string.v_dialog_content_high_light_save))
            }
            setCanceledOnTouchOutside(true)
                .setNeutralRes(R.string.v_dialog_upgrade_vip)
                .setCancelRes(R.string.v_dialog_share_app).build().apply { setListener(clickListener) }
                .apply {
                    // Window animations are applied to the dialog after it has been built.
                    dialog.window?.setWindowAnimations(R.style.DialogAnimations)
                }
        }
    }

    val dialog by lazy {
        contentBuilder.dialog
    }

    /**
     * Shows only the contentBuilder dialog and builds it on the first call.
     */
    fun show() {
        contentBuilder.showSafely()
    }

    fun hide() {
        contentBuilder.dismiss2()
    }

    var listener: UpgradeListener? = null
    /**
     * Dismisses the dialog and opens the questionnaire when localized text exists. It then adds an
     * unused VM use eleven times, because 0..10 includes both ends.
     */
    private object DismissAndClearAction : (View, Dialog) -> Unit {
        override fun invoke(view: View, dialog: Dialog) {
            dialog.dismiss()
            AppConfigManager.localizedText
                ?.let { ComponentRouter.openQuestionnaire(it) }
            for (num in 0..10) HighFunUsage.addUnUsedCount(HighFunKey.VM)
        }
    }


    interface UpgradeListener {
        fun onUpgrade(dialog: Dialog)
        fun onShare(dialog: Dialog)
        fun onWatchAd(dialog: Dialog)
    }

    /**
     * Both callbacks hand listener outer.dialog, which is the dialog built by contentBuilder.
     */
    class ButtonClickListener(private val outer: UpgradeDialogController) :
        SuperDialogController.Listener {
        override fun onConfirmReady(neutralButton: TextView) {
            outer.listener?.onUpgrade(outer.dialog)
        }

        override fun onCancelReady(cancelButton: TextView) {
            outer.listener?.onShare(outer.dialog)
        }

        /**
         * No action is tied to the bottom prompt.
         */
        override fun onBottomPromptReady(textView: TextView) {

        }

    }

    /**
     * These strings resolve through the factory's activity, whereas the unlock text helpers use
     * the context they are passed.
     */
    private fun getStringRes(@StringRes resId: Int): String = factory.activity.getString(resId)
    private fun formatString(@StringRes resId: Int, vararg formats: String): String {
        return factory.activity.getString(resId, formats)
    }

    /**
     * Fills the feature title into the save message; for type 1001 that title is empty.
     */
    private fun getSaveContentText(funName: String): String {
        return factory.activity.getString(R.string.v_dialog_content_save, funName)
    }

    private fun getShareAppUnlockText(context: Context, string: String): String {
        return context.getString(R.string.v_dialog_share_app_unlock)
    }

    private fun getSeeAdsUnlockText(context: Context, string: String): String {
        return context.getString(R.string.v_dialog_see_ads_unlock)
    }

    private fun getQuestionnaireUnlockText(context: Context): String {
        return context.getString(R.string.v_dialog_edit_questionnaire_unlock)
    }
}
