package drawer

import android.graphics.Canvas
import android.graphics.RectF

/** Draws a highlight outline round a target's rect. */
interface ShapeDrawer {
    fun draw(canvas: Canvas, rect: RectF)
}
