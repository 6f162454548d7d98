/*
 * Draws a rounded-rectangle stroke with a filled rounded rectangle inset inside it, each coloured
 * by a LinearGradientBean whose gradient line points at one of four quarter-turn angles. Property
 * setters, padding changes and bounds changes call updateGeometry, which insets the bounds by half
 * the stroke and any padding to build outerPath, then insets again by half the stroke plus
 * innerGap to build innerPath. It lays each bean's gradient line over its rect and applies
 * firstShape to strokePaint and secondShape to fillPaint. Beans report later changes through
 * onGradientChanged, and onStateChange refreshes state colours on both beans and a fill shadow
 * picked from a ColorStateList. getConstantState and mutate both hand back this same instance, so
 * every holder shares one set of paths and paints.
 */
package com.ralsato.common_ui.dialog.drawable

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.Size
import com.ralsato.common_ui.utils.LinearGradientBean
import com.ralsato.common_ui.utils.UiUtils

@Suppress("MemberVisibilityCanBePrivate", "unused")
class ShadowStrokeDrawable: Drawable(), LinearGradientBean.OnLinearGradientChangeListener {

    inner class ShadowConstantState: ConstantState() {

        // Hands out this same drawable instead of a copy.
        override fun newDrawable(): Drawable {
            return this@ShadowStrokeDrawable
        }

        /**
         * Zero reports that no configuration change makes this state stale.
         */
        override fun getChangingConfigurations(): Int {
            return 0
        }
    }

    /**
     * Extra space between the inner edge of the stroke and the fill. It is also subtracted from
     * the inner corner radii. These setters rebuild only when the value really changes.
     */
    var innerGap = 0f
        set(value) {
            if (field != value) {
                field = value
                updateGeometry()
                invalidateSelf()
            }
        }
    /**
     * Gradient for the outer stroke. The setter registers this drawable as the bean's listener and
     * rebuilds only when the bean reports isChanged.
     */
    var firstShape: LinearGradientBean = LinearGradientBean().apply { setListener(this@ShadowStrokeDrawable) }
        set(value) {
            value.setListener(this)
            field = value
            if (value.isChanged()) {
                updateGeometry()
                invalidateSelf()
            }
        }
    /**
     * Only 0, 90, 180 or 270 are accepted. Any other value is ignored and the old angle is kept.
     */
    var firstAngle = 0
        set(value) {
            if (value != field) {
                if (isQuarterTurn(value)) {
                    field = value
                    updateGeometry()
                }
            }
        }

    var secondShape: LinearGradientBean = LinearGradientBean().apply { setListener(this@ShadowStrokeDrawable) }
        set(value) {
            value.setListener(this)
            field = value
            if (value.isChanged()) {
                updateGeometry()
                invalidateSelf()
            }
        }
    var secondAngle = 0
        set(value) {
            if (value != field) {
                if (isQuarterTurn(value)) {
                    field = value
                    updateGeometry()
                }
            }
        }

    var cornerRadius = 0f
        set(value) {
            if (field != value) {
                field = value
                updateGeometry()
                invalidateSelf()
            }
        }

    /**
     * Reused buffer for the shrunk per-corner radii of the inner path. It is created on first
     * need, so later calls to buildRoundRect allocate nothing.
     */
    private var scratchRadii: FloatArray? = null
    /**
     * Per-corner x/y pairs in Path.addRoundRect order. When this is non-null it overrides
     * cornerRadius for both paths. contentEquals treats two nulls as equal.
     */
    @Size(8)
    var cornerRadii: FloatArray? = null
        set(value) {
            if (!value.contentEquals(field)) {
                field = value
                updateGeometry()
                invalidateSelf()
            }
        }

    /**
     * The outer path is inset by half this width, so the centred stroke stays inside the bounds.
     */
    var strokeWidth = 0f
        set(value) {
            if (field != value) {
                field = value
                strokePaint.strokeWidth = value
                updateGeometry()
                invalidateSelf()
            }
        }
    /**
     * Null means no padding. When set, it adds to the inset of both paths and is reported by
     * getPadding.
     */
    private var padding: Rect? = null

    /**
     * When on, draw paints the chessboard under the fill whenever the fill's alpha is below 255.
     */
    var isAlphaShadowEnabled = false
        set(value) {
            if (field != value) {
                field = value
                invalidateSelf()
            }
        }

    var isShapeVisible = true
        set(value) {
            if (value != field) {
                field = value
                invalidateSelf()
            }
        }

