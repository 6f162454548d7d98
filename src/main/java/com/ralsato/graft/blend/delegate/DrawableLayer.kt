/*
 * Renders an Android Drawable as a layer through the inherited layer matrix, and tracks a small
 * touch mode that lets a drag move the layer. drawContent wraps the drawable and the inherited
 * content in one save/restore, with the layer matrix applied and the drawable's bounds reset each
 * frame. withSrcRender stores a drawable and sizes the layer bounds from width2/height2, which
 * read the drawable's intrinsic size when one is set. Touch start enters mode 1, a single tap sets
 * 0, a double tap sets 2, and only mode 1 lets onTouchMove translate the layer.
 */
package com.ralsato.graft.blend.delegate

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.draft.GraftDraft

open class DrawableLayer :
    NoOpDelegate<Drawable, GraftDraft> {
    /**
     * Set only by the width/height constructor; every other constructor leaves both at 0.
     */
    var width = 0
    var height = 0

    constructor(drawable: Drawable?) : super(drawable) {}
    constructor(context: Context, viewWH: Point) : super(
        context,
        viewWH
    ) {
    }

    constructor(
        context: Context,
        viewWH: Point,
        drawable: Drawable?
    ) : super(context, viewWH, drawable) {
    }

    constructor(
        context: Context,
        viewWH: Point,
        width: Int,
        height: Int
    ) : super(context, viewWH, width, height) {
        this.width = width
        this.height = height
    }

    @kotlin.Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
    /**
     * Has an empty body, so matrix-based draw requests produce no output for this layer; its
     * pixels come from drawContent.
     */
    override fun drawWithMatrix(
        canvas: Canvas,
        paint: Paint?,
        layerMatrix: Matrix,
        offsetX: Float,
        offsetY: Float,
        translateBg: PointF
    ) {
    }

    override fun drawContent(canvas: Canvas?, paint: Paint?) {
        // A hidden layer or a null canvas draws nothing.
        if (!showLayer || canvas == null) return
        srcRender?.apply {
            // A listener returning true takes over the whole draw, so neither the matrix nor the
            // drawable is applied.
            if (drawListener != null && drawListener!!.drawLayer(
                    this@DrawableLayer,
                    canvas,
                    paint
                )
            ) return
            // save/restore keeps the concat and clip from leaking into whatever is drawn on the
            // same canvas afterwards.
            canvas.save()
            canvas.concat(layerMatrix)
            // Bounds are reset to the original rect on every draw, so the drawable always fills it
            // in layer space before the matrix maps it to the screen.
            bounds = originalRect
            draw(canvas)
            // The clip is applied after the drawable is drawn, so it limits only the inherited
            // content to the drawable's bounds.
            canvas.clipRect(bounds)
            super.drawContent(canvas, paint)
            canvas.restore()
        }
    }


    /**
     * Returns a separate drawable built from the shared constant state, or null when there is no
     * source or it has no constant state.
     */
    override fun buildSrcRender(): Drawable? {
        return srcRender?.constantState?.newDrawable()
    }

    override fun withSrcRender(srcRender: Drawable?): BaseRenderLayerDelegate<Drawable, GraftDraft>? {
        this.srcRender = srcRender
        // width2/height2 already read the new drawable here, e.g. a 200x100 drawable gives bounds
        // 0,0,200,100.
        initBounds(0, 0, width2, height2)
        return super.withSrcRender(srcRender)
    }

    override fun onTouchStart(
        renderContent: RenderContent?,
        event: MotionEvent
    ) {
        // Mode 1 is the drag mode checked in onTouchMove.
        currentTouchMode = 1
    }

    override fun onSingleTap(
        renderContent: RenderContent?,
        event: MotionEvent
    ) {
        currentTouchMode = 0
    }

    override fun onDoubleTap(
        renderContent: RenderContent?,
        event: MotionEvent
    ) {
        // Mode 2 is entered only from 0 or 1; any other mode stays unchanged.
        if (currentTouchMode == 0 || currentTouchMode == 1) currentTouchMode =
            2

    }

    override fun releaseSrcRender() {
        super.releaseSrcRender()
    }

    override fun onTouchMove(
        renderContent: RenderContent?,
        firstDownEvent: MotionEvent,
        currentEvent: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ) {
        // After a single or double tap, moves are ignored until the next touch start sets mode 1
        // again.
        if (currentTouchMode == 1) {
            translateBy(distanceX,distanceY)
        }
    }



    /**
     * Falls back to the inherited size only when no drawable is set.
     */
    override val height2: Int get() {
        val srcRender = srcRender
        return srcRender?.intrinsicHeight ?: super.height2
    }

    override val width2: Int get() {
        val srcRender = srcRender
        return srcRender?.intrinsicWidth ?: super.width2
    }




}
