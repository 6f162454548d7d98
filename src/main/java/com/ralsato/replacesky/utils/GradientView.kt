/*
 * Base view whose subclasses supply the content and the settings change, while GradientImage fades
 * between the states before and after each change.
 */
package com.ralsato.replacesky.utils

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

abstract class GradientView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): View(context, attrs, defStyleAttr), GradientListener {
    private val gradientImage: GradientImage by lazy {
        // Starts at 100 by 100 until onSizeChanged resizes it to the view's real size.
        GradientImage(100, 100, this)
    }

    override fun onContentChanged() {
        // Each animator step invalidates the view, so onDraw paints the next blended frame.
        invalidate()
    }

    fun playGradient() {
        gradientImage.playChange()
    }

    fun changeGradient(changeSettings: () -> Unit) {
        gradientImage.animateChange(changeSettings)
    }

    abstract override fun onSettingsChanged()
    abstract override fun drawContent(canvas: Canvas)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        gradientImage.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        gradientImage.resize(w, h)
    }

}
