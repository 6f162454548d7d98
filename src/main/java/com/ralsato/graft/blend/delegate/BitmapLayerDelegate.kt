/*
 * Renders one bitmap layer of a graft composition and edits its alpha mask and drop shadow. The
 * pixels live in the inherited srcRender and are drawn through renderMatrix and layerMatrix. In
 * touch modes 5 and 6, onTouchMove records maskPath in view space, and onTouchEnd calls
 * renderStroke, which maps the path into mask space and burns it into maskBitmap for
 * drawShapeLayer to combine. Shadow setters update shadowState and rebuild its matrix, and
 * drawShadow blurs the stored outline path. drawWithMatrix draws a larger decode of srcPath with
 * the operations stack replayed on it, and createDraft and copyFrom carry cache keys, blend mode,
 * shadow and cloned operations.
 */
package com.ralsato.graft.blend.delegate

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BlendMode
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrixColorFilter
import android.graphics.CornerPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import androidx.annotation.Keep
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.BlendModeMapper
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.drawBitmap
import com.ralsato.common_utils.drawBitmapInRect
import com.ralsato.common_utils.drawBitmapWithMatrix
import com.ralsato.common_utils.operate.OutlineProcessor
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.bean.Operation
import com.ralsato.graft.blend.draft.GraftDraft
import com.ralsato.graft.blend.getRotation
import com.ralsato.graft.blend.getScaleMagnitudeX
import com.ralsato.graft.blend.getScaleMagnitudeY
import com.ralsato.graft.blend.getScaleX
import com.ralsato.graft.blend.getScaleY
import com.ralsato.graft.blend.getTranslation
import com.ralsato.material.bean.ImageBean
import java.io.File
import java.util.LinkedList
import java.util.UUID
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

class BitmapLayerDelegate : NoOpDelegate<Bitmap, GraftDraft> {

    var imageBean: ImageBean? = null

    var baseMatrix: Matrix? = null

    /**
     * In this class these three are read only by createDraft, which stores a null colorSize as 0
     * by 0 and stores colorType as written, which is -1 until set.
     */
    var sizeColor: Boolean = false

    var colorSize: Point? = null

    var colorType: Int = -1

    /**
     * srcPath is the file that generateOriginalImage decodes. cacheKey under cacheDir reloads the
     * layer bitmap from BitmapCache when srcRender has been recycled, and cacheDir is also the
     * root of the outline, add, mask and mask_edit folders. The first* values and cacheDirName are
     * only carried through copyFrom and createDraft here.
     */
    var firstSrcPath: String? = null
    var srcPath: String? = null
    var firstCacheKey: String? = null
    var cacheKey: String? = null
    var cacheDirName: String? = null
    var cacheDir: String? = null

    /**
     * Ordered edit stack that generateOriginalImage replays from first to last. Reach it through
     * getOperationsList, which creates it on demand, because clearResources sets it back to null.
     */
    var operations: LinkedList<Operation>? = null

    /**
     * Keep xfermode and mode in step through setXfermodeFromMode: drawWithBlendMode applies
     * xfermode but checks mode for MULTIPLY, and createDraft and copyFrom carry only mode.
     */
    var xfermode: PorterDuffXfermode? = null
    var mode: PorterDuff.Mode? = null
        private set
    var blendMode: BlendMode? = null

    /**
     * True only between the start of the shadow branch in drawWithMatrix and its end or catch.
     * While it is set, drawShadow renders into shadowBitmap instead of offScreenBlurBitmap.
     */
    private var shadowDrawing: Boolean = false
    /**
     * Allocated once, inside the processSync callback of drawWithMatrix, at the size of the first
     * outline detect bitmap. It is not resized if later images have another size.
     */
    private var shadowBitmap: Bitmap? = null
    /**
     * Set to true whenever the shadow color, outline or export scaling changes, and set back to
     * false after drawShadow renders.
     */
    var shadowDirty: Boolean = false

    // 擦除 / 蒙版模式下的遮罩
    var maskBitmap: Bitmap? = null

    /**
     * Rebuilt only by the blurRadius setter, so it stays null until blurRadius is assigned. The
     * initial 10f goes straight into the backing field without running the setter.
     */
    private var blurFilter: BlurMaskFilter? = null
    /**
     * Last finger position in view coordinates, set on touch start and on each move. The cursor
     * and the next path segment start from it.
     */
    private var touchX: Float = 0f
    private var touchY: Float = 0f
    /**
     * When true and the layer is interactive, drawContent also draws a cursor at the canvas
     * center.
     */
    var centerCursor: Boolean = false

    // 画笔边缘模糊半径
    var blurRadius: Float = 10f
        set(value) {
            field = value
            // Zero means no blur: drawCursor and drawShapeLayer skip the mask filter, and
            // renderStroke builds none, when blurRadius is 0.
            blurFilter = if (value == 0f) {
                null
            } else {
                BlurMaskFilter(value, BlurMaskFilter.Blur.NORMAL)
            }
        }

    /**
     * Created on the first renderStroke and reused after that. It holds the inverse of the layer's
     * translation and rotation, plus any flips, and is used to map maskPath into strokePath.
     */
    var inverseMatrix2: Matrix? = null

    /**
     * pathStarted makes the first move of a stroke emit moveTo. Either flag keeps the touch cursor
     * visible in drawContent, and onTouchEnd clears both.
     */
    var moved: Boolean = false
    var pathStarted: Boolean = false
    /**
     * ALPHA_8 scratch bitmap that renderStroke uses under non-uniform scale. It is reallocated
     * only when the rounded pivotPoint size changes.
     */
    var brushBitmap: Bitmap? = null
    /**
     * Set only by the size constructor; width2 and height2 do not read them.
     */
    var width: Int = 0
    var height: Int = 0

    /**
     * A move must change x or y by at least this many pixels before onTouchMove adds a curve
     * segment.
     */
    val touchSlop = 1f
    /**
     * maskPath and the brush cursor sit this many pixels above the finger, so with 200 a touch at
     * y 900 paints at y 700. The small blue dot still marks the real touch point.
     */
    var touchOffsetY = 200
    /**
     * Used as the stroke width of the live path, of the strokes burned into the mask, and of the
     * cursor's white point. The cursor ring adds blurRadius, so 100 plus 10 gives a ring radius of
     * 55.
     */
    var brushSize = 100f
    var tmpMatrix = Matrix()
    /**
     * Written by drawWithMatrix with the ratio of the drawn bitmap's width to
     * shadowState.shadowWidth; no shown method reads it back.
     */
    var scaleFactor = 1f

    val logTag = "saveb"

    constructor(context: Context, viewWH: Point) : super(context, viewWH)

    /**
     * Bounds follow the bitmap's own size only when a live bitmap is passed. A null or recycled
     * bitmap leaves the bounds to the base constructor.
     */
    constructor(context: Context, viewWH: Point, bitmap: Bitmap?) : super(context, viewWH, bitmap) {
        if (bitmap != null && !bitmap.isRecycled) {
            initBounds(0, 0, bitmap.width, bitmap.height)
        }
    }

    /**
     * Stores the explicit size in width and height and sets the bounds to that size before any
     * bitmap is attached.
     */
    constructor(context: Context, viewWH: Point, i: Int, i2: Int) : super(context, viewWH, i, i2) {
        width = i
        height = i2
        initBounds(0, 0, i, i2)
    }

    // 用于透明区域的棋盘纹理
    val chesBoardPaint: Paint by lazy {
        // No shader or pattern is set on this paint in the shown code. drawContent only sets its
        // alpha to the layer alpha before filling the clip with it.
        Paint()
    }

    // 保留颜色，把所有非透明像素的 alpha 拉满
    private var colorMatrix = floatArrayOf(
        1f, 0f, 0f, 0f, 0f,
        0f, 1f, 0f, 0f, 0f,
        0f, 0f, 1f, 0f, 0f,
        0f, 0f, 0f, 255f, 0f,
    )

    /**
     * Sized from width2 and height2 at first access only. Because it is lazy, it keeps that size
     * if the layer bitmap is later replaced by one of another size.
     */
    private val offScreenBlurBitmap: Bitmap by lazy {
        Bitmap.createBitmap(width2, height2, Bitmap.Config.ARGB_8888)
    }
    private val shadowTransform: Matrix by lazy { Matrix() }

    private val tempRect: RectF by lazy { RectF() }
    private val tempPath: Path by lazy { Path() }

    /**
     * Its color and alpha are set by setShadowColor, setShadowAlpha, copyShadow and
     * restoreFromDraft. Alpha is taken as a 0 to 100 percentage of 255, so 60 gives 153.
     */
    private val shadowPaint: Paint by lazy {
        val paint = Paint()
        paint
    }
    /**
     * Live shadow settings read by every shadow method. drawWithMatrix rescales them for a while
     * and then restores them from a copy.
     */
    val shadowState: Shadow by lazy { Shadow() }
    val shadowBackup: Shadow by lazy {
        Shadow()
    }

    /**
     * One processor shared by the synchronous outline in drawWithMatrix and the asynchronous one
     * in generateShadowBitmap. Each use first overwrites its outlineBean radius, color and detect
     * bitmap.
     */
    private val shadowOperate by lazy { OutlineProcessor() }

