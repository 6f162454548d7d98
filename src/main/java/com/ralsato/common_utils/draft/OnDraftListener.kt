package com.ralsato.common_utils.draft

/** The outcome of saving or restoring a draft. */
interface OnDraftListener : DraftCallback {
    override fun onSuccess()

    override fun onError()
}
