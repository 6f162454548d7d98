/*
 * Lays a color-sampling overlay over another view. bindTo adds this view to the target's parent
 * with the same layout params and keeps it hidden. startPicking copies the target's transforms,
 * takes its drawing cache as a bitmap and samples the center pixel. Scroll gestures move
 * currentPoint and resample. Finger-up or cancel hands pickColor to the callback, turns the cache
 * off and hides the overlay. currentPoint, pickBitmap and pickColor are shared by all these steps,
 * and onDraw draws a ring in the sampled color around the point.
 */
package com.ralsato.common_ui.pickcolor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlin.math.roundToInt

class PickColorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(
    context, attrs, defStyleAttr
), GestureDetector.OnGestureListener {

    // 触摸手势
    var tapDetector: GestureDetector? = GestureDetector(context, this)

    // 取色结果回调
    var getPickColorCallback: ((Int) -> Unit)? = null

    // 当前选中得颜色值
    var pickColor: Int = 0xffffff00.toInt()

    // 前景色画笔
    val colorPickPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 80f
        }
    }

    /**
     * Drawn under colorPickPaint with a stroke 4px wider, so a 2px black edge shows on each side
     * of the colored ring.
     */
    val colorPickBgPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 84f
            color = 0xff000000.toInt()
        }
    }

    val currentPointPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 10f
            color = 0xff000000.toInt()
            strokeJoin = Paint.Join.ROUND
        }
    }
    // 要取色的View
    var bindView: View? = null

    val currentPoint: Point = Point(0, 0)

    var pickBitmap: Bitmap? = null

    /**
     * Attaches only when the parent is a ViewGroup. It shares the target's layout params object,
     * so the overlay gets the same size rules, and addView appends it last, which draws it above
     * its siblings.
     */
    private fun attachToParent(view: View) {
        val p = view.parent
        if (p is ViewGroup) {
            layoutParams = view.layoutParams
            p.addView(this)

            currentPoint.set(view.width / 2, view.height / 2)
        }
    }

    fun bindTo(view: View) {
        bindView = view
        // A 0 by 0 size means no layout has happened yet, so attaching waits for the first global
        // layout. The listener then removes itself, so it attaches once.
        if (view.width == 0 && view.height == 0) {
            view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    attachToParent(view)
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        } else {
            attachToParent(view)
        }
        visibility = INVISIBLE
    }

    fun updatePickColor() {
        val bm = pickBitmap
        if (bm != null) {
            // An out-of-range point leaves pickColor unchanged, but invalidate still runs, so the
            // ring follows the point.
            if (currentPoint.x in 0 until bm.width && currentPoint.y in 0 until bm.height) {
                pickColor = bm.getPixel(currentPoint.x, currentPoint.y)
            }
            invalidate()
        }
    }

    public fun startPicking(callback: (Int) -> Unit) {
        getPickColorCallback = callback
        // Without a bound view only the callback is stored and nothing is shown.
        bindView?.let {
            // Copying the target's transforms lines the overlay up with where the target is drawn
            // on screen.
            scaleX = it.scaleX
            scaleY = it.scaleY
            translationY = it.translationY
            translationX = it.translationX
            rotation = it.rotation
            rotationX = it.rotationX
            rotationY = it.rotationY
            currentPoint.set((it.width/2f).roundToInt(), (it.height/2f).roundToInt())

//          进行DrawingCache
            it.isDrawingCacheEnabled = true

            // When this returns null, the overlay stays invisible and pickColor is not resampled.
            pickBitmap = bindView?.getDrawingCache(false)
            pickBitmap?.let { bm ->
                currentPoint.x = currentPoint.x.coerceIn(0, bm.width-1)
                currentPoint.y = currentPoint.y.coerceIn(0, bm.height-1)
                pickColor = bm.getPixel(currentPoint.x, currentPoint.y)
                visibility = VISIBLE
                invalidate()
            }

        }
    }

    public fun finishPicking() {
        bindView?.let {
            // The callback fires only when a view is bound, and it stays registered after it
            // fires.
            getPickColorCallback?.let { onPickComplete ->
                onPickComplete(pickColor)
            }
            it.isDrawingCacheEnabled = false
            it.invalidate()
        }
        visibility = INVISIBLE
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()

        // Scaling by 1/scaleX and 1/scaleY around the point offsets the copied view scale. With scaleX 2, the
        // 200 radius becomes 100 in view units.
        canvas.scale(1f / scaleX, 1f / scaleY, currentPoint.x.toFloat(), currentPoint.y.toFloat())
        colorPickPaint.color = pickColor

        // The dot is drawn first, then the black ring, then the colored ring on top of it.
        canvas.drawPoint(currentPoint.x.toFloat(), currentPoint.y.toFloat(), currentPointPaint)
        canvas.drawCircle(currentPoint.x.toFloat(), currentPoint.y.toFloat(), 200f, colorPickBgPaint)
        canvas.drawCircle(currentPoint.x.toFloat(), currentPoint.y.toFloat(), 200f, colorPickPaint)
        canvas.restore()
    }

    /**
     * distanceX is the previous position minus the current one, so subtracting it moves the point
     * with the finger. For example, x 150 with distanceX -20.4 rounds to -20 and gives 170. The
     * clamp uses this view's size, which matches the target through the shared layout params.
     */
    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        val x = (currentPoint.x - distanceX.roundToInt()).run {
            if (this < 0) 0 else if (this >= width) width - 1 else this
        }
        val y = (currentPoint.y - distanceY.roundToInt()).run {
            if (this < 0) 0 else if (this >= height) height - 1 else this
        }
        currentPoint.x = x
        currentPoint.y = y

        updatePickColor()
        return true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Finger-up or a cancel reports the color and hides the overlay before the detector sees
        // the event.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            finishPicking()
        }
        return tapDetector?.onTouchEvent(event) ?: false
    }

    /**
     * Returning true claims the gesture, so the later move and up events reach this view and
     * onScroll.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onShowPress(e: MotionEvent) {
        // Nothing to do..
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return true
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent) {

    }
}
