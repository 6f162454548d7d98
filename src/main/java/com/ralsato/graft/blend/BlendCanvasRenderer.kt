/*
 * Draws and exports a layered blend canvas built on RenderContent. On screen, draw and drawLayers
 * paint fgRenderLayers through an offscreen layer, then add the selected layer's border and handle
 * icons, auxiliary lines and an optional animated highlight over the bottom layer.
 * fgRenderLayers[0] acts as the base: its matrix translation, flips and size set the origin and
 * scale for thumbnail and export rendering, and its bounds decide which other layers are drawn.
 * Export paths create an ARGB_8888 bitmap, stretch the base source image over it and draw each
 * other layer scaled; on OutOfMemoryError they retry at a smaller size. Touch events pass through
 * optional pre and post handlers to the touch dispatcher, and each one ends with a state-change
 * notification.
 */
package com.ralsato.graft.blend

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.util.Log
import android.view.MotionEvent
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.save.utils.ImageSaver
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.BitmapUtils2
import com.ralsato.common_utils.CanvasPool
import com.ralsato.common_utils.LogHelper
import com.ralsato.common_utils.ScaleStrategy
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.graft.blend.delegate.BackgroundLayer
import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.LayerIcon
import com.ralsato.graft.blend.delegate.ShadowRoundDrawable
import com.ralsato.graft.blend.iconClickEvent.IconClickWrapEvent
import com.ralsato.graft.blend.iconClickEvent.ScaleWithRotateTouchEvent
import com.ralsato.graft.blend.util.AuxiliaryLineManager
import com.ralsato.graft.blend.util.GeometryUtil
import java.io.File
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.graft.touch.BlendTouchListener

/**
 * The init block appends two layers through initLayers, so these two are added to fgRenderLayers
 * before any layer added later.
 */
