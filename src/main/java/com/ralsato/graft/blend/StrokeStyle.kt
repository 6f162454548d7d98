/*
 * Configures a Paint for stroking paths and draws a path with it. draw applies the colour, the
 * width and the dash effect when dashed is set. It also adds a shadow scaled to the stroke width.
 * An optional decorator may then adjust the paint before the path is drawn, and the style is reset
 * to STROKE after it. The passed Paint is changed in place and keeps these settings.
 */
package com.ralsato.graft.blend

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathEffect
import android.os.Build

class StrokeStyle {

    var decorator: StrokeDecorator? = null
    val kind = 1//样式
    var color = Color.WHITE
    var strokeWidth = 5f
    var dashed = false//虚线

    fun applyStyle(paint: Paint) {
        paint.color = color
        paint.strokeWidth = strokeWidth
        if (dashed) {
            paint.pathEffect = pathEffect
        } else {
            paint.pathEffect = null
        }
        paint.style = Paint.Style.STROKE
        // The shadow radius is half the stroke width, so the default 5f gives 2.5f.
        paint.setShadowLayer(strokeWidth / 2f, 0f, 0f, Color.parseColor("#5C888888"))


    }


    var pathEffect: PathEffect = DashPathEffect(floatArrayOf(20f, 10f, 20f, 10f), 1f)


    interface StrokeDecorator {
        fun apply(paint: Paint?)
    }

    fun draw(canvas: Canvas, paint: Paint, path: Path?) {
        applyStyle(paint)

        paint.strokeWidth = strokeWidth
        paint.style = Paint.Style.STROKE
        decorator?.apply(paint)

        paint.style = Paint.Style.STROKE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawPath(path!!, paint)
        }
    }


}
