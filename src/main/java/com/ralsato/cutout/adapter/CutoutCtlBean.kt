/*
 * Holds one cutout control's icon, title and controller, and exposes a bindable color resource id
 * that follows its enabled and selected state. Each state setter recomputes the color only when
 * the value actually changes.
 */
package com.ralsato.cutout.adapter

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.ObservableInt
import com.ralsato.cutout.R
import com.ralsato.cutout.controller.BaseCutoutController

data class CutoutCtlBean(
    @DrawableRes var imgResId: Int,
    @StringRes var titleResId: Int,
    var controller: BaseCutoutController<*>,
    @ColorRes private val normalColor: Int = R.color.base_icon_text_common_color,
    @ColorRes private val selectColor: Int = R.color.base_icon_text_select_color,
    @ColorRes private val disableColor: Int = R.color.base_icon_text_disable_color,
    private var selected: Boolean = false,
    private var enabled: Boolean = true,
    var isVisibleFlag: Boolean = true
) {

    /**
     * Starts at normalColor even if the constructor was given selected or disabled, because
     * updateColor runs only from the setters.
     */
    var observableColor = ObservableInt(normalColor)

    private fun updateColor() {
        // While hidden, the new state is stored but the color stays as it was until a later state
        // change recomputes it.
        if (!isVisibleFlag) {
            return
        }

        // Disabled outranks selected, so a bean that is both shows disableColor.
        val value = if (!enabled) disableColor else if (selected) selectColor else normalColor
        observableColor.set(value)
    }

    fun isEnabled(): Boolean = enabled


    fun isSelected(): Boolean = selected

    fun setEnabled(enabled: Boolean) {
        if (this.enabled != enabled) {
            this.enabled = enabled
            updateColor()
        }
    }

    fun setSelected(selected: Boolean) {
        if (this.selected != selected) {
            this.selected = selected
            updateColor()
        }
    }

    override fun toString(): String = "CutoutCtlBean(imgRes=$imgResId, titleRes=$titleResId)"

}
