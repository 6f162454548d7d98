package dialog

import com.ralsato.common_utils.draft.DraftCallback

/**
 * The choices of the graft screen's save-draft dialog and menu: save (with a result callback),
 * overwrite the opened draft, save as a new draft, leave without saving, or close the dialog.
 */
interface DraftDialogListener {
    fun onSaveDraft(listener: DraftCallback)
    fun onOverwriteDraft()
    fun onSaveNewDraft()
    fun onExit()
    fun onDismiss()
}
