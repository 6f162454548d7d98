/*
 * Waits 200 ms, then asks the draft manager to restore into the activity. The DraftRestoreCallback
 * is given the file and render content to apply once the restore ends.
 */
package com.ralsato.graft

import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.draft.GraftDraftManager
import java.io.File
import kotlinx.coroutines.delay

internal suspend fun restoreDraft(
    draftManager: GraftDraftManager,
    activity: BlendActivity,
    file: File,
    renderContent: RenderContent
) {
    delay(200)
    draftManager.restore(activity, DraftRestoreCallback(activity, file, renderContent))
}
