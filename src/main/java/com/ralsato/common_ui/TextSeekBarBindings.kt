/*
 * Lets data-binding layouts set a TextSeekBar's float progress through the tsb_isb_progress
 * attribute, which writes it to the wrapped isbSeekBar.
 */
package com.ralsato.common_ui

import androidx.databinding.BindingAdapter
import kotlin.jvm.JvmStatic

object TextSeekBarBindings {
    @Suppress("deprecation")
    @JvmStatic
    @BindingAdapter("tsb_isb_progress")
    fun setIsbProgress(view: TextSeekBar, p: Float) {
        view.isbSeekBar.progress = p
    }
}
