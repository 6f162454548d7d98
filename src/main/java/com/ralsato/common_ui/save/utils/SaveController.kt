package com.ralsato.common_ui.save.utils

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.ralsato.common_ui.databinding.SaveViewBinding

/**
 * What SaveViewUpdateLambda asks the save screen while it fills save_view: which actions and rows
 * the job's result gets, and the screen's state it reports back.
 */
interface SaveController {
    fun setLoading(loading: Boolean)
    fun setLargeImage(large: Boolean)
    @StringRes
    fun titleText(): Int
    fun setVisible(visible: Boolean, vararg views: View)
    fun setSizeText(view: TextView, size: String?)

    /** The HD save action. */
    fun isNextEnabled(): Boolean
    fun isFileNameEditable(): Boolean

    /** Save with the transparent border cut away. */
    fun isAlbumVisible(): Boolean

    /** Save at the original size. */
    fun isStickerVisible(): Boolean

    /** Save as it is, border kept. */
    fun isCommunityVisible(): Boolean

    /** Save at the ordinary size. */
    fun isShareVisible(): Boolean
    fun supportsHighDefinition(): Boolean
    fun shouldSelectHighDefinition(): Boolean
    fun isOriginalImageAvailable(): Boolean
    fun isOriginalCrownVisible(): Boolean
    fun isDraftBoxAvailable(): Boolean
    fun isDraftPromptShown(): Boolean
    fun updateDraftBox(binding: SaveViewBinding)
    fun isYesSelected(): Boolean
    fun isRoutingVisible(): Boolean
    fun routingMode(): Int

    /** A single image with its preview (a batch has none): its format follows its transparency. */
    fun isClippingEnabled(): Boolean
    fun isCustomColorEnabled(): Boolean
    fun setPngChecked(checked: Boolean)
}
