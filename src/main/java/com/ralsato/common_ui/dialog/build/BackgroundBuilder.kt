/*
 * Keeps one ShadowStrokeDrawable and installs it as a view's background, sized to the view's full
 * width and height. attachTo applies it at once when oneShot is set and the view already has a
 * nonzero size. Otherwise it registers this object as a global layout listener, so onGlobalLayout
 * sets the bounds and assigns the drawable after layout. In oneShot mode the listener removes
 * itself after the first layout pass; otherwise it re-sizes the drawable on every layout.
 */
package com.ralsato.common_ui.dialog.build

import android.view.View
import android.view.ViewTreeObserver
import com.ralsato.common_ui.dialog.base.DialogBuilderBase
import com.ralsato.common_ui.dialog.drawable.ShadowStrokeDrawable

class BackgroundBuilder<T>(private val target: T) : DialogBuilderBase<T>(), ViewTreeObserver.OnGlobalLayoutListener {
    override fun build(): T {
        return target
    }

    private var view: View? = null

    private var background: ShadowStrokeDrawable? = null
    private var oneShot = true
    /**
     * The oneShot argument overwrites the stored flag and defaults to its current value, so a
     * later setOneShot call does not affect a listener that is already registered.
     */
    fun attachTo(view: View, oneShot: Boolean = this.oneShot) {
        this.view = view
        this.oneShot = oneShot
        val bg = background
        // An already measured view gets its background at once, otherwise after layout
        if (bg != null && oneShot && view.width != 0 && view.height != 0) {
            bg.setBounds(0, 0, view.width, view.height)
            view.background = bg
        } else {
            view.viewTreeObserver.addOnGlobalLayoutListener(this)
        }
    }

    /**
     * Creates the drawable lazily and caches it, so repeated calls style the same instance.
     */
    fun getOrCreateBackground(): ShadowStrokeDrawable {
        return background ?: run {
            val drawable = ShadowStrokeDrawable()
            background = drawable
            drawable
        }
    }

    fun setBackground(backgroundDrawable: ShadowStrokeDrawable): BackgroundBuilder<T> {
        this.background = backgroundDrawable
        return this
    }

    fun setOneShot(oneShot: Boolean): BackgroundBuilder<T> {
        this.oneShot = oneShot
        return this
    }

    /**
     * Only unregisters the listener; a background that was already assigned stays on the view.
     */
    fun detach() {
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val v = view ?: return

        val bg = background
        if (bg != null) {
            bg.setBounds(0, 0, v.width, v.height)
        }
        // Runs even when no drawable was set, in which case the view's background is cleared to
        // null.
        v.background = bg

        if (oneShot) {
            v.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
