/*
 * Holds the display state of one blend control button: icon, title, tint colour resources, the
 * controller it drives, and bubble and new-feature flags. The init block and the enabled and
 * selected setters all recompute observableTint, so a binding that observes it follows state
 * changes. Setting a flag to its current value triggers no update.
 */
package com.ralsato.graft.adapter

import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.ObservableInt
import com.ralsato.graft.R
import com.ralsato.graft.controller.base.BaseBlendController

data class BlendCtlBean(
    @DrawableRes var drawableRes: Int = R.drawable.icon_add,
    @StringRes var titleRes: Int = R.string.graft_btn_ctl_add,
    @ColorRes var tint: Int,
    @ColorRes var tintSel: Int,
    @ColorRes var tintEnabled: Int = R.color.graft_bottom_ctl_btn_tintEnabled,
    val blendCtl: BaseBlendController<*>,
    var isShowBubble: Boolean = false,
    var bubbleBean: BubbleBean? = null,
    var isNewFeature: Boolean = false,
) {
    var drawable: Drawable? = null

    var overlayDrawable: Drawable? = null

    /**
     * Holds the chosen colour resource id, not a resolved colour.
     */
    var observableTint = ObservableInt()
    var enabled: Boolean = true
        set(value) {
            if (field != value) {
                field = value
                updateTint()
            }
        }

    var selected = false
        set(value) {
            if (field != value) {
                field = value
                updateTint()
            }
        }

    /**
     * Runs after observableTint, enabled and selected are initialised above it, so the first value
     * is tint (enabled, unselected).
     */
    init {
        updateTint()
    }

    // Disabled items use tintEnabled; enabled ones use tintSel or tint depending on selection.
    private fun updateTint() {
        observableTint.set(
            when {
                enabled -> if (selected) tintSel else tint
                else -> tintEnabled
            }
        )
    }
}