    val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        isAntiAlias = true
    }

    val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        strokeCap = Paint.Cap.ROUND
        isAntiAlias = true
    }

    /**
     * Created only when draw first needs the checkerboard.
     */
    private val shadowPaint: Paint by lazy {
        UiUtils.createChessboardPaint()
    }

    private val constantState: ShadowConstantState = ShadowConstantState()

    val outerPath = Path()
    val innerPath = Path()

    /**
     * Kept so onStateChange can pick the fill shadow colour for the new state. It is null after a
     * fixed-colour shadow or a clear.
     */
    private var shadowColors: ColorStateList? = null
    private var shadowDx = 0f
    private var shadowDy = 0f
    private var shadowRadius = 0f

    /**
     * Stored so getAlpha returns the last value passed to setAlpha.
     */
    private var alpha: Int = 255
    private var colorFilter: ColorFilter? = null

    // Lays the gradient line across the rect in the direction given by the angle.
    private fun configureShape(shape: LinearGradientBean, angle: Int, l: Float, t: Float, r: Float, b: Float) {

        val cx = (l + r) / 2
        val cy = (t + b) / 2
        val start: PointF
        val end: PointF
        // Example: for the rect 10,20,110,60 at angle 90, start is (60,60) and end is (60,20), so
        // the gradient runs bottom to top. Angle 0 runs left to right.
        when (angle) {
            0 -> {
                start = PointF(l, cy)
                end = PointF(r, cy)
            }
            90 -> {
                start = PointF(cx, b)
                end = PointF(cx, t)
            }
            180 -> {
                start = PointF(r, cy)
                end = PointF(l, cy)
            }
            270 -> {
                start = PointF(cx, t)
                end = PointF(cx, b)
            }
            else -> return
        }
        shape.setCoordinates(start.x, start.y, end.x, end.y, false)
    }

    private fun updateGeometry(rect: Rect? = null) {
        // onBoundsChange passes the new rect. Setters pass nothing, which falls back to the
        // current bounds.
        val r = rect ?: bounds

        // Example: bounds 0,0,100,60 with strokeWidth 4, innerGap 2 and no padding give an outer
        // rect of 2,2,98,58. With innerOffset 4, the inner rect is 6,6,94,54.
        val halfStroke = strokeWidth / 2
        var l = r.left + halfStroke
        var t = r.top + halfStroke
        var right = r.right - halfStroke
        var b = r.bottom - halfStroke
        padding?.let { pad ->
            l += pad.left
            t += pad.top
            right -= pad.right
            b -= pad.bottom
        }

        // The stroke is centred on outerPath, so its outer edge lands on the bounds minus the
        // padding.
        buildRoundRect(outerPath, l, t, right, b, true)
        configureShape(firstShape, firstAngle, l, t, right, b)

        // The inner rect begins past the stroke's inner edge, which is another half stroke, plus
        // the gap.
        val innerOffset = halfStroke + innerGap

        val l2 = l + innerOffset
        val t2 = t + innerOffset
        val right2 = right - innerOffset
        val b2 = b - innerOffset

        buildRoundRect(innerPath, l2, t2, right2, b2)
        configureShape(secondShape, secondAngle, l2, t2, right2, b2)

        // Paints are refreshed after every rebuild so that the gradients follow the new
        // coordinates.
        firstShape.applyToPaint(strokePaint)
        secondShape.applyToPaint(fillPaint)
    }

    private fun refreshGeometry() {
        updateGeometry(bounds)
        invalidateSelf()
    }

    private fun buildRoundRect(path: Path, l: Float, t: Float, r: Float, b: Float, isOuterPath: Boolean = false) {
        path.reset()
        // If stroke or padding is large enough to flip the rect, the path stays empty and draw
        // skips it.
        if (l > r || t > b) return
        if (cornerRadii != null) {
            val effectiveRadii = if (isOuterPath) {
                cornerRadii
            } else {
                // Inner radii shrink by the stroke width and the gap, never below zero.
                val scaled = ensureScratchRadii()
                // Example: a radius of 12 with stroke 4 and gap 2 gives an inner radius of 6. A
                // radius of 5 gives 0. The size check ignores entries past the eighth.
                for (i in cornerRadii!!.indices) {
                    if (i < scaled.size) {
                        scaled[i] = cornerRadii!![i] - strokeWidth - innerGap
                        if (scaled[i] < 0) scaled[i] = 0f
                    }
                }
                scaled
            }
            path.addRoundRect(l, t, r, b, effectiveRadii!!, Path.Direction.CW)
        } else {
            var currentRadius = if (isOuterPath) cornerRadius else cornerRadius - strokeWidth - innerGap
            if (currentRadius < 0) currentRadius = 0f
            path.addRoundRect(l, t, r, b, currentRadius, currentRadius, Path.Direction.CW)
        }
    }

    private fun ensurePadding(): Rect {
        return padding ?: Rect().also { padding = it }
    }

    @Size(8)
    private fun ensureScratchRadii(): FloatArray {
        return scratchRadii ?: FloatArray(8).also { scratchRadii = it }
    }

    fun setPaddingValues(left: Int, top: Int, right: Int, bottom: Int) {
        val store = ensurePadding()
        // The geometry is rebuilt only on a real change. A first all-zero call still creates the
        // Rect, so getPadding then returns true with zero insets.
        if (left != store.left || top != store.top || right != store.right || bottom != store.bottom) {
            store.set(left, top, right, bottom)
            refreshGeometry()
        }
    }

    fun setPaddingRect(rect: Rect?) {
        if (rect != null) {
            setPaddingValues(rect.left, rect.top, rect.right, rect.bottom)
        } else if (padding != null) {
            padding = null
            refreshGeometry()
        }
    }

    /**
     * This sets a fixed colour. Clearing shadowColors stops later state changes from replacing it.
     */
    fun setFillShadow(radius: Float, dx: Float, dy: Float, @ColorInt color: Int) {
        shadowColors = null
        fillPaint.setShadowLayer(radius, dx, dy, color)
        invalidateSelf()
    }

    fun setShadowStateColor(radius: Float, dx: Float, dy: Float, shadowColor: ColorStateList) {
        // The colour is read for the drawable's current state. If it is 0, nothing is stored and
        // any earlier shadow stays in place.
        val color = shadowColor.getColorForState(state, 0)
        if (color == 0) return

        shadowRadius = radius
        shadowDx = dx
        shadowDy = dy
        shadowColors = shadowColor

        fillPaint.setShadowLayer(radius, dx, dy, color)
        invalidateSelf()
    }

    fun setStrokeShadow(radius: Float, dx: Float, dy: Float, @ColorInt color: Int) {
        strokePaint.setShadowLayer(radius, dx, dy, color)
        invalidateSelf()
    }

    /**
     * Both beans report here. Any bean other than secondShape is applied to the stroke paint.
     */
    override fun onGradientChanged(bean: LinearGradientBean) {
        if (bean === secondShape) {
            bean.applyToPaint(fillPaint)
        } else {
            bean.applyToPaint(strokePaint)
        }
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        if (!isShapeVisible) return

        // The stroke is skipped at zero width, but the fill is still drawn.
        if (strokeWidth > 0f && !outerPath.isEmpty) {
            canvas.drawPath(outerPath, strokePaint)
        }
        if (!innerPath.isEmpty) {
            // The checkerboard shows through only a translucent fill.
            if (isAlphaShadowEnabled && fillPaint.alpha != 255) {
                canvas.drawPath(innerPath, shadowPaint)
            }
            canvas.drawPath(innerPath, fillPaint)
        }
    }

    /** Shows the checkerboard under a see-through fill (a colour of 0 is drawn as the grid). */
    fun setShowTransparentGrid(show: Boolean) {
        isAlphaShadowEnabled = show
    }

    fun clearFillShadow() {
        fillPaint.clearShadowLayer()
        shadowColors = null
        invalidateSelf()
    }

    fun clearStrokeShadow() {
        strokePaint.clearShadowLayer()
        invalidateSelf()
    }

    override fun getAlpha(): Int {
        return alpha
    }

    override fun getColorFilter(): ColorFilter? {
        return colorFilter
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int {
        // Reported as translucent whatever the paints hold.
        return PixelFormat.TRANSLUCENT
    }

    override fun getConstantState(): ConstantState {
        return constantState
    }

    override fun getPadding(outPadding: Rect): Boolean {
        // Without padding, this defers to Drawable's default.
        val pad = padding ?: return super.getPadding(outPadding)
        outPadding.set(pad)
        return true
    }

    override fun isStateful(): Boolean {
        // Views pass their state changes in only when this returns true.
        return true
    }

    override fun mutate(): ShadowStrokeDrawable {
        // Any change made after mutating also reaches every other holder of this instance.
        return this
    }

    override fun onBoundsChange(rect: Rect?) {
        super.onBoundsChange(rect)
        // Geometry follows the new bounds right away, before the next draw.
        updateGeometry(rect)
        invalidateSelf()
    }

    override fun onStateChange(stateSet: IntArray?): Boolean {
        var changed = false
        if (shadowColors != null) {
            // Drawable.setState stores the new state before calling here, so the shadow colour is
            // read for that new state. The result counts as changed even if the colour is the
            // same.
            setShadowStateColor(shadowRadius, shadowDx, shadowDy, shadowColors!!)
            changed = true
        }
        // Kotlin's or evaluates both sides, so both beans are always updated while an earlier true
        // is kept.
        changed = secondShape.updateStateColors(stateSet) or changed
        changed = firstShape.updateStateColors(stateSet) or changed
        return changed
    }

    /**
     * Both paints take the same alpha. The fill's alpha also decides whether draw shows the
     * checkerboard.
     */
    override fun setAlpha(value: Int) {
        if (value != alpha) {
            alpha = value
            fillPaint.alpha = value
            strokePaint.alpha = value
            invalidateSelf()
        }
    }

    override fun setColorFilter(cf: ColorFilter?) {
        if (colorFilter != cf) {
            colorFilter = cf
            strokePaint.colorFilter = cf
            fillPaint.colorFilter = cf
            invalidateSelf()
        }
    }

    override fun setState(stateSet: IntArray): Boolean {
        return super.setState(stateSet)
    }

    /**
     * Used by both angle setters.
     */
    private fun isQuarterTurn(i: Int) = i == 0 || i == 90 || i == 180 || i == 270
}
