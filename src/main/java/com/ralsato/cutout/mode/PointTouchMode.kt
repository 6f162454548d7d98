/*
 * Base for tools that act on a single tap. On ACTION_UP it stores the point and calls applyAt
 * through apply; every other event is left unconsumed. It draws nothing and ignores stroke width.
 */
package com.ralsato.cutout.mode

import android.graphics.Canvas
import android.graphics.PointF
import android.view.MotionEvent
import app.brush2.Brush
import com.ralsato.cutout.cutout.CutoutEditor

abstract class PointTouchMode : Brush<CutoutEditor> {
    /**
     * A negative x means no point is set: apply then returns early, and reset restores this state.
     */
    var lastPoint = PointF(-1f, 0f)

    override fun apply() {
        if(0 > lastPoint.x){
            return
        }
        applyAt(lastPoint.x, lastPoint.y)
    }

    override fun onTouchEvent3(event: MotionEvent, renderContent: CutoutEditor): Boolean {
        when(event.action){
            MotionEvent.ACTION_UP -> {
                lastPoint.set(event.x, event.y)
                apply()
                return true
            }
            else -> return false
        }
    }

    override fun hasStroke() = false
    override fun reset() {
        lastPoint.x = -1f
    }
    override fun updateStrokeWidth(strokeWidth: Int) {}
    override fun draw(canvas: Canvas, renderContent: CutoutEditor): Boolean {
        return false
    }

    abstract fun applyAt(x: Float, y: Float)
}
