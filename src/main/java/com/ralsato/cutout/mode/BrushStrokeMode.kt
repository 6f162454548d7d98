/*
 * Turns touch gestures into brush strokes on a CutoutEditor. ACTION_DOWN resets the path and the
 * point ring buffer. Each move past the touch slop adds a matrix-mapped point and pushes a freshly
 * rendered mask to the editor overlay. ACTION_UP builds a mask transition on an io thread and
 * pushes it onto the undo stack on the main thread. renderMask strokes into the front scratch
 * bitmap, then composites baseBitmap plus that layer into tempBitmap using the editor xfermode and
 * maskAlpha. Triangle and square shapes are stamped along the path through a cached dash effect
 * that the dirty flag invalidates.
 */
package com.ralsato.cutout.mode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DrawFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathDashPathEffect
import android.graphics.PathEffect
import android.graphics.PointF
import android.graphics.PorterDuffXfermode
import android.view.MotionEvent
import app.brush2.Brush
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.drawBitmapAtOrigin
import com.ralsato.common_utils.operate.BitmapDoubleBuffer
import com.ralsato.common_utils.transitions.TransitionInfo
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.transitions.Transition
import com.ralsato.cutout.transitions.TransitionFactory
import com.ralsato.cutout.transitions.TransitionStack
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.math.abs
import kotlin.math.sqrt

class BrushStrokeMode(private val renderContent: CutoutEditor) : Brush<CutoutEditor> {
  companion object {
    @JvmStatic
    fun noOp() {
    }
  }

  var transitionListener: ((TransitionInfo) -> Unit)? = null

  private var strokePaint: Paint
  private val centerPaint: Paint
  private var baseBitmap: Bitmap

  /**
   * Holds raw view coordinates; draw uses it for the cursor position, while stroke points are
   * mapped through matrix separately.
   */
  private var lastTouch = PointF(renderContent.viewSize.x / 2f, renderContent.viewSize.y / 2f)
  private val xfermode: PorterDuffXfermode = renderContent.drawXfermode
  private val highlightColor: Int = -16776961 // Color.BLUE
  private var scratchBuffer: BitmapDoubleBuffer
  private var tempBitmap: Bitmap
  private val path: Path = Path()
  private var drawFilter: DrawFilter = renderContent.drawFilter
  var drawing: Boolean = false
  /**
   * Subtracted from every touch y, both for stroke points and for the cursor, so the brush sits
   * above the finger.
   */
  var offsetY: Int = 200
    set(value) {
      field = value
      renderContent.notifyChanged()
    }
  /**
   * Set only by release, so a mask transition that completes afterwards hides the loading
   * indicator without pushing an undo entry.
   */
  private var skipUndo = false

  // shape type: 0 circle, 1 triangle, 2 square
  var shapeType: Int = 0
    set(value) {
      // The old cached dash effect was stamped with the previous shape, so it must be rebuilt.
      if (value != field) {
        markDirty() // mark dirty
        field = value
        renderContent.notifyChanged()
      }
    }
  private val shapePath = Path()
  private var dirty = true // mark dirty for path
  private var dashEffect: PathDashPathEffect? = null
  private var dashWidth = 0f
  private var touchSlop = 4f

  var maskAlpha = 0

  // rotation in degree
  private var triangleRotation = 0f
  private var squareRotation = 0f
  /**
   * Each shape keeps its own rotation. For the circle the getter returns 0 and writes are dropped,
   * but the setter still marks dirty and redraws.
   */
  var shapeRotation: Float
    get() = when (shapeType) {
      1 -> triangleRotation
      2 -> squareRotation
      else -> 0f
    }
    set(value) {
      when (shapeType) {
        1 -> {
          triangleRotation = value
        }
        2 -> {
          squareRotation = value
        }
      }
      markDirty()
      renderContent.notifyChanged()
    }

  /**
   * Becomes the dash advance as (1 + dashSpacing) * scaleFactor; for example, 0.5 at scale factor
   * 2 gives a stamp every 3 pixels.
   */
  var dashSpacing: Float = 0f
    set(value) {
      if (value != field) {
        field = value
        markDirty() // need update
      }
    }
  /**
   * Ring buffer of the last bufferSize mapped points as x,y pairs; bufferIndex is the next slot to
   * write and pointCount counts points since stroke start.
   */
  private var bufferIndex = 0
  private var pointCount = 0
  private val bufferSize = 3
  private var bufferPoints: FloatArray = FloatArray(bufferSize * 2)
  private val tmpPoint = FloatArray(2)

  var eraseMode = true

