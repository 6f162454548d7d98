/*
 * Wraps one layer delegate and forwards almost every query, draw and touch call to it. The layer
 * type is stored in the delegate's layerTitle, so getLayerType, getTitle and setLayerTitle all
 * read or write one field. activateLayer and deactivate move a layer between the BG_ and FG_
 * titles and set its lock, touch, border and icon flags. isBackgroundLayer then reads that title
 * back. Rotation is worked out from the delegate's transformed corner points instead of being
 * stored.
 */
package com.ralsato.graft.blend

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent

import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate
import com.ralsato.graft.blend.delegate.NoOpDelegate
import com.ralsato.graft.blend.draft.GraftDraft
import com.ralsato.graft.blend.util.DelegateFitter
import com.ralsato.graft.blend.util.GeometryUtil

/**
 * The layer is also called LayerController2 by its callers.
 */
typealias LayerController2 = RenderLayer

class RenderLayer private constructor(@get:JvmName("layerDelegate") val delegate: NoOpDelegate<*, *>) {

    /**
     * Only these three titles count. An activated layer has an FG_ title, so it reports false
     * until deactivate gives it a BG_ title again.
     */
    fun isBackgroundLayer(): Boolean {
        return when (getLayerType()) {
            "BG_IMAGE_LAYER", "BG_PAINT_LAYER", "DEFAULT_BG_LAYER" -> true
            else -> false
        }
    }

    fun isLocked(): Boolean = delegate.lock
    /**
     * Reads the delegate's isSelected flag, which is the flag setPinned writes, so setPinned(true)
     * makes this return true.
     */
    fun isHidden(): Boolean = delegate.isSelected
    fun isPinned(): Boolean = delegate.showLayer
    /**
     * Reads showLayerBorder, which activateLayer and setSelectedState(true) set and deactivate
     * clears.
     */
    fun isVisible(): Boolean = delegate.showLayerBorder
    fun isEditable(): Boolean = delegate.showLayerIcon
    fun isRotated(): Boolean = delegate.touch

    fun containsPoint(downPoint: PointF): Boolean {
        return delegate.hitTest(downPoint)
    }
    fun getDraft(): GraftDraft? {
        return delegate.createDraft()
    }

    fun onTouchDown(renderContent: RenderContent, e: MotionEvent) {
        delegate.onTouchStart(renderContent, e)
    }

    fun onScroll(renderContent: RenderContent, e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float) {
        delegate.onTouchMove(renderContent, e1, e2, distanceX, distanceY)
    }

    /**
     * Touch up is forwarded to the delegate's onDoubleTap, and onTouchMove below is forwarded to
     * onSingleTap.
     */
    fun onTouchUp(renderContent: RenderContent, event: MotionEvent) {
        delegate.onDoubleTap(renderContent, event)
    }

    fun onTouchMove(renderContent: RenderContent, event: MotionEvent) {
        delegate.onSingleTap(renderContent, event)
    }

    fun activate(rect: RectF?) {
        activateLayer(rect, true)
    }


    /**
     * When fit is false, rect is ignored. A BG_PAINT_LAYER becomes FG_PAINT_LAYER. Every other
     * title becomes FG_IMAGE_LAYER, and that includes a layer that is already FG_PAINT_LAYER.
     */
    fun activateLayer(rect: RectF? = null, fit: Boolean = false) {
        if (fit){
            DelegateFitter.fitWithin(null, rect, delegate)
        }
        setLayerTitle(if (getLayerType() == "BG_PAINT_LAYER") "FG_PAINT_LAYER" else "FG_IMAGE_LAYER")
        delegate.lock = false
        delegate.touch = true
        delegate.showLayerBorder = true
        delegate.showLayerIcon = true
    }

    /**
     * FG_PAINT_LAYER maps back to BG_PAINT_LAYER, and any other title, DEFAULT_BG_LAYER included,
     * maps to BG_IMAGE_LAYER. showLayerIcon is not touched, so isEditable keeps the value that
     * activateLayer gave it.
     */
    fun deactivate() {
        DelegateFitter.fitTo(null, delegate)
        val type = getLayerType()
        val typeForActivation = if (type == "FG_PAINT_LAYER") {
            "BG_PAINT_LAYER"
        } else {
            "BG_IMAGE_LAYER"
        }
        setLayerTitle(typeForActivation)
        delegate.lock = false
        delegate.touch = false
        delegate.showLayerBorder = false
    }

    fun setLayerTitle(title: String) {
        delegate.layerTitle = title
    }

    fun setPinned(pinned: Boolean) {
        delegate.isSelected = pinned
    }

    fun setSelectedState(selected: Boolean) {
        delegate?.apply {
            showLayerIcon = selected
            showLayerBorder = selected
        }
    }

    fun toggleSelected() {
        delegate?.apply {
            // The border flag alone decides the new state: a shown border with a hidden icon turns
            // both off.
            val newSelectedState = !showLayerBorder
            setSelectedState(newSelectedState)
        }
    }

