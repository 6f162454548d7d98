/*
 * Draws a drawable as a scalable layer icon, optionally over a gradient-filled circle, and passes
 * gestures on to an optional handler. Constructors fix the icon size, either from explicit values,
 * from defaultSize or from the drawable's intrinsic size, and set the source render. The with*
 * methods return the same instance so that configuration can be chained after create. The pressed
 * flag links the touch callbacks: touch start or double tap re-arms it, and the next single tap or
 * long press is forwarded once and disarms it.
 */
package com.ralsato.graft.blend.delegate

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import com.ralsato.graft.blend.GestureListener
import com.ralsato.graft.blend.RenderContent

class LayerIcon : DrawableLayer, GestureListener {

    var position = 0
    var gradientColors: IntArray? = null
    var offset : Int = 0
    var eventHandler: GestureListener? = null

    var paddingLeft = 0
    var paddingTop = 0

    var iconWidth = defaultSize
    var iconHeight = defaultSize

    companion object {
        /**
         * Constructors read this when an icon is built, so changing it affects only icons created
         * afterwards.
         */
        var defaultSize = 30

        @JvmStatic
        fun create(drawable: Drawable?, position: Int): LayerIcon {
            return LayerIcon(drawable, position)
        }
    }

    /**
     * Reached only through create; delegating to the one-argument constructor gives the icon
     * defaultSize on both sides and initialised bounds.
     */
    private constructor(drawable: Drawable?, position: Int) : this(drawable){
        this.position = position
    }

    constructor(drawable: Drawable?) : this(drawable, false, true)


    /**
     * Bounds are initialised after the render is set, from the explicit size, for example 48 by 24
     * gives bounds (0, 0, 48, 24).
     */
    constructor(drawable: Drawable?, width: Int, height: Int) : super(drawable){
        this.iconWidth = width
        this.iconHeight = height

        withSrcRender(drawable)

        initBounds(0, 0, iconWidth, iconHeight)
    }

    /**
     * With [handle] both sides take [defaultSize] and the bounds are set up,
     * otherwise the drawable's intrinsic size is used.
     */
    constructor(drawable: Drawable?, sizeFixed: Boolean, handle: Boolean)
            : super(drawable) {

        this.sizeFixed = sizeFixed

        if (handle) {
            iconHeight = defaultSize
            iconWidth = defaultSize
        }else{
            // A null drawable gives a 0 by 0 icon, and Android drawables without an intrinsic size
            // report -1 here.
            iconWidth = if (drawable == null) 0 else drawable.intrinsicWidth
            iconHeight = if (drawable == null) 0 else drawable.intrinsicHeight
        }

        withSrcRender(drawable)

        // Without handle, bounds are not initialised here.
        if (handle) {
            initBounds(0, 0, iconWidth, iconHeight)
        }
    }

    override fun drawContent(canvas: Canvas?, paint: Paint?) {
        // With no source render nothing is drawn. The shadow scale is still refreshed when the
        // canvas is null.
        val srcRender = srcRender?: return

        if (srcRender is ShadowRoundDrawable) {
            srcRender.scale = getViewScale()
        }

        if (canvas == null) return

        canvas.save()
        canvas.concat(layerMatrix)

        // The circle is drawn with the paint passed in, not with the one set up by withGradient.
        // It is skipped when no colors are set or the paint is null. Its radius is half the
        // original width.
        if (gradientColors != null && gradientColors!!.isNotEmpty()) {
            paint?.let {
                canvas.drawCircle(originalRect.centerX().toFloat(),
                        originalRect.centerY().toFloat(),
                        originalRect.width() / 2f, it)
            }
        }

        // Padding is divided by the view scale so it stays the same on screen; paddingLeft 10 at
        // scale 2 gives bounds from 5 to width minus 5, and paddingTop is trimmed from top and
        // bottom alike.
        srcRender.setBounds((paddingLeft/getViewScale()).toInt(), (paddingTop/getViewScale()).toInt(),
                originalRect.width() -  (paddingLeft/getViewScale()).toInt(),
                originalRect.height() - (paddingTop/getViewScale()).toInt())
        srcRender.draw(canvas)

        canvas.restore()
    }