  /**
   * Refilled by renderContent.invertTransform at each stroke start and applied to every sampled
   * point.
   */
  var matrix: Matrix = Matrix()

  var strokeSize = 100 // in pixel
    private set

  /**
   * This is the path renderMask strokes; by default it is the same object as path.
   */
  var strokePath_: Path = path
  private val shapeMatrix = Matrix()

  init {
    strokePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    strokePaint.isAntiAlias = true
    strokePaint.isDither = true
    strokePaint.style = Paint.Style.STROKE
    strokePaint.strokeJoin = Paint.Join.ROUND
    strokePaint.strokeCap = Paint.Cap.ROUND
    strokePaint.strokeMiter = 0f
    strokePaint.strokeWidth = strokeSize.toFloat()
    strokePaint.color = highlightColor
    centerPaint = Paint()
    centerPaint.isAntiAlias = true
    centerPaint.isDither = true
    centerPaint.color = highlightColor
    centerPaint.strokeWidth = 5f
    baseBitmap = renderContent.originalBitmap
    scratchBuffer = BitmapDoubleBuffer(renderContent.resultBitmap, renderContent.resultBitmap)
    tempBitmap = renderContent.resultBitmap
  }

  /**
   * Puts the first vertex width above the centre and rotates it by +120 and -120 degrees to get
   * the others, giving an equilateral triangle with circumradius width. The whole path is then
   * rotated by triangleRotation - deltaRotation. It appends to the given path without resetting
   * it, and it reuses shapeMatrix shared with buildSquare.
   */
  private fun buildTriangle(
    path: Path,
    x: Float,
    y: Float,
    width: Float,
    deltaRotation: Float
  ): Path {
    val matrix = shapeMatrix
    matrix.reset()
    val source = FloatArray(2)
    val dest = FloatArray(2)
    // calculate triangle path
    source[0] = x
    source[1] = y - width
    path.moveTo(source[0], source[1])
    matrix.setRotate(120f, x, y)
    matrix.mapPoints(dest, source)
    path.lineTo(dest[0], dest[1])
    matrix.setRotate(-120f, x, y)
    matrix.mapPoints(dest, source)
    path.lineTo(dest[0], dest[1])
    path.close()
    matrix.setRotate(triangleRotation - deltaRotation, x, y)
    path.transform(matrix)
    return path
  }

  private fun markDirty() {
    dirty = true
  }

  /**
   * The mapped point is also left in tmpPoint, where callers read it right after this call.
   */
  private fun addSamplePoint(x: Float, y: Float) {
    tmpPoint[0] = x
    tmpPoint[1] = y
    matrix.mapPoints(tmpPoint)
    bufferPoints[bufferIndex * 2] = tmpPoint[0]
    bufferPoints[bufferIndex * 2 + 1] = tmpPoint[1]
    bufferIndex = (bufferIndex + 1) % bufferSize
    pointCount++
  }

  private fun startStroke(x: Float, y: Float) {
    // Must run before addSamplePoint so the first point is mapped with the current view transform.
    renderContent.invertTransform(matrix)
    bufferIndex = 0
    pointCount = 0
    path.reset()
    addSamplePoint(x, y - offsetY)
    path.moveTo(tmpPoint[0], tmpPoint[1])
    if(tempBitmap == renderContent.originalBitmap){
      tempBitmap = baseBitmap
    }
    // Clears the previous stroke's layer; the front buffer then builds up every segment drawn
    // during this stroke.
    scratchBuffer.getFront().eraseColor(Color.TRANSPARENT)
    baseBitmap = renderContent.originalBitmap
  }

  private fun continueStroke(x: Float, y: Float) {
    addSamplePoint(x, y - offsetY)
    // The first bufferSize points just extend the path. After that, the path is rebuilt from only
    // the last three points, oldest first, because the front buffer already holds the earlier
    // segments. Example: the 4th point is written to slot 0, leaving bufferIndex 1. The path then
    // runs slot 1 to 2 to 0, and the loop ends with bufferIndex back at 1.
    if (pointCount <= bufferSize) {
      path.lineTo(tmpPoint[0], tmpPoint[1])
    } else {
      path.reset()
      path.moveTo(bufferPoints[bufferIndex * 2], bufferPoints[bufferIndex * 2 + 1])
      bufferIndex = ++bufferIndex % bufferSize
      for (i in 0 until bufferSize - 1) {
        path.lineTo(bufferPoints[bufferIndex * 2], bufferPoints[bufferIndex * 2 + 1])
        bufferIndex = ++bufferIndex % bufferSize
      }
    }
    renderContent.updateOverlay(renderMask())
  }

