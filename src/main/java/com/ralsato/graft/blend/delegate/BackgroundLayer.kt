/*
 * Builds the default canvas layers. With background true the layer is a square as wide as the view
 * and centred vertically; otherwise it is a 180dp foreground square near the lower left of that
 * area. The init block runs the matching setup, then sets the source to a bitmap cached in
 * default_layer under the layer title, or to a ReplaceHintDrawable sized to the layer. A touch
 * start arms dragging, which onTouchMove applies as translation.
 */
package com.ralsato.graft.blend.delegate

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.MotionEvent

import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.draft.GraftDraft

class BackgroundLayer(context: Context, viewSize: Point, var background: Boolean) :
    DrawableLayer(context, viewSize) {
    constructor(
        context: Context,
        viewSize: Point,
        background: Boolean,
        viewUpdateListener: RenderContent.ViewUpdateListener
    ) : this(context, viewSize, background) {
        bindUiListener(viewUpdateListener)
    }

    fun initBackground() {
        showLayerBorder = false
        viewSize?.let {
            width = it.x
            // Height also takes the view width, making a square; a 1080x1920 view, for example,
            // gives 1080x1080 moved down by (1920-1080)/2 = 420.
            height = it.x
            translateBy(0f, (it.y - width) / 2f)
        }
        layerTitle = "DEFAULT_BG_LAYER"
    }


    /**
     * Declared above the init block so it already holds 180 when initForeground runs from there,
     * since property initializers and init blocks run in source order.
     */
    private val rotationAngle = 180f

    fun initForeground() {
        viewSize?.let {
            width = DensityUtils.dpToPx(context, rotationAngle)
            height = width
            // Places the square 30dp from the left and 16dp above the bottom of the centred
            // width-square; at density 3 in a 1080x1920 view the side is 540 and y = 420 + 1080 -
            // 540 - 48 = 912.
            translateBy(
                //30dp
                DensityUtils.dpToPx(context, 30f).toFloat(),
                (it.y - it.x) / 2f + it.x - width - DensityUtils.dpToPx(
                    context,
                    16f
                ).toFloat()
            )
        }
        layerTitle = "DEFAULT_FG_LAYER"
        // The init block calls withSrcRender again after this, so the drawable it chooses is the
        // one kept.
        withSrcRender(ReplaceHintDrawable(context, width, height, background))
    }

    override fun drawContent(canvas: Canvas?, paint: Paint?) {
        super.drawContent(canvas, paint)
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun onTouchStart(delegate: RenderContent?, event: MotionEvent) {
        // touch mode 1 lets onTouchMove drag the layer
        currentTouchMode = 1
    }

    override fun onTouchMove(
        delegate: RenderContent?,
        firstDownEvent: MotionEvent,
        currentEvent: MotionEvent,
        dx: Float,
        dy: Float
    ) {
        if (currentTouchMode == 1) {
            translateBy(dx, dy)
        }
    }

    override fun drawWithMatrix(
        canvas: Canvas,
        paint: Paint?,
        layerMatrix: Matrix,
        dx: Float,
        dy: Float,
        translateBg: PointF,
    ) {
    }

    override fun createDraft(): GraftDraft? {
        // One draft is created lazily and then reused, with its selection, type and background
        // fields refreshed on each call.
        if (draft == null
        ) {
            draft = GraftDraft()
        }
        draft?.isSelected = isSelected
        draft?.layerType = layerTitle
        draft?.isBackground = background
        return draft
    }

    override fun initBounds(
        left: Int,
        top: Int,
        width: Int,
        height: Int
    ): BaseRenderLayerDelegate<Drawable, GraftDraft>? {
        return super.initBounds(left, top, width, height)
    }

    companion object {
        val BACKGROUND_DRAWABLE_CACHE_KEY = "BACKGROUND_DRAWABLE_CACHE_KEY"
        val FOREGROUND_DRAWABLE_CACHE_KEY = "FOREGROUND_DRAWABLE_CACHE_KEY"
    }

    init {
        if (background) {
            initBackground()
        } else {
            initForeground()
        }
        touch = false
        // The title set just above, DEFAULT_BG_LAYER or DEFAULT_FG_LAYER, serves as the cache key.
        val drawable: Drawable? =BitmapCache.named("default_layer").get(layerTitle)?.let { BitmapDrawable(context.resources, it) }
        withSrcRender(drawable?:ReplaceHintDrawable(context,width,height,background))
        initBounds(0, 0, width, height)
    }
}

/**
 * The layer builders' name for this delegate.
 */
typealias DelegateBackgroundLayer = BackgroundLayer

/**
 * The default foreground (a BackgroundLayer made with false) is the placeholder that waits for an image.
 */
typealias PlaceholderLayerDelegate = BackgroundLayer
