/*
 * Holds the per-layer state of an editable canvas layer and turns gestures and stored drafts into
 * three matrices kept in step. layerMatrix is the editable transform. It is a CallbackMatrix, so
 * each change copies its values into borderMatrix and rebuilds displayMatrix, which adds the flips
 * and enlarges layers that would show smaller than minRenderSize on screen. Corner points, hit
 * rectangles and border paths come from originalRect through one of these matrices and are written
 * into reused buffers, so initBounds must run before geometry is read. Subclasses supply the
 * source object, its size and the drawing. View queries and refreshes go to uiListener, with
 * neutral defaults when none is bound.
 */
package com.ralsato.graft.blend.delegate

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Camera
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.view.ViewPropertyAnimator
import androidx.annotation.ColorInt
import androidx.annotation.IntDef
import androidx.annotation.NonNull
import androidx.annotation.Size
import com.ralsato.graft.blend.GestureListener
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.StrokeStyle
import com.ralsato.graft.blend.draft.GraftDraft
import com.ralsato.graft.blend.getRotation
import com.ralsato.graft.blend.getScale
import com.ralsato.graft.blend.getRotation
import com.ralsato.graft.blend.getScaleX
import com.ralsato.graft.blend.getScaleY
import com.ralsato.graft.blend.getTranslate
import com.ralsato.graft.blend.rotateAround
import com.ralsato.graft.blend.scaleTo
import com.ralsato.graft.blend.scaleMagnitudeX
import com.ralsato.graft.blend.scaleMagnitudeY
import com.ralsato.graft.blend.translateTo
import com.ralsato.graft.blend.util.GeometryUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.UUID
import kotlin.math.max

/**
 * 针对图层的操作，针对每个图层单独使用的参数，如位置变换、形变。
 * */