    /**
     * The shader spans the original width at the time of this call and mirrors beyond it. An empty
     * argument stores an empty array and leaves the paint untouched.
     */
    fun withGradient(vararg gradientColors: Int): LayerIcon {
        this.gradientColors = gradientColors
        if (gradientColors.isNotEmpty()) {
            val shader = LinearGradient(0f, 0f,
                    originalRect.width().toFloat(), 0f,
                    gradientColors, null, Shader.TileMode.MIRROR)
            paint?.apply {
                this.style = Paint.Style.FILL
                this.shader = shader
                this.strokeWidth = 0f
            }
        }
        return this
    }

    val paint2 : Paint by lazy {
        Paint().apply {
            this.strokeWidth = 10f
            this.color = Color.RED
            this.style = Paint.Style.STROKE
        }
    }

    /**
     * Values are in screen pixels and are scaled only at draw time.
     */
    fun withPadding(paddingLeft: Int, paddingTop: Int,): LayerIcon {

        this.paddingLeft = paddingLeft
        this.paddingTop = paddingTop
        return this
    }

    var pressed = true

    /**
     * Re-arms the tap gate before forwarding.
     */
    override fun onTouchStart(renderContent: RenderContent?, event: MotionEvent) {
        pressed = false
        eventHandler?.onTouchStart(renderContent, event)
    }

    override fun onTouchEnd(renderContent: RenderContent?, event: MotionEvent) {
        eventHandler?.onTouchEnd(renderContent, event)
    }
    /**
     * Only the first single tap after a touch start or double tap is forwarded; later ones are
     * dropped until the gate is re-armed.
     */
    override fun onSingleTap(renderContent: RenderContent?, event: MotionEvent) {
        if (pressed) return
        pressed = true

        eventHandler?.onSingleTap(renderContent, event)
    }

    override fun onTouchMove(renderContent: RenderContent?, firstDownEvent: MotionEvent, currentEvent: MotionEvent, distanceX: Float, distanceY: Float) {
        eventHandler?.onTouchMove(renderContent, firstDownEvent, currentEvent, distanceX, distanceY)
    }

    override fun onTouchCancel(renderContent: RenderContent?, event: MotionEvent) {
        eventHandler?.onTouchCancel(renderContent, event)
    }

    override fun onDoubleTap(renderContent: RenderContent?, event: MotionEvent) {
        pressed = false
        eventHandler?.onDoubleTap(renderContent, event)
    }
    /**
     * Shares the gate with onSingleTap, so after a tap a long press is not forwarded, and after a
     * long press a tap is not forwarded.
     */
    override fun onLongPress(renderContent: RenderContent?, event: MotionEvent) {
        if (pressed) return
        pressed = true
        eventHandler?.onLongPress(renderContent, event)
    }

    fun withPosition(position: Int): LayerIcon {
        this.position = position
        return this
    }

    fun withPositionAndOffset(position: Int, offset : Int): LayerIcon {
        this.position = position
        this.offset = offset
        return this
    }

    fun withEventHandler(handler: GestureListener?): LayerIcon {
        this.eventHandler = handler
        return this
    }

    /**
     * Same effect as withEventHandler but does not accept null.
     */
    fun withIconEventHandler(iconEvent: GestureListener): LayerIcon {
        this.eventHandler = iconEvent
        return this
    }

    override fun toString(): String {
        return "LayerIcon{" +
                "position=" + position +
                '}'
    }

    override fun clone(): Any {
        return super.clone()
    }

    var sizeFixed : Boolean = false

    /**
     * Changes only the stored height and does not call initBounds.
     */
    fun withHeight(height: Int): LayerIcon {
        this.iconHeight = height
        return this
    }

}