    // 擦除用 dstout
    private val xfermodeDstOut = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    // 只在目标图片出现clip
    private val xfermodeSrcIn = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

    // 映射回图层坐标后的画笔路径
    val strokePath: Path by lazy { Path() }

    /**
     * Used only by renderStroke to burn strokes into maskBitmap. Its width, mask filter and
     * xfermode are set for each stroke and cleared afterwards.
     */
    val strokePaint: Paint by lazy {
        val paint = Paint()
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
        // Rounds the corners between the mapped stroke's segments with a radius of 30.
        paint.pathEffect = CornerPathEffect(30f)
        paint
    }

    /**
     * Shared by all three parts of drawCursor, which resets color, width, style and mask filter
     * before each part.
     */
    val cursorPaint: Paint by lazy {
        val paint = Paint()
        paint.isAntiAlias = true
        paint
    }

    // 触摸过程中记录的路径（屏幕坐标）
    val maskPath: Path by lazy {
        // Holds the current stroke in view coordinates, already shifted up by touchOffsetY.
        // drawShapeLayer draws it live, and renderStroke resets it after burning it into the mask.
        val localPath = Path()

        localPath
    }

    /**
     * Only the base copy constructor runs here. The fields declared in this class keep their
     * initial values unless copyFrom is called.
     */
    constructor(delegate: BitmapLayerDelegate) : super(delegate)

    // 5: 擦除模式, 6: 蒙版模式
    override fun updateTouchMode(touchMode: Int) {
        super.updateTouchMode(touchMode)
        // Entering mode 5 or 6 for the first time allocates the layer-sized ALPHA_8 mask and fills
        // it opaque, so the first DST_IN pass in drawShapeLayer keeps the whole bitmap. Later
        // entries keep the existing mask and its edits.
        if ((currentTouchMode == 5 || currentTouchMode == 6) && maskBitmap == null) {
            val entity =
                Bitmap.createBitmap(width2, height2, Bitmap.Config.ALPHA_8)
            entity.eraseColor(Color.BLACK)
            maskBitmap = entity
        }
    }

    /**
     * Recycles and drops the layer bitmap and the mask, and forgets the operations. Until
     * withSrcRender supplies a new bitmap, drawContent takes its checkerboard branch and
     * drawWithMatrix draws nothing.
     */
    override fun clearResources() {
        super.clearResources()
        srcRender?.recycle()
        srcRender = null
        maskBitmap?.recycle()
        maskBitmap = null
        operations = null
    }

    /**
     * Creates an empty list when operations is null, so it returns a list even after
     * clearResources, and callers append to the same instance that operations holds.
     */
    fun getOperationsList(): LinkedList<Operation>? {
        if (operations == null) operations = LinkedList()
        return operations
    }

    /**
     * Stores the caller's list itself rather than a copy. Passing null is allowed, and a fresh
     * list appears on the next getOperationsList.
     */
    fun setOperationsList(list: LinkedList<Operation>?) {
        operations = list
    }

