/*
 * Builds and configures a ShadowStrokeDrawable that serves as a view background. It covers corner
 * color and radius, a stroke, an optional shadow and the gap between layers, read from styled
 * attributes or set later. Setters store values in fields and push them to the drawable, while the
 * shadow and stroke switches decide whether a stored width or shadow is applied. A DrawableHolder
 * given through setCallback receives the drawable when setBounds runs, so setCallback must come
 * first for the drawable to be installed.
 */
package com.ralsato.common_ui.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import com.ralsato.common_ui.R
import com.ralsato.common_ui.dialog.drawable.ShadowStrokeDrawable

class BackgroundHelper(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) {
    private var callback: DrawableHolder? = null
    /**
     * Created on first access, which happens in init when attributes are given; every setter
     * mutates this instance, and setBounds installs it on the holder.
     */
    val drawable: ShadowStrokeDrawable by lazy {
        ShadowStrokeDrawable()
    }

    private var shadowColors: ColorStateList? = null
    private var shadowRadius = 0F
    private var shadowDx = 0F
    private var shadowDy = 0F

    @ColorInt
    private var fillColor: Int? = null

    private var strokeWidth = 0F

    private var shadowEnabled = false
    private var strokeEnabled = false

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.BackgroundHelper)
            // The second shape carries the corner color, and the first shape carries the stroke
            // color set below.
            drawable.secondShape.setSolidColorList(
                a.getColorStateList(R.styleable.BackgroundHelper_cornerColor)
            )
            drawable.cornerRadius =
                a.getDimension(R.styleable.BackgroundHelper_cornerRadius, 0f)

            shadowColors =
                a.getColorStateList(R.styleable.BackgroundHelper_shadowColor)
            shadowRadius =
                a.getDimension(R.styleable.BackgroundHelper_shadowRadius, shadowRadius)
            // Shadow offsets and the enable flag are read only when a shadow color and a positive
            // radius both exist; otherwise dx and dy stay 0 and the shadow stays off.
            if (shadowColors != null && shadowRadius > 0) {
                shadowDx = a.getDimension(R.styleable.BackgroundHelper_shadowDx, shadowDx)
                shadowDy = a.getDimension(R.styleable.BackgroundHelper_shadowDY, shadowDy)

                // shadowEnabled is still false here, so passing true goes through
                // setShadowEnabled's change branch and applies the state-list shadow.
                setShadowEnabled(a.getBoolean(R.styleable.BackgroundHelper_shadowEnabled, true))
            }

            val strokeColor = a.getColorStateList(R.styleable.BackgroundHelper_strokeColor)

            strokeWidth = a.getDimension(R.styleable.BackgroundHelper_strokeWidth, strokeWidth)

            // A stroke needs both a color and a positive width; enabling it writes strokeWidth
            // into the drawable, while false leaves the drawable's width untouched.
            if (strokeColor != null && strokeWidth > 0) {
                drawable.firstShape.setSolidColorList(strokeColor)
                setStrokeEnabled(
                    a.getBoolean(R.styleable.BackgroundHelper_strokeEnabled, true)
                )
            }

            drawable.innerGap = a.getDimension(R.styleable.BackgroundHelper_borderSpacing, 0F)
            a.recycle()
        }
    }

    private fun clearShadow() {
        drawable.mutate().clearFillShadow()
    }

    private fun getCallbackDrawable(): Drawable? {
        return callback?.currentBackground()
    }

    private fun setCallbackDrawable(d: Drawable?) {
        callback?.applyBackground(d)
    }

    fun getCallback(): DrawableHolder? {
        return callback
    }

    val isShadowEnabled: Boolean
        get() = shadowEnabled

    val isDrawableValid: Boolean
        get() = drawable.isShapeVisible

    val isStrokeEnabled: Boolean
        get() = strokeEnabled

    /**
     * Sizes the drawable at origin 0,0 and hands it to the holder unless the holder already
     * reports it as its current background; with no callback, nothing is installed.
     */
    fun setBounds(width: Int, height: Int) {
        drawable.setBounds(0, 0, width, height)
        if (getCallbackDrawable() != drawable) {
            setCallbackDrawable(drawable)
        }
    }

    fun setCornerColor(@ColorInt color: Int) {
        drawable.mutate().secondShape.setSolidColor(color)
    }

    fun setCornerRadius(radius: Float) {
        drawable.mutate().cornerRadius = radius
    }

    fun setCallback(cb: DrawableHolder?) {
        callback = cb
    }

    fun setShadowEnabled(enabled: Boolean) {
        // Only a real change has any effect. Enabling prefers the shadow color list from
        // attributes and otherwise uses the color from setShadow; with neither, the flag turns on
        // but no shadow is drawn.
        if (shadowEnabled != enabled) {
            shadowEnabled = enabled
            if (shadowEnabled) {
                val colorStateList = this.shadowColors
                if (colorStateList != null) {
                    drawable.mutate().setShadowStateColor(shadowRadius, shadowDx, shadowDy, colorStateList)
                } else {
                    val color = this.fillColor
                    if (color != null) {
                        drawable.mutate().setFillShadow(shadowRadius, shadowDx, shadowDy, color)
                    }
                }
            } else {
                clearShadow()
            }
        }
    }

    fun setFillEnabled(enabled: Boolean) {
        drawable.isShapeVisible = enabled
    }

    /**
     * Drops any attribute color list so that later enabling uses this single color; the values are
     * stored even while the shadow is off and applied once it is turned on.
     */
    fun setShadow(radius: Float, dx: Float, dy: Float, @ColorInt color: Int) {
        shadowColors = null
        shadowRadius = radius
        shadowDx = dx
        shadowDy = dy
        fillColor = color
        if (shadowEnabled) {
            drawable.mutate().setFillShadow(radius, dx, dy, color)
        }
    }

    fun setStrokeColor(@ColorInt color: Int) {
        // The color is not stored, so the call is ignored while the stroke is off, and enabling
        // later keeps the earlier stroke color.
        if (strokeEnabled) {
            drawable.mutate().firstShape.setSolidColor(color)
        }
    }

    fun setStrokeEnabled(enabled: Boolean) {
        if (strokeEnabled != enabled) {
            strokeEnabled = enabled
            // Disabling sets the width to 0 rather than clearing the stroke color, so re-enabling
            // restores the stored width.
            drawable.mutate().strokeWidth = if (strokeEnabled) strokeWidth else 0F
        }
    }

    fun setStrokeWidth(width: Float) {
        // Always stored, but applied to the drawable only while the stroke is on.
        strokeWidth = width
        if (strokeEnabled) {
            drawable.mutate().strokeWidth = strokeWidth
        }
    }

    /**
     * The view that shows the helper's drawable as its background. Views name the pair either
     * currentBackground/applyBackground (an ImageView's getDrawable is its image) or
     * getDrawable/setDrawable; each pair falls back on the other.
     */
    interface DrawableHolder {
        /**
         * Each default calls the other name of its pair, so an implementer must override at least
         * one method of each pair or the calls recurse without end.
         */
        fun currentBackground(): Drawable? = getDrawable()
        fun applyBackground(drawable: Drawable?) { setDrawable(drawable) }
        fun setDrawable(d: Drawable?) { applyBackground(d) }
        fun getDrawable(): Drawable? = currentBackground()
    }
}
