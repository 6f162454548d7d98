package ui.shape

import adjust.AdjustParams
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import kotlin.math.max

/**
 * Draws a layout's rounded background with its shadow under the children and its stroke over
 * them, from the params ShadowAttributeReader fills (fields as BackgroundBuilder.apply maps them).
 */
class ShadowHelper {
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val rect = RectF()
    private var params = AdjustParams()

    fun attach(view: View, params: AdjustParams) {
        this.params = params
        fillPaint.color = params.fillColor
        fillPaint.setShadowLayer(params.shadowRadius, params.shadowDx, params.shadowDy, params.shadowColor)
        strokePaint.color = params.hintColor
        strokePaint.strokeWidth = params.textColor.toFloat()
        // Hardware drawing ignores a shadow layer on shapes before API 28.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    /** The shape keeps room inside the view for the blur and the offset. */
    fun setSize(w: Int, h: Int) {
        val r = params.shadowRadius
        rect.set(
            r + max(0f, -params.shadowDx), r + max(0f, -params.shadowDy),
            w - r - max(0f, params.shadowDx), h - r - max(0f, params.shadowDy)
        )
    }

    fun drawShadow(canvas: Canvas) {
        canvas.drawRoundRect(rect, params.right, params.right, fillPaint)
    }

    fun drawOverlay(canvas: Canvas) {
        if (strokePaint.strokeWidth > 0) canvas.drawRoundRect(rect, params.right, params.right, strokePaint)
    }
}
