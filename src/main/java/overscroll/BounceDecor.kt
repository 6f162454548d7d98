/*
 * Turns a drag past the end of a list into a translation of the RecyclerView and springs the view
 * back on release; the subclasses pick the axis. attach replaces the view's touch listener and
 * turns off the platform over-scroll effect. detach removes the listener and clears the
 * translation. A drag inside the list is never consumed, so the RecyclerView keeps scrolling as
 * usual.
 */
package overscroll

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Bounce at the ends of a RecyclerView: a drag past an end moves the view by a third of the drag,
 * and on release it springs back.
 */
abstract class BounceDecor : OverScrollDecor<RecyclerView>, View.OnTouchListener {
    private var view: RecyclerView? = null
    /**
     * Raw position the current drag is measured from; NaN between gestures.
     */
    private var startPos = Float.NaN

    protected abstract fun position(event: MotionEvent): Float

    protected abstract fun canScroll(view: RecyclerView, direction: Int): Boolean

    protected abstract fun translate(view: View, offset: Float)

    protected abstract fun animateBack(view: View)

    @SuppressLint("ClickableViewAccessibility")
    override fun attach(view: RecyclerView) {
        this.view = view
        view.overScrollMode = View.OVER_SCROLL_NEVER
        view.setOnTouchListener(this)
    }

    override fun detach() {
        view?.setOnTouchListener(null)
        view?.let { translate(it, 0f) }
        view = null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val recyclerView = view ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val pos = position(event)
                // The first MOVE only records the start, so no DOWN event is needed.
                if (startPos.isNaN()) {
                    startPos = pos
                    return false
                }
                val delta = pos - startPos
                // Applies when dragging toward the start while already at the start, or toward the
                // end while already at the end. The view follows a third of the drag (a 90 px drag
                // gives 30 px) and the event is consumed.
                if ((delta > 0 && !canScroll(recyclerView, -1)) || (delta < 0 && !canScroll(recyclerView, 1))) {
                    translate(v, delta / 3f)
                    return true
                }
                // Inside the list the start point follows the finger, so a bounce is measured from
                // where the end was reached.
                startPos = pos
                translate(v, 0f)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Cleared before the spring-back so the next gesture starts afresh.
                startPos = Float.NaN
                animateBack(v)
            }
        }
        return false
    }
}

/**
 * The horizontal bounce.
 */
class HorizontalBounceDecor : BounceDecor() {
    /**
     * Raw screen coordinates, so moving the view by translation does not shift the measured
     * position.
     */
    override fun position(event: MotionEvent) = event.rawX

    override fun canScroll(view: RecyclerView, direction: Int) = view.canScrollHorizontally(direction)

    override fun translate(view: View, offset: Float) {
        view.translationX = offset
    }

    override fun animateBack(view: View) {
        view.animate().translationX(0f).setDuration(200L).start()
    }
}

/**
 * The vertical bounce.
 */
class VerticalBounceDecor : BounceDecor() {
    override fun position(event: MotionEvent) = event.rawY

    override fun canScroll(view: RecyclerView, direction: Int) = view.canScrollVertically(direction)

    override fun translate(view: View, offset: Float) {
        view.translationY = offset
    }

    override fun animateBack(view: View) {
        view.animate().translationY(0f).setDuration(200L).start()
    }
}
