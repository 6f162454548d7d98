package callback

import com.ralsato.common_utils.draft.OnDraftListener

/** The choices of an editor's exit dialog: stay, leave without a draft, or keep one. */
interface ExitCallback {
    fun cancel()
    fun exitWithoutSave()
    fun saveDraft(onDraftListener: OnDraftListener)
    fun saveDraftAndExit()
    fun saveDraftWithOriginalRatio()
}