    /**
     * This crosses over with containsPoint: this method calls the delegate's containsPoint, while
     * the PointF form calls its hitTest.
     */
    fun hitTest(x: Float, y: Float): Boolean {
        return delegate.containsPoint(x, y)
    }

    @Throws(ClassCastException::class)
    fun <T : BaseRenderLayerDelegate<*, *>> getDelegateOfType(delegateClass: Class<T>): T? {
        // The isInstance check guards the unchecked cast, so a class that does not match returns
        // null instead of throwing.
        if (delegateClass.isInstance(delegate)) {
            return delegate as T
        }
        return null
    }

    fun getDelegate(): NoOpDelegate<*, *> {
        return delegate
    }


    fun refresh() {
        getDelegate().clearResources()
    }

    fun drawBorder(canvas: Canvas, borderPaint: Paint) {
        delegate.drawLayerBorder(canvas, borderPaint)
    }

    fun drawBorderWithAlpha(
        canvas: Canvas,
        borderPaint: Paint,
        alpha: Int,
        borderAlpha: Int
    ) {
        delegate.drawBorderWithColor(canvas, borderPaint, alpha, borderAlpha)
    }

    /**
     * Reads alpha through a cast to BaseRenderLayerDelegate, which throws ClassCastException for
     * any other delegate type. The value 255, fully opaque, is used only when the chain yields
     * null.
     */
    fun getOpacity(): Int {
        return getDelegate()?.let {
            (it as BaseRenderLayerDelegate<*, *>).alpha
        } ?: 255
    }

    val transformMatrix: Matrix
        get() {
            return delegate.borderMatrix
        }

    val inverseMatrix: Matrix
        get() {
            return delegate.transformedMatrix
        }

    fun getOptionalMatrix(): Matrix? {
        return delegate.initMatrix
    }

    fun getZIndex(): Int {
        return delegate.height2
    }

    fun getTitle(): String {
        return delegate.layerTitle
    }

    @get:JvmName("matrixValue")
    val matrix: Matrix
        get() {
            return delegate.layerMatrix
        }

    /**
     * Returns a new identity Matrix when the delegate has no layerMatrix.
     */
    fun getMatrixOrIdentity(): Matrix {
        val old = delegate.layerMatrix
        return old ?: Matrix()
    }

    // The accessor and property forms the tool controllers use.
    fun getMatrix(): Matrix = matrix
    /**
     * The JvmName renames stop these property getters from clashing on the JVM with the functions
     * of the same name, such as getTitle.
     */
    @get:JvmName("titleValue") val title: String get() = getTitle()
    @get:JvmName("layerTypeValue") val layerType: String get() = getLayerType()
    @get:JvmName("layerIndexValue") val layerIndex: Int get() = getLayerIndex()
    @get:JvmName("zIndexValue") val zIndex: Int get() = getZIndex()
    @get:JvmName("delegateHolderValue") val delegateHolder: NoOpDelegate<*, *> get() = delegate
    @get:JvmName("centerPointValue") val centerPoint: PointF get() = getCenterPoint()
    @get:JvmName("rotationValue") val rotation: Float get() = getRotation()

    fun getLayerType(): String {
        return delegate.layerTitle
    }

    fun getLayerIndex(): Int {
        return delegate.width2
    }

    fun getDelegateHolder(): NoOpDelegate<*, *> {
        return delegate
    }

    fun getCornerPoints(): FloatArray {
        return delegate.transformedPoints
    }

    fun getBounds(): RectF {
        return delegate.mappedRectF
    }

    fun getPoints(): FloatArray {
        return delegate.borderPoints
    }

    fun getMatrixPoints(): FloatArray {
        return delegate.rotatedPoints
    }

    fun getBoundingRect(): RectF {
        return delegate.layerRect
    }

    fun getCenterPoint(): PointF {
        return delegate.centerPoint
    }

    fun getClipRect(): Rect {
        return delegate.originalRect
    }

    fun getDisplayRect(): RectF {
        return delegate.displayRect
    }

    /**
     * Measures the angle at the center between a reference point 50 units straight above it and
     * one corner point. For example, a center of (100, 200) gives a reference of (100, 150). The
     * corner comes from indices 10 and 11, or from 14 and 15 when the layer is flipped vertically,
     * so transformedPoints needs at least 16 values. The result is negated before it is returned.
     */
    fun getRotation(): Float {
        val points: FloatArray = getDelegate().transformedPoints
        val center: PointF = getCenterPoint()

        val result: Float = if (getDelegate().flipVertical) {
            GeometryUtil.angleAtCenter(center, center.x, center.y - 50, points[14], points[15]).toFloat()
        } else {
            GeometryUtil.angleAtCenter(center, center.x, center.y - 50, points[10], points[11]).toFloat()
        }

        return -result
    }


    /**
     * The constructor is private, so create is the only way to build a layer.
     */
    companion object FACTORY {
        fun create(mLayerDelegate: NoOpDelegate<*, *>): RenderLayer {
            return RenderLayer(mLayerDelegate)
        }
    }
}
