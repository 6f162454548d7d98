/*
 * Collects a guide's settings in a builder and passes them to the Guide constructor in build(),
 * then attaches the callback as the dismiss listener. Defaults are a rounded rectangle with radius
 * 0, cancelable, no custom layout (0) and no key.
 */
package com.ralsato.common_ui.guidview

import android.app.Activity
import android.view.View
import androidx.annotation.LayoutRes

/**
 * Builds a [Guide] over an activity.
 */
object GuideView {
    class Builder(private val activity: Activity) {
        private var key: String? = null
        private val targets = ArrayList<View>()
        private var shape = ShapeType.ROUNDED_RECTANGLE
        private var roundRadius = 0
        private var cancelable = true
        private var layout = 0
        private var onLayout: ((View, Guide) -> Unit)? = null
        private var callback: GuideCallback? = null

        fun setKey(key: String?) = apply { this.key = key }
        /**
         * Appends rather than replaces, so repeated calls accumulate targets.
         */
        fun setTargets(vararg views: View) = apply { targets.addAll(views) }
        fun setCustomLayout(@LayoutRes layout: Int, onLayout: ((View, Guide) -> Unit)?) = apply {
            this.layout = layout
            this.onLayout = onLayout
        }
        fun setShape(shape: ShapeType) = apply { this.shape = shape }
        fun setRoundRadius(radius: Int) = apply { roundRadius = radius }
        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }
        fun setCallback(callback: GuideCallback?) = apply { this.callback = callback }

        fun build(): Guide =
            Guide(activity, key, targets.toList(), shape, roundRadius, cancelable, layout, onLayout).also {
                it.dismissListener = callback
            }
    }
}
