/*
 * Animates its own scale between 1 and animatorScale, and hands its background, corners, stroke
 * and shadow to a BackgroundHelper. The helper gets this view as its DrawableHolder and hands its
 * drawable back through setDrawable. Size changes go to the helper, and so do colors that arrive
 * through setBackground. A single lazily built ValueAnimator drives the scaling: scaleUp and
 * scaleDown pick the two end scales, and onAnimationUpdate blends between them on each frame.
 */
package com.ralsato.newidphoto.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralsato.common_ui.utils.BackgroundHelper
import com.ralsato.newidphoto.R

class ColorConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(
    context, attrs, defStyleAttr
), ValueAnimator.AnimatorUpdateListener, BackgroundHelper.DrawableHolder {

    private val shapeHelper: BackgroundHelper = BackgroundHelper(context, attrs, defStyleAttr)

    /**
     * Calls View.setBackground directly and skips this class's filtering override.
     */
    override fun setDrawable(d: Drawable?) {
        super.setBackground(d)
    }

    override fun getDrawable() = background

    val isShadowEnabled get() = shapeHelper.isShadowEnabled

    val isStrokeEnabled get() = shapeHelper.isStrokeEnabled

    /**
     * The helper takes the radius first, so the arguments are reordered here.
     */
    fun setShadowParams(
        dx: Float, dy: Float, radius: Float, @ColorInt color: Int,
    ) = shapeHelper.setShadow(radius, dx, dy, color)

    private var startScale = 1f

    private var endScale = 1f

    /**
     * 动画缩放大小
     */
    var animatorScale = 1f

    /**
     * A positive value goes to the animator at once, which also creates it. Zero keeps the current
     * duration.
     */
    var animatorDuration = 0L
        set(value) {
            if (value != field) {
                field = value
                if (value > 0) {
                    valuesAnimator.duration = value
                }
            }
        }

    /**
     * Only animatedFraction is read later, so the 0 to 100 range has no effect on the scale. A
     * zero duration keeps the ValueAnimator default.
     */
    private val valuesAnimatorLazy = lazy {
        ValueAnimator.ofFloat(0f, 100f).apply {
            if (animatorDuration != 0L) {
                duration = animatorDuration
            }
            addUpdateListener(this@ColorConstraintLayout)
        }
    }

    private val valuesAnimator by valuesAnimatorLazy

    // Runs after the scale fields and the animator are set up, so the attribute values are kept
    init {
        shapeHelper.setCallback(this)
        // Children of this layout are not clipped to its bounds.
        clipChildren = false
        if (attrs != null) {
            context.obtainStyledAttributes(
                attrs, R.styleable.ColorConstraintLayout
            ).apply {
                // startScale is still 1 at this point, so without the attribute animatorScale
                // stays 1 and both scale methods return early.
                animatorScale = getFloat(R.styleable.ColorConstraintLayout_animatorScale, startScale)
                animatorDuration = getInt(R.styleable.ColorConstraintLayout_animatorDuration, 0).toLong()
            }.recycle()
        }
    }

    fun scaleUp() {
        // Cancel before changing the end scales. The view keeps whatever scale the cancelled run
        // reached.
        if (valuesAnimator.isRunning) {
            valuesAnimator.cancel()
        }
        startScale = 1f
        endScale = animatorScale
        // With an animatorScale of 1 there is nothing to animate, and the current scaleX and
        // scaleY are left as they are.
        if (1f == endScale) return
        valuesAnimator.start()
    }

    fun scaleDown() {
        if (valuesAnimator.isRunning) {
            valuesAnimator.cancel()
        }
        // Always starts from the full animatorScale, not from the current scale. A scaleDown that
        // interrupts a scaleUp therefore jumps to animatorScale first.
        startScale = animatorScale
        endScale = 1f
        if (startScale == 1f) return
        valuesAnimator.start()
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // For example, start 1, end 1.2 and fraction 0.5 give 1.1 on both axes.
        val curScale = startScale + (endScale - startScale) * valuesAnimator.animatedFraction
        scaleX = curScale
        scaleY = curScale
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        shapeHelper.setBounds(w, h)
    }

    // Colors go to the helper; only the helper's own drawable is set as the real background
    override fun setBackground(background: Drawable?) {
        // During the super constructor the helper does not exist yet, so the call is ignored.
        @Suppress("SENSELESS_COMPARISON") if (shapeHelper == null) return
        if (background is ColorDrawable) {
            setBackgroundColor(background.color)
        } else if (background == shapeHelper.drawable) {
            super.setBackground(background)
        }
    }

    override fun setBackgroundColor(@ColorInt color: Int) = shapeHelper.setCornerColor(color)

    fun setCornerRadius(radius: Float) = shapeHelper.setCornerRadius(radius)

    fun setShadowEnabled(enabled: Boolean) = shapeHelper.setShadowEnabled(enabled)

    fun setStrokeColor(@ColorInt color: Int) = shapeHelper.setStrokeColor(color)

    fun setStrokeEnabled(enabled: Boolean) = shapeHelper.setStrokeEnabled(enabled)

    fun setStrokeWidth(width: Float) = shapeHelper.setStrokeWidth(width)
}