  private fun finishStroke(x: Float, y: Float) {
    // A tap with no ACTION_MOVE never set drawing, so no transition is made.
    if (!drawing) return
    // Captures the bitmap before the async work, since baseBitmap can be replaced by a later
    // stroke.
    val mask = baseBitmap
    renderContent.showLoading();
    Observable.create<Transition> { s ->
      s.onNext(TransitionFactory.FACTORY.createMask(mask, renderContent.filePath))
    }.observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(Schedulers.io())
      .subscribe({
        if (!skipUndo) {
          val stack = TransitionStack.getInstance()
          stack.pushUndo(it);
          // With a listener, the listener gets the undo info and loading is simply hidden. Without
          // one, the info goes to hideLoading instead.
          val listener = transitionListener
          if (listener != null) {
            listener.invoke(stack.transitionInfo)
            renderContent.hideLoading()
          }
          if (listener == null) {
            renderContent.hideLoading(stack.transitionInfo)
          }
        } else {
          renderContent.hideLoading()
        }
      }, {
        renderContent.hideLoading()
      })
  }

  private fun createDashEffect(strokeWidth: Float, scaleFactor: Float = 1f): PathEffect? {
    // A circle needs no stamp, because the round-capped stroke already draws it.
    return if (0 == shapeType) {
      dashEffect = null
      dashEffect
    } else {
      // The cached effect is reused until a shape, rotation, spacing or stroke-size change sets
      // dirty, or until the scaled width differs.
      if (dirty || strokeWidth != dashWidth) {
        dirty = false
        dashWidth = strokeWidth
        // Built at the origin because the TRANSLATE style moves the stamp along the path without
        // turning it to the path direction.
        val shapePath_ = buildShapePath(0f, 0f, strokeWidth)
        dashEffect = PathDashPathEffect(
          shapePath_,
          (1f + dashSpacing) * scaleFactor,
          0f,
          PathDashPathEffect.Style.TRANSLATE
        )
        dashEffect
      } else
        dashEffect
    }
  }

  private fun buildShapePath(
    x: Float,
    y: Float,
    width: Float,
    deltaRotation: Float = 0f
  ): Path {
    // Resets and refills the single shapePath shared with draw. Shape types other than 1 and 2
    // return it empty.
    shapePath.reset()
    when (shapeType) {
      1 -> {
        // A circumradius of width*sqrt(3)/4 gives a side of three quarters of width; for example,
        // width 100 gives radius of about 43.3 and side 75.
        buildTriangle(shapePath, x, y, width * sqrt(3f) / 4, deltaRotation)
      }
      2 -> {
        buildSquare(shapePath, x, y, width, deltaRotation)
      }
    }
    return shapePath
  }

  private fun buildSquare(
    path: Path,
    x: Float,
    y: Float,
    width: Float,
    deltaRotation: Float = 0f
  ): Path {
    // Axis-aligned square of side width centred on x,y, then rotated by squareRotation -
    // deltaRotation.
    val half = width / 2
    val matrix = shapeMatrix
    matrix.reset()
    path.addRect(x - half, y - half, x + half, y + half, Path.Direction.CW)
    path.close()
    matrix.setRotate(squareRotation - deltaRotation, x, y)
    path.transform(matrix)
    return path
  }

  private fun renderMask(): Bitmap {
    strokePaint.style = Paint.Style.STROKE
    // Converts screen pixels to bitmap pixels; at zoom 2, a strokeSize of 100 becomes a 50-pixel
    // stroke.
    val scaleFactor = 1 / renderContent.currentScaleX
    strokePaint.strokeWidth = strokeSize * scaleFactor
    strokePaint.pathEffect = createDashEffect(strokePaint.strokeWidth, scaleFactor)
    val source = scratchBuffer.getFront()
    val canvas = BitmapDrawHelper.obtainCanvas()
    canvas.drawFilter = drawFilter
    canvas.setBitmap(source)
    strokePaint.alpha = 0xFF
    canvas.drawPath(strokePath_, strokePaint)
    // tempBitmap is reused across calls; it is only reassigned if it has been recycled.
    if (tempBitmap.isRecycled) {
      tempBitmap = renderContent.resultBitmap
    } else {
      tempBitmap.eraseColor(Color.TRANSPARENT)
    }
    canvas.setBitmap(tempBitmap)
    // The base image goes down first at full alpha, and the stroke layer is composited over it.
    baseBitmap.drawBitmapAtOrigin(canvas, strokePaint)
    // apply xfermode
    if (eraseMode && renderContent.isVisible || !eraseMode && !renderContent.isVisible) {
      strokePaint.xfermode = xfermode
    }
    if(eraseMode){
      // reverse alpha value
      strokePaint.alpha = 0xFF - maskAlpha
    }else {
      strokePaint.alpha = maskAlpha
    }
    source.drawBitmapAtOrigin(canvas, strokePaint)
    // strokePaint is shared with draw, so its alpha and xfermode are put back.
    strokePaint.alpha = 0xFF
    strokePaint.xfermode = null
    BitmapDrawHelper.releaseCanvas(canvas)
    return tempBitmap
  }

