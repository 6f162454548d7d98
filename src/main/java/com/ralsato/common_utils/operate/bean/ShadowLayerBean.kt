package com.ralsato.common_utils.operate.bean

import android.graphics.Paint
import androidx.annotation.ColorInt

data class ShadowLayerBean(
    var radius: Float,
    var dx: Float,
    var dy: Float,
    @ColorInt var shadowColor: Int
) {

    /**
     * Starts true so the first getShadowPaint call copies the shadow onto the cached paint.
     */
    private var dirty = true

    private val paint by lazy { Paint() }


    fun applyTo(paint: Paint) {
        paint.setShadowLayer(radius, dx, dy, shadowColor)
    }

    /**
     * Always returns the same cached Paint; its shadow is reapplied only after update() marks it
     * dirty.
     */
    fun getShadowPaint(): Paint {
        val currentDirty = dirty

        if (currentDirty) {
            dirty = false // our event gets consumed, we're no longer dirty at this point.

            applyTo(paint)

        }
        return paint
    }

    /**
     * Update any of the controllable shadow parameters.
     */
    fun update(
        radius: Float = this.radius,
        dx: Float = this.dx,
        dy: Float = this.dy,
        @ColorInt shadowColor: Int = this.shadowColor
    ) {
        this.radius = radius
        this.dx = dx
        this.dy = dy
        this.shadowColor = shadowColor

        dirty = true
    }

    /**
     * Used to clear this shadow layer, i.e. restore the default no-shadow
     * command for this [Paint].
     */
    fun clearShadow(paint: Paint) {
        paint.clearShadowLayer()
    }
}