abstract class BaseRenderLayerDelegate<V, D : GraftDraft>() : Cloneable,
    GestureListener, RenderContent.ViewUpdateListener {

    /**
     * Only stores the context; bounds stay unset until initBounds runs, so geometry that reads the
     * lateinit originalRect throws until then.
     */
    constructor(context: Context) : this() {
        this.context = context
    }

    /**
     * Sets the bounds to 0,0 through width2 by height2, the source's pixel size as the subclass
     * reports it.
     */
    constructor(srcRender: V?) : this() {
        this.srcRender = srcRender
        initBounds(0, 0, width2, height2)
    }


    /**
     * Builds a copy through copyFrom; the source delegate must already have context and layerTitle
     * set, because copyFrom reads those lateinit fields.
     */
    constructor(delegate: BaseRenderLayerDelegate<V, D>) : this() {
        copyFrom(delegate)
    }

    /**
     * Bounds default to the whole view: a view of 1080 by 1920 gives originalRect 0,0,1080,1920.
     */
    constructor(context: Context, viewWH: Point) : this(context) {
        this.viewSize = viewWH
        initBounds(0, 0, viewWH.x, viewWH.y)
    }

    constructor(context: Context, viewWH: Point, srcRender: V?) : this(context, viewWH) {
        this.srcRender = srcRender
    }


    /**
     * The chained constructor first sets view-sized bounds; this call then replaces them with the
     * layer's own size.
     */
    constructor(context: Context, viewWH: Point, layerWidth: Int, layerHeight: Int) : this(context, viewWH) {
        initBounds(0, 0, layerWidth, layerHeight)
    }

    var viewSize: Point? = null

    lateinit var context: Context

    var srcRender: V? = null

    /**
     * Created on first read with anti-aliasing, dithering and a white round-joined stroke of
     * strokeWidth; after clearResources sets it to null, the next read builds a fresh one.
     */
    var paint: Paint? = null
        get() {
            if (field == null) {
                field = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
                field?.apply {
                    color = Color.WHITE
                    style = Paint.Style.STROKE
                    strokeWidth = this@BaseRenderLayerDelegate.strokeWidth
                    strokeJoin = Paint.Join.ROUND
                    strokeCap = Paint.Cap.ROUND
                }
            }
            return field
        }

    lateinit var layerTitle: String

    /**
     * Fixed stroke width for the default paint, also copied into drafts.
     */
    val strokeWidth = 60.0F
    /**
     * Random UUID per instance; copyFrom does not copy it, so a copied layer keeps its own id.
     */
    var layerId: String = UUID.randomUUID().toString()

    /**
     * 图层透明度
     */
    @Size(min = 0, max = 255)
    var alpha: Int = 255

    /**
     * 图标缩小的最小尺寸
     */
    var minSize = 60

    var maxSizeF = 10

    /**
     * 画笔颜色
     */
    @ColorInt
    var paintColor: Int = Color.BLUE

    /**
     * 是否需要渲染内容到target上，可以设置只显示但是不渲染到原图上
     */
    var isNotRenderTarget = true


    var lock = false


    var camera: Camera? = null
    var touch = true
    var showLayer = true
    var showLayerBorder: Boolean = true
        get() = field && showLayer
    var showLayerIcon: Boolean = true
        get() = field && showLayer

    /**
     * 动画相关变量
     */
    lateinit var selectLayerAnimator: ValueAnimator
    /**
     * Selecting builds the fade animator once, from selectLayerColors over 1000 ms, and stores
     * each frame's colour in selLayerAnimColor, whose setter asks for a redraw. It then recomputes
     * displayMatrix and starts the animator. Setting false only stores the flag and leaves a
     * running animator alone.
     */
    var isSelected = false
        set(value) {
            if (value) {
                if (!this::selectLayerAnimator.isInitialized) {
                    selectLayerAnimator =
                        ValueAnimator.ofArgb(
                            selectLayerColors[0],
                            selectLayerColors[1],
                            selectLayerColors[2]
                        )
                    selectLayerAnimator.duration = 1000
                    selectLayerAnimator.addUpdateListener {
                        selLayerAnimColor = it.animatedValue as Int
                    }
                }
                updateDisplayMatrix()
                // The start is posted to the main dispatcher, where ValueAnimator has a Looper to
                // run on, so the animation begins after this setter has returned.
                GlobalScope.launch(Dispatchers.Main) {
                    selectLayerAnimator.start()
                }
            }
            field = value
        }


    /**
     * 显示矩阵，与相同的矩阵赋值时换成新的副本
     */
    var displayMatrix: Matrix = DefaultMatrix()
        set(value) {
            // Matrix equality compares values, so assigning a matrix equal to the current one
            // stores a fresh copy, and a differing one is copied into the existing object; either
            // way the field never becomes the caller's instance.
            if (field == value) {
                field = Matrix(value)
            } else {
                field.set(value)
            }
        }

    /**
     * 画布矩阵，每次变化时同步边框矩阵并更新显示矩阵
     */
    var layerMatrix: Matrix = CallbackMatrix(displayMatrix) {
        // Runs after each overridden mutation of layerMatrix: marks the change, copies the values
        // into borderMatrix with a plain set, and rebuilds displayMatrix, so callers never sync
        // the three matrices themselves.
        matrixChanged = true
        borderMatrix.set(it)
        updateDisplayMatrix()
    }
        set(value) {
            // An equal matrix gets a new CallbackMatrix with the same callback, and its set call
            // fires that callback. A different one is copied into the current object, whose set
            // fires the callback before the same three steps run again here.
            if (field == value) {
                field = CallbackMatrix(displayMatrix) {
                    matrixChanged = true
                    borderMatrix.set(it)
                    updateDisplayMatrix()
                }
                field.set(value)
            } else {
                field.set(value)
                matrixChanged = true
                borderMatrix.set(value)
                updateDisplayMatrix()
            }
        }

    /**
     * Follows layerMatrix through its callback, with the same copy-not-alias setter as
     * displayMatrix; displayRect, centerPoint and transformedPoints are measured through it.
     */
    var borderMatrix: Matrix = Matrix()
        set(value) {
            if (field == value) {
                field = Matrix(value)
            } else {
                field.set(value)
            }
        }

    /**
     * Set true by every layerMatrix change that passes through its callback or setter.
     */
    var matrixChanged = false

    /**
     * 初始化变换矩阵，复原时使用
     */
    var initMatrix: Matrix? = null

    /**
     * 选中动画颜色
     */
    var selLayerAnimColor = 0
        set(value) {
            // Each animator frame lands here, so the one-second selection fade asks uiListener for
            // a redraw on every frame.
            field = value
            refresh()
        }


    /**
     * 图层选中颜色和选中颜色的过渡色
     * 起始，过渡，最终
     */
    companion object Companion {

        /**
         * Shared by all layers: the smallest on-screen side, in view pixels, that
         * updateDisplayMatrix lets displayMatrix show.
         */
        var minRenderSize = 80

        /**
         * Start, middle and end of the selection fade: transparent, red at alpha 80, then
         * transparent again, so the highlight pulses once.
         */
        val selectLayerColors = arrayOf(
            Color.TRANSPARENT, Color.argb(80, 255, 0, 0), Color.TRANSPARENT
        )
    }

    /**
     * RenderingDraft
     */
    var draft: D? = null

    var renderMatrix: Matrix = Matrix()


    /**
     * 图层翻转
     */
    @LayerStyle
    var flipType = 0

    /**
     * Mirror flags, applied as a scale of -1 about originalRect's centre by applyMatrix,
     * resetMatrixWithFlip and updateDisplayMatrix; resetFlipAndMatrix moves them into flipType and
     * clears them.
     */
    var flipHorizontal = false
    var flipVertical = false

    @Mode
    var currentTouchMode = 0

    var modified = false

    var isInteractive = false

    open fun updateTouchMode(mode: Int) {
        currentTouchMode = mode
    }

    /**
     * Returns this so calls can chain; the nullable return type never carries null here.
     */
    open fun withFlipType(type: Int): BaseRenderLayerDelegate<V, D>? {
        flipType = type
        return this
    }

    /**
     * Drops paint, camera and the initial matrix. The paint and camera getters rebuild theirs on
     * the next read, but initMatrix stays null, so resetToInitMatrix and the restoreInit methods
     * then do nothing.
     */
    open fun clearResources() {
        if (paint != null) {
            paint = null
        }
        if (camera != null) {
            camera = null
        }
        initMatrix = null
    }

    open fun releaseSrcRender() {
        if (srcRender != null) {
            srcRender = null
        }
    }

    var drawListener: DrawListener? = null

    /**
     * Running sum of the angles passed to rotateAroundCenter and rotateAt; setting layerMatrix
     * directly does not update it.
     */
    var rotate = 0.0F

    /**
     * Copies identity, geometry, flips, transform and display flags into the draft. layerMatrix
     * and borderMatrix get fresh 16-float arrays, more than the nine values Matrix.getValues
     * writes. iconMatrix is filled only if the draft already holds an array. layerTitle,
     * originalRect and originalRectF must be initialized, because these lateinit fields are read
     * directly.
     */
    fun writeToDraft(graftDraft: GraftDraft) {
        graftDraft.apply {
            layerId = this@BaseRenderLayerDelegate.layerId
            layerMatrix = FloatArray(16)
            borderMatrix = FloatArray(16)
            originalRect = this@BaseRenderLayerDelegate.originalRect
            flipType = this@BaseRenderLayerDelegate.flipType
            flipHorizontal = this@BaseRenderLayerDelegate.flipHorizontal
            flipVertical = this@BaseRenderLayerDelegate.flipVertical
            originalRectF = this@BaseRenderLayerDelegate.originalRectF
            // The let receivers are the arrays just created, so these two copies always run and
            // write this layer's matrices into them.
            layerMatrix?.let { this@BaseRenderLayerDelegate.layerMatrix.getValues(it) }
            borderMatrix?.let { this@BaseRenderLayerDelegate.borderMatrix.getValues(it) }
            iconMatrix?.let { this@BaseRenderLayerDelegate.displayMatrix.getValues(it) }
            layerType = this@BaseRenderLayerDelegate.layerTitle
            this.alpha = this@BaseRenderLayerDelegate.alpha
            width = this@BaseRenderLayerDelegate.width2
            height = this@BaseRenderLayerDelegate.height2
            rotateX = this@BaseRenderLayerDelegate.rotateX
            rotateY = this@BaseRenderLayerDelegate.rotateY
            rotateZ = this@BaseRenderLayerDelegate.rotateZ
            isNotRenderTarget = this@BaseRenderLayerDelegate.isNotRenderTarget
            strokeWidth = this@BaseRenderLayerDelegate.strokeWidth
            isLock = this@BaseRenderLayerDelegate.lock
            isTouch = this@BaseRenderLayerDelegate.touch
            isShowLayer = this@BaseRenderLayerDelegate.showLayer
            isSelected = this@BaseRenderLayerDelegate.isSelected
            isShowLayerIcon = this@BaseRenderLayerDelegate.showLayerIcon
        }
    }


    /**
     * Rebuilds layerMatrix for an output whose size differs from the view: shift by -translateBg,
     * divide by scaleY, then multiply by scaleX on both axes. With scaleX 2 and scaleY 4, a unit
     * step becomes 0.5 once the offset has been taken off.
     */
    open fun drawScaled(
        canvas: Canvas, paint: Paint?,
        scaleX: Float, scaleY: Float, translateBg: PointF
    ) {
        val matrix = Matrix(layerMatrix)
        val tempScaleX = 1 / scaleY
        matrix.postTranslate(-translateBg.x, -translateBg.y)
        matrix.postScale(tempScaleX, tempScaleX)
        matrix.postScale(scaleX, scaleX)
        drawWithMatrix(canvas, paint, matrix, scaleX, scaleY, translateBg)
    }


    /**
     * Float copy of originalRect set by initBounds; every mapped rectangle and the hit test start
     * from it.
     */
    lateinit var originalRectF: RectF

    /**
     *   copy from other delegate
     */
    open fun copyFrom(delegate: BaseRenderLayerDelegate<V, D>) {
        // The source's lateinit context and layerTitle must be set, or these reads throw.
        context = delegate.context
        viewSize = delegate.viewSize
        layerTitle = delegate.layerTitle
        flipHorizontal = delegate.flipHorizontal
        flipVertical = delegate.flipVertical
        // The copy gets a new source from the other delegate's createSrcRender, handed to this
        // delegate's withSrcRender.
        withSrcRender(delegate.createSrcRender())
        currentTouchMode = delegate.currentTouchMode
        isNotRenderTarget = delegate.isNotRenderTarget
        paintColor = delegate.paintColor
        alpha = delegate.alpha
        minSize = delegate.minSize
        maxSizeF = delegate.maxSizeF
        // Copies only into an initMatrix this delegate already has; a null one stays null.
        initMatrix?.set(delegate.initMatrix)
        // Goes through the CallbackMatrix, so borderMatrix and displayMatrix follow the copied
        // transform; bounds are not copied, so the display is rebuilt with this delegate's own
        // originalRect, if set.
        layerMatrix.set(delegate.layerMatrix)
        rotateX = delegate.rotateX
        rotateY = delegate.rotateY
        rotateZ = delegate.rotateZ
        withFlipType(delegate.flipType)
        lock = delegate.lock
        touch = delegate.touch
        showLayer = delegate.showLayer
        // These getters return the flag combined with showLayer, so a hidden source copies false
        // for both border and icon.
        showLayerBorder = delegate.showLayerBorder
        showLayerIcon = delegate.showLayerIcon
        uiListener = delegate.uiListener
    }


    /**
     * 渲染Content
     */
    abstract fun drawContent(@NonNull canvas: Canvas?, paint: Paint?)

    /**
     * 渲染Layer
     */
    abstract fun drawWithMatrix(
        canvas: Canvas,
        paint: Paint?,
        canvasMatrix: Matrix,
        scaleX: Float,
        scaleY: Float,
        windowOffset: PointF
    )

    /**
     * Source width in pixels, read by the srcRender constructor, writeToDraft and getImageWidth.
     */
    abstract val width2: Int

    abstract val height2: Int

    abstract fun buildSrcRender(): V?

    /** The source's size in pixels, under the names the tool controllers read. */
    fun getImageWidth(): Int = width2
    fun getImageHeight(): Int = height2

    /** The source's size as the layer shows it: each side times the length of the layer matrix's axis. */
    fun getDisplaySize(): PointF =
        PointF(width2 * layerMatrix.scaleMagnitudeX, height2 * layerMatrix.scaleMagnitudeY)

    abstract fun createDraft(): D?

    abstract fun createSrcRender(): V?

    abstract fun withSrcRender(@NonNull srcRender: V?): BaseRenderLayerDelegate<V, D>?


    var rotateX = 0f
    /**
     * Camera rotation angles in degrees about each axis, read each time cameraMatrix is built.
     */
    var rotateY = 0f
    var rotateZ = 0f

    /**
     * 原始矩形
     */
    lateinit var originalRect: Rect

    /**
     * Lets callers check the lateinit bounds before touching geometry that would throw without
     * them.
     */
    fun isOriginalRectInitialized(): Boolean = this::originalRect.isInitialized


    /**
     * Recomputed on each read by mapping originalRectF through borderMatrix into the same RectF.
     * Callers get that shared object, so a kept reference changes on the next read. Before bounds
     * exist, it returns its last value unchanged.
     */
    var displayRect: RectF = RectF()
        get() {
            if (this::originalRectF.isInitialized) {
                borderMatrix.mapRect(field, originalRectF)
            }
            return field
        }

    /**
     * Same reuse as displayRect but mapped through displayMatrix, so it includes the flips and the
     * minimum-size enlargement.
     */
    var mappedRectF: RectF = RectF()
        get() {
            if (this::originalRectF.isInitialized) {
                displayMatrix.mapRect(field, originalRectF)
            }
            return field
        }

    /**
     * 渲染的实际大小
     */
    var layerRect: RectF = RectF()
        get() {
            // Same reuse, mapped through layerMatrix: the area the layer really covers, used by
            // cameraMatrix and by the recentring in updateDisplayMatrix.
            if (this::originalRectF.isInitialized) {
                layerMatrix.mapRect(field, originalRectF)
            }
            return field
        }


    /**
     * Centre of displayRect, written into one reused PointF; the scale helpers use it as their
     * default pivot.
     */
    var centerPoint: PointF = PointF()
        get() {
            val rect = displayRect
            field.set(rect.centerX(), rect.centerY())
            return field
        }

    /**
     * Not a position: x and y are GeometryUtil.distance results from the first corner pair in
     * rotatedPoints to the second and to the fourth, written into one reused PointF.
     */
    var pivotPoint: PointF = PointF()
        get() {
            val points = rotatedPoints
            field.x = GeometryUtil.distance(points[0], points[1], points[2], points[3])
            field.y = GeometryUtil.distance(points[0], points[1], points[6], points[7])
            return field
        }

    /**
     * Sixteen floats filled by GeometryUtil.fillRectCorners from originalRect and the border
     * stroke width, either by initBounds or lazily; the getters map copies, never this array
     * itself.
     */
    private lateinit var layerCornerPoints: FloatArray


    /**
     *  mapPoints 原始矩形mapMatrixd四个点
     */
    var transformedPoints: FloatArray = FloatArray(16)
        get() {
            // Needs originalRect, which initLayerCornerPoints reads while the corners are still
            // unset.
            initLayerCornerPoints()
            if (field.size != layerCornerPoints.size) {
                field = FloatArray(layerCornerPoints.size)
            }
            uiListener?.let {
                // Keeps the border 5 view pixels wide at any zoom: at view scale 2 the stroke
                // becomes 2.5 canvas units. This read therefore also changes layerBorder for later
                // drawing.
                layerBorder.strokeWidth = 5.0F / it.getViewScale()
            }
            // Half the stroke divided by the matrix scale is the amount given to inflatePoints in
            // unmapped units: stroke 2.5 with borderMatrix scale 0.5 gives 2.5, which maps back to
            // 1.25, half the stroke, on the canvas.
            val insetX = layerBorder.strokeWidth / 2 / borderMatrix.getScaleX()
            val insetY = layerBorder.strokeWidth / 2 / borderMatrix.getScaleY()
            GeometryUtil.inflatePoints(layerCornerPoints, field, insetX, insetY)
            borderMatrix.mapPoints(field)
            return field
        }

    var borderPoints: FloatArray = FloatArray(16)
        get() {
            initLayerCornerPoints()
            if (field.size != layerCornerPoints.size) {
                field = FloatArray(layerCornerPoints.size)
            }
            uiListener?.let {
                layerBorder.strokeWidth = 5.0F / it.getViewScale()
            }
            // Same steps as transformedPoints, measured through displayMatrix so the border
            // follows the flipped and enlarged display.
            val insetX = layerBorder.strokeWidth / 2 / displayMatrix.getScaleX()
            val insetY = layerBorder.strokeWidth / 2 / displayMatrix.getScaleY()
            GeometryUtil.inflatePoints(layerCornerPoints, field, insetX, insetY)
            displayMatrix.mapPoints(field)
            return field
        }


    /**
     * Corners mapped through layerMatrix alone, with no stroke inflation; used by pivotPoint and
     * getInsetPath.
     */
    var rotatedPoints: FloatArray = FloatArray(16)
        get() {
            initLayerCornerPoints()
            if (field.size != layerCornerPoints.size) {
                field = FloatArray(layerCornerPoints.size)
            }
            layerMatrix.mapPoints(field, layerCornerPoints)
            return field
        }

    /**
     * Output of getNoRotatePoints, overwritten on every call.
     */
    private val rotatedCornerBuffer = FloatArray(16)

    /**
     * Two-float buffer shared by unRotatePoint and unRotateVector; unRotateVector returns it, so
     * its result changes on the next call of either.
     */
    val unRotatedPoints: FloatArray = FloatArray(2)


    val noRotateRect: RectF = RectF()

    /**
     * Inverse of layerMatrix, refilled by each containsPoint call.
     */
    val transformedMatrix: Matrix by lazy { Matrix() }

    /**
     * Touch point that containsPoint maps in place.
     */
    val transformedPointsMapped: FloatArray by lazy { FloatArray(2) }

    /**
     * Reset before each use by the un-rotate methods.
     */
    val noRotateMatrix: Matrix by lazy { Matrix() }

    /**
     * Border style: the point getters set its stroke width from the view scale, and the draw
     * methods change its colour, dash and decorator.
     */
    val layerBorder: StrokeStyle by lazy { StrokeStyle() }

    /**
     * Single Path rebuilt by buildCornerPath and getInsetPath, so a returned path is overwritten
     * by the next call of either.
     */
    val pathHolder: Path by lazy { Path() }

    val tempPoint: PointF by lazy { PointF() }

    /**
     * 按 rotateX/Y/Z 计算的相机矩阵，以图层矩形中心为轴
     */
    var cameraMatrix: Matrix = Matrix()
        get() {
            // The camera is created on first read and again after clearResources; save and restore
            // keep one read's rotation from adding onto the next.
            if (camera == null) {
                camera = Camera()
            }
            field.reset()
            camera?.let {
                it.save()
                it.rotate(rotateX, rotateY, rotateZ)
                it.getMatrix(field)
                it.restore()
            }
            // The camera turns about the origin. Shifting by minus the layerRect centre before and
            // back after puts the axis through the layer: a centre at 200,300 is moved to 0,0,
            // rotated, then moved back.
            field.preTranslate(-layerRect.centerX(), -layerRect.centerY())
            field.postTranslate(layerRect.centerX(), layerRect.centerY())
            return field
        }

    /**
     * 首次使用时按原始矩形生成角点
     */
    fun initLayerCornerPoints() {
        // Builds the corners only once; after that only initBounds refills them, so a later change
        // of stroke width does not reach them here.
        if (!this::layerCornerPoints.isInitialized) {
            layerCornerPoints = FloatArray(16)
            GeometryUtil.fillRectCorners(layerCornerPoints, originalRect, layerBorder.strokeWidth.toInt())
        }
    }

    /**
     * Sets the layer's unmapped bounds, from which all geometry is measured; the corners are built
     * with the border stroke width at this moment.
     */
    open fun initBounds(left: Int, top: Int, right: Int, bottom: Int): BaseRenderLayerDelegate<V, D>? {
        originalRect = Rect(left, top, right, bottom)
        originalRectF = RectF(originalRect)
        // Stored, but the displayRect getter remaps it on the next read now that originalRectF is
        // set.
        displayRect = RectF(originalRect)
        layerCornerPoints = FloatArray(16)
        GeometryUtil.fillRectCorners(layerCornerPoints, originalRect, layerBorder.strokeWidth.toInt())
        // Goes through the transformedPoints setter with a copy; its getter recomputes from the
        // corners on each read anyway.
        transformedPoints = layerCornerPoints.clone()
        return this
    }

    open fun initBounds(originalRect: Rect): BaseRenderLayerDelegate<V, D>? {
        initBounds(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom)
        return this
    }

    /**
     * 将角点按边框矩阵的反向旋转还原
     */
    fun getNoRotatePoints(): FloatArray {
        // Turns the inflated border corners back by borderMatrix's rotation about the displayRect
        // centre, giving an axis-aligned outline in the shared rotatedCornerBuffer.
        noRotateMatrix.reset()
        noRotateMatrix.setRotate(-borderMatrix.getRotation(), displayRect.centerX(), displayRect.centerY())
        noRotateMatrix.mapPoints(rotatedCornerBuffer, transformedPoints)
        return rotatedCornerBuffer
    }

    /**
     * Maps a touch point into the layer's unrotated frame in place, turning it by minus
     * layerMatrix's rotation about the displayRect centre; scale and translation are untouched.
     */
    open fun unRotatePoint(pointF: PointF) {
        noRotateMatrix.reset()
        noRotateMatrix.setRotate(-layerMatrix.getRotation(), displayRect.centerX(), displayRect.centerY())
        noRotateMatrix.mapPoints(unRotatedPoints, floatArrayOf(pointF.x, pointF.y))
        pointF.set(unRotatedPoints[0], unRotatedPoints[1])
    }

    /**
     * Rotation only, about the origin, so a drag delta is turned into the layer's axes without any
     * shift: if getRotation reports 90 degrees, a delta of 10,0 comes back as about 0,-10.
     */
    open fun unRotateVector(dx: Float, dy: Float): FloatArray? {
        noRotateMatrix.reset()
        noRotateMatrix.setRotate(-layerMatrix.getRotation())
        noRotateMatrix.mapPoints(unRotatedPoints, floatArrayOf(dx, dy))
        return unRotatedPoints
    }


    /**
     * The setter copies the values, or swaps in a new CallbackMatrix for an equal one, and fires
     * the callback. Each flip is then prepended as a mirror about originalRect's centre, so it
     * acts in layer space before the given transform; originalRect must be set if a flip is on.
     */
    open fun applyMatrix(matrix: Matrix) {
        layerMatrix = matrix
        if (flipHorizontal) {
            layerMatrix.preScale(
                -1f, 1f,
                originalRect.centerX().toFloat(), originalRect.centerY().toFloat()
            )
        }
        if (flipVertical) {
            layerMatrix.preScale(
                1f, -1f,
                originalRect.centerX().toFloat(), originalRect.centerY().toFloat()
            )
        }
    }

    /**
     * 根据图层矩阵计算显示矩阵，显示尺寸小于最小渲染尺寸时放大
     */
    fun updateDisplayMatrix() {
        // Copied before the bounds check, so displayMatrix still follows layerMatrix while there
        // are no bounds yet.
        displayMatrix.set(layerMatrix)
        if (!this::originalRect.isInitialized || !this::originalRectF.isInitialized) {
            return
        }
        if (flipHorizontal) {
            displayMatrix.preScale(
                -1f, 1f,
                originalRect.centerX().toFloat(), originalRect.centerY().toFloat()
            )
        }
        if (flipVertical) {
            displayMatrix.preScale(
                1f, -1f,
                originalRect.centerX().toFloat(), originalRect.centerY().toFloat()
            )
        }

        val scale = uiListener?.getViewScale() ?: 1.0f
        // On-screen size is the scale read from layerMatrix times the unmapped size times the view
        // zoom. Example: scale 0.5, width 100 and zoom 1 give 50, under the 80 minimum, so scaleX
        // becomes max(1, 80/50) = 1.6, while a side already at 120 keeps the factor 1.
        val currentScaleX = layerMatrix.getScaleX() * originalRectF.width() * scale
        val currentScaleY = layerMatrix.getScaleY() * originalRectF.height() * scale
        if (currentScaleX < minRenderSize || currentScaleY < minRenderSize) {
            val scaleX = max(1f, minRenderSize / currentScaleX)
            val scaleY = max(1f, minRenderSize / currentScaleY)
            // Prepending scales about the layer's local origin, which moves the centre; the
            // translation below brings mappedRectF's centre back onto layerRect's centre, so the
            // enlarged outline stays centred on the real layer.
            displayMatrix.preScale(scaleX, scaleY)
            val layer = layerRect
            val mapped = mappedRectF
            val diffX: Float = layer.centerX() - mapped.centerX()
            val diffY: Float = layer.centerY() - mapped.centerY()
            displayMatrix.postTranslate(diffX, diffY)
        }
    }

    /**
     * Records the flip in flipType as 1 for horizontal or 2 for vertical, vertical winning when
     * both are set. It then clears both flags and resets layerMatrix to identity, which fires its
     * callback.
     */
    open fun resetFlipAndMatrix() {
        if (flipHorizontal) {
            flipType = 1
        }
        if (flipVertical) {
            flipType = 2
        }
        flipHorizontal = false
        flipVertical = false
        layerMatrix.reset()
    }


    /**
     * Identity transform that still shows the current flips, mirrored about originalRect's centre;
     * needs originalRect when a flip is set.
     */
    open fun resetMatrixWithFlip() {
        layerMatrix.reset()
        if (flipHorizontal) {
            layerMatrix.preScale(
                -1.0f, 1.0f,
                originalRect.centerX().toFloat(), originalRect.centerY().toFloat()
            )
        }
        if (flipVertical) {
            layerMatrix.preScale(
                1.0f, -1.0f,
                originalRect.centerX().toFloat(), originalRect.centerY().toFloat()
            )
        }
    }

    /**
     * Null when no initial matrix is stored; otherwise applyMatrix, which also reapplies the
     * current flips.
     */
    open fun resetToInitMatrix(): Unit? {
        return initMatrix?.let { applyMatrix(it) }
    }

    /**
     * Each restoreInit method returns null without an initMatrix. Otherwise it applies that
     * matrix's rotation, scale or translation to layerMatrix through the blend extensions,
     * pivoting on the displayRect centre where a pivot is used.
     */
    open fun restoreInitRotation(): Boolean? {
        return initMatrix?.let {
            val rect = displayRect
            layerMatrix.rotateAround(it.getRotation(), rect.centerX(), rect.centerY())
        }
    }

    open fun restoreInitScale(): Boolean? {
        return initMatrix?.let {
            val rect = displayRect
            layerMatrix.scaleTo(it.getScale(), rect.centerX(), rect.centerY())
        }
    }

    open fun restoreInitTranslate(): Boolean? {
        return initMatrix?.let { matrix ->
            matrix.getTranslate()?.let { layerMatrix.translateTo(it.x, it.y) }
        }
    }

    /**
     * 恢复到上一次记录的矩阵
     */
    open fun restoreRecordLocation() {
        // Goes through the layerMatrix setter, so the recorded values are copied, not shared, and
        // the callback fires; with nothing recorded it does nothing.
        recordLocationMatrix?.let { layerMatrix = it }
    }


    /**
     * Stores a plain copy, so later edits to layerMatrix leave the record unchanged.
     */
    open fun saveRecordLocation() {
        recordLocationMatrix = Matrix(layerMatrix)
    }

    var recordLocationMatrix: Matrix? = null


    open fun clearRecordLocation() {
        recordLocationMatrix = null
    }

    /**
     * 绑定effect 的view
     */
    var uiListener: RenderContent.ViewUpdateListener? = null

    /**
     * The forwarding methods below and the view-scale reads in the geometry code all use this
     * listener; with none bound, the view scale counts as 1.
     */
    open fun bindUiListener(listener: RenderContent.ViewUpdateListener?): BaseRenderLayerDelegate<V, D> {
        uiListener = listener
        return this
    }

    /**
     * Here x and y are scale factors, not a position: the layer scales by them about centerPoint.
     */
    open fun scaleAt(x: Float, y: Float) {
        val center = centerPoint
        scaleAt(x, y, center.x, center.y)
    }

    open fun scale(scale: Float) {
        val center = centerPoint
        scaleAt(scale, scale, center.x, center.y)
    }

    /**
     * Post-multiplies, so the scale happens in canvas coordinates about px,py, after the existing
     * transform.
     */
    open fun scaleAt(sx: Float, sy: Float, px: Float, py: Float) {
        layerMatrix.postScale(sx, sy, px, py)
    }

    /**
     * The pivot is the border rectangle's centre, read before the turn; the angle is also added to
     * rotate.
     */
    open fun rotateAroundCenter(angle: Float) {
        rotate += angle
        val rect = displayRect
        layerMatrix.postRotate(angle, rect.centerX(), rect.centerY())
    }


    open fun rotateAt(angle: Float, px: Float, py: Float) {
        rotate += angle
        layerMatrix.postRotate(angle, px, py)
    }

    open fun translateBy(dx: Float, dy: Float) {
        layerMatrix.postTranslate(dx, dy)
    }

    /**
     * Scales, turns and moves the layer until its scale, rotation and on-canvas centre are the
     * given ones, so a replacing layer stands where the replaced one stood.
     */
    open fun restoreTransform(center: PointF, scale: Float, rotation: Float) {
        // Scales by the ratio of wanted to current scale, so wanting 2 at 0.5 scales by 4. It then
        // turns by the difference in rotation, and finally moves the centre, as measured after
        // those two steps, onto the given point.
        scale(scale / getScale(layerMatrix))
        rotateAroundCenter(rotation - getRotation(layerMatrix))
        val rect = displayRect
        translateBy(center.x - rect.centerX(), center.y - rect.centerY())
    }


    open fun setTransform(scale: Float, dx: Float, dy: Float, degrees: Float): BaseRenderLayerDelegate<V, D> {
        val matrix = Matrix()
        // initMatrix ends equal to the final layerMatrix: the scale, translate and rotate first
        // written into this matrix are overwritten by the set at the end.
        initMatrix = matrix
        matrix.postScale(scale, scale)
        matrix.postTranslate(dx, dy)
        matrix.postRotate(degrees)
        layerMatrix.reset()
        layerMatrix.postScale(scale, scale)
        translateBy(dx, dy)
        // Pivots on the border centre after the scale and move, not on the origin, and adds
        // degrees to rotate.
        rotateAroundCenter(degrees)
        matrix.set(layerMatrix)
        return this
    }

    /**
     * initMatrix gets its own copy, and layerMatrix takes the same values, firing its callback.
     */
    open fun withInitMatrix(matrix: Matrix?): BaseRenderLayerDelegate<V, D> {
        this.initMatrix = Matrix(matrix)
        this.layerMatrix.set(initMatrix)
        return this
    }

    /**
     * matrixValues needs at least nine entries, because Matrix.setValues reads nine; both matrices
     * receive the same values.
     */
    open fun withMatrixValues(matrixValues: FloatArray): BaseRenderLayerDelegate<V, D> {
        initMatrix = Matrix().also {
            it.setValues(matrixValues)
        }
        layerMatrix.setValues(matrixValues)
        return this

    }

    /**
     * 触摸点击，判断是否在选择范围，根据具体实例判断
     */
    open fun containsPoint(touchX: Float, touchY: Float): Boolean {
        // 先还原
        layerMatrix.invert(transformedMatrix)
        // The inverse of layerMatrix carries the touch back into unmapped layer space, where the
        // layer is simply originalRectF.
        val points = transformedPointsMapped.apply {
            this[0] = touchX
            this[1] = touchY
        }
        transformedMatrix.mapPoints(points)
        val scale = uiListener?.getViewScale() ?: 1.0f
        val inverseScale = 1 / scale
        // Half-extent factor: 1 once layerTitle is set, otherwise the inverse view scale. Example:
        // originalRectF 0 to 100 wide, zoom 2 and no title give 25 to 75 horizontally, so only the
        // middle half counts as a hit.
        val distance = if (this::layerTitle.isInitialized) 1.0f else inverseScale
        // Inclusive ranges on both axes; originalRectF must be initialized.
        return (points[0] in (originalRectF.centerX() - originalRectF.width() / 2
                * distance..originalRectF.centerX() + originalRectF.width() / 2 * distance)
                && points[1] in (originalRectF.centerY() - originalRectF.height() / 2
                * distance..originalRectF.centerY() + originalRectF.height() / 2 * distance))
    }

    /**
     * 是否命中坐标，辅助实例，需要自己决定命中点
     */
    open fun hitTestXY(x: Float, y: Float): Boolean {
        return containsPoint(x, y)
    }

    open fun hitTest(pointF: PointF): Boolean {
        return containsPoint(pointF.x, pointF.y)
    }


    /**
     * cornerRadius is not read; the path is the closed four-corner outline through the inflated
     * border corners of transformedPoints, written into the shared pathHolder.
     */
    open fun buildCornerPath(cornerRadius: Int): Path {
        val points = transformedPoints
        pathHolder.reset()
        pathHolder.moveTo(
            points[0], points[1]
        )
        pathHolder.lineTo(
            points[2], points[3]
        )
        pathHolder.lineTo(
            points[4], points[5]
        )
        pathHolder.lineTo(
            points[6], points[7]
        )
        pathHolder.close()
        return pathHolder
    }

    /**
     * 获取缩小的轨迹Path
     */
    open fun getInsetPath(i: Float): Path {
        // The offsets move each corner inward by i only when the first four corner pairs run
        // top-left, top-right, bottom-right, bottom-left. They are applied on canvas axes after
        // layerMatrix, so on a turned layer they do not follow the edges.
        val points = rotatedPoints
        pathHolder.reset()
        pathHolder.moveTo(
            points[0] + i, points[1] + i
        )
        pathHolder.lineTo(
            points[2] - i, points[3] + i
        )
        pathHolder.lineTo(
            points[4] - i, points[5] - i
        )
        pathHolder.lineTo(
            points[6] + i, points[7] - i
        )
        pathHolder.close()
        return pathHolder
    }

    open fun buildPath(): Path {
        return buildCornerPath(0)
    }


    /**
     * animPhase reaches buildCornerPath as its unread radius; the border is drawn dashed and
     * white.
     */
    open fun drawSelectionBorder(@NonNull canvas: Canvas, @NonNull paint: Paint, animPhase: Int) {
        layerBorder.color = Color.WHITE
        layerBorder.dashed = true
        layerBorder.draw(canvas, paint, buildCornerPath(animPhase))
    }

    open fun drawBorderWithColor(@NonNull canvas: Canvas, @NonNull paint: Paint, color: Int, animPhase: Int) {
        layerBorder.color = color
        layerBorder.dashed = true
        layerBorder.draw(canvas, paint, buildCornerPath(animPhase))
        // Clears the decorator after drawing, so one set for this call does not carry into later
        // borders.
        layerBorder.decorator = null
    }

    /**
     * 绘制图层边框
     */
    open fun drawLayerBorder(@NonNull canvas: Canvas, @NonNull paint: Paint) {
        // Solid line in whatever colour layerBorder last had, because this method sets none.
        if (showLayerBorder) {
            layerBorder.dashed = false
            layerBorder.draw(canvas, paint, buildPath())
        }
    }

    /**
     * 获取选中旋转时角度
     */

    fun getRotateHandleAngle(): Float {
        // Measures, at the border centre, the angle between a point 50 units straight above it and
        // the corner pair at indices 10 and 11 of transformedPoints, then negates it; with a
        // vertical flip the pair at 14 and 15 is used instead.
        val pivot = centerPoint
        val angle = -GeometryUtil.angleAtCenter(
            pivot, pivot.x, pivot.y - 50,
            transformedPoints[10],
            transformedPoints[11]
        )
        return if (flipVertical) -GeometryUtil.angleAtCenter(
            pivot, pivot.x, pivot.y - 50,
            transformedPoints[14],
            transformedPoints[15]
        ) else angle
    }


    /**
     * Object.clone copies fields by reference, so a clone shares its matrices, buffers, paint and
     * listener with this layer.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * refresh, refreshView, invalidate and requestRender all end in uiListener.refreshView;
     * invalidate ignores its rect.
     */
    open fun refresh() {
        uiListener?.refreshView()
    }

    /**
     * These ViewUpdateListener methods only forward to uiListener and do nothing without one.
     */
    override fun onStateChanged() {
        uiListener?.onStateChanged()
    }

    override fun setBorderVisible(visible: Boolean) {
        uiListener?.setBorderVisible(visible)
    }

    override fun setViewScale(scale: Float) {
        uiListener?.setViewScale(scale)
    }

    override fun setViewTranX(tranX: Float) {
        uiListener?.setViewTranX(tranX)
    }

    override fun setViewTranY(tranY: Float) {
        uiListener?.setViewTranY(tranY)
    }

    override fun applyClipRect(rect: Rect?) {
        uiListener?.applyClipRect(rect)
    }

    override fun applyBounds(rect: Rect?) {
        uiListener?.applyBounds(rect)
    }

    override fun refreshView() {
        uiListener?.refreshView()
    }

    open fun invalidate(rect: Rect? = null) {
        uiListener?.refreshView()
    }

    open fun requestRender() {
        uiListener?.refreshView()
    }

    override fun getViewAnim(): ViewPropertyAnimator? = uiListener?.getViewAnim()

    override fun getViewMatrix(): Matrix? = uiListener?.getViewMatrix()

    /**
     * Without a listener the view counts as unzoomed and unshifted: scale 1, translations 0.
     */
    override fun getViewScale(): Float = uiListener?.getViewScale() ?: 1.0F

    override fun getViewTranX(): Float = uiListener?.getViewTranX() ?: 0.0F

    override fun getViewTranY(): Float = uiListener?.getViewTranY() ?: 0.0F

    /**
     * Reads the lateinit layerTitle, originalRect, originalRectF, layerCornerPoints and
     * selectLayerAnimator, so it throws until bounds are set and the layer has been selected at
     * least once; matrices are printed only as hash codes.
     */
    override fun toString(): String {
        return "BaseRenderLayerDelegate(\nsrcRender=$srcRender, \ncurrentTouchMode=$currentTouchMode," +
                "\nflipType=$flipType,\nisNotRenderTarget=$isNotRenderTarget,\npaintColor=$paintColor," +
                "\nstrokeWidth=$strokeWidth,\ncontext=$context,\nviewSize=$viewSize," +
                "\nlayerTitle='$layerTitle',\nlayerId=$layerId,\nalpha=$alpha,\nminSize=$minSize," +
                "\nmaxSizeF=$maxSizeF,\nlayerMatrix=${layerMatrix.hashCode()}," +
                "\ninitMatrix=${initMatrix?.hashCode() ?: 0},\nnoRotateMatrix=${noRotateMatrix.hashCode()}," +
                "\nrecordLocationMatrix=${recordLocationMatrix?.hashCode() ?: 0}," +
                "\ncamera=${camera?.hashCode() ?: 0},\nrotateX=$rotateX,\nrotateY=$rotateY," +
                "\nrotateZ=$rotateZ,\nlayerBorder=$layerBorder,\noriginalRect=${originalRect.hashCode()}," +
                "\noriginalRectF=${originalRectF.hashCode()}," +
                "\nlayerCornerPoints=${layerCornerPoints.hashCode()}," +
                "\nunRotatedPoints=${unRotatedPoints.hashCode()},\nnoRotateRect=${noRotateRect.hashCode()}," +
                "\nflipHorizontal=$flipHorizontal,\nflipVertical=$flipVertical,\nlock=$lock,\ntouch=$touch," +
                "\nshowLayer=$showLayer,\nselectLayerAnimator=${selectLayerAnimator.hashCode()}," +
                "\nisSelected=$isSelected,\nselLayerAnimColor=$selLayerAnimColor," +
                "\nshowLayerBorder=$showLayerBorder,\nshowLayerIcon=$showLayerIcon,\ndraft=$draft," +
                "\nrotate=$rotate,\nuiListener=$uiListener)"
    }


    /**
     * Callback type taking the layer, canvas and paint; the delegate only stores one in
     * drawListener.
     */
    abstract class DrawListener {
        abstract fun drawLayer(
            layer: BaseRenderLayerDelegate<*, *>,
            canvas: Canvas,
            paint: Paint?
        ): Boolean

        abstract fun onReset()
    }


    /**
     * Single-bit values: drag 1, rotate 2, scale 4, and 0 for default.
     */
    @IntDef(Mode.MODE_DEFAULT, Mode.MODE_DRAG, Mode.MODE_SCALE, Mode.MODE_ROTATE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Mode {
        companion object {
            const val MODE_DEFAULT = 0
            const val MODE_DRAG = 1 shl 0
            const val MODE_SCALE = 1 shl 2
            const val MODE_ROTATE = 1 shl 1
        }
    }


    /**
     * Plain Matrix subclass used as the initial displayMatrix; it adds no behaviour.
     */
    class DefaultMatrix : Matrix() {
    }

    /**
     * 每次修改后都会回调 callback 的矩阵
     */
    class CallbackMatrix(
        var binding: Matrix, var callback: (Matrix) -> Unit
    ) : Matrix() {

        /**
         * Each override calls super first and then callback(this), so the callback sees the new
         * values; Boolean overrides return true whatever super returned. Changes made through
         * setSkew or setSinCos are not overridden and fire nothing.
         */
        override fun reset() {
            super.reset()
            callback(this)
        }
        override fun set(src: Matrix?) {
            super.set(src)
            callback(this)
        }
        override fun setRotate(degrees: Float) {
            super.setRotate(degrees)
            callback(this)
        }
        override fun setRotate(degrees: Float, px: Float, py: Float) {
            super.setRotate(degrees, px, py)
            callback(this)
        }
        override fun setScale(sx: Float, sy: Float) {
            super.setScale(sx, sy)
            callback(this)
        }
        override fun setScale(sx: Float, sy: Float, px: Float, py: Float) {
            super.setScale(sx, sy, px, py)
            callback(this)
        }
        override fun setTranslate(dx: Float, dy: Float) {
            super.setTranslate(dx, dy)
            callback(this)
        }

        override fun setConcat(a: Matrix?, b: Matrix?): Boolean {
            super.setConcat(a, b)
            callback(this)
            return true
        }

        override fun setValues(values: FloatArray?) {
            super.setValues(values)
            callback(this)
        }

        override fun preTranslate(dx: Float, dy: Float): Boolean {
            super.preTranslate(dx, dy)
            callback(this)
            return true
        }

        override fun postTranslate(dx: Float, dy: Float): Boolean {
            super.postTranslate(dx, dy)
            callback(this)
            return true
        }

        override fun setPolyToPoly(
            src: FloatArray?,
            srcIndex: Int,
            dst: FloatArray?,
            dstIndex: Int,
            pointCount: Int,
        ): Boolean {
            super.setPolyToPoly(src, srcIndex, dst, dstIndex, pointCount)
            callback(this)
            return true
        }

        override fun postConcat(other: Matrix?): Boolean {
            super.postConcat(other)
            callback(this)
            return true
        }

        override fun preConcat(other: Matrix?): Boolean {
            super.preConcat(other)
            callback(this)
            return true
        }

        override fun postRotate(degrees: Float): Boolean {
            super.postRotate(degrees)
            callback(this)
            return true
        }

        override fun postRotate(degrees: Float, px: Float, py: Float): Boolean {
            super.postRotate(degrees, px, py)
            callback(this)
            return true
        }

        override fun postScale(sx: Float, sy: Float): Boolean {
            super.postScale(sx, sy)
            callback(this)
            return true
        }

        override fun postScale(sx: Float, sy: Float, px: Float, py: Float): Boolean {
            super.postScale(sx, sy, px, py)
            callback(this)
            return true
        }

        override fun postSkew(kx: Float, ky: Float, px: Float, py: Float): Boolean {
            super.postSkew(kx, ky, px, py)
            callback(this)
            return true
        }

        override fun postSkew(kx: Float, ky: Float): Boolean {
            super.postSkew(kx, ky)
            callback(this)
            return true
        }

        override fun preScale(sx: Float, sy: Float): Boolean {
            super.preScale(sx, sy)
            callback(this)
            return true
        }

        override fun preScale(sx: Float, sy: Float, px: Float, py: Float): Boolean {
            super.preScale(sx, sy, px, py)
            callback(this)
            return true
        }

        override fun preRotate(degrees: Float): Boolean {
            super.preRotate(degrees)
            callback(this)
            return true
        }

        override fun preRotate(degrees: Float, px: Float, py: Float): Boolean {
            super.preRotate(degrees, px, py)
            callback(this)
            return true
        }

        override fun setRectToRect(
            src: RectF?,
            dst: RectF?,
            stf: Matrix.ScaleToFit?,
        ): Boolean {
            super.setRectToRect(src, dst, stf)
            callback(this)
            return true

        }

    }


    /**
     * Consecutive values 0 to 6, not bits, so a field annotated with them holds one style at a
     * time.
     */
    @IntDef(
        LayerStyle.STYLE_NONE,
        LayerStyle.STYLE_SHADOW,
        LayerStyle.STYLE_STROKE,
        LayerStyle.STYLE_FILL,
        LayerStyle.STYLE_GLOW,
        LayerStyle.STYLE_BLUR,
        LayerStyle.STYLE_EMBOSS
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class LayerStyle {
        companion object {
            const val STYLE_NONE = 0
            const val STYLE_SHADOW = 1
            const val STYLE_STROKE = 2
            const val STYLE_FILL = 3
            const val STYLE_GLOW = 4
            const val STYLE_BLUR = 5
            const val STYLE_EMBOSS = 6
        }
    }
}
