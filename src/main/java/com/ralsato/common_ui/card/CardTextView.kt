/*
 * Draws text on a card background drawable that a BackgroundHelper manages. The helper is built
 * after the AppCompatTextView constructor and gets this view as callback and DrawableHolder. It
 * installs its drawable through applyBackground, which goes straight to View's setBackground.
 * Color, stroke, shadow and corner settings are forwarded to it, and onSizeChanged keeps its
 * bounds at the view size.
 */
package com.ralsato.common_ui.card

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import com.ralsato.common_ui.utils.BackgroundHelper

class CardTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), BackgroundHelper.DrawableHolder {

    val backgroundHelper = BackgroundHelper(context, attrs, defStyleAttr).apply {
        setCallback(this@CardTextView)
        // Copies the current state set, so state-dependent colors are right from the start.
        drawable.state = drawableState
    }

    override fun currentBackground(): Drawable? = background
    override fun applyBackground(drawable: Drawable?) {
        super.setBackground(drawable)
    }

    val isShadowEnabled get() = backgroundHelper.isShadowEnabled
    val isStrokeEnabled get() = backgroundHelper.isStrokeEnabled

    fun setShadow(radius: Float, dx: Float, dy: Float, @ColorInt color: Int) {
        backgroundHelper.setShadow(radius, dx, dy, color)
    }

    override fun onSizeChanged(w: Int, h: Int, oldwc: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldwc, oldh)
        // Resizes the helper drawable after every size change, for example to 200 by 48 when the
        // text view takes that size.
        backgroundHelper.setBounds(w, h)
    }

    // Colors go to the helper; only the helper's own drawable is set as the real background.
    @Suppress("SENSELESS_COMPARISON")
    override fun setBackground(drawable: Drawable?) {
        // Calls made by the base constructor come before the helper exists and are ignored.
        if (backgroundHelper == null) return
        when {
            drawable is ColorDrawable -> setBackgroundColor(drawable.color)
            // Null and any other drawable are ignored, so the background cannot be replaced or
            // cleared this way.
            drawable == backgroundHelper.drawable -> super.setBackground(drawable)
        }
    }

    override fun setBackgroundColor(color: Int) {
        backgroundHelper.setCornerColor(color)
    }

    fun setCornerRadius(value: Float) {
        backgroundHelper.setCornerRadius(value)
    }

    fun setShadowEnabled(enable: Boolean) {
        backgroundHelper.setShadowEnabled(enable)
    }

    fun setStrokeColor(@ColorInt color: Int) {
        backgroundHelper.setStrokeColor(color)
    }

    fun setStrokeEnabled(enable: Boolean) {
        backgroundHelper.setStrokeEnabled(enable)
    }

    fun setStrokeWidth(v: Float) {
        backgroundHelper.setStrokeWidth(v)
    }
}
