/*
 * Provides a render-layer delegate that has no source render of its own and answers every gesture
 * with nothing. It paints only the selection animation color and reports the view size as its
 * size. It returns the existing draft after writing the current state into it, and never creates a
 * new one.
 */
package com.ralsato.graft.blend.delegate

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.view.MotionEvent
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.draft.GraftDraft

// Only fills the canvas with the selection color and ignores all gestures.
open class NoOpDelegate<V, D : GraftDraft> : BaseRenderLayerDelegate<V, D> {

    constructor(delegate: BaseRenderLayerDelegate<V, D>) : super(delegate)
    constructor(context: Context, viewWH: Point) : super(context, viewWH)
    constructor(context: Context, viewWH: Point, sizeFixed: Int, vHeight: Int) : super(context, viewWH, sizeFixed, vHeight)
    constructor(context: Context, viewWH: Point, srcRender: V?) : super(context, viewWH, srcRender)
    constructor(srcRender: V?) : super(srcRender)

    /**
     * drawColor fills the whole clip regardless of any layer matrix; a null canvas draws nothing.
     */
    override fun drawContent(canvas: Canvas?, paint: Paint?) {
        canvas?.apply {
            drawColor(selLayerAnimColor)
        }
    }

    /**
     * This and the other gesture callbacks are empty, so no gesture changes state.
     */
    override fun onTouchStart(renderContent: RenderContent?, event: MotionEvent) {
    }

    override fun onTouchEnd(renderContent: RenderContent?, event: MotionEvent) {
    }

    override fun onSingleTap(renderContent: RenderContent?, event: MotionEvent) {
    }

    override fun onDoubleTap(renderContent: RenderContent?, event: MotionEvent) {
    }

    override fun onLongPress(renderContent: RenderContent?, event: MotionEvent) {
    }

    /**
     * Never builds a render, so createSrcRender returns whatever srcRender the constructors
     * stored.
     */
    override fun buildSrcRender(): V? {
        return null
    }

    override fun createSrcRender(): V? {
        return srcRender
    }

    override fun onTouchMove(renderContent: RenderContent?, firstDownEvent: MotionEvent, currentEvent: MotionEvent, distanceX: Float, distanceY: Float) {
    }

    /**
     * When there is no draft, nothing is written and null is returned.
     */
    override fun createDraft(): D? {
        draft?.let {
            writeToDraft(it)
        }
        return draft
    }

    /**
     * The argument is ignored and the stored render is kept; returning this keeps chained calls
     * working.
     */
    override fun withSrcRender(srcRender: V?): BaseRenderLayerDelegate<V, D>? {
        return this
    }

    /**
     * Falls back to 0 when viewSize is null; a view of 1080 by 1920 gives width2 1080 and height2
     * 1920.
     */
    override val width2: Int get() {
        return viewSize?.x?:0
    }

    override val height2: Int get() {
        return viewSize?.y?:0
    }

    public override fun clone(): Any {
        return super.clone()
    }

    override fun onTouchCancel(renderContent: RenderContent?, event: MotionEvent) {
    }

    /**
     * Empty, so only drawContent paints anything.
     */
    override fun drawWithMatrix(canvas: Canvas, paint: Paint?, layerMatrix: Matrix, horTranslate: Float, verTranslate: Float, translateBg: PointF) {
    }
}