    override fun drawContent(canvas: Canvas?, drawPaint: Paint?) {
        // A hidden layer or a null canvas draws nothing. Any exception while drawing is caught and
        // dropped, so a failure mid-frame leaves whatever was drawn before it.
        if (showLayer && canvas != null) {
            try {
                // If a drawListener returns true, it draws the layer itself, and the bitmap,
                // cursors and border here are skipped.
                if (drawListener?.drawLayer(this, canvas, drawPaint) != true) {
                    // A live bitmap is drawn first, then the cursors, then the border clipped to
                    // buildPath(). A recycled bitmap draws nothing, not even the border.
                    srcRender?.let { bitmap ->
                        if (!bitmap.isRecycled) {
                            // The bitmap needs a paint, but the cursors and border below still
                            // draw when drawPaint is null.
                            drawPaint?.let { drawBitmapLayer(bitmap, canvas, it) }
                            if (isInteractive) {
                                if (centerCursor) {
                                    drawCursor(
                                        canvas,
                                        canvas.width / 2f,
                                        canvas.height / 2f
                                    )
                                }
                                // The touch cursor shows only during a stroke, because onTouchEnd
                                // clears both flags.
                                if (moved || pathStarted)
                                    drawCursor(canvas, touchX, touchY)
                            }

                            // save and restore keep the clip to the border, so later layers are
                            // not clipped.
                            canvas.save()
                            canvas.clipPath(buildPath())
                            super.drawContent(canvas, drawPaint) // 画出边框
                            canvas.restore()

                        }
                    } ?: run {
                        // Without a bitmap, the layer shows chesBoardPaint inside its outline at
                        // the layer alpha, with the border on top.
                        canvas.save()
                        canvas.clipPath(buildPath())
                        chesBoardPaint.alpha = alpha
                        canvas.drawPaint(chesBoardPaint)
                        super.drawContent(canvas, drawPaint) // 画出边框
                        canvas.restore()
                    }

                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Draws a three-part brush preview: a ring and a soft white point touchOffsetY above (x, y),
     * where the path is painted, and a small blue point at (x, y) itself.
     */
    private fun drawCursor(canvas: Canvas, x: Float, y: Float) {
        cursorPaint.color = Color.parseColor("#B25EFF")
        cursorPaint.strokeWidth = 2f
        cursorPaint.style = Paint.Style.STROKE
        canvas.drawCircle(x, y - touchOffsetY, (brushSize + blurRadius) / 2f, cursorPaint)
        cursorPaint.color = Color.WHITE
        cursorPaint.style = Paint.Style.FILL
        cursorPaint.strokeWidth = brushSize
        // The white point takes the brush's edge blur, so the preview matches the strokes that
        // renderStroke will burn.
        if (blurRadius != 0f) {
            cursorPaint.maskFilter = blurFilter
        }
        canvas.drawPoint(x, y - touchOffsetY, cursorPaint)
        // Clearing the filter here keeps the blur off the blue point and off later uses of the
        // shared paint.
        cursorPaint.maskFilter = null
        cursorPaint.color = Color.BLUE
        cursorPaint.strokeWidth = 10f
        cursorPaint.style = Paint.Style.FILL
        canvas.drawPoint(x, y, cursorPaint)
    }

    /**
     * With cacheDir null, the template yields the folder 'null/outline'. The same holds for the
     * add, mask and mask_edit folders below.
     */
    fun getOutlineCacheDir(): String {
        return "$cacheDir/outline"
    }

    /**
     * Same format as createOutlineKey. Each call draws a fresh random UUID, so two calls give
     * different keys.
     */
    fun createShadowDraft(): String {
        return "$layerId-outline-" + UUID.randomUUID()
    }

    fun setShadowColor(color: Int) {
        shadowState.shadowPaintColor = color
        // Paint.setColor also overwrites alpha with the color's own alpha, so the percentage alpha
        // is applied after it; shadowAlpha 40 gives 102.
        shadowPaint.color = shadowState.shadowPaintColor
        shadowPaint.alpha = (shadowState.shadowAlpha / 100f * 255).toInt()
        shadowDirty = true
    }


    override fun copyFrom(delegate: BaseRenderLayerDelegate<Bitmap, GraftDraft>) {
        super.copyFrom(delegate)
        // The cast throws ClassCastException for any other delegate type, after super.copyFrom has
        // already run.
        delegate as BitmapLayerDelegate
        this.cacheDir = delegate.cacheDir
        this.cacheDirName = delegate.cacheDirName
        this.cacheKey = delegate.cacheKey
        this.firstCacheKey = delegate.firstCacheKey
        this.firstSrcPath = delegate.firstSrcPath
        this.srcPath = delegate.srcPath
        // Goes through setXfermodeFromMode, so this delegate builds its own xfermode from the
        // source's mode rather than sharing the object.
        this.setXfermodeFromMode(delegate.mode)
        // This list is cleared and the operations are cloned one by one, so later edits to either
        // stack leave the other alone. The source's list is created if it was null.
        delegate.getOperationsList()?.let {
            getOperationsList()?.clear()
            it.forEach { operation ->
                getOperationsList()?.add(operation.clone())
            }
        }
    }

    /**
     * A null mode clears xfermode, and drawWithBlendMode then draws with the paint's default
     * blending.
     */
    fun setXfermodeFromMode(value: PorterDuff.Mode?) {
        this.mode = value
        if (value == null) xfermode = null
        else xfermode = PorterDuffXfermode(value)

    }


    override fun drawWithMatrix(
        canvas: Canvas,
        drawPaint: Paint?,
        layerMatrix: Matrix,
        leftX: Float,
        topY: Float,
        translateBg: PointF
    ) {
        // A copy of the shadow settings is taken inside the shadow branch. The values rescaled for
        // the larger image are put back from it after drawing, both in the normal path and in the
        // catch.
        val tempShadow = Shadow()
        try {
            // Without a layer bitmap, nothing is drawn and shadowState is left untouched.
            if (srcRender == null) return
            val dstBitmap = generateOriginalImage()
            // A decoded image larger than the layer is pre-scaled back into layer pixels, so
            // layerMatrix fits either bitmap: a 4000 px wide decode of a 1000 px layer pre-scales
            // x by 0.25. The caller's matrix is modified in place.
            dstBitmap?.let {
                layerMatrix.preScale(
                    width2 * 1f / it.width,
                    height2 * 1f / it.height
                )
            }
            // True exactly when the image was decoded here. That bitmap belongs to this call and
            // is recycled after drawing.
            val fromCache = dstBitmap != null
            var realUseBitmap = if (dstBitmap == null) {
                Log.e(
                    logTag,
                    "----------makeSrc。bitmap ==  null  user cache "
                )
                srcRender
            } else {
                dstBitmap
            }
            // A recycled srcRender is reloaded from cacheDir by cacheKey. With no key the result
            // is null, and nothing is drawn.
            if (realUseBitmap is Bitmap && realUseBitmap.isRecycled) {
                Log.e(
                    logTag,
                    "----------bitmap is recycle :will from cache key "
                )
                realUseBitmap = cacheKey?.let {
                    BitmapCache.ofDir(
                        cacheDir
                    ).load(
                        it, true
                    )
                }
            }
            // Shadow values are scaled to the drawn bitmap. For example, a 4000 px bitmap with
            // shadowWidth 1000 gives ss 4, which multiplies the blur strength and the offset by 4.
            if (shadowState.ifShowShadow && realUseBitmap != null) {
                copyShadow(shadowState, tempShadow)

                shadowDrawing = true
                val ss = realUseBitmap.width.toFloat() / shadowState.shadowWidth

                scaleFactor = ss
                shadowState.shadowBlurStrength = shadowState.shadowBlurStrength * ss

                // The offset length is shadowMaxDistance times the distance percentage times ss,
                // e.g. 100 × 0.5 × 4 = 200. The angle is the shadow's own angle plus the layer's
                // rotation, converted from degrees to radians.
                val dis = shadowState.shadowMaxDistance * (shadowState.shadowDistance / 100f) * ss
                val radian =
                    (shadowState.shadowRotateDegree + getRotation(layerMatrix)) / 180 * Math.PI

                // At a total angle of 0 the whole offset goes to X, and at 90 it goes to Y; a
                // positive Y moves the shadow down.
                shadowState.shadowTranslateX = (cos(radian) * dis).toFloat()
                shadowState.shadowTranslateY = (sin(radian) * dis).toFloat()

                applyShadowMatrix(layerMatrix, shadowState)

                shadowDirty = true

                // The bitmap is drawn through colorMatrix onto a same-size ARGB copy, so any pixel
                // with nonzero alpha becomes fully opaque before outline detection.
                val draftCanvas = BitmapDrawHelper.obtainCanvas()
                val draftBitmap =
                    Bitmap.createBitmap(
                        realUseBitmap.width,
                        realUseBitmap.height,
                        Bitmap.Config.ARGB_8888
                    )
                draftCanvas.setBitmap(draftBitmap)

                val draftPaint = Paint()

                draftPaint.colorFilter = ColorMatrixColorFilter(colorMatrix)
                realUseBitmap.drawBitmap(
                    draftCanvas,
                    0f,
                    0f,
                    draftPaint
                )
                shadowOperate.outlineBean.radius = 50f
                shadowOperate.outlineBean.color = Color.WHITE
                shadowOperate.outlineBean.detectBitmap = draftBitmap

                shadowOperate.apply {
                    setColor(Color.WHITE)
                    val useBitmap = outlineBean.detectBitmap
                    if (useBitmap != null) {
                        // The callback stores the detected outline as shadowPath and, on first
                        // use, creates shadowBitmap at the detect bitmap's size.
                        processSync(useBitmap) {
                            shadowState.shadowPath = shadowOperate.outlineBean.path
                            shadowDirty = true
                            if (shadowBitmap == null) {
                                shadowBitmap =
                                    Bitmap.createBitmap(
                                        useBitmap.width,
                                        useBitmap.height,
                                        Bitmap.Config.ARGB_8888
                                    )
                            }
                        }
                    }
                }
                // Once outline detection returns, the canvas is handed back to BitmapDrawHelper
                // and the detect copy is recycled.
                BitmapDrawHelper.releaseCanvas(draftCanvas)
                draftBitmap.recycle()
            }

            // drawLayer also draws the shadow when the layer is neither interactive nor in mode 5
            // or 6.
            drawPaint?.let { paint ->
                realUseBitmap?.let {
                    drawLayer(it, layerMatrix, canvas, paint)

                    // 由原图生成的临时图，绘制后直接释放
                    if (fromCache) {
                        try {
                            if (!it.isRecycled)
                                it.recycle()
                        } catch (e: Exception) {
                        }
                    }
                }
            }
            // Puts back the unscaled shadow values and rebuilds shadowMatrix from the matrix used
            // for this draw.
            copyShadow(tempShadow, shadowState)
            applyShadowMatrix(layerMatrix, shadowState)
            shadowDrawing = false
        } catch (e: Exception) {
            // Errors are logged, and the shadow is restored only if the shadow branch had started.
            Log.e(logTag, "----------drawWithMatrix error：" + e.message)
            if (shadowDrawing) {
                copyShadow(tempShadow, shadowState)
                applyShadowMatrix(layerMatrix, shadowState)
                shadowDrawing = false
            }
        }
    }

    /**
     * Returns srcRender, first reloading it from the cache and installing it through withSrcRender
     * when it has been recycled. With no cacheKey the result is null. If loading throws, the error
     * is swallowed and the recycled bitmap is returned.
     */
    fun getRenderThing(): Bitmap? {
        var bitmap = srcRender
        if (bitmap != null) {
            try {
                if (bitmap.isRecycled) {
                    bitmap = cacheKey?.let {
                        BitmapCache.ofDir(cacheDir).load(it, true)
                    }
                    withSrcRender(bitmap)
                }
            } catch (e: OutOfMemoryError) {
            } catch (e: Exception) {
            }
        }
        return bitmap
    }

    /**
     * Returns a mutable ARGB_8888 copy that the caller owns. The result is null when there is no
     * bitmap or it is recycled, because return null leaves the whole function.
     */
    override fun buildSrcRender(): Bitmap? {
        return srcRender?.let {
            if (it.isRecycled) return null
            it.copy(Bitmap.Config.ARGB_8888, true)
        }

    }


    /**
     * Builds the shadow's matrix from the layer matrix. It shifts by the offset, multiplied by the
     * larger axis scale magnitude and by shadowScale, then scales by shadowScale about the
     * shadow's mapped center. With magnitudes 2 and 1.5, shadowScale 1 and shadowTranslateX 30,
     * the shift is 60 px. Without srcRender the matrix keeps its last value.
     */
    private fun applyShadowMatrix(matrix: Matrix, shadow: Shadow = shadowState) {
        val shadowMatrix = shadow.shadowMatrix
        if (srcRender != null) {
            shadowMatrix.set(matrix)
            val originalW: Float =
                if (getScaleMagnitudeX(matrix) > getScaleMagnitudeY(matrix)) getScaleMagnitudeX(matrix)
                else getScaleMagnitudeY(matrix)

            shadowMatrix.postTranslate(
                originalW * shadow.shadowScale * shadow.shadowTranslateX,
                originalW * shadow.shadowScale * shadow.shadowTranslateY
            )

            // 以阴影映射后的中心点缩放
            val rect = RectF(0F, 0F, shadow.shadowWidth.toFloat(), shadow.shadowHeight.toFloat())
            // The rect spans the bitmap size the outline was last drawn at, so the scale pivot
            // follows the shadow to wherever the translate put it.
            shadowMatrix.mapRect(rect)
            val dx = rect.centerX()
            val dy = rect.centerY()
            shadowMatrix.postScale(shadow.shadowScale, shadow.shadowScale, dx, dy)
        }

    }

    /**
     * The offset depends on the angle, so changing the angle recomputes the translation and the
     * matrix through setShadowDistance with the current distance.
     */
    fun setShadowRotateDegree(shadowRotateDegree: Float) {
        shadowState.shadowRotateDegree = shadowRotateDegree

        setShadowDistance(shadowState.shadowDistance)

    }

    /**
     * Only the matrix changes; the offset and outline stay as they are, and applyShadowMatrix
     * multiplies the offset by the new scale.
     */
    fun setShadowScale(scale: Float) {
        shadowState.shadowScale = scale
        applyShadowMatrix(layerMatrix)
    }

    /**
     * On-screen form of the offset computed in drawWithMatrix, without the ss factor.
     * shadowRotateDegree 30 on a layer rotated 60 gives 90 degrees, so X is about 0 and Y is the
     * full distance, e.g. 100 × 40 / 100 = 40.
     */
    fun setShadowDistance(distance: Int) {
        shadowState.shadowDistance = distance
        val radian = (shadowState.shadowRotateDegree + getRotation(layerMatrix)) / 180 * Math.PI
        val dis = shadowState.shadowMaxDistance * (shadowState.shadowDistance / 100f)

        shadowState.shadowTranslateX = (cos(radian) * dis).toFloat()
        shadowState.shadowTranslateY = (sin(radian) * dis).toFloat()

        applyShadowMatrix(layerMatrix)
    }

    /**
     * Only the paint alpha changes. Alpha is a percentage, so 100 gives 255.
     */
    fun setShadowAlpha(alpha: Int) {
        shadowState.shadowAlpha = alpha
        shadowPaint.alpha = (shadowState.shadowAlpha / 100f * 255).toInt()
    }

    /**
     * Stores the values without rebuilding the matrix or the outline. The matrix picks up the new
     * size on the next applyShadowMatrix.
     */
    fun setShadowDimensions(show: Boolean, width: Int, height: Int) {
        shadowState.ifShowShadow = show
        shadowState.shadowWidth = width
        shadowState.shadowHeight = height
    }

    /**
     * Copies every field except shadowColorIndex and shadowMaxAlpha, and gives the target its own
     * Matrix and Path so later edits do not reach the source. shadowPaint is then set from the
     * target, even when the target is not shadowState.
     */
    fun copyShadow(shadowOldObj: Shadow, shadowObj: Shadow = shadowState) {
        shadowObj.ifShowShadow = shadowOldObj.ifShowShadow
        shadowObj.shadowRotateDegree = shadowOldObj.shadowRotateDegree
        shadowObj.shadowDistance = shadowOldObj.shadowDistance
        shadowObj.shadowTranslateX = shadowOldObj.shadowTranslateX
        shadowObj.shadowTranslateY = shadowOldObj.shadowTranslateY
        shadowObj.shadowRotate = shadowOldObj.shadowRotate
        shadowObj.shadowScale = shadowOldObj.shadowScale
        shadowObj.shadowAlpha = shadowOldObj.shadowAlpha
        shadowObj.shadowMaxDistance = shadowOldObj.shadowMaxDistance
        shadowObj.shadowWidth = shadowOldObj.shadowWidth
        shadowObj.shadowHeight = shadowOldObj.shadowHeight
        shadowObj.ifShadowBlur = shadowOldObj.ifShadowBlur
        shadowObj.shadowBlurStrength = shadowOldObj.shadowBlurStrength
        shadowObj.shadowPaintColor = shadowOldObj.shadowPaintColor
        shadowObj.shadowMatrix = Matrix(shadowOldObj.shadowMatrix)
        shadowObj.shadowPath = Path(shadowOldObj.shadowPath)

        shadowPaint.setColor(shadowObj.shadowPaintColor)
        shadowPaint.alpha = (shadowObj.shadowAlpha / 100f * 255).toInt()
    }

    /**
     * Draws with the layer's own layerMatrix, while drawWithMatrix calls drawLayer directly with a
     * caller's matrix.
     */
    fun drawBitmapLayer(entity: Bitmap, canvas: Canvas, paint: Paint) {
        drawLayer(entity, layerMatrix, canvas, paint)
    }


    /**
     * The layerMatrix parameter hides the inherited property, so every step below uses the matrix
     * passed in. Modes 5 and 6 and interactive layers go through drawShapeLayer, with no shadow or
     * blend mode. Otherwise the shadow is drawn under the bitmap, and the bitmap is drawn with its
     * blend mode.
     */
    fun drawLayer(entity: Bitmap, layerMatrix: Matrix, canvas: Canvas, paint: Paint) {
        canvas.save()
        // renderMatrix is concatenated first, so layerMatrix and shadowMatrix are applied inside
        // it.
        canvas.concat(renderMatrix)

        // The paint is shared with callers, so its xfermode and mask filter are cleared before
        // drawing and again after, and its alpha is reset to 255.
        paint.xfermode = null
        paint.maskFilter = null

        when (currentTouchMode) {
            5, 6 -> {

                drawShapeLayer(canvas, paint, entity)
            }
            else -> if (isInteractive) {
                drawShapeLayer(canvas, paint, entity)
            } else {

                if (shadowState.ifShowShadow) {

                    // The shadow matrix is rebuilt from the same matrix the bitmap uses, so the
                    // shadow and the bitmap stay aligned.
                    applyShadowMatrix(layerMatrix)
                    drawShadow(canvas, entity)
                }

                drawWithBlendMode(canvas, paint, layerMatrix, entity)

            }
        }
        paint.setAlpha(255)
        paint.xfermode = null
        paint.maskFilter = null
        canvas.restore()
    }

    /**
     * Renders the blurred outline into an offscreen bitmap and draws it back through shadowMatrix
     * inside a saveLayer. Because saveLayer uses shadowPaint, its alpha is applied again when the
     * layer is restored, on top of the alpha used while drawing.
     */
    private fun drawShadow(canvas: Canvas, bitmap: Bitmap, mPaint: Paint? = null) {
        val saveCount2 = canvas.saveLayer(
            0f,
            0f,
            canvas.width.toFloat(),
            canvas.height.toFloat(),
            shadowPaint
        )

        // During drawWithMatrix the larger shadowBitmap is used, and on screen the layer-sized
        // offScreenBlurBitmap. shadowBitmap may still be null, and then only the empty layer is
        // drawn.
        val useBitmap: Bitmap? = if (shadowDrawing) {
            shadowBitmap
        } else {
            offScreenBlurBitmap
        }
        if (useBitmap != null) {

            val drawCanvas = BitmapDrawHelper.obtainCanvas()
            useBitmap.eraseColor(0)
            drawCanvas.setBitmap(useBitmap)

            // A new BlurMaskFilter is built on each call from shadowBlurStrength, which
            // drawWithMatrix scales by ss.
            shadowPaint.maskFilter =
                BlurMaskFilter(shadowState.shadowBlurStrength, BlurMaskFilter.Blur.NORMAL)
            tempPath.set(shadowState.shadowPath)

            // 路径缩小一半画到离屏图上，绘制时再放大两倍
            val remap = tempPath.apply {
                transform(Matrix().apply {
                    postScale(
                        0.5f,
                        0.5f,
                        useBitmap.width / 2f,
                        useBitmap.height / 2f
                    )
                })
            }
            // Alpha is scaled by shadowMaxAlpha and doubled for the path only: 100 with
            // shadowMaxAlpha 255 gives 200. The previous alpha is restored after drawing.
            val currentAlpha = shadowPaint.alpha
            shadowPaint.alpha =
                ((currentAlpha / 255f * shadowState.shadowMaxAlpha).toInt() * 2)
            drawCanvas.drawPath(
                remap,
                shadowPaint
            )
            shadowPaint.maskFilter = null
            shadowPaint.alpha = currentAlpha

            BitmapDrawHelper.releaseCanvas(drawCanvas)

            shadowDirty = false

            // The offscreen rect is mapped through shadowMatrix and then scaled by 2 about its
            // mapped center, which undoes the halving. A path point 80 px from the center is drawn
            // 40 px away and lands 80 px away again.
            shadowTransform.set(shadowState.shadowMatrix)

            tempRect.set(0f, 0f, useBitmap.width.toFloat(), useBitmap.height.toFloat())

            shadowTransform.mapRect(tempRect)
            shadowTransform.postScale(2f, 2f, tempRect.centerX(), tempRect.centerY())

            // Recording the bitmap size here changes the pivot rect in applyShadowMatrix and the
            // ss ratio in the next drawWithMatrix.
            shadowState.shadowWidth = useBitmap.width
            shadowState.shadowHeight = useBitmap.height

            useBitmap.drawBitmapWithMatrix(canvas, shadowTransform, shadowPaint)
        }

        canvas.restoreToCount(saveCount2)
    }

    /**
     * Applies the layer alpha, then the blending. MULTIPLY on Android 10 and later goes through
     * Paint.blendMode, and any other mode or older release through the PorterDuff xfermode. With
     * no xfermode, the paint blends as drawLayer left it.
     */
    fun drawWithBlendMode(
        canvas: Canvas,
        paint: Paint,
        layerMatrix: Matrix,
        entity: Bitmap
    ) {
        paint.alpha = alpha
        xfermode?.let {
            if (mode == PorterDuff.Mode.MULTIPLY && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                paint.blendMode = BlendMode.MULTIPLY
            } else {
                paint.xfermode = it
            }
        }

        entity.drawBitmapWithMatrix(canvas, layerMatrix, paint)
    }

    /**
     * The shadow angle includes the layer rotation, so rotating recomputes the offset through
     * setShadowRotateDegree and not just the matrix.
     */
    override fun rotateAroundCenter(pixels: Float) {
        super.rotateAroundCenter(pixels)
        if (shadowState.ifShowShadow)
            setShadowRotateDegree(shadowState.shadowRotateDegree)
    }

    /**
     * Moving only needs the matrix rebuilt, because the offset is relative to the layer.
     */
    override fun translateBy(dx: Float, dy: Float) {
        super.translateBy(dx, dy)
        if (shadowState.ifShowShadow)
            applyShadowMatrix(layerMatrix)
    }

    /**
     * Only the matrix is rebuilt; applyShadowMatrix multiplies the offset by the new scale
     * magnitude.
     */
    override fun scaleAt(factor: Float, centerX: Float, centerY: Float, SPAN_SLOP: Float) {
        super.scaleAt(factor, centerX, centerY, SPAN_SLOP)
        if (shadowState.ifShowShadow)
            applyShadowMatrix(layerMatrix)
    }

    /**
     * Draws the layer while its mask is being edited, inside one saveLayer. Mode 5 draws the
     * bitmap, keeps it only where maskBitmap is opaque with DST_IN, then cuts the live stroke out
     * with DST_OUT. Mode 6 draws the mask and the stroke as coverage, then the bitmap with SRC_IN,
     * so the bitmap shows only where either covers.
     */
    fun drawShapeLayer(canvas: Canvas, drawPaint: Paint, bitmap: Bitmap) {
        // 绘制路径
        drawPaint.let {
            it.style = Paint.Style.STROKE
            it.strokeJoin = Paint.Join.ROUND
            it.strokeCap = Paint.Cap.ROUND
            // These stroke settings serve maskPath below; bitmap draws ignore style and stroke
            // width.
            it.strokeWidth = brushSize
            it.maskFilter = null

            // 直接剪切
            canvas.clipPath(getInsetPath(layerBorder.strokeWidth / 2F))
            // The saveLayer limits the DST_IN, DST_OUT and SRC_IN passes below to this layer's own
            // pixels rather than whatever is already on the canvas.
            val layer = canvas.saveLayer(
                0F,
                0F,
                canvas.width.toFloat(),
                canvas.height.toFloat(),
                it
            )


            if (currentTouchMode == 5
                || (currentTouchMode != 6 && isInteractive)
            ) {
                bitmap.drawBitmapWithMatrix(canvas, layerMatrix, it)
            }

            maskBitmap?.let { maskBitmap ->

                if (currentTouchMode == 5
                    || (currentTouchMode != 6 && isInteractive)
                ) {
                    it.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                }
                maskBitmap.drawBitmapWithMatrix(canvas, layerMatrix, it)
            }

            // The live stroke is drawn in view coordinates under renderMatrix. In mode 6 it adds
            // coverage in the paint's color instead of erasing.
            if (!maskPath.isEmpty) {
                if (currentTouchMode == 5)
                    it.xfermode = xfermodeDstOut
                if (blurRadius != 0f) {
                    it.maskFilter = blurFilter
                }
                canvas.drawPath(maskPath, it)
            }

            // The blur is cleared first, so the bitmap's edges follow the mask and the stroke
            // exactly.
            if (currentTouchMode == 6) {
                it.maskFilter = null
                it.xfermode = xfermodeSrcIn
                bitmap.drawBitmapWithMatrix(canvas, layerMatrix, it)
            }


            canvas.restoreToCount(layer)
        }
    }

    /**
     * Reuses the existing draft object and overwrites its fields. shadowState.copy() is a shallow
     * data-class copy, so the draft shares the live shadowMatrix and shadowPath objects.
     * Operations are cloned into an ArrayList, and an empty stack is stored as null.
     */
    override fun createDraft(): GraftDraft? {
        if (draft == null) draft = GraftDraft()
        val graftDraft = draft
        if (graftDraft != null) {
            writeToDraft(graftDraft)
            graftDraft.isSizeColor = sizeColor
            graftDraft.colorSizeW = colorSize?.x ?: 0
            graftDraft.colorSizeH = colorSize?.y ?: 0
            graftDraft.sizeColor = colorType
            graftDraft.cacheDir = cacheDir
            graftDraft.cacheDirName = cacheDirName
            graftDraft.cacheKey = cacheKey
            graftDraft.firstCacheKey = firstCacheKey
            graftDraft.firstSrcPath = firstSrcPath
            graftDraft.srcPath = srcPath
            graftDraft.shadowObj = shadowState.copy()
            // A missing blend mode is saved as index -1.
            graftDraft.mode = mode?.let { BlendModeMapper.modeToIndex(it) } ?: -1
            graftDraft.operations = null
            val useOperations = getOperationsList()
            if (useOperations != null && !useOperations.isEmpty()) {
                val arrays = ArrayList<Operation>()
                useOperations.forEach {
                    arrays.add(it.clone())
                }
                graftDraft.operations = arrays
            }
        }
        return draft
    }

    /**
     * Outside modes 5 and 6, a touch switches to mode 1, which onTouchMove uses for panning. In
     * modes 5 and 6 it records the start point and clears strokePath, while maskPath keeps
     * building until renderStroke resets it.
     */
    override fun onTouchStart(view: RenderContent?, event: MotionEvent) {
        if (currentTouchMode != 5 && currentTouchMode != 6) {
            updateTouchMode(1)
            return
        }
        touchX = event.x
        touchY = event.y
        strokePath.reset()
    }

    override fun onTouchMove(
        view: RenderContent?,
        firstDownEvent: MotionEvent,
        currentEvent: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ) {
        // Mode 1 pans by the scroll distance.
        if (currentTouchMode == 1)
            translateBy(distanceX, distanceY)

        if (currentTouchMode == 5 || currentTouchMode == 6) {
            // A second finger pans instead of painting and adds nothing to the path.
            if (view != null && currentEvent.pointerCount == 2) {
                // 双指 移动
                translateBy(distanceX, distanceY)
                return
            }
            // The first move of a stroke starts the path at the down point, shifted up by
            // touchOffsetY.
            if (!pathStarted) {
                maskPath.moveTo(touchX, touchY - touchOffsetY)
                pathStarted = true
            }

            val x = currentEvent.x
            val y = currentEvent.y

            val dx = abs(x - touchX)
            val dy = abs(touchY - y)
            if (dx >= touchSlop || dy >= touchSlop) {
                // Smooths the stroke by using the last point as the control point and the midpoint
                // as the end. For example, moving from (100, 300) to (110, 320) with offset 200
                // gives control (100, 100) and end (105, 110).
                maskPath.quadTo(touchX, touchY - touchOffsetY, (x + touchX) / 2, (touchY + y) / 2 - touchOffsetY)
                this.touchX = x
                this.touchY = y
            }
            moved = true
            this.touchX = currentEvent.x
            this.touchY = currentEvent.y
        }

    }


    /**
     * Modes other than 1, 5 and 6 fall back to mode 0 without touching the stroke. The remaining
     * modes end the stroke, and an interactive layer burns it into the mask.
     */
    override fun onTouchEnd(view: RenderContent?, event: MotionEvent) {
        if (currentTouchMode != 5 && currentTouchMode != 6 && currentTouchMode != 1) {
            updateTouchMode(0)
            return
        }
        pathStarted = false
        moved = false
        if (isInteractive)
            renderStroke()
    }

    /**
     * A second pointer moves mode 0 or 1 to mode 2. Modes 5 and 6 stay as they are, so two-finger
     * panning there is handled in onTouchMove.
     */
    fun onPointerDown(view: RenderContent?, event: MotionEvent) {
        if (currentTouchMode == 0 || currentTouchMode == 1) {
            updateTouchMode(2)
        }
    }

    /**
     * Maps maskPath from view space into mask space and draws it into maskBitmap. The stroke
     * erases with DST_OUT in mode 5 and adds with normal blending otherwise. Both paths are reset
     * at the end, so each stroke is burned only once.
     */
    private fun renderStroke() {
        if (getOperationsList() == null) {
            operations = LinkedList()
        }
        if (inverseMatrix2 == null) {
            inverseMatrix2 = Matrix()
        }
        strokePath.reset()
        tmpMatrix.reset()
        // The mapping undoes only the layer's translation and rotation. The scale from layer size
        // to mask size is applied below, either by scaling the canvas or by stretching
        // brushBitmap.
        val translation = getTranslation(layerMatrix)
        tmpMatrix.postTranslate(translation.x, translation.y)
        tmpMatrix.preRotate(getRotation(layerMatrix))
        val inverse = inverseMatrix2!!
        tmpMatrix.invert(inverse)
        // Flips mirror the mapped path about the layer-space axes after the inverse is taken.
        if (flipHorizontal) {
            inverse.postScale(-1f, 1f)
        }
        if (flipVertical) {
            inverse.postScale(1f, -1f)
        }
        // 把触摸路径映射回图层坐标
        maskPath.transform(inverse, strokePath)
        strokePaint.strokeWidth = brushSize * 1f
        strokePaint.maskFilter = null
        strokePaint.xfermode = null
        // Taken when the absolute X and Y scales differ, e.g. sx 2 with sy 1; the stroke is then
        // drawn at pivot size and stretched to the mask.
        if (isNonUniformScale()) {
            // 非等比缩放时先画到显示尺寸的画笔图上，再拉伸到遮罩
            val canvas = BitmapDrawHelper.obtainCanvas()
            // size is pivotPoint itself, so clamping it to at least 1 x 1 writes back into
            // pivotPoint: a 0.4 x 300 pivot becomes 1 x 300, and so does brushBitmap.
            val size = pivotPoint
            size.set(Math.max(pivotPoint.x, 1f), Math.max(pivotPoint.y, 1f))
            val brush = brushBitmap
            // brushBitmap is reused while its size matches the rounded pivot size and recycled
            // otherwise. It is cleared before each stroke.
            if (brush == null || brush.width != size.x.roundToInt() || brush.height != size.y.roundToInt()) {
                brushBitmap?.recycle()
                brushBitmap = Bitmap.createBitmap(size.x.roundToInt(), size.y.roundToInt(), Bitmap.Config.ALPHA_8)
            }
            brushBitmap?.eraseColor(0)
            canvas.setBitmap(brushBitmap)
            canvas.save()
            if (blurRadius != 0f) {
                try {
                    strokePaint.maskFilter = BlurMaskFilter(blurRadius * 1f, BlurMaskFilter.Blur.NORMAL)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            canvas.drawPath(strokePath, strokePaint)
            canvas.restore()
            BitmapDrawHelper.releaseCanvas(canvas)
            val maskCanvas = BitmapDrawHelper.obtainCanvas()
            maskCanvas.setBitmap(maskBitmap)
            if (currentTouchMode == 5) {
                strokePaint.xfermode = xfermodeDstOut
            }
            // brushBitmap is stretched over the whole mask, with DST_OUT in mode 5 so that its
            // coverage erases.
            brushBitmap?.let {
                it.drawBitmapInRect(
                    maskCanvas,
                    null,
                    RectF(0f, 0f, maskCanvas.width.toFloat(), maskCanvas.height.toFloat()),
                    strokePaint
                )
            }
            BitmapDrawHelper.releaseCanvas(maskCanvas)
        } else {
            val canvas = BitmapDrawHelper.obtainCanvas()
            canvas.setBitmap(maskBitmap)
            if (currentTouchMode == 5) {
                strokePaint.xfermode = xfermodeDstOut
            }
            if (blurRadius != 0f) {
                try {
                    strokePaint.maskFilter = BlurMaskFilter(blurRadius * 1f, BlurMaskFilter.Blur.NORMAL)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            canvas.save()
            val size = pivotPoint
            // In the uniform case the canvas scales pivot units to mask pixels, e.g. width2 1000
            // over a pivot width of 500 scales by 2.
            canvas.scale(width2 * 1f / size.x, height2 * 1f / size.y)
            canvas.drawPath(strokePath, strokePaint)
            canvas.restore()
            BitmapDrawHelper.releaseCanvas(canvas)
        }
        // The shared stroke paint is left without a filter or xfermode for the next stroke.
        strokePaint.maskFilter = null
        strokePaint.xfermode = null
        //重置绘制线以及路径
        strokePath.reset()
        maskPath.reset()
    }

    /**
     * Compares absolute scales, so a mirrored layer with scales 2 and -2 counts as uniform while 2
     * and 1.9 does not. Differences under 1e-6 are ignored.
     */
    fun isNonUniformScale(): Boolean {
        return !(abs(abs(getScaleX(layerMatrix)) - abs(getScaleY(layerMatrix))) < 1e-6)
    }

    /**
     * Always appends, so each added image becomes its own 'add' step, replayed in order.
     */
    fun addMaskOperation(cacheDir: String, maskKey: String) {
        getOperationsList()?.add(Operation("add").apply {
            this.maskCacheDir = cacheDir
            this.maskKey = maskKey
        })
    }

    /**
     * Consecutive mask edits collapse: a trailing 'mask' step is replaced, while an earlier one
     * followed by another type stays.
     */
    fun replaceMaskOperation(cacheDir: String, maskKey: String) {
        getOperationsList()?.let {
            if (it.isNotEmpty() && TextUtils.equals(it.last.type, "mask")) {
                it.removeLast()
            }
            it.add(Operation("mask").apply {
                this.maskCacheDir = cacheDir
                this.maskKey = maskKey
            })
        }
    }

    /**
     * Applies the live maskBitmap built by renderStroke to srcRender through BitmapDrawHelper.
     */
    fun applyMaskToCache() {
        BitmapDrawHelper.applyAlphaMask(srcRender, maskBitmap)
    }

    fun applyMask(mask: Bitmap) {
        BitmapDrawHelper.applyAlphaMask(srcRender, mask)

    }

    /**
     * When the shadow is shown, rebuilds shadowPath asynchronously from an opaque copy of bitmap.
     * The detect bitmap is recycled in the callback whether or not detection succeeded, and the
     * layer is invalidated either way. shadowPath changes only on success.
     */
    fun generateShadowBitmap(bitmap: Bitmap) {
        if (!shadowState.ifShowShadow) {
            return
        }
        val canvas = BitmapDrawHelper.obtainCanvas()
        var detectBitmap: Bitmap? =
            Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(detectBitmap)
        val paint = Paint()
        paint.colorFilter = ColorMatrixColorFilter(colorMatrix)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        BitmapDrawHelper.releaseCanvas(canvas)
        shadowOperate.outlineBean.radius = 50f
        shadowOperate.outlineBean.color = Color.WHITE
        shadowOperate.outlineBean.detectBitmap = detectBitmap

        shadowOperate.apply {
            setColor(Color.WHITE)
            val useBitmap = outlineBean.detectBitmap
            if (useBitmap != null) {
                processAsync(useBitmap, true) { success ->
                    if (success) {
                        shadowState.shadowPath = shadowOperate.outlineBean.path
                        shadowDirty = true
                    }
                    detectBitmap?.recycle()
                    detectBitmap = null
                    invalidate()
                }
            }
        }
    }

    /**
     * Each key joins layerId, a kind tag and a random UUID, such as 'L-shapecontent-<uuid>' for
     * layer id L; only the tag differs between these helpers.
     */
    fun createShapeContentKey(): String {
        return "$layerId-shapecontent-" + UUID.randomUUID()
    }

    fun createShapeKey(): String {
        return "$layerId-shape-" + UUID.randomUUID()
    }

    /**
     * The plain key has no tag, just layerId and the UUID.
     */
    fun createCacheKey(): String {
        return "$layerId-" + UUID.randomUUID()
    }

    fun getAddCacheDir(): String {
        return "$cacheDir/add"
    }

    fun createAddKey(): String {
        return "$layerId-add-" + UUID.randomUUID()
    }

    fun createFuseKey(): String {
        return "$layerId-fuse-" + UUID.randomUUID()
    }

    fun getMaskCacheDir(): String {
        return "$cacheDir/mask"
    }

    fun getMaskEditCacheDir(): String {
        return "$cacheDir/mask_edit"
    }

    fun createOutlineKey(): String {
        return "$layerId-outline-" + UUID.randomUUID()
    }

    fun createMaskKey(): String {
        return "$layerId-mask-" + UUID.randomUUID()
    }


    /**
     * Decodes srcPath at a size larger than the layer and replays the operations stack on it. When
     * that cannot be done it returns null, and drawWithMatrix falls back to srcRender. Nothing
     * here updates srcRender.
     */
    fun generateOriginalImage(): Bitmap? {
        Log.e(
            logTag,
            "${Thread.currentThread().name}----------Start to generate the original image：$srcPath"
        )
        // A null or empty srcPath, a missing file, a source no larger than the layer, or a failure
        // all lead to null.
        if (!TextUtils.isEmpty(srcPath)) {
            val widthQ = width2
            val heightQ = height2
            val srcFile = File(srcPath!!)
            Log.e(logTag, "----------image src file " + srcFile.exists())
            if (srcFile.exists()) {
                Log.e(logTag, "----------image src file exists：")
                val imageSource = ImageSource.Factory.create(srcFile)
                val newSizeOpts = BitmapFactory.Options()
                newSizeOpts.inJustDecodeBounds = true // 只解码出outWidth, outHeight
                Log.e(logTag, "---------- start inJustDecodeBounds：")
                try {
                    // A failed bounds decode is only logged, and the size test below then decides
                    // with whatever outWidth and outHeight hold.
                    imageSource.decode(newSizeOpts)
                } catch (e: Exception) {
                    Log.e(logTag, "----------decode error：" + e.message)
                }
                newSizeOpts.inJustDecodeBounds = false
                Log.e(
                    logTag,
                    "----------inJustDecodeBounds：结果:" + newSizeOpts.outWidth + "  " + newSizeOpts.outHeight
                )
                // Long sides and short sides are compared separately, so orientation does not
                // matter: a 4000 x 3000 source on a 1000 x 800 layer compares 4000 with 1000 and
                // 3000 with 800.
                val widthC = Math.max(newSizeOpts.outWidth, newSizeOpts.outHeight)
                val heightC = Math.max(widthQ, heightQ)
                val widthD = Math.min(newSizeOpts.outWidth, newSizeOpts.outHeight)
                val heightD = Math.min(widthQ, heightQ)
                Log.e(
                    logTag,
                    "----------max->" + widthC + "  min-> " + widthD + "   当前max-> " + heightC + "  min-> " + heightD
                )
                // If either pair matches exactly, nothing is decoded and the method returns null.
                if (widthC == heightC || widthD == heightD) {
                } else {
                    // Sources whose long side is over 8000 are decoded at half size in each
                    // dimension, so 9000 x 6000 decodes as about 4500 x 3000.
                    newSizeOpts.inSampleSize = if (widthC > 8000) 2 else 1
                    var hasStack = false
                    // 'out_line' has no replay branch and the filter types do nothing below. Any
                    // of them therefore blocks the rebuild, and the cached render is used.
                    getOperationsList()?.forEach {
                        if (it.type == "out_line" || it.type == "filter" || it.type == "filters") {
                            Log.e(
                                logTag,
                                "-----------------------Existence plus contour-and filter-use the cache directly"
                            )
                            hasStack = true
                        }
                    }
                    val scale = newSizeOpts.inSampleSize
                    // Decoding goes ahead only when the sampled source is strictly larger on both
                    // sides. In the example above 4000 > 1000 and 3000 > 800, so it does.
                    if (heightC < widthC / scale && heightD < widthD / scale && !hasStack) {
                        try {
                            val decoded = imageSource.decodeRotated(newSizeOpts)
                            if (decoded != null) {
                                var current: Bitmap = decoded
                                Log.e(
                                    logTag,
                                    "----------Read the original image successfully: " + current.width + "  " + current.height
                                )
                                val dstMaskPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
                                val xfermodeMask = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                                // With no operations, the decoded image is returned as it is.
                                val operationList = getOperationsList() ?: return current
                                if (operationList.isEmpty()) return current
                                var canvas: Canvas? = null
                                var stackModelMatrix: Matrix? = null
                                // Steps run in list order, each one editing current or replacing
                                // it with a new bitmap. The mask and add steps share one canvas.
                                for (opera in operationList) {
                                    when (opera.type) {
                                        "filter", "filters" -> {
                                        }
                                        "shape" -> {
                                            Log.e(logTag, "start SHAPE ")

                                            // The shape step ignores current and builds a new
                                            // bitmap from cached bitmaps. A missing '!!' key or
                                            // content entry throws, and the outer catch then makes
                                            // the whole rebuild return null. A missing entry under
                                            // shapeCacheKey only leaves the result transparent.
                                            val srcRender2 = BitmapCache.getInstance().get(opera.shapeCacheKey!!)
                                            val shapeBitmap = BitmapCache.getInstance().get(opera.shapeContentCCacheKey!!)!!
                                            val kCanvas: Canvas =
                                                BitmapDrawHelper.obtainCanvas()
                                            // The size is the shape size times the scale, rounded
                                            // to whole pixels. For example, a 300 px shape at scale
                                            // 2.7 gives an 810 px bitmap.
                                            val kBitmap = Bitmap.createBitmap(
                                                (shapeBitmap.width * getScaleX(opera.shapeSelfMatrix!!)).roundToInt(),
                                                (shapeBitmap.height * getScaleY(opera.shapeSelfMatrix!!)).roundToInt(),
                                                Bitmap.Config.ARGB_8888
                                            )
                                            kCanvas.setBitmap(kBitmap)

                                            // The content is drawn first, and the shape then keeps
                                            // it only where the shape is opaque, via DST_IN.
                                            srcRender2?.drawBitmapWithMatrix(
                                                kCanvas,
                                                opera.shapeContentMatrix!!,
                                                dstMaskPaint
                                            )
                                            dstMaskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

                                            shapeBitmap.drawBitmapWithMatrix(
                                                kCanvas,
                                                opera.shapeSelfMatrix!!,
                                                dstMaskPaint
                                            )

                                            dstMaskPaint.xfermode = null
                                            current = kBitmap
                                            Log.e(logTag, "----------Execute the operation stack SHAPE successfully")
                                        }
                                        "mask" -> {
                                            Log.e(logTag, "start mask")
                                            // The cached mask is stretched over current with
                                            // DST_IN, keeping pixels only where the mask is
                                            // opaque. Without a maskKey the step changes nothing.
                                            if (canvas == null) canvas =
                                                BitmapDrawHelper.obtainCanvas()
                                            if (canvas != null) {
                                                canvas.setBitmap(current)
                                                val maskKey = opera.maskKey
                                                if (maskKey != null) {
                                                    dstMaskPaint.xfermode = xfermodeMask
                                                    canvas.drawBitmap(
                                                        BitmapCache.ofDir(
                                                            opera.maskCacheDir
                                                        ).load(
                                                            maskKey, true
                                                        ), null,
                                                        RectF(
                                                            0f,
                                                            0f,
                                                            current.width.toFloat(),
                                                            current.height.toFloat()
                                                        ),
                                                        dstMaskPaint
                                                    )
                                                    dstMaskPaint.xfermode = null
                                                }
                                                Log.e(
                                                    logTag,
                                                    "----------Execute the operation stack MASK successfully：$opera"
                                                )
                                            }
                                        }

                                        "fuse" -> {
                                            Log.e(
                                                logTag,
                                                "start fuse "
                                            )
                                            // Without finalColorMatrix the step does nothing.
                                            // Otherwise current is cleared and redrawn from a copy
                                            // through the color matrix, so the filter reaches
                                            // every pixel.
                                            val matrix = opera.finalColorMatrix
                                            if (matrix != null) {
                                                val paint = dstMaskPaint

                                                paint.colorFilter = ColorMatrixColorFilter(matrix)
                                                //先画底图到bitmap上 ,设置混合模式
                                                val tempCanvas: Canvas =
                                                    BitmapDrawHelper.obtainCanvas()
                                                val tempBitmap =
                                                    current.copy(Bitmap.Config.ARGB_8888, true)
                                                tempCanvas.setBitmap(current)
                                                tempCanvas.drawColor(0, PorterDuff.Mode.CLEAR)

                                                tempBitmap.drawBitmap(tempCanvas, 0f, 0f, paint)

                                                val edgeImageCacheKey = opera.edgeImageCacheKey
                                                // The edge bitmap is drawn only when its key is set.
                                                // A key with no cached entry skips the edge but
                                                // still runs the SRC_IN pass.
                                                if (edgeImageCacheKey != null) {
                                                    val edgeBitmap =
                                                        BitmapCache.getInstance().get(edgeImageCacheKey)

                                                    edgeBitmap?.drawBitmap(tempCanvas, 0f, 0f, paint)

                                                    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

                                                    current.drawBitmap(tempCanvas, 0f, 0f, paint)

                                                    paint.xfermode = null
                                                }

                                                // 释放资源
                                                paint.colorFilter = null
                                                BitmapDrawHelper.releaseCanvas(tempCanvas)
                                                tempBitmap.recycle()
                                            }
                                            Log.e(logTag, "----------Execute the operation stack FUSE successfully")
                                        }
                                        "add" -> {
                                            Log.e(logTag, "start add")
                                            if (canvas == null) canvas =
                                                BitmapDrawHelper.obtainCanvas()
                                            if (canvas != null) {
                                                canvas.setBitmap(current)
                                                val maskKey = opera.maskKey
                                                // Unlike mask, add draws the cached image stretched
                                                // over current with normal blending, so it lies on
                                                // top.
                                                if (maskKey != null) {
                                                    canvas.drawBitmap(
                                                        BitmapCache.ofDir(
                                                            opera.maskCacheDir
                                                        ).load(
                                                            maskKey, true
                                                        ), null,
                                                        RectF(
                                                            0f,
                                                            0f,
                                                            current.width.toFloat(),
                                                            current.height.toFloat()
                                                        ),
                                                        dstMaskPaint
                                                    )
                                                }
                                                Log.e(
                                                    logTag,
                                                    "----------Execute the operation stack Add successfully：$opera"
                                                )
                                            }
                                        }
                                        "DEFORMATION" -> {
                                            Log.e(logTag, "----------start DEFORMATION")
                                            Log.e(
                                                logTag,
                                                "----------opera.deformationW: ${opera.deformationW} opera.deformationH： ${opera.deformationH} "
                                            )
                                            Log.e(
                                                logTag,
                                                "----------current.width: ${current.width} height： ${current.height} "
                                            )
                                            // The aspect ratio comes from the stored deformation
                                            // size, and only one side of `current` changes.
                                            // Example: 400x200 (ratio 2) on 3000x2000 keeps width
                                            // 3000 and sets height 1500. Example: 200x400 (ratio
                                            // 0.5) gives width 1000 and keeps height 2000.
                                            val ratio: Float = opera.deformationW * 1.0f / opera.deformationH
                                            // Equal sides take the else branch and make a square
                                            // from the height, so 3000 x 2000 with a stored 500 x
                                            // 500 becomes 2000 x 2000.
                                            var dstWidth = current.width
                                            var dstHeight = current.height
                                            if (opera.deformationW > opera.deformationH) {
                                                dstHeight = (dstWidth / ratio).roundToInt()
                                            } else {
                                                dstWidth = (dstHeight * ratio).roundToInt()
                                            }
                                            Log.e(logTag, "----------dstWH : $dstWidth * $dstHeight ")

                                            try {
                                                val dstEntity =
                                                    Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888)
                                                val dstMaskCanvas2 = Canvas(dstEntity)

                                                // Flips mirror about the new bitmap's center, so the
                                                // image stays inside its bounds.
                                                if (flipHorizontal && flipVertical) {
                                                    dstMaskCanvas2.scale(-1.0f, -1.0f, dstWidth / 2f, dstHeight / 2f)
                                                } else if (flipHorizontal) {
                                                    dstMaskCanvas2.scale(-1.0f, 1.0f, dstWidth / 2f, dstHeight / 2f)
                                                } else if (flipVertical) {
                                                    dstMaskCanvas2.scale(1.0f, -1.0f, dstWidth / 2f, dstHeight / 2f)
                                                }

                                                // Drawing into Rect(0, 0, dstWidth, dstHeight)
                                                // stretches current to the new aspect. On
                                                // OutOfMemoryError, current is kept unchanged.
                                                dstMaskCanvas2.drawBitmap(current, null, Rect(0, 0, dstWidth, dstHeight), null)
                                                // The old current, which may be the decode itself,
                                                // is recycled once it has been drawn into the new
                                                // bitmap.
                                                current.recycle()
                                                current = dstEntity
                                            } catch (e: OutOfMemoryError) {
                                                Log.e(logTag, "----------out of memory ,use cache image")
                                            }

                                            Log.e(
                                                logTag,
                                                "----------Execute the operation stack DEFORMATION successfully"
                                            )

                                        }
                                        "crop" -> {
                                            Log.e(logTag, "start CROP ")
                                            // A step without cropRectF is skipped. cropRectF is in
                                            // srcCropRect's units and is scaled by current's width
                                            // over srcCropRect's width: 1000 wide on a 4000 wide
                                            // current gives 4, so (100, 100, 600, 400) becomes
                                            // (400, 400, 2400, 1600).
                                            val cropRectF = opera.cropRectF ?: continue
                                            val scaleRectF = opera.srcCropRect
                                            if (scaleRectF != null) {
                                                Log.e(logTag, " CROP $cropRectF $scaleRectF")
                                                // Without srcCropRect, the matrix from an earlier
                                                // crop step is reused if there was one; with none,
                                                // the rect is used unscaled.
                                                if (stackModelMatrix == null) stackModelMatrix =
                                                    Matrix() else stackModelMatrix.reset()
                                                val dScale: Float = current.width.toFloat() / scaleRectF.width()
                                                Log.e(
                                                    logTag,
                                                    " scale  " + dScale + " " + current.width.toFloat()
                                                )
                                                stackModelMatrix.postScale(dScale, dScale, 0f, 0f)
                                            }
                                            val mCropRectF = RectF(cropRectF)
                                            stackModelMatrix?.mapRect(mCropRectF)
                                            Log.e(logTag, "----------start：$mCropRectF")

                                            // Edges are truncated to whole pixels. The rect must
                                            // lie inside current, or createBitmap throws and the
                                            // rebuild returns null.
                                            val dstEntity = Bitmap.createBitmap(
                                                current,
                                                mCropRectF.left.toInt(),
                                                mCropRectF.top.toInt(),
                                                mCropRectF.width().toInt(),
                                                mCropRectF.height().toInt()
                                            )
                                            // 整图裁剪时 createBitmap 可能直接返回原图，不能回收
                                            if (dstEntity != null && dstEntity !== current) {
                                                current.recycle()
                                                current = dstEntity
                                            }
                                            Log.e(
                                                logTag,
                                                "----------Execute the operation stack Crop successfully"
                                            )
                                        }
                                        else -> {
                                        }
                                    }
                                }
                                return current
                            }
                        } catch (e: OutOfMemoryError) {
                            Log.e("test_", "----------生成原图内存溢出--直接使用当前")
                            e.printStackTrace()
                        } catch (e: Exception) {
                            Log.e("test_", "----------生成崩溃：" + (e.message ?: ""))
                            e.printStackTrace()
                        }
                    }
                }
            }
            Log.e(logTag, "----------image src file no exists ")
        }
        return null
    }

    /**
     * The size comes from the live bitmap, then from originalRect once it is set, then from the
     * base; height2 follows the same order.
     */
    override val width2: Int get() {
        val bitmap = srcRender
        if (bitmap == null) {
            if (isOriginalRectInitialized()) {
                return originalRect.width()
            }
            return super.width2
        }
        return bitmap.width
    }

    override val height2: Int get() {
        val bitmap = srcRender
        if (bitmap == null) {
            if (isOriginalRectInitialized()) {
                return originalRect.height()
            }
            return super.height2
        }
        return bitmap.height
    }

    @Throws(CloneNotSupportedException::class)
    override fun clone(): BitmapLayerDelegate {
        return super.clone() as BitmapLayerDelegate
    }

    /**
     * Passing the same bitmap is a no-op, and null is ignored, keeping the old bitmap. The old
     * bitmap is neither recycled nor returned. Bounds are reset only when the size changes, so a
     * same-sized replacement keeps the current bounds.
     */
    override fun withSrcRender(bitmap: Bitmap?): BaseRenderLayerDelegate<Bitmap, GraftDraft> {
        // The stack depth is raised for this one log and then set to 1, whatever it was before.
        LogUtils.getConfig().setStackDeep(4)
        LogUtils.e("setRenderThing", bitmap)
        LogUtils.getConfig().setStackDeep(1)
        if (srcRender == bitmap) {
            return this
        }
        if (bitmap != null) {
            val oldBitmap = srcRender
            srcRender = bitmap
            if (oldBitmap != null && oldBitmap.width == bitmap.width && oldBitmap.height == bitmap.height) {
                return this
            }
            initBounds(0, 0, bitmap.width, bitmap.height)
        }
        return this
    }

    /**
     * Copies the saved settings except shadowMatrix, shadowPath, shadowColorIndex and
     * shadowMaxAlpha, and updates the paint. It then rebuilds the outline asynchronously from
     * srcRender and the matrix from layerMatrix. Until the outline callback runs, shadowPath keeps
     * its previous value.
     */
    fun restoreFromDraft(shadowOldObj: Shadow) {
        LogUtils.e("dev", "restoreFromDraft ${shadowOldObj.ifShowShadow}")
        shadowState.ifShowShadow = shadowOldObj.ifShowShadow
        shadowState.shadowRotateDegree = shadowOldObj.shadowRotateDegree
        shadowState.shadowDistance = shadowOldObj.shadowDistance
        shadowState.shadowTranslateX = shadowOldObj.shadowTranslateX
        shadowState.shadowTranslateY = shadowOldObj.shadowTranslateY
        shadowState.shadowRotate = shadowOldObj.shadowRotate
        shadowState.shadowScale = shadowOldObj.shadowScale
        shadowState.shadowAlpha = shadowOldObj.shadowAlpha
        shadowState.shadowWidth = shadowOldObj.shadowWidth
        shadowState.shadowHeight = shadowOldObj.shadowHeight
        shadowState.ifShadowBlur = shadowOldObj.ifShadowBlur
        shadowState.shadowBlurStrength = shadowOldObj.shadowBlurStrength
        shadowState.shadowPaintColor = shadowOldObj.shadowPaintColor
        shadowState.shadowMaxDistance = shadowOldObj.shadowMaxDistance

        shadowPaint.setColor(shadowState.shadowPaintColor)
        shadowPaint.setAlpha((shadowState.shadowAlpha / 100f * 255).toInt())

        srcRender?.let { generateShadowBitmap(it) }

        applyShadowMatrix(layerMatrix, shadowState)
        invalidate()

    }

    /**
     * Settings for one drop shadow. In this file shadowAlpha and shadowDistance are 0 to 100
     * percentages, and shadowRotateDegree is in degrees added to the layer's rotation.
     * shadowTranslateX/Y are multiplied by scale in applyShadowMatrix, and shadowWidth/Height
     * record the bitmap size the outline was last drawn at.
     */
    @Keep
    data class Shadow(
        var ifShowShadow: Boolean = false,
        var shadowRotateDegree: Float = 0f,
        var shadowMaxDistance: Int = 0,
        var shadowDistance: Int = 0,
        var shadowTranslateX: Float = 0f,
        var shadowTranslateY: Float = 0f,
        var shadowRotate: Int = 0,
        var shadowScale: Float = 1f,
        var shadowAlpha: Int = 255,
        var shadowMatrix: Matrix = Matrix(),
        var shadowWidth: Int = 1,
        var shadowHeight: Int = 1,
        var shadowPath: Path = Path(),
        var ifShadowBlur: Boolean = false,
        var shadowBlurStrength: Float = 1f,
        var shadowPaintColor: Int = Color.BLACK,
        var shadowColorIndex: Int = 3,
        var shadowMaxAlpha: Int = 255,
    ) {
        /**
         * Restores the constructor defaults and assigns a new Matrix and Path, so objects still
         * held elsewhere, such as by a shallow draft copy, are left as they were.
         */
        fun reset() {
            ifShowShadow = false
            shadowRotateDegree = 0f
            shadowMaxDistance = 0
            shadowDistance = 0
            shadowTranslateX = 0f
            shadowTranslateY = 0f
            shadowRotate = 0
            shadowScale = 1f
            shadowAlpha = 255
            shadowMatrix = Matrix()
            shadowWidth = 1
            shadowHeight = 1
            shadowPath = Path()
            ifShadowBlur = false
            shadowBlurStrength = 1f
            shadowPaintColor = Color.BLACK
            shadowColorIndex = 3
            shadowMaxAlpha = 255
        }
    }

}
