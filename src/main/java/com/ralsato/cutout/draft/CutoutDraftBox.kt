/*
 * Pairs an optional CutoutDraft with a DraftBox; reset clears the draft and the thumbnail's path
 * and matrix, skipping null ones.
 */
package com.ralsato.cutout.draft

import androidx.annotation.Keep

import com.ralsato.common_utils.draft.Draft
import com.ralsato.common_utils.draft.DraftBox

@Keep
class CutoutDraftBox(
	var cutoutDraft: CutoutDraft? = null,
	draft: Draft? = null,
) : DraftBox(draft) {

	fun reset() {
		cutoutDraft?.reset()
		thumbnail?.srcPath = null
		thumbnail?.matrix = null
	}
}
