/*
 * Edits tone curves in a view: four curves, a composite one and one per colour channel, each hold
 * a list of control points sorted by x and a path, and only the one picked by currentCurvesType
 * takes touches. Touches select, insert, drag or drag-off-to-remove points, and each change sets a
 * dirty flag. The next draw then rebuilds the path by fitting a cubic spline through the points,
 * sampling it at the grid scale and passing points and samples to OnCurvesChangeListener.
 * computeHistogram builds filled histogram shapes, and the current curve's shape is drawn beneath
 * it in 256-unit space. onSizeChanged sets the bounds and the default points, so it has to run
 * before touches or drawing give useful results.
 */
package com.ralsato.photoedit.widget.curve

import com.blankj.utilcode.util.SizeUtils
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.ralsato.common_utils.CUtils
import com.ralsato.graft.R
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.math.abs
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CurveView : View {

  constructor(context: Context) : this(context, null)
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context, attrs, defStyleAttr
  )

  companion object {
    // Upper bound on control points per curve; tryInsertPoint refuses a new point once the current
    // curve holds this many.
    const val MAX_POINTS = 12
  }

  @Retention(AnnotationRetention.SOURCE)
  annotation class CurveType {
    companion object {
      /**
       * These values index beanArray directly, so RGB picks the composite curve at index 0 and
       * BLUE the one at index 3.
       */
      const val RGB = 0
      const val RED = 1
      const val GREEN = 2
      const val BLUE = 3
    }
  }

  /**
   * Puts every curve back to the identity line: two points from the bottom-left to the top-right
   * of the bounds, which with y growing downward means output equals input. Selection is cleared,
   * and the flag makes the next draw rebuild the current curve.
   */
  fun resetCurves() {
    beanArray.forEach {
      it.pointArray.clear()
      it.pointArray.add(
        obtainPoint(
          boundRectF.left,
          boundRectF.bottom
        )
      )
      it.pointArray.add(
        obtainPoint(
          boundRectF.right,
          boundRectF.top
        )
      )
      it.curvesPath.reset()
      it.curvesPath.moveTo(boundRectF.left, boundRectF.bottom)
      it.curvesPath.lineTo(boundRectF.right, boundRectF.top)
    }
    setSelectIndex(-1)
    markDirty()
  }

  /**
   * Drawing area inside the padding, filled by onSizeChanged; every point, clamp and spline sample
   * lives in these pixel coordinates.
   */
  val boundRectF = RectF()

  /**
   * Built on first use with the curve colours; the array order must match the CurveType constants.
   */
  val beanArray: Array<CurveBean> by lazy {
    Array(4) {
      when (it) {
        0 -> CurveBean(Color.WHITE)
        1 -> CurveBean(getColor(R.color.red_curve_color))
        2 -> CurveBean(getColor(R.color.green_curve_color))
        3 -> CurveBean(getColor(R.color.blue_curve_color))
        else -> throw RuntimeException("not such curves type : $it")
      }
    }
  }

  /**
   * Switching curves points the shared accessors below at another bean, drops the selection that
   * belonged to the old curve and forces a rebuild; setting the same value does nothing.
   */
  var currentCurvesType = 0
    set(value) {
      if (value == field)
        return
      field = value
      setCurrentBean(beanArray[value])
      setSelectIndex(-1)
      markDirty()
      invalidate()
    }

  var onCurvesChangeListener: OnCurvesChangeListener? = null

  private val config by lazy {
    CurveStyle()
  }

  /**
   * curvesPath and pointArray below read through this, so every edit touches whichever curve is
   * current.
   */
  private var currentBean = beanArray[CurveType.RGB]

  private val curvesPath: Path
    get() = currentBean.curvesPath

  private val pointArray: ArrayList<PointF>
    get() = currentBean.pointArray

  private var selectedPoint: PointF? = null
    get
    set(value) {
      field = value
    }
  /**
   * Index of selectedPoint in pointArray, or -1; setSelectIndex keeps the two in step.
   */
  private var selectIndex: Int = -1
  /**
   * Point taken out of the curve while it is dragged past the top or bottom, kept with tempIndex
   * so it can return to the same slot if the finger comes back.
   */
  private var tempPoint: PointF? = null
  private var tempIndex = 0
  /**
   * Set by every edit; rebuildCurves does nothing until it is set, so the spline is recomputed at
   * most once per change.
   */
  private var isDirty = false
  /**
   * True while a press has hit or inserted a point; drawGrid shows the inner grid lines only then.
   */
  private var isPressed = false
  /**
   * Buffers for computeSpline, which holds one per point plus two at a time, up to 14 at the point
   * limit.
   */
  private val doubleArrayPool by lazy {
    ObjectPool(MAX_POINTS * 10, {
      DoubleBuffer(MAX_POINTS)
    }) {
      it.reset()
      false
    }
  }
  private val pointFPool by lazy {
    ObjectPool(MAX_POINTS * 2, { PointF() })
  }
  private val linePointFArray by lazy {
    PointFList(MAX_POINTS)
  }
  private val paint by lazy {
    Paint(Paint.ANTI_ALIAS_FLAG)
  }

  @ColorInt
  private fun getColor(@ColorRes id: Int): Int {
    return ContextCompat.getColor(context, id)
  }

  /**
   * Keeps a spline sample inside the vertical bounds, since the cubic can overshoot between points
   * near the top or bottom.
   */
  private fun clampToBounds(value: Double): Float {
    val float = value.toFloat()
    return float.coerceIn(boundRectF.top, boundRectF.bottom)
  }

  /**
   * Returns a pooled copy of the point after index, or, past the end, a virtual point on the right
   * bound at the last point's height; the caller must hand it back through recyclePoint.
   */
  private fun getNextPoint(
    pointArray: List<PointF>,
    index: Int
  ): PointF {
    return if (index < pointArray.size - 1) {
      copyPoint(pointArray[index + 1])
    } else {
      obtainPoint(
        boundRectF.right,
        pointArray.last().y
      )
    }
  }

  /**
   * Mirror of getNextPoint: the point before index, or a virtual point on the left bound at the
   * first point's height when index is 0.
   */
  private fun getPrevPoint(
    pointArray: List<PointF>,
    index: Int
  ): PointF {
    return if (index != 0) {
      copyPoint(pointArray[index - 1])
    } else {
      obtainPoint(
        boundRectF.left,
        pointArray.first().y
      )
    }
  }

  private fun obtainBean(needSize: Int): DoubleBuffer {
    val bean = doubleArrayPool.acquire()
    bean.resize(needSize)
    return bean
  }

  private fun obtainPoint(x: Float, y: Float): PointF {
    val point = pointFPool.acquire()
    point.set(x, y)
    return point
  }

  private fun copyPoint(src: PointF): PointF {
    return obtainPoint(src.x, src.y)
  }

  private fun recyclePoint(pointF: PointF) {
    pointFPool.release(pointF)
  }

  private fun recycleBean(bean: DoubleBuffer) {
    doubleArrayPool.release(bean)
  }

  private fun setCurrentBean(bean: CurveBean) {
    currentBean = bean
    config.curveColor = bean.color
  }

  /**
   * Any index outside the list, -1 included, clears the selection.
   */
  private fun setSelectIndex(index: Int) {
    selectIndex = index
    selectedPoint = if (index >= 0 && index < pointArray.size)
      pointArray[index]
    else
      null
  }

  /**
   * A press adds a point only if it lands within insertThreshold above or below the drawn curve
   * and far enough from its neighbours. The new point takes the curve's own height at x rather
   * than the touch height, so the curve does not jump.
   */
  private fun tryInsertPoint(x: Float, y: Float): Boolean {
    if (pointArray.size == MAX_POINTS) {
      return false
    }
    var insertIndex = 0
    var leftX = boundRectF.left
    var leftY = linePointFArray.first().y
    // insertIndex ends as the count of points whose x is not beyond the touch, which keeps the
    // list sorted by x.
    for (it in pointArray) {
      if (x < it.x) break
      insertIndex++
    }

    var findIndex = 0
    // Finds the sampled segment that holds x, so the curve height there can be read off a straight
    // line between two samples.
    for (it in linePointFArray) {
      if (x < it.x) break
      leftY = it.y
      leftX = it.x
      findIndex++
    }
    val nextPoint = getNextPoint(linePointFArray, findIndex)
    val rightX = nextPoint.x
    val rightY = nextPoint.y
    recyclePoint(nextPoint)
    val leftPoint = getPrevPoint(pointArray, insertIndex)
    val rightPoint = getNextPoint(pointArray, insertIndex)
    if (!config.isInRange(x, leftPoint, rightPoint)) {
      return false
    }
    recyclePoint(leftPoint)
    recyclePoint(rightPoint)
    // Line through the two samples. Example: samples (0,100) and (10,80) give k = -2 and b = 100,
    // so at x = 5 the curve is at 90; a touch at y = 95 is 5 px away and is inserted if that is
    // below the threshold.
    val k = (rightY - leftY) / (rightX - leftX)
    val b = leftY - leftX * k
    val insertPointY = k * x + b
    val targetPointY = -1 * y + insertPointY
    if (abs(targetPointY) < config.insertThreshold) {
      pointArray.add(insertIndex, PointF(x, insertPointY))
      setSelectIndex(insertIndex)
      markDirty()
      invalidate()
      return true
    }
    return false
  }

  /**
   * Picks the first point whose hit box holds the touch; a miss clears the selection.
   */
  private fun trySelectPoint(curX: Float, curY: Float): Boolean {
    for ((i, pointF) in pointArray.withIndex()) {
      if (config.isTouchingPoint(pointF, curX, curY)) {
        setSelectIndex(i)
        return true
      }
    }
    setSelectIndex(-1)
    return false
  }

  /**
   * Called through CurveStyle when isShowSelectPoint changes. false moves the selected point out
   * of the list into tempPoint; true puts tempPoint back at tempIndex and selects it again. Either
   * way the curve is rebuilt without or with that point.
   */
  private fun onPointChange(visible: Boolean) {
    if (visible) {
      val point = tempPoint ?: return
      pointArray.add(tempIndex, point)
      setSelectIndex(tempIndex)
      tempIndex = -1
      tempPoint = null
    } else {
      if (selectedPoint == null) {
        return
      }
      tempPoint = pointArray.removeAt(selectIndex)
      tempIndex = selectIndex
      setSelectIndex(-1)
    }
    markDirty()
    invalidate()
  }

  // Solves the tridiagonal system for the second derivatives of the cubic spline through the points.
  private fun computeSpline(): DoubleBuffer {
    // Needs at least two points with strictly increasing x, as the rows divide by the gaps between
    // neighbours.
    val pSize = pointArray.size
    val a = Array(pSize) { obtainBean(3) }
    val b = obtainBean(pSize)

    // The end rows hold only a diagonal of 1, giving the natural spline ends.
    a[0][1] = 1.0

    for (i in 1 until pSize - 1) {
      // Row i of the system. Example: points at x 0, 1, 2 with y 0, 1, 0 give 1/6, 2/3, 1/6 on the
      // row and -2 on the right side.
      a[i][0] = (pointArray[i].x - pointArray[i - 1].x) / 6.0
      a[i][1] = (pointArray[i + 1].x - pointArray[i - 1].x) / 3.0
      a[i][2] = (pointArray[i + 1].x - pointArray[i].x) / 6.0
      b[i] =
        (pointArray[i + 1].y - pointArray[i].y).toDouble() / (pointArray[i + 1].x - pointArray[i].x) - (pointArray[i].y - pointArray[i - 1].y).toDouble() / (pointArray[i].x - pointArray[i - 1].x)
    }

    a[pSize - 1][1] = 1.0

    // The forward pass clears the sub-diagonal, then the backward pass clears the super-diagonal,
    // leaving a diagonal system solved by one division per row.
    for (i in 1 until pSize) {
      val temp: Double = (a[i][0] / a[i - 1][1])
      a[i][1] -= temp * a[i - 1][2]
      a[i][0] = 0.0
      b[i] -= temp * b[i - 1]
    }

    for (i in pSize - 2 downTo 0) {
      val temp: Double = (a[i][2] / a[i + 1][1])
      a[i][1] -= temp * a[i + 1][0]
      a[i][2] = 0.0
      b[i] -= temp * b[i + 1]
    }

    val result = obtainBean(pSize)

    (0 until pSize).forEach { i ->
      result[i] = b[i] / a[i][1]
      // Each row buffer goes back to the pool once read; the caller must recycle the returned
      // result.
      recycleBean(a[i])
    }
    recycleBean(b)

    return result
  }

  fun markDirty() {
    isDirty = true
  }

  /**
   * The heavy histogram pass runs on Default, then path building runs on Main because onDraw reads
   * the same paths there.
   */
  suspend fun computeHistogram(bmp: Bitmap) {
    withContext(Dispatchers.Default) {
      val histogram = CUtils.getRGBHistogram(bmp) ?: return@withContext
      // The last three entries are read as the red, green and blue peaks used to scale the bars.
      var index = histogram.size - 3
      withContext(Dispatchers.Main) {
        // Caps each peak at a fiftieth of the pixel count so one huge bin does not flatten the
        // rest; a 1000 x 1000 image caps at 20000, and bars above the cap are cut off at the top.
        val threshold = (bmp.width * bmp.height / 50.0f)
        val r = histogram[index++].coerceAtMost(threshold)
        val g = histogram[index++].coerceAtMost(threshold)
        val b = histogram[index].coerceAtMost(threshold)
        val rgbHistogramMaxValue = floatArrayOf(r, g, b)
        val maxValue = r.coerceAtLeast(g).coerceAtLeast(b)
        val curvesPaths = Array(4) { i ->
          val bean = beanArray[i]
          bean.getOrCreateCurvesPath()
        }
        // For each of the 256 levels, every one of the four paths gets a point. Offset 1 is the
        // composite, using the tallest of the three channel bars scaled by the largest peak;
        // offsets 2 to 4 read the 256-entry block of their channel scaled by its own peak. Each
        // path starts and closes on the baseline at y 255, making a filled shape in the 0 to 256
        // space that updateBounds maps onto the view.
        for (i in 0..255) {
          var offset = 0
          curvesPaths.forEach { getCurvesPath ->
            offset++
            if (i == 0) {
              getCurvesPath.moveTo(i.toFloat(), 255f)
            }
            val y = if (offset == 1) {
              val computeY1 = 255f - (histogram[i] / maxValue * 255f)
              val computeY2 = 255f - (histogram[i + 256] / maxValue * 255f)
              val computeY3 = 255f - (histogram[i + 512] / maxValue * 255f)
              computeY1.coerceAtMost(computeY2).coerceAtMost(computeY3)
            } else {
              255f - ((histogram[(offset - 2) * 256 + i]) / (rgbHistogramMaxValue[offset - 2]) * 255f)
            }
            getCurvesPath.lineTo(i.toFloat(), y.coerceAtLeast(0f))
            if (i == 255) {
              getCurvesPath.lineTo(i.toFloat(), 255f)
              getCurvesPath.close()
            }
          }
        }
        invalidate()
      }
    }
  }

  /**
   * Rebuilds only the current curve. Two points give straight lines with flat runs out to the
   * bounds. More points are sampled from the spline every config.scale pixels, up to about 256
   * samples across the width, and each sample is stored in linePointFArray as well as the path.
   */
  fun rebuildCurves(notify: Boolean = true) {
    if (!isDirty) {
      return
    }
    isDirty = false
    curvesPath.reset()
    linePointFArray.clear()
    if (pointArray.size == 2) {
      curvesPath.moveTo(boundRectF.left, pointArray[0].y)
      curvesPath.lineTo(pointArray[0].x, pointArray[0].y)
      curvesPath.lineTo(pointArray[1].x, pointArray[1].y)
      curvesPath.lineTo(boundRectF.right, pointArray[1].y)
      linePointFArray.addAll(pointArray)
      onCurvesChangeListener?.onCurvesChanged(
        currentCurvesType,
        pointArray,
        linePointFArray,
        boundRectF
      )
      return
    }
    val bean = computeSpline()
    for (i in 0 until pointArray.size - 1) {
      val leftPoint = pointArray[i]
      val rightPoint = pointArray[i + 1]
      var x = leftPoint.x
      if (i == 0) {
        // Flat extensions from the left bound to the first point, and from the last point to the
        // right bound, match the virtual end points used by getPrevPoint and getNextPoint.
        curvesPath.moveTo(boundRectF.left, leftPoint.y)
      }
      while (x < rightPoint.x) {
        val leftWeight = (x - leftPoint.x).toDouble() / (rightPoint.x - leftPoint.x)
        val rightWeight = 1.0 - leftWeight
        val t0 = (rightPoint.x - leftPoint.x).toDouble()
        // Cubic spline value at x, blending the straight line between the two points with the
        // second derivatives from computeSpline. At the left point the weights make the cubic term
        // zero, so the curve passes through it.
        val y = leftPoint.y * rightWeight + rightPoint.y * leftWeight + ((t0 * t0) / 6) * (
            (rightWeight * rightWeight * rightWeight - rightWeight) * bean[i] + (leftWeight * leftWeight * leftWeight - leftWeight) * bean[i + 1]
            )
        val insertY = clampToBounds(y)
        curvesPath.lineTo(x, insertY)
        linePointFArray.addPoint(x, insertY)
        x += config.scale
      }
      if (i == pointArray.size - 2) {
        curvesPath.lineTo(boundRectF.right, rightPoint.y)
      }
    }
    recycleBean(bean)
    if (notify) {
      onCurvesChangeListener?.onCurvesChanged(
        currentCurvesType,
        pointArray,
        linePointFArray,
        boundRectF
      )
    }
  }


  /**
   * The order sets the layers: grid, the current curve's histogram fill, the other curves at half
   * alpha, the current curve, then the points. The selected point is drawn last so it sits on top.
   * rebuildCurves runs here so edits are applied lazily once per frame.
   */
  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    config.drawGrid(canvas, paint, boundRectF, isPressed)
    config.drawCurrentBean(canvas, paint, currentBean, beanArray, currentCurvesType)
    rebuildCurves()
    for (it in beanArray) {
      if (it == currentBean) continue
      config.drawBean(canvas, paint, it)
    }
    config.drawCurve(canvas, paint, curvesPath)

    for (point in pointArray) {
      if (point == selectedPoint) {
        continue
      }
      config.drawPoint(canvas, paint, point, false)
    }
    selectedPoint?.apply {
      config.drawPoint(canvas, paint, this, true)
    }
  }

  /**
   * Sets the bounds from the padding and resets every curve to the identity line. It then wires
   * point removal to onPointChange and maps the 256-unit histogram space onto the new bounds.
   */
  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    boundRectF.set(
      paddingStart.toFloat(),
      paddingTop.toFloat(),
      w.toFloat() - paddingEnd,
      h.toFloat() - paddingBottom
    )
    beanArray.forEach {
      it.pointArray.clear()
      it.pointArray.add(
        obtainPoint(boundRectF.left, boundRectF.bottom)
      )
      it.pointArray.add(
        obtainPoint(
          boundRectF.right,
          boundRectF.top
        )
      )
      it.curvesPath.reset()
      it.curvesPath.moveTo(boundRectF.left, boundRectF.bottom)
      it.curvesPath.lineTo(boundRectF.right, boundRectF.top)
    }
    markDirty()
    config.onPointChangeListener = {
      onPointChange(it)
    }
    config.updateBounds(boundRectF)
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(e: MotionEvent): Boolean {
    super.onTouchEvent(e)
    val curX = e.x
    val curY = e.y
    when (e.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        // A point dragged off and released is dropped here. Clearing tempPoint before showing
        // points again means the listener's call to onPointChange(true) finds nothing to restore.
        tempPoint?.apply {
          recyclePoint(this)
        }
        tempPoint = null
        config.isShowSelectPoint = true
        // Selecting an existing point wins over inserting. If neither happens, the gesture is not
        // claimed and its later events are not delivered.
        isPressed = if (!trySelectPoint(curX, curY)) {
          tryInsertPoint(curX, curY)
        } else {
          true
        }
        invalidate()
        return isPressed
      }

      MotionEvent.ACTION_MOVE -> {
        // A selected point is clamped between its neighbours in x and to the bounds in y. Dragging
        // it well past the top or bottom turns isShowSelectPoint off, which removes it through
        // onPointChange.
        selectedPoint?.apply {
          val leftPoint = getPrevPoint(pointArray, selectIndex)
          val rightPoint = getNextPoint(pointArray, selectIndex)
          val leftX = leftPoint.x
          val rightX = rightPoint.x
          recyclePoint(leftPoint)
          recyclePoint(rightPoint)
          x = config.clampPointX(
            curX,
            leftX,
            rightX,
            selectIndex,
            pointArray.size
          )
          y = config.clampPointY(
            curY,
            boundRectF.top,
            boundRectF.bottom,
            pointArray.size
          )
          markDirty()
          invalidate()
          return@onTouchEvent true
        }
        // While the point is out of the list, its old neighbours sit at tempIndex - 1 and
        // tempIndex, and size + 1 lets clampPointX treat end points as if the point were still
        // there. The curve is not marked dirty because the point is not part of it.
        tempPoint?.apply {
          val leftPoint = getPrevPoint(pointArray, tempIndex)
          val rightPoint = getNextPoint(pointArray, tempIndex - 1)
          val leftX = leftPoint.x
          val rightX = rightPoint.x
          recyclePoint(leftPoint)
          recyclePoint(rightPoint)
          x = config.clampPointX(
            curX,
            leftX,
            rightX,
            tempIndex,
            pointArray.size + 1
          )
          y = config.clampPointY(
            curY,
            boundRectF.top,
            boundRectF.bottom,
            pointArray.size
          )
          return@onTouchEvent true
        }
        return true
      }

      MotionEvent.ACTION_UP -> {
        isPressed = false
        invalidate()
      }
    }
    return true
  }

  /**
   * One curve: its colour, its control points in order of x, the path drawn for them, and the
   * optional histogram shape.
   */
  class CurveBean(
    val color: Int = Color.WHITE,
    val curvesPath: Path = Path(),
    val pointArray: ArrayList<PointF> = ArrayList(MAX_POINTS),
    var drawPath: Path? = null
  ) {
    /**
     * Reuses the existing histogram path after clearing it, creating one only the first time.
     */
    fun getOrCreateCurvesPath(): Path {
      return drawPath?.apply {
        reset()
      } ?: Path().apply {
        drawPath = this
      }
    }
  }

  /**
   * Holds sizes in pixels converted from dp, colours, the hit and clamp rules, and the drawing of
   * grid, curves and handles. One Paint is shared, and every draw method sets the style and colour
   * it needs.
   */
  class CurveStyle {
    var scale = 1.0f
    var onPointChangeListener: ((Boolean) -> Unit)? = null
    private fun dpToPx(number: Number): Float {
      return SizeUtils.dp2px(number.toFloat()).toFloat()
    }

    var handleRadius = dpToPx(6)
    var handleStrokeWidth = dpToPx(1.5)
    var handleFillColor = Color.WHITE
    var handleStrokeColor = Color.BLACK
    var handleStrokeColorSelected: Int = Color.BLUE
    var handleFillColorSelected: Int = Color.WHITE
    var pointPadding = dpToPx(2.5)
    var curveWidth = dpToPx(2)
    var curveColor = Color.WHITE
    var shadowWidth = dpToPx(0.5)
    var shadowColor = Color.parseColor("#99e0e0e0")
    var insertThreshold = dpToPx(10)
    /**
     * A change of value calls onPointChangeListener, which CurveView turns into removing or
     * restoring the dragged point.
     */
    var isShowSelectPoint: Boolean by Delegates.observable(true, onChange = { _, old: Boolean, new: Boolean ->
      if (old != new) {
        onPointChangeListener?.invoke(new)
      }
    })
    var hitPadding = dpToPx(5)
    var gridStrokeWidth = dpToPx(2)
    var gridColor = Color.argb(138, 210, 210, 210)
    var curveStrokeWidth = dpToPx(1.5)
    var gridAlpha = Color.argb(187, 223, 223, 223)
    var gridLines = 3
    private val matrix = Matrix()
    /**
     * With the default sizes this is 2.5 + 6 + 1.5 = 10 dp.
     */
    private val touchRadius
      get() = pointPadding + handleRadius + handleStrokeWidth

    private inline fun drawPath(path: Path, canvas: Canvas, paint: Paint) {
      canvas.drawPath(path, paint)
    }

    /**
     * Maps the 0 to 256 histogram space onto the bounds and sets scale to pixels per level, so a
     * 512 px wide area gives a scale of 2.
     */
    fun updateBounds(boundRect: RectF) {
      val srcRect = RectF(0f, 0f, 256f, 256f)
      matrix.setRectToRect(srcRect, boundRect, Matrix.ScaleToFit.FILL)
      scale = boundRect.width() / 256
    }

    /**
     * New points must sit more than touchRadius plus pointPadding from each neighbour, 12.5 dp
     * with the defaults.
     */
    fun isInRange(
      x: Float,
      leftPoint: PointF,
      rightPoint: PointF
    ): Boolean {
      return x > leftPoint.x + touchRadius + pointPadding
        && x < rightPoint.x - touchRadius - pointPadding
    }

    /**
     * Square hit box; with the defaults it reaches 6 x 2 + 1.5 + 5 = 18.5 dp from the centre each
     * way.
     */
    fun isTouchingPoint(pointF: PointF, curX: Float, curY: Float): Boolean {
      val touchRadius = handleRadius * 2 + handleStrokeWidth + hitPadding
      return curX >= pointF.x - touchRadius && curX <= pointF.x + touchRadius
        && curY >= pointF.y - touchRadius && curY <= pointF.y + touchRadius
    }

    /**
     * The first point may reach the left bound and the last the right bound, while others keep
     * touchRadius from both neighbours. When the neighbours are too close for that, the bounds are
     * swapped so coerceIn still gets an ordered range.
     */
    fun clampPointX(
      curX: Float,
      leftX: Float,
      rightX: Float,
      selectIndex: Int,
      pointSize: Int
    ): Float {
      return when {
        selectIndex == 0 -> curX.coerceIn(leftX, rightX - touchRadius)
        selectIndex == pointSize - 1 -> curX.coerceIn(leftX + touchRadius, rightX)
        (leftX + touchRadius) < (rightX - touchRadius) -> curX.coerceIn(
          leftX + touchRadius,
          rightX - touchRadius
        )

        else -> curX.coerceIn(rightX - touchRadius, leftX + touchRadius)
      }
    }

    /**
     * Clamps y to the bounds. Past them, the point is hidden once the finger is more than four
     * touchRadius beyond and shown again on coming back; with only two points the hide step is
     * skipped, so the curve keeps both ends.
     */
    fun clampPointY(
      curY: Float,
      top: Float,
      bottom: Float,
      pointSize: Int
    ): Float {
      return if (curY < top) {
        if (pointSize > 2 || !isShowSelectPoint) {
          isShowSelectPoint = curY > top - touchRadius * 4
        }
        top
      } else if (curY > bottom) {
        if (pointSize > 2 || !isShowSelectPoint) {
          isShowSelectPoint = curY < bottom + touchRadius * 4
        }
        bottom
      } else {
        curY
      }
    }

    fun drawCurve(canvas: Canvas, paint: Paint, curvesPath: Path) {
      paint.style = Paint.Style.STROKE
      paint.color = shadowColor
      paint.strokeWidth = curveWidth + shadowWidth * 2
      canvas.drawPath(curvesPath, paint)
      paint.color = curveColor
      paint.strokeWidth = curveWidth
      canvas.drawPath(curvesPath, paint)
    }

    fun drawBean(canvas: Canvas, paint: Paint, it: CurveBean) {
      paint.style = Paint.Style.STROKE
      paint.color = shadowColor
      paint.strokeWidth = curveWidth + shadowWidth * 2
      canvas.drawPath(it.curvesPath, paint)
      paint.color = it.color
      // Other curves are drawn at half the alpha of their colour.
      paint.alpha = paint.alpha / 2
      paint.strokeWidth = curveWidth
      canvas.drawPath(it.curvesPath, paint)
    }

    fun drawCurrentBean(
      canvas: Canvas,
      paint: Paint,
      currentBean: CurveBean,
      beanArray: Array<CurveBean>,
      currentCurvesType: Int
    ) {
      // The histogram fill is drawn through the matrix from updateBounds, at half the curve
      // colour's alpha.
      paint.style = Paint.Style.FILL
      paint.color = currentBean.color
      paint.alpha = paint.alpha / 2
      canvas.save()
      canvas.concat(matrix)
      currentBean.drawPath?.run {
        drawPath(this, canvas, paint)
      }
      canvas.restore()
    }


    fun drawPoint(canvas: Canvas, paint: Paint, point: PointF, isSelected: Boolean) {
      // A selected point being dragged off the curve is not drawn.
      if (!isShowSelectPoint && isSelected) {
        return
      }
      paint.style = Paint.Style.STROKE
      paint.color = if (isSelected) handleFillColorSelected else handleStrokeColor
      paint.strokeWidth = handleStrokeWidth
      canvas.drawCircle(
        point.x, point.y, handleRadius + handleStrokeWidth / 2, paint
      )

      paint.style = Paint.Style.FILL
      paint.color = if (isSelected) handleStrokeColorSelected else handleFillColor
      canvas.drawCircle(point.x, point.y, handleRadius, paint)
    }

    /**
     * Inner lines divide the area into gridLines + 1 parts each way, 4 by default, and show only
     * while pressed; the border is drawn every time.
     */
    fun drawGrid(canvas: Canvas, paint: Paint, rectF: RectF, pressed: Boolean) {
      paint.style = Paint.Style.STROKE
      if (pressed) {
        val dx = rectF.width() / (gridLines + 1)
        val dy = rectF.height() / (gridLines + 1)
        paint.color = gridAlpha
        paint.strokeWidth = curveStrokeWidth
        for (i in 1..gridLines) {
          canvas.drawLine(
            rectF.left,
            rectF.top + i * dy,
            rectF.right,
            rectF.top + i * dy,
            paint
          )
          canvas.drawLine(
            rectF.left + i * dx, rectF.top, rectF.left + i * dx, rectF.bottom, paint
          )
        }
      }
      paint.color = gridColor
      paint.strokeWidth = gridStrokeWidth
      canvas.drawRect(rectF, paint)
    }
  }

  /**
   * Receives the live lists: pointArray is the current curve's own list, and linePointFArray is
   * the view's sample list, which the next rebuild overwrites.
   */
  interface OnCurvesChangeListener {
    fun onCurvesChanged(
      @CurveType currentCurveType: Int,
      pointArray: ArrayList<PointF>,
      linePointFArray: PointFList, boundRectF: RectF
    )
  }
}
