/*
 * Contract for a touch-driven brush: feed it touch events, draw its pending stroke, then apply or
 * reset it.
 */
package app.brush2

import android.graphics.Canvas
import android.view.MotionEvent

interface Brush<T> {
    fun draw(canvas: Canvas, data: T): Boolean
    fun onTouchEvent3(e: MotionEvent, data: T): Boolean
    fun hasStroke(): Boolean
    fun updateStrokeWidth(strokeWidth: Int)
    fun apply()
    fun reset()
}