class BlendCanvasRenderer(context: Context, viewSize: Point, updateUIListener: RenderContent.ViewUpdateListener, touchEvent: BlendTouchListener?) : RenderContent(context,viewSize,updateUIListener,touchEvent) {
    /**
     * ARGB color painted over the base layer's area in draw while highlighted. Each assignment
     * redraws the view, so every animation frame repaints.
     */
    var overlayColor = 0
        set(value) {
            field = value
            invalidateView()
        }
    /**
     * Created on the first assignment to highlighted. It animates through the three
     * selectLayerColors over one second.
     */
    lateinit var selectLayerAnimator: ValueAnimator
    /**
     * Setting true starts the color animation on the main thread. When the animation ends, the
     * listener sets this back to false, and that redraws without the overlay. Setting false does
     * not cancel a running animation.
     */
    var highlighted = false
        set(value) {
            field = value
            // Built only once, so later assignments reuse the same animator and the same
            // listeners.
            if (!::selectLayerAnimator.isInitialized) {
                selectLayerAnimator = ValueAnimator.ofArgb(
                    BaseRenderLayerDelegate.selectLayerColors[0],
                    BaseRenderLayerDelegate.selectLayerColors[1],
                    BaseRenderLayerDelegate.selectLayerColors[2]
                )
                selectLayerAnimator.duration = 1000L
                selectLayerAnimator.addUpdateListener { applyAnimatedColor(it) }
                selectLayerAnimator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animator: Animator) {
                        // Re-enters this setter with false, which only redraws and starts nothing.
                        highlighted = false
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationRepeat(animator: Animator) {
                    }

                    override fun onAnimationStart(animator: Animator) {
                    }
                })
            }
            // 动画结束时会关闭高亮，只有开启高亮时才播放
            if (value) {
                // ValueAnimator.start needs a thread with a Looper, so the start is launched on
                // the main dispatcher rather than run on the caller's thread.
                GlobalScope.launch(Dispatchers.Main) { selectLayerAnimator.start() }
            }
            invalidateView()
        }
    /**
     * Scratch output for the GeometryUtil mapping in drawTransformHandles. Index 0 holds x and
     * index 1 holds y, and both are overwritten for every icon.
     */
    private val pointBuffer = FloatArray(2)
    /**
     * Compared against literal values. In modes 2, 3 and 4 the selection border and handles appear
     * only when showBorders or showHandles is set. Outside modes 1 to 4, draw resets the auxiliary
     * lines. Mode 6 enables view-matrix touch mapping.
     */
    var renderMode = 0
    /**
     * Works like renderMode 6: onTouchEvent maps events through the view matrix when no
     * interactive layer is selected.
     */
    var isInteractiveMode = false
    var showBorders = false
    var showHandles = false
    /**
     * Chooses which handle icons drawTransformHandles shows. When false, icons whose handler is a
     * ScaleWithRotateTouchEvent in mode 5 are skipped. When true, icons with any other handler
     * that is not a wrap event are skipped.
     */
    var showAllIcons = false
    var hideShadowIcons = false
    /**
     * When true and layers exist, drawLayers paints a checkerboard under the base layer's mapped
     * rect before drawing the layers.
     */
    var isClipEnabled = true
    /**
     * Upper bound returned by computeMaxRenderSize, which is passed as maxSize for preview
     * bitmaps.
     */
    val maxRenderSize = 8000

    init {
        initLayers()
    }

    /**
     * Feeds each frame's animated color into overlayColor, whose setter triggers the redraw.
     */
    private fun applyAnimatedColor(animator: ValueAnimator) {
        overlayColor = animator.animatedValue as Int
    }

    /**
     * Clears the icon's flip and matrix, then translates it so its original rect is centered on
     * (x, y). For example, a 40x40 icon placed at (100, 60) is translated to (80, 40). Any
     * rotation must be applied after this call.
     */
    private fun centerLayerAt(icon: LayerIcon, x: Float, y: Float) {
        icon.resetFlipAndMatrix()
        icon.layerMatrix.setTranslate(
            x - icon.originalRect.width() / 2f,
            y - icon.originalRect.height() / 2f
        )
    }

    // 取视图、各图层及源文件尺寸中的最大边，不超过 maxRenderSize
    private fun computeMaxRenderSize(): Int {
        // Starts from the longer view side. Each layer adds its getLayerIndex(), its getZIndex()
        // and the longer side of its bitmap source file, or 0 if there is no file. For example,
        // with a 1080x1920 view and a 9000x6000 source, the result is 9000, capped to 8000.
        var size = maxOf(viewSize.x, viewSize.y)
        for (layer in fgRenderLayers) {
            size = maxOf(size, layer.getLayerIndex(), layer.getZIndex(), readImageMaxDimension(layer.getDelegateOfType(BitmapLayerDelegate::class.java)?.srcPath))
        }
        return if (size > maxRenderSize) maxRenderSize else size
    }

    /**
     * The render matrix is concatenated once, so layers, borders and handles all draw in content
     * coordinates. When drawBackground is set, it replaces layer drawing entirely. Otherwise,
     * layers draw inside a saveLayer and are composited together when it is restored. If
     * drawInterceptor returns true, the selection overlay and drawForeground are suppressed.
     */
    fun drawLayers(canvas: Canvas) {
        // The filter is created once and reused. It turns on antialiasing and bitmap filtering for
        // every draw on this canvas.
        if (drawFilter == null) drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        canvas.drawFilter = drawFilter
        canvas.save()
        canvas.concat(renderMatrix)
        if (drawBackground != null) {
           drawBackground?.let {
               it(canvas, paint!!)
           }
        } else {
            // Holds the list's monitor while iterating. This only excludes other code that also
            // synchronizes on fgRenderLayers.
            synchronized(fgRenderLayers) {
                // Any exception from the checkerboard step is swallowed, so layer drawing still
                // goes ahead.
                try {
                    if (fgRenderLayers.isNotEmpty() && isClipEnabled) {
                        canvas.run {
                            save()
                            fgRenderLayers[0].getDelegateOfType(BitmapLayerDelegate::class.java)?.run { canvas.drawRect(mappedRectF, chesBoardPaint) }
                            restore()
                        }
                    }
                } catch (e: Exception) {
                }
                val layerCount = canvas.saveLayer(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), paint)
                for (renderLayer in fgRenderLayers) {
                    // Alignment against the selected layer is recomputed for every other layer on
                    // each frame, so the guides follow the current positions.
                    if (renderLayer != currentLayer && useAuxiliaryLines) {
                        auxiliaryLines.updateAlignment(renderLayer,currentLayer)
                    }
                    renderLayer.delegate.drawContent(canvas, paint)
                }
                canvas.restoreToCount(layerCount)
            }
        }
        if (drawInterceptor?.invoke(canvas, paint!!) != true) {
            currentLayer?.run { // 只处理选中图层相关绘制，
                // Background image and paint layers never get a border or handles.
                if (!(getLayerType() == "BG_IMAGE_LAYER" || getLayerType() == "BG_PAINT_LAYER")) {
                    // The border requires the layer to be visible, and handles require it to be
                    // editable. In modes 2 to 4, each appears only when its show flag is set.
                    if (isVisible() && (showBorders || !(renderMode == 4 || renderMode == 3 || renderMode == 2))) drawSelectedLayer(canvas)
                    if (isEditable() && (showHandles || (renderMode != 4 && renderMode != 3 && renderMode != 2))) drawTransformHandles(canvas)
                }
            }
            drawForeground?.invoke(canvas, paint!!)
        }
        canvas.restore()
    }

    fun drawSelectedLayer(canvas: Canvas) {
        currentLayer?.run { drawBorder(canvas,borderPaint) }
    }

    /**
     * Runs once per icon registered for the selected layer's type. Each icon is sized inversely to
     * the view scale, placed by mapping its position onto the layer's corners, optionally pushed
     * out from the layer center, rotated to match the layer, and then drawn.
     */
    fun drawTransformHandles(canvas: Canvas) {
        currentLayer?.let { layer ->
            val worldCorners = layer.getPoints()
            val clippedCorners = layer.getCornerPoints()
            layerIconGroups[layer.getLayerType()]?.forEach { icon ->
                if (hideShadowIcons && icon.srcRender is ShadowRoundDrawable) {
                    return@forEach
                }
                // Keeps a constant on-screen size. For example, a 48 px icon at view scale 2 gets
                // 24x24 bounds in content space, which the zoom brings back to 48 screen pixels.
                icon.initBounds(0, 0, (icon.iconWidth / updateUIListener.getViewScale()).roundToInt(), (icon.iconHeight / updateUIListener.getViewScale()).roundToInt())
                // Fixed-size icons anchor to getCornerPoints and all others to getPoints.
                val targetPoints = if (icon.sizeFixed) clippedCorners else worldCorners
                val iconBehaviour = icon.eventHandler
                // Icons with no handler, or with an IconClickWrapEvent handler, always pass this
                // filter.
                if (iconBehaviour != null && iconBehaviour !is IconClickWrapEvent) {
                    if (iconBehaviour is ScaleWithRotateTouchEvent) {
                        if (iconBehaviour.mode == 5 && !showAllIcons) {
                            return@forEach
                        }
                    } else {
                        if (showAllIcons) {
                            return@forEach
                        }
                    }
                }
                if (icon.offset == 0) {
                    GeometryUtil.mapPoint(icon.position, targetPoints, pointBuffer)
                } else {
                    GeometryUtil.mapPoint(icon.position, targetPoints, pointBuffer)
                    // A nonzero offset moves the mapped point along the line from the layer
                    // center. The distance is offset divided by the view scale, so the gap stays
                    // the same on screen.
                    layer.getCenterPoint()?.run { GeometryUtil.computeOffsetPoint(x, y, pointBuffer[0], pointBuffer[1], icon.offset / updateUIListener.getViewScale(), pointBuffer) }
                }
                centerLayerAt(icon, pointBuffer[0], pointBuffer[1])
                layer.getCenterPoint()?.run {
                    // Measures the angle at the layer center between a point 50 units above the
                    // center and the corner at indices 10 and 11. When the layer is flipped
                    // vertically, indices 14 and 15 are used, so the icon follows the layer's
                    // rotation.
                    var angle = -GeometryUtil.angleAtCenter(this, x, y - 50, clippedCorners[10], clippedCorners[11])
                    if (layer.getDelegateHolder().flipVertical) angle = -GeometryUtil.angleAtCenter(this, x, y - 50, clippedCorners[14], clippedCorners[15])
                    icon.layerMatrix.preRotate(angle, icon.originalRectF.centerX(), icon.originalRectF.centerY())
                }
                canvas.run {
                    save()
                    icon.drawContent(this, null)
                    restore()
                }
            }
        }
    }

    /**
     * Draws layers in base-layer coordinates. Each layer's matrix is translated by minus the base
     * translation, then scaled by scale, drawn, and reverted in reverse order, so the live
     * matrices return to their values up to float rounding. For example, with base translation
     * (100, 200) and scale 2, the point (150, 260) lands at (100, 120). A flipped base mirrors its
     * translation against the view size.
     */
    fun renderToCanvas(canvas: Canvas, scale: Float) {
        canvas.drawFilter = drawFilter
        val saveCount = canvas.saveLayer(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), paint)
        val translation = PointF()
        if (fgRenderLayers.isNotEmpty()) {
            fgRenderLayers[0].getMatrixOrIdentity().run { getTranslationInto(translation) }
            if (fgRenderLayers[0].delegate.flipHorizontal) translation.x = viewSize.x - translation.x
            if (fgRenderLayers[0].delegate.flipVertical) translation.y = viewSize.y - translation.y
            fgRenderLayers.forEach { layer ->
                if (layer.delegate.srcRender == null || layer.getLayerType() == "DEFAULT_FG_LAYER" || layer.getLayerType() == "DEFAULT_BG_LAYER") return@forEach
                layer.matrix.postTranslate(-translation.x, -translation.y)
                layer.matrix.postScale(scale, scale)
                layer.delegate.drawContent(canvas, paint)
                layer.matrix.postScale(1 / scale, 1 / scale)
                layer.matrix.postTranslate(translation.x, translation.y)
            }
        }
        canvas.restoreToCount(saveCount)
        // Redraws the view because the layer matrices were changed in place during the render.
        invalidateView()
    }

    /**
     * Shrinks computeFitSize by 5% per step until the area is at most 60,000,000 pixels. For
     * example, 10000x8000 becomes 9500x7600, then 9025x7220, then about 8574x6859 (about 58.8M).
     * The result is rounded when that matches the base content ratio, and truncated otherwise.
     */
    fun getHdSize(): Point {
        Log.e("test_", "getHDSize: ${Thread.currentThread().name}")
        val size = computeFitSize()
        LogUtils.e("--------最大的宽高是： $size")
        while (size.x * size.y > 60000 * 1000) {
            size.set(size.x * 0.95f, size.y * 0.95f)
            LogUtils.e("--------ff： $size ${size.x * size.y}")
        }
        LogUtils.e("--------最大的宽高是： $size")

        // The base ratio starts from the base layer's getLayerIndex and getZIndex. It is replaced
        // by the source file's size when the file exists, and then truncated to three decimals.
        val contentSize = PointF((this.fgRenderLayers[0].getLayerIndex()).toFloat(), this.fgRenderLayers[0].getZIndex().toFloat())
        val path = this.fgRenderLayers[0].getDelegateOfType(BitmapLayerDelegate::class.java)?.srcPath
        val sourceSize:Point? = if(path.isNullOrBlank() || !File(path).exists())
            null
        else
            ImageSource.create(path).getSize()
        if(sourceSize != null) contentSize.set(sourceSize.x.toFloat(), sourceSize.y.toFloat())
        val ratio = (contentSize.x/ contentSize.y * 1000).toInt() / 1000f
        if(size.x.roundToInt() * 1f/ size.y.roundToInt() == ratio) {
            return  Point(size.x.roundToInt(), size.y.roundToInt())
        }
        return  Point(size.x.toInt(), size.y.toInt())
    }

    /**
     * Always consumes the event. If preTouchHandler returns true, nothing else runs, including
     * dispatch and the state notification. In interactive mode with touch enabled and no
     * interactive layer selected, the event is transformed in place by the view matrix. After
     * that, postTouchHandler and the dispatcher both see the mapped coordinates.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (preTouchHandler?.invoke(event) == true) return true
        if ((renderMode == 6 || isInteractiveMode) && touchEnabled) {
            if(currentLayer == null || currentLayer?.getDelegateHolder()?.isInteractive == false) {
                Log.e("test_","-onTouchEvent   true")
                updateUIListener.getViewMatrix()?.let { event.transform(it) }
            }
        }
        postTouchHandler?.invoke(event)
        touchDispatcher.dispatchTouch(event)
        // Alignment state is cleared when a pointer is lifted.
        if (event.actionMasked == MotionEvent.ACTION_UP) AuxiliaryLineManager.reset()
        notifyStateChanged()
        return true
    }

    /**
     * Passes width and height straight through as the two size arguments of createBitmapOfSize.
     */
    fun exportSizedBitmap(listener: ImageSaver.ProgressListener<Int>?, width: Int, height: Int) = createBitmapOfSize(width, height, listener)

    /**
     * Renders at scale 1 into a bitmap the size of the base layer's display rect, or the view size
     * when there are no layers. The result is then shrunk to fit within width x height.
     */
    fun renderShrunkBitmap(listener: ImageSaver.ProgressListener<Int>?, width: Int, height: Int): Bitmap? {
        val bitmap = if (fgRenderLayers.isNotEmpty()) {
            fgRenderLayers[0].getDisplayRect().let { Bitmap.createBitmap(it.width().toInt(), it.height().toInt(), Bitmap.Config.ARGB_8888) }
                ?: Bitmap.createBitmap(viewSize.x, viewSize.y, Bitmap.Config.ARGB_8888)
        } else {
            Bitmap.createBitmap(viewSize.x, viewSize.y, Bitmap.Config.ARGB_8888)
        }
        val canvas = CanvasPool.getCanvas()
        canvas.setBitmap(bitmap)
        renderToCanvas(canvas, 1f)
        // The pooled canvas goes back to the pool. The bitmap stays with the caller.
        CanvasPool.releaseCanvas(canvas)
        return BitmapUtils2.shrinkImage(bitmap, width, height, ScaleStrategy.SCALE_FIT)
    }

    /**
     * Scale maps the content's longer side onto the result's longer side. For example, content
     * 1000x800 rendered into 2000x1600 gives scale 2. On OutOfMemoryError, resultSize is shrunk to
     * 95% in place and the render is retried recursively, so the caller's Point is changed.
     */
    fun renderBitmapOfSize(listener: ImageSaver.ProgressListener<Int>?, resultSize: Point): Bitmap? {
        try {
            val contentSize = if (fgRenderLayers.isNotEmpty()) {
                val rect = fgRenderLayers[0].getDisplayRect()
                Point(rect.width().toInt(), rect.height().toInt())
            } else {
                Point(viewSize.x, viewSize.y)
            }
            val scale = maxOf(resultSize.x, resultSize.y) * 1f / maxOf(contentSize.x, contentSize.y)
            val bitmap = Bitmap.createBitmap(resultSize.x, resultSize.y, Bitmap.Config.ARGB_8888)
            val canvas = CanvasPool.getCanvas()
            canvas.setBitmap(bitmap)
            canvas.save()
            renderToCanvas(canvas, scale)
            canvas.restore()
            CanvasPool.releaseCanvas(canvas)
            return bitmap
        } catch (e: OutOfMemoryError) {
            // 内存不足时缩小到 95% 后重试
            val width = resultSize.x * 0.95f
            val height = resultSize.y * 0.95f
            if (width.roundToInt() / height.roundToInt() == resultSize.x / resultSize.y) {
                resultSize.set(width.roundToInt(), height.roundToInt())
            } else {
                resultSize.set(width.toInt(), height.toInt())
            }
            return renderBitmapOfSize(listener, resultSize)
        }
    }

    /**
     * Produces an output size large enough that each pinned layer overlapping the base clip rect
     * keeps its source resolution, then fits that size to the base layer's aspect ratio.
     * resultSize is the same PointF as contentSize, so updates to one change the other.
     */
    fun computeFitSize(): PointF {
        // 1. 底层图层宽高（做兜底初值）
        val contentSize = PointF(fgRenderLayers[0].getLayerIndex().toFloat(), fgRenderLayers[0].getZIndex().toFloat())

        // 2. 若底层是单图，用源文件真实宽高覆盖
        fgRenderLayers[0]
            .getDelegateOfType(BitmapLayerDelegate::class.java)?.let { delegate ->

                // 优先处理纯色画布
                if (delegate.sizeColor) {
                    delegate.colorSize?.let { contentSize.set(it.x.toFloat(), it.y.toFloat()) }
                }

                // 再用真实文件尺寸覆盖
                val path = delegate.srcPath
                if (!path.isNullOrBlank() && File(path).exists()) {
                    ImageSource.create(path).getSize()?.let { contentSize.set(it.x.toFloat(), it.y.toFloat()) }
                }
            }

        // 3. 取底层裁剪区域；没有就用整张 View
        val clipRect = fgRenderLayers[0].getBounds() ?: RectF(0f, 0f, viewSize.x.toFloat(), viewSize.y.toFloat())

        val resultSize = contentSize
        val contentFrame = RectF()
        val layerSize    = PointF()
        // 4. 逐层检查图片尺寸是否越界
        for (layer in fgRenderLayers) {
            // The layer's current rect. Only pinned layers are considered.
            val actualRect = layer.delegate.layerRect
            // 4.1 只处理与裁剪区域相交的图层
            if (!layer.isPinned() || !(clipRect.contains(actualRect) || clipRect.intersects(actualRect))) continue

            // 4.2 用图层宽高初始化，有源文件时用其真实宽高覆盖
            val sourceSize = Point(layer.getLayerIndex(), layer.getZIndex())
            layer.getDelegateOfType(BitmapLayerDelegate::class.java)?.srcPath?.let { path->
                if (path.isNotBlank() && File(path).exists()) {
                    ImageSource.create(path).readSize(sourceSize)
                }
            }

            contentFrame.set(0f, 0f, sourceSize.x.toFloat(), sourceSize.y.toFloat())
            // noRotateMatrix is used as scratch and overwritten with a pure rotation. contentFrame
            // therefore becomes the axis-aligned bounds of the rotated source, so a 2000x1000
            // source rotated 90 degrees gives a 1000x2000 frame.
            layer.delegate.noRotateMatrix.run {
                setRotate(getRotation(layer.delegate.layerMatrix))
                mapRect(contentFrame)
            }
            // Converts screen size to content size along the layer's shorter on-screen side. For
            // example, with a 500x400 clip and a 250x200 layer, the ratio is 400/200 = 2, so a
            // 2000x1600 source becomes 4000x3200.
            var ratio = if (actualRect.width() > actualRect.height()) {
                clipRect.height() / actualRect.height()
            } else {
                clipRect.width() / actualRect.width()
            }
            layerSize.set(contentFrame.width() * ratio, contentFrame.height() * ratio)

            // Rescales to the result's aspect by matching on the result's shorter side. With a
            // 1000x800 result and layerSize 4000x3200, the ratio is 4, and the result grows to
            // 4000x3200.
            ratio = if (resultSize.x > resultSize.y) {
                layerSize.y / resultSize.y
            } else {
                layerSize.x / resultSize.x
            }
            layerSize.set(resultSize.x * ratio, resultSize.y * ratio)

            // 4.5 若更大，放大到恰好容纳
            if (layerSize.x > resultSize.x) resultSize.set(layerSize)
        }
        // The base ratio is truncated to two decimals. If the result already matches at that
        // precision, it is returned unchanged. Otherwise one side is extended. For example, a
        // 4000x3200 result with ratio 1.5 gives 1.5 x 3200 = 4800 > 4000, so the result becomes
        // 4800x3200.
        val ratio = (fgRenderLayers[0].getLayerIndex().toDouble() / fgRenderLayers[0].getZIndex() * 100.0).toInt() / 100f
        LogUtils.e("----contentSize: $resultSize     $ratio")
        if ((resultSize.x.toDouble() / resultSize.y * 100.0).toInt() / 100f == ratio) return resultSize
        // 目标比例就是 ratio = width / height
        if (resultSize.x > resultSize.y) {
            if (ratio * resultSize.y > resultSize.x) {
                resultSize.set(ratio * resultSize.y, resultSize.y)
            }else {
                resultSize.set(resultSize.x, resultSize.x / ratio)
            }
        } else {
            resultSize.set(resultSize.x, resultSize.x / ratio)
        }
        return resultSize
    }

    /**
     * Strict overlap test, so rects that only touch along an edge do not count as intersecting.
     */
    fun RectF.intersects(rect: RectF) = left < rect.right && rect.left < right && top < rect.bottom && rect.top < bottom
    /**
     * Appends two BackgroundLayer instances, built with true and then false, each wrapped by
     * RenderLayer.FACTORY.
     */
    fun initLayers() = arrayOf(BackgroundLayer(context,viewSize,true,updateUIListener),BackgroundLayer(context,viewSize,false,updateUIListener)).forEach { fgRenderLayers.add(RenderLayer.FACTORY.create(it)) }

    /**
     * Largest of the given ints. reduce throws when the argument list is empty.
     */
    fun maxOf(vararg value:Int) = value.toList().reduce{ last, cur -> last.coerceAtLeast(cur) }

    /**
     * Decodes only the image header to read its size and returns the longer side. It returns 0 for
     * a null, empty or missing path, and for any exception.
     */
    fun readImageMaxDimension(path: String?): Int {
        try {
            if(path.isNullOrEmpty() || !File(path).exists()) return 0
            return BitmapFactory.Options().run {
                inJustDecodeBounds = true
                ImageSource.create(path).decode(this)
                LogHelper.logTest("-----------检测的宽高是：$path$outWidth  $outHeight")
                Math.max(outWidth, outHeight)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    override fun renderThumbnail(): Bitmap? {
        // Thumbnail fitted within 600x600.
        return renderShrunkBitmap(null, 600, 600)
    }

    /**
     * Refits the base layer's matrix to center its original rect in the new view. Every other
     * layer is then shifted by the change in the base translation and scaled by new base scale
     * over old base scale, about the new base translation. This keeps each layer in place relative
     * to the base.
     */
    fun resizeView(newX: Int, newY: Int) {
        LogUtils.e("resetViewSize:  $newX   $newY  $viewSize")
        // An unchanged size returns early, so repeated layout passes do not rescale the layers.
        if(newX == viewSize.x && newY == viewSize.y) return
        viewSize.set(newX , newY)
        val base = fgRenderLayers[0].delegate
        val translation = getTranslation(base.layerMatrix)
        val scale = getScale(base.layerMatrix)
        base.layerMatrix.setRectToRect(base.originalRectF, RectF(0f, 0f, newX.toFloat(), newY.toFloat()), Matrix.ScaleToFit.CENTER)

        val translation2 = getTranslation(base.layerMatrix)
        val scale2 = getScale(base.layerMatrix) / scale
        val tPoint = PointF(translation2.x - translation.x, translation2.y - translation.y)
        base.viewSize?.set(newX, newY)
        fgRenderLayers.forEachIndexed { index, renderLayer ->
            if (index != 0) {
                renderLayer.getDelegateHolder().viewSize?.set(newX, newY)
                renderLayer.getDelegateHolder().translateBy(tPoint.x, tPoint.y)
                renderLayer.getDelegateHolder().scaleAt(scale2, scale2, translation2.x, translation2.y)
            }
        }
    }

    /**
     * Returns a copy of colorSize only when the base is a solid-color canvas with colorSize set.
     * It returns null with no layers, without a BitmapLayerDelegate, or otherwise. The return
     * inside let exits the whole function.
     */
    fun getOriginalSize(): Point? {
        if(fgRenderLayers.isEmpty()) return null
       val p =  fgRenderLayers[0].getDelegateOfType(BitmapLayerDelegate::class.java)?.let { delegate ->
            LogUtils.e("-------getOriginalSize:  " + delegate.sizeColor)
            LogUtils.e("----delegate.colorSize : " + delegate.colorSize)
            if(delegate.sizeColor){
                delegate.colorSize?.let { point ->
                    return Point(point)
                }
            }
           return null
        }
        return p
    }

    /**
     * Exports at exactly width x maxSize1. The base source image is stretched over the whole
     * bitmap and mirrored by its flips. Each other layer is drawn with drawScaled, using the
     * longer-side scale, the base translation and the base matrix scale, negated for a horizontal
     * flip. Progress is reported as a percentage after each layer that is not skipped.
     */
    fun createBitmapOfSize(width: Int, maxSize1: Int, listener: ImageSaver.ProgressListener<Int>?): Bitmap? {
        var contentSizeX = viewSize.x
        var contentSizeY = viewSize.y

        // 如果底层不是默认背景，用底层图层的尺寸
        if (fgRenderLayers[0].getLayerType() != "DEFAULT_BG_LAYER") {
            contentSizeX = fgRenderLayers[0].getLayerIndex()
            contentSizeY = fgRenderLayers[0].getZIndex()
        }
        val translation = PointF(0f, 0f)
        // For example, content 1000x800 exported at 3000x2400 gives scale 3.
        val scale = (1.0f * width.coerceAtLeast(maxSize1)) / contentSizeX.coerceAtLeast(contentSizeY)
        LogUtils.e("---getResult:创建图片 $width * $maxSize1")
        val bitmap = try {
            Bitmap.createBitmap(width, maxSize1, Bitmap.Config.ARGB_8888)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            LogUtils.e("---getResult:创建图片，图片太大--")
            if(width.coerceAtLeast(maxSize1) < 500) {
                return null
            }else{
                return createBitmapOfSize((width * 0.95f).toInt(), (maxSize1 * 0.95f).toInt(), listener)
            }
        }
        val canvas = Canvas(bitmap)
        var imageRotate = 1f  // 如果底层图片翻转了，用于标记
        var background: RectF? = null
        fgRenderLayers.forEachIndexed { index, renderLayer ->
            if (renderLayer.getLayerType() == "DEFAULT_BG_LAYER" || renderLayer.getLayerType() == "DEFAULT_FG_LAYER"){
                return@forEachIndexed
            }
            if (index == 0) {
                renderLayer.getDelegateOfType(BitmapLayerDelegate::class.java)?.let { delegate ->
                    background = delegate.layerRect
                    delegate.layerMatrix.getTranslationInto(translation)
                    if (delegate.flipHorizontal) translation.x = viewSize.x - translation.x
                    if (delegate.flipVertical) translation.y = viewSize.y - translation.y
                    imageRotate = getScale(delegate.layerMatrix)
                    if (delegate.flipHorizontal) imageRotate *= -1
                    // Tries a freshly generated original image first, then a newly created render,
                    // then the cached bitmap stored under cacheKey.
                    val src = delegate.generateOriginalImage() ?: delegate.createSrcRender()
                        ?: delegate.cacheKey?.let { BitmapCache.forDirectory(delegate.cacheDir).load(it, true) }
                    // Layer alpha applies only to this base draw. It is reset to opaque afterwards
                    // because paint is shared.
                    paint?.alpha = delegate.alpha
                    canvas.save()
                    val bounds = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    if (delegate.flipHorizontal) canvas.scale(-1f, 1f, bounds.centerX(), bounds.centerY())
                    if (delegate.flipVertical) canvas.scale(1f, -1f, bounds.centerX(), bounds.centerY())
                    src?.let { BitmapDrawHelper.drawBitmap(it, canvas, null, bounds, paint) }
                    canvas.restore()
                    paint?.alpha = 255
                }
            }else{
                val delegate = renderLayer.delegate
                // Drawn only when shown, and only when no base rect was set or the layer lies in
                // or overlaps that rect.
                if (delegate.showLayer && (background == null || background!!.contains(delegate.layerRect) || (background!!.intersects(delegate.layerRect)))) {
                    delegate.drawScaled(canvas, paint, scale, imageRotate, translation)
                }
            }
            // For example, four layers report 25, 50, 75 and 100. Skipped default layers report
            // nothing.
            listener?.setValue(((((index + 1) * 1f / fgRenderLayers.size) * 100).toInt()))
        }
        return bitmap
    }

    /**
     * Scale is maxSize over the content's longer side, but at least 2. For example, content
     * 1000x800 with maxSize 1500 gives scale 2, not 1.5, and a 2000x1600 bitmap. On
     * OutOfMemoryError, it retries with maxSize lowered by 1000 and returns null once maxSize is
     * below 1000.
     */
    fun createBitmapWithMaxSize(maxSize: Int, listener: ImageSaver.ProgressListener<Int>?):Bitmap? {
        LogUtils.e("---getResult:当前设置的maxSize是：$maxSize")
        var contentSizeX = viewSize.x
        var contentSizeY = viewSize.y

        // 如果底层不是默认背景，用底层图层的尺寸
        if (fgRenderLayers[0].getLayerType() != "DEFAULT_BG_LAYER") {
            contentSizeX = fgRenderLayers[0].getLayerIndex()
            contentSizeY = fgRenderLayers[0].getZIndex()
        }
        val translation = PointF(0f, 0f)
        val imageRotate = (1.0f * maxSize ) / contentSizeX.coerceAtLeast(contentSizeY)
        val scale = imageRotate.coerceAtLeast(2F)
        val sWidth = (contentSizeX * scale).toInt()
        val sHeight = (contentSizeY * scale).toInt()
        val bitmap = try {
            Bitmap.createBitmap(sWidth, sHeight, Bitmap.Config.ARGB_8888)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            LogHelper.logTest("---getResult:创建图片，图片太大--")
            if(maxSize < 1000) {
                return null
            }else{
                return createBitmapWithMaxSize(maxSize - 1000, listener)
            }
        }
        val canvas = Canvas(bitmap)
        var imag = 1f
        fgRenderLayers.forEachIndexed { index, renderLayer ->
            if (renderLayer.getLayerType() == "DEFAULT_BG_LAYER" || renderLayer.getLayerType() == "DEFAULT_FG_LAYER") {
                return@forEachIndexed
            }
            if (index == 0) {
                // The base is drawn only when it has a srcRender. Flips are not applied here, and
                // other layers are drawn without an overlap check.
                renderLayer.getDelegateOfType(BitmapLayerDelegate::class.java)
                    ?.also { layer ->
                        layer.srcRender?.let {
                            layer.layerMatrix.getTranslationInto(translation)
                            imag = getScale(layer.layerMatrix)
                            val src = layer.generateOriginalImage() ?: layer.createSrcRender()
                                ?: layer.cacheKey?.let { BitmapCache.forDirectory(layer.cacheDir).load(it, true) }
                            paint?.alpha = layer.alpha
                            src?.let { BitmapDrawHelper.drawBitmap(it, canvas, null, RectF(0f,0f,bitmap.width.toFloat(),bitmap.height.toFloat()), paint) }
                            paint?.alpha = 255
                        }
            }
            }else{
                renderLayer.delegate.drawScaled(canvas, paint, scale,  imag, translation)
            }
            listener?.setValue(((((index + 1) * 1f / fgRenderLayers.size) * 100).toInt()))
        }
        return bitmap
    }

    override fun renderPreviewBitmap(listener: ImageSaver.ProgressListener<Int>?): Bitmap? {
        // Preview export sized by computeMaxRenderSize.
        return createBitmapWithMaxSize(computeMaxRenderSize(), listener)
    }

    override fun exportBitmap(listener: ImageSaver.ProgressListener<Int>?): Bitmap? {
       // Export fitted within 1500x1500.
       return renderShrunkBitmap(listener,1500,1500)
    }

    /**
     * Takes the base clip rect size, or the view size when there are no layers, and fits the
     * longer side to 1500 while keeping the aspect ratio. For example, 3000x2000 gives 1500x1000,
     * while 1200x900 is returned as is.
     */
    val limitedSize:Point get() {
    val contentSizeX:Int
    val contentSizeY:Int
    if(fgRenderLayers.isNotEmpty()){
        val rect = fgRenderLayers[0].getClipRect()
        contentSizeX = rect.width()
        contentSizeY = rect.height()
    }else{
        contentSizeX = viewSize.x
        contentSizeY = viewSize.y
    }
    if(contentSizeX > 1500 || contentSizeY > 1500) {
        val size = Point(1500, 1500)
        return if(contentSizeX > contentSizeY) Point(size.x, (contentSizeY * size.x * 1f / contentSizeX).roundToInt())
        else Point((contentSizeX* size.x * 1f / contentSizeY).roundToInt(), size.y)
    }else{
        return Point(contentSizeX, contentSizeY)
    }
}

    /**
     * Exceptions during the frame are swallowed, so a failure leaves a partly drawn canvas instead
     * of crashing.
     */
    override fun draw(canvas: Canvas) {
        try {
            drawLayers(canvas)
            // Outside modes 1 to 4 the auxiliary lines are reset on every frame. In those modes
            // they are drawn only when enabled.
            if (renderMode != 4 && renderMode != 1 && renderMode != 2 && renderMode != 3) {
                auxiliaryLines.reset()
            } else if (useAuxiliaryLines) {
                auxiliaryLines.drawAuxiliaryLines(canvas, currentLayer, updateUIListener.getViewScale())
            }
            // 高亮时在底层区域上叠加动画颜色
            if (highlighted) {
                canvas.save()
                if (fgRenderLayers.size > 0) {
                    try {
                        // Clips the overlay to the base layer's outline path. If building the path
                        // throws, the whole view is used instead.
                        canvas.clipPath(fgRenderLayers[0].getDelegateHolder().buildPath())
                    } catch (e: Exception) {
                        canvas.clipRect(0, 0, viewSize.x, viewSize.y)
                    }
                } else {
                    canvas.clipRect(0, 0, viewSize.x, viewSize.y)
                }
                canvas.drawColor(overlayColor)
                canvas.restore()
            }
        } catch (e: Exception) {
        }
    }
}

/**
 * The canvas content of the graft screen, under the names BlendView and BlendActivity use.
 */
typealias GraftContent = BlendCanvasRenderer

/**
 * A second alias for the same class, so BlendRenderContent and GraftContent both name
 * BlendCanvasRenderer.
 */
typealias BlendRenderContent = BlendCanvasRenderer
