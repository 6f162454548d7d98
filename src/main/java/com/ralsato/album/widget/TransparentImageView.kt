/*
 * Swaps a fully transparent ColorDrawable passed to setImageDrawable for a drawable that fills its
 * bounds with the paint from UiUtils.createChessboardPaint(). Any other drawable passes through
 * unchanged. Each view creates that drawable lazily on the first transparent image and reuses it
 * afterwards.
 */
package com.ralsato.album.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.ralsato.common_ui.utils.UiUtils

class TransparentImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private lateinit var transparentDrawable: TransparentDrawable

    override fun setImageDrawable(drawable: Drawable?) {
        // Only a ColorDrawable whose colour is exactly Color.TRANSPARENT is swapped; other colours
        // or drawable types go straight to the superclass.
        if (drawable is ColorDrawable && drawable.color == Color.TRANSPARENT) {
            if (!::transparentDrawable.isInitialized) transparentDrawable = TransparentDrawable()
            super.setImageDrawable(transparentDrawable)
        } else {
            super.setImageDrawable(drawable)
        }
    }

    /**
     * Alpha and colour filter change the paint held in the constant state, so they apply wherever
     * this instance is shown.
     */
    class TransparentDrawable : Drawable() {
        private val constantState = TransparentDrawableState()

        override fun draw(canvas: Canvas) {
            canvas.drawRect(bounds, constantState.paint)
        }

        override fun getConstantState(): ConstantState {
            return constantState
        }

        override fun setAlpha(alpha: Int) {
            constantState.paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            constantState.paint.colorFilter = colorFilter
        }

        override fun getOpacity(): Int {
            return PixelFormat.TRANSLUCENT
        }

        inner class TransparentDrawableState : ConstantState() {
            val paint: Paint = UiUtils.createChessboardPaint()

            /**
             * Returns this same instance rather than a copy, so drawables obtained through the
             * constant state share bounds, alpha and filter.
             */
            override fun newDrawable(): Drawable {
                return this@TransparentDrawable
            }

            /**
             * Zero means no configuration change requires a new drawable.
             */
            override fun getChangingConfigurations(): Int {
                return 0
            }
        }
    }
}
