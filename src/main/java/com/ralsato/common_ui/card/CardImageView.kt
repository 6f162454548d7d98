/*
 * Shows an image on a card background that a BackgroundHelper draws, and clips the image to the
 * card's inner path when the corners are rounded. The helper is built after the base constructor,
 * gets this view as callback and DrawableHolder, and installs its drawable through
 * applyBackground. Setters forward to the helper, and onSizeChanged keeps its bounds at the view
 * size. An aspect ratio can be forced through desiredAspect, which is set only from code here.
 */
package com.ralsato.common_ui.card

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import com.ralsato.common_ui.utils.BackgroundHelper
import com.ralsato.common_ui.utils.UiUtils

open class CardImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), BackgroundHelper.DrawableHolder {

    val backgroundHelper = BackgroundHelper(context, attrs, defStyleAttr).apply {
        setCallback(this@CardImageView)
        drawable.state = drawableState
    }

    override fun currentBackground(): Drawable? = background

    /**
     * Pins drawable to the image content from AppCompatImageView, so onDraw tests whether an image
     * is set rather than looking at the card background.
     */
    override fun getDrawable(): Drawable? = super<AppCompatImageView>.getDrawable()

    override fun applyBackground(drawable: Drawable?) {
        // Goes straight to View's setBackground so the helper can install its drawable without the
        // override's checks.
        super.setBackground(drawable)
    }

    val isShadowEnabled get() = backgroundHelper.isShadowEnabled
    val isShowBackground get() = backgroundHelper.isDrawableValid
    val isStrokeEnabled get() = backgroundHelper.isStrokeEnabled

    fun setShadow(radius: Float, dx: Float, dy: Float, @ColorInt color: Int) {
        backgroundHelper.setShadow(radius, dx, dy, color)
    }

    /**
     * 0 or less keeps the size from the normal ImageView measure.
     */
    var desiredAspect = 0f

    override fun onDraw(canvas: Canvas) {
        // Clip the image to the rounded card shape
        if (backgroundHelper.drawable.cornerRadius > 0 && drawable != null) {
            // Clipping before super.onDraw limits only the image to the rounded shape. With radius
            // 0 or no image, the image draws unclipped.
            canvas.clipPath(backgroundHelper.drawable.innerPath)
        }
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Runs after super.onMeasure and replaces its result only when measureView returns a size,
        // bounded by maxWidth and maxHeight. The view has no children, so nothing needs
        // remeasuring.
        if (desiredAspect > 0) {
            UiUtils.measureView(
                this, desiredAspect, widthMeasureSpec, heightMeasureSpec, maxWidth, maxHeight
            )?.let { size ->
                setMeasuredDimension(size.width, size.height)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        backgroundHelper.setBounds(w, h)
    }

    // Colors go to the helper; only the helper's own drawable is set as the real background.
    override fun setBackground(drawable: Drawable?) {
        // Null and any other drawable type are ignored, so a background cannot be cleared this
        // way.
        // The View constructor calls this before the helper is initialised.
        @Suppress("SENSELESS_COMPARISON")
        if (backgroundHelper == null) return
        when {
            drawable is ColorDrawable -> setBackgroundColor(drawable.color)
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

    fun setShowBackground(show: Boolean) {
        backgroundHelper.setFillEnabled(show)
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
