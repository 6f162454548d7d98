/*
 * Lays out children as a ConstraintLayout on a card background drawable that a BackgroundHelper
 * owns, and can force an aspect ratio read from the cardDesiredAspect attribute. The helper is
 * built after the base constructor and gets this view as callback and DrawableHolder. It installs
 * its drawable through applyBackground, which skips the filtering setBackground override. Setters
 * and setBackgroundColor forward to the helper, and onSizeChanged keeps its bounds at the view
 * size.
 */
package com.ralsato.common_ui.card

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralsato.common_ui.R
import com.ralsato.common_ui.utils.BackgroundHelper
import com.ralsato.common_ui.utils.UiUtils

class CardConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes), BackgroundHelper.DrawableHolder {

    /**
     * Passes 0 as defStyleAttr, not the constructor's value. Built after the ConstraintLayout
     * constructor has run, so it is still null in any override called from that constructor.
     */
    val backgroundHelper = BackgroundHelper(context, attrs, 0).apply {
        setCallback(this@CardConstraintLayout)
        // Starts the helper drawable with the view's current state set, so state-dependent colors
        // are right before the first state change.
        drawable.state = drawableState
    }

    override fun currentBackground(): Drawable? = background

    override fun applyBackground(drawable: Drawable?) {
        // Calls View's setBackground directly, skipping the filtering override below.
        super.setBackground(drawable)
    }

    val isShadowEnabled get() = backgroundHelper.isShadowEnabled
    val isStrokeEnabled get() = backgroundHelper.isStrokeEnabled

    fun setShadow(radius: Float, dx: Float, dy: Float, @ColorInt color: Int) {
        backgroundHelper.setShadow(radius, dx, dy, color)
    }

    var desiredAspect = 0f

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CardConstraintLayout)
            // Defaults to 0, which leaves measuring entirely to ConstraintLayout.
            desiredAspect = typedArray.getFloat(R.styleable.CardConstraintLayout_cardDesiredAspect, 0f)
            typedArray.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (desiredAspect > 0) {
            // Records a provisional size from the specs. For EXACTLY or AT_MOST 500,
            // getDefaultSize gives 500; for UNSPECIFIED it gives the suggested minimum. If
            // measureView returns null, the super call at the end replaces this size.
            setMeasuredDimension(
                getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
                getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
            )
            UiUtils.measureView(this, desiredAspect, widthMeasureSpec, heightMeasureSpec)
                ?.let { size ->
                    val ws = MeasureSpec.makeMeasureSpec(size.width, MeasureSpec.EXACTLY)
                    val hs = MeasureSpec.makeMeasureSpec(size.height, MeasureSpec.EXACTLY)
                    // EXACTLY specs make ConstraintLayout place the children inside the computed
                    // size, for example 300 by 200. Returning skips a second measure with the
                    // original specs.
                    super.onMeasure(ws, hs)
                    return
                }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        backgroundHelper.setBounds(w, h)
    }

    // Colors go to the helper; only the helper's own drawable is set as the real background.
    override fun setBackground(drawable: Drawable?) {
        // There is no else branch, so null and any other drawable type are dropped.
        // setBackground(null) therefore leaves the card background in place.
        // During the super constructor the helper does not exist yet, so the drawable is set as is.
        @Suppress("SENSELESS_COMPARISON")
        when {
            backgroundHelper == null -> super.setBackground(drawable)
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
