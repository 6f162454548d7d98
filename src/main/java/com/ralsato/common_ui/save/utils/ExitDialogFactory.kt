/*
 * Turns the answers of the save-draft dialog into calls on an ExitCallback. The dialog is built by
 * SaveDraftDialogs from a new DialogBuildFactory, and the returned controller is handed back for
 * the caller to show.
 */
package com.ralsato.common_ui.save.utils

import androidx.appcompat.app.AppCompatActivity
import callback.ExitCallback
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.base.DialogController

/**
 * The save-draft dialog an editor shows on leaving with edits, answering through its ExitCallback.
 */
object ExitDialogFactory {
    fun create(activity: AppCompatActivity, isCoverDraft: Boolean, callback: ExitCallback): DialogController {
        return SaveDraftDialogs.buildSaveDraftDialog(
            DialogBuildFactory(activity), activity, isCoverDraft,
            object : SaveDraftListener {
                // Each dialog answer is passed to exactly one callback method. Covering the draft
                // saves and exits, and a new draft saves with the original ratio.
                override fun cancel() = callback.cancel()
                override fun onCoverDraft() = callback.saveDraftAndExit()
                override fun onNewDraft() = callback.saveDraftWithOriginalRatio()
                override fun onDoNotSave() = callback.exitWithoutSave()
            })
    }
}