  fun handleTouch(event: MotionEvent) {
    onTouchEvent3(event, renderContent)
  }

  override fun onTouchEvent3(event: MotionEvent, renderContent: CutoutEditor): Boolean {
    // ACTION_DOWN starts a stroke and the first move sets drawing. Moves under touchSlop on both
    // axes, such as dx 3 and dy 3, are ignored. ACTION_UP commits the stroke, and any other action
    // returns false.
    val x = event.x
    val y = event.y
    when (event.action) {
      MotionEvent.ACTION_DOWN -> {
        lastTouch.x = x
        lastTouch.y = y
        startStroke(x, y)
      }
      MotionEvent.ACTION_MOVE -> {
        if (!drawing) {
          drawing = true
          strokePaint.color = highlightColor
        }
        val dx = abs(x - lastTouch.x)
        val dy = abs(y - lastTouch.y)
        if (dx >= touchSlop || dy >= touchSlop) {
          lastTouch.x = x
          lastTouch.y = y // track last touch
          continueStroke(event.x, event.y);
        }
      }
      MotionEvent.ACTION_UP -> {
        finishStroke(event.x, event.y)
        drawing = false
      }
      else -> return false
    }
    return true
  }

  // render the brush shape above the touch position
  override fun draw(canvas: Canvas, renderContent: CutoutEditor): Boolean {
    // Draws a solid cursor at screen size with no dash effect. The circle's radius is half of
    // strokeSize, and the other shapes use strokeSize as width.
    strokePaint.style = Paint.Style.FILL
    val halfWidth = strokeSize / 2f
    strokePaint.pathEffect = null
    when (shapeType) {
      0 -> {
        canvas.drawCircle(lastTouch.x, lastTouch.y - offsetY, halfWidth, strokePaint)
      }
      1 -> {
        canvas.drawPath(
          buildShapePath(
            lastTouch.x,
            lastTouch.y - offsetY,
            strokeSize.toFloat()
          ), strokePaint
        )
      }
      2 -> {
        canvas.drawPath(
          buildShapePath(
            lastTouch.x,
            lastTouch.y - offsetY,
            strokeSize.toFloat()
          ), strokePaint
        )
      }
    }
    // draw a point to indicate touch position
    canvas.drawCircle(lastTouch.x, lastTouch.y, 7f, centerPaint)
    // Restores the stroke style that stroke rendering expects.
    strokePaint.style = Paint.Style.STROKE
    return true
  }

  override fun apply() {

  }

  override fun hasStroke() = false

  override fun reset() {
  }

  /**
   * Bitmaps shared with renderContent.originalBitmap are left alone. skipUndo stops a stroke still
   * in flight from reaching the undo stack.
   */
  fun release() {
    // recycle temp buffers
    scratchBuffer.recycleBoth()
    if(tempBitmap != renderContent.originalBitmap) {
      tempBitmap.recycle()
    }
    if(baseBitmap != renderContent.originalBitmap){
      baseBitmap.recycle()
    }
    skipUndo = true
  }

  fun resizeBuffers() {
    val originalBitmap = renderContent.originalBitmap
    // The scratch buffer is replaced only when its size differs from the current original bitmap.
    if (originalBitmap.width != scratchBuffer.width
      || originalBitmap.height != scratchBuffer.height
    ) {
        scratchBuffer.recycleBoth()
        scratchBuffer = BitmapDoubleBuffer(renderContent.resultBitmap, renderContent.resultBitmap)
        tempBitmap = renderContent.resultBitmap
    }
  }

  override fun updateStrokeWidth(strokeWidth: Int) {
    // An unchanged width does nothing; a new width marks dirty so the dash stamp is rebuilt at the
    // new size.
    if (strokeSize != strokeWidth) {
      markDirty()
      this.strokeSize = strokeWidth
      this.strokePaint.strokeWidth = strokeWidth.toFloat()
      renderContent.notifyChanged()
    }
  }

  fun drawPreview(canvas: Canvas) {
    draw(canvas, renderContent)
  }

}
