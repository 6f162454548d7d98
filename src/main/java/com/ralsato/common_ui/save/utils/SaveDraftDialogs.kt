/*
 * Builds the save-as-draft prompt and routes each button press to a SaveDraftListener. Both show
 * functions wrap the caller's activity in a DialogBuildFactory and delegate to
 * buildSaveDraftDialog. That function assembles a bracketed two-colour tip message. It adds either
 * cover-and-new buttons or a single save button, depending on isCoverDraft, and then always adds
 * do-not-save and cancel. Each button dismisses the dialog before calling its listener method.
 */
package com.ralsato.common_ui.save.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.ralsato.common_ui.R
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.controller.SuperDialogController2
import com.ralsato.common_ui.utils.UiUtils

object SaveDraftDialogs {
    /**
     * Returns the controller from buildSaveDraftDialog, using a factory bound to this activity.
     */
    fun showSaveDraftDialog(
        activity: AppCompatActivity,
        isCoverDraft: Boolean,
        onSaveDraftDialogListener: SaveDraftListener
    ): SuperDialogController2 {
        return buildSaveDraftDialog(
            DialogBuildFactory(activity),
            activity,
            isCoverDraft,
            onSaveDraftDialogListener
        )
    }

    /**
     * Same as showSaveDraftDialog, but accepts any FragmentActivity.
     */
    fun showSaveDraftDialogFromFragment(
        activity: FragmentActivity,
        isCoverDraft: Boolean,
        onSaveDraftDialogListener: SaveDraftListener
    ): SuperDialogController2 {
        return buildSaveDraftDialog(
            DialogBuildFactory(activity),
            activity,
            isCoverDraft,
            onSaveDraftDialogListener
        )
    }

    fun buildSaveDraftDialog(
        buildFactory: DialogBuildFactory,
        context: Context,
        isCoverDraft: Boolean,
        onSaveDraftDialogListener: SaveDraftListener
    ): SuperDialogController2 {
        val tips1 = context.resources.getString(R.string.save_draft_box_tips1)
        val tips2 = context.resources.getString(R.string.save_draft_box_tips2)
        // The message is "(" + tips1 + tips2 + ")", so tips1 starts at index 1 and tips2 at
        // tips1.length + 1; with lengths 4 and 3 the total length is 9.
        val tips = SpannableString("($tips1$tips2)")
        val tips1Color = UiUtils.getColorCompat(context, R.color.save_draft_box_tips1)
        val tips2Color = UiUtils.getColorCompat(context, R.color.save_draft_box_tips2)
        // Colours the opening bracket and tips1, from 0 up to tips1.length + 1 exclusive, which is
        // 0 until 5 for a 4-character tips1.
        tips.setSpan(
            ForegroundColorSpan(tips1Color),
            0,
            tips1.length + 1,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Colours tips2 and stops before the closing bracket, which is 5 until 8 for lengths 4 and
        // 3.
        tips.setSpan(
            ForegroundColorSpan(tips2Color),
            tips1.length + 1,
            tips1.length + 1 + tips2.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // The closing bracket at tips.length - 1, index 8 in that example, takes the tips1 colour
        // again.
        tips.setSpan(
            ForegroundColorSpan(tips1Color),
            tips.length - 1,
            tips.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        val builder = buildFactory.createRatingDialogBuilder()
            .setTitleRes(R.string.save_is_draft_box)
            .setMessage(tips)

        // An existing draft offers overwrite and new; otherwise the single save button also calls
        // onNewDraft.
        if (isCoverDraft) {
            builder.addButtonByRes(
                R.string.save_cover_draft
            ) { _, dialog ->
                dialog.dismiss()
                onSaveDraftDialogListener.onCoverDraft()
            }

            builder.addButtonByRes(
                R.string.save_new_draft
            ) { _, dialog ->
                dialog.dismiss()
                onSaveDraftDialogListener.onNewDraft()
            }
        } else {
            builder.addButtonByRes(R.string.save_draft) { _, dialog ->
                dialog.dismiss()
                onSaveDraftDialogListener.onNewDraft()
            }
        }

        // Do-not-save and cancel are added after the draft buttons in both branches, so cancel is
        // always the last item.
        val dialogBuilder = builder.addButtonByRes(
            R.string.save_do_not
        ) { _, dialog ->
            dialog.dismiss()
            onSaveDraftDialogListener.onDoNotSave()
        }.addButtonByRes(
            R.string.dialog_cancel
        ) { _, dialog ->
            dialog.dismiss()
            onSaveDraftDialogListener.cancel()
        }.setCancelable(false)
            .setAutoDismiss(true)

        // Give the last button (cancel) the first tip colour
        val dcBuilder = dialogBuilder.buildContent()
        // Because cancel is added last, last() picks the cancel item; a null items list skips the
        // recolour through the safe calls.
        val textArr = dcBuilder.items
        val last = textArr?.last()
        val bean = last?.defaultTextBean
        bean?.textColor = tips1Color
        return dialogBuilder.build()
    }
}
