/*
 * A view holding a 20-pixel stroke paint and a link back to a BlendView. Its onDraw only sets the
 * paint colour to red and draws nothing itself.
 */
package com.ralsato.graft

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class RectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    var bindView: BlendView? = null
    val paint: Paint = Paint();
    init {
        paint.style=Paint.Style.STROKE
        paint.strokeWidth=20f
    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color= Color.RED
    }
}
