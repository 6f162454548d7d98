/*
 * Wraps a Draft, handed on to DraftBox, with two location strings, dir and draftDirName; Gson
 * builds it only through GraftDraftBoxDeserializer.
 */
package com.ralsato.graft.blend.draft

import androidx.annotation.Keep

import com.ralsato.common_utils.draft.Draft
import com.ralsato.common_utils.draft.DraftBox
import com.google.gson.annotations.JsonAdapter

@Keep
@JsonAdapter(GraftDraftBoxDeserializer::class)
class GraftDraftBox(
    var dir: String? = null,
    var draftDirName: String? = null,
    draft: Draft? = null
) : DraftBox(draft) {
    /**
     * Leaves out the wrapped draft and thumbnail.
     */
    override fun toString(): String {
        return "GraftDraftBox(dir=$dir, draftDirName=$draftDirName)"
    }
}
