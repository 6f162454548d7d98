/*
 * Callbacks the save-draft dialog invokes for cover, new, don't-save and cancel choices.
 */
package com.ralsato.common_ui.save.utils

interface SaveDraftListener {
    fun cancel()
    fun onCoverDraft()
    fun onNewDraft()
    fun onDoNotSave()
}
