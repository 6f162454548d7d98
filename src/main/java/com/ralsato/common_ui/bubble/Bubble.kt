/*
 * Holds the settings from the chained setters and builds a fresh popup from them on each show().
 * That popup is a BubbleLayout whose padding leaves room for the arrow, holding the content view
 * or a TextView made from the text settings. It is measured once so it can be placed, centred,
 * above or below the anchor. The layout draws the rounded box and the arrow itself, with the arrow
 * pointing at the anchor's centre. One popup is held at a time; dismiss() cancels a pending auto
 * dismiss and closes it.
 */
package com.ralsato.common_ui.bubble

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.StringRes

/**
 * A speech-bubble popup pointing at an anchor view: a rounded box with an arrow on the side
 * facing the anchor, holding a text or a custom view. Built with chained setters, then [show].
 */
class Bubble private constructor(private val context: Context, private val anchor: View) {

    enum class Direction { TOP, BOTTOM }

    private var contentView: View? = null
    private var text: CharSequence? = null
    private var textSizeUnit = TypedValue.COMPLEX_UNIT_SP
    private var textSize = 14f
    private var textColor = Color.WHITE
    private var arrowWidth = 20
    private var arrowHeight = 16
    private var cornerRadius = 16
    private var bubbleColor = Color.DKGRAY
    private var strokeWidth = 0
    private var elevation = 0
    private var offset = 0
    private var direction = Direction.BOTTOM
    /**
     * Left, top, right, bottom, in px.
     */
    private val padding = IntArray(4)
    private var cancelable = true
    private var autoDismiss = false
    private var autoDismissDelay = 0L
    private var clickListener: View.OnClickListener? = null
    private var popup: PopupWindow? = null
    private val dismissRunnable = Runnable { dismiss() }

    fun setContentView(view: View) = apply { contentView = view }
    fun setText(text: CharSequence?) = apply { this.text = text }
    fun setText(@StringRes res: Int) = apply { this.text = context.getText(res) }
    fun setTextSize(unit: Int, size: Float) = apply { textSizeUnit = unit; textSize = size }
    fun setTextColor(color: Int) = apply { textColor = color }
    fun setArrowWidth(width: Int) = apply { arrowWidth = width }
    fun setArrowHeight(height: Int) = apply { arrowHeight = height }
    fun setCornerRadius(radius: Int) = apply { cornerRadius = radius }
    fun setBubbleColor(color: Int) = apply { bubbleColor = color }
    fun setStrokeWidth(width: Int) = apply { strokeWidth = width }
    fun setElevation(elevation: Int) = apply { this.elevation = elevation }
    /** Gap between the arrow tip and the anchor, in px. */
    fun setOffset(offset: Int) = apply { this.offset = offset }
    /** Which side of the anchor the bubble sits on. */
    fun setDirection(direction: Direction) = apply { this.direction = direction }
    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) = apply {
        padding[0] = left; padding[1] = top; padding[2] = right; padding[3] = bottom
    }
    /** A cancelable bubble closes on a touch outside it and on a tap on it. */
    fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }
    fun setAutoDismiss(enabled: Boolean, delayMillis: Long) = apply {
        autoDismiss = enabled
        autoDismissDelay = delayMillis
    }
    fun setOnClickListener(listener: View.OnClickListener?) = apply { clickListener = listener }

    val isShowing: Boolean
        get() = popup?.isShowing == true

    /** Shows the bubble; returns its root view, or null when the anchor is not attached to a window. */
    fun show(): ViewGroup? {
        // Nothing is dismissed or shown while the anchor has no window.
        if (anchor.windowToken == null) return null
        // Closes an earlier popup of this bubble so only one shows.
        dismiss()
        val layout = BubbleLayout(context)
        // Example: BOTTOM direction with padding 10 and arrowHeight 16 gives a top padding of 26,
        // leaving the strip above the box for the arrow.
        layout.setPadding(padding[0], padding[1] + arrowInset(Direction.BOTTOM), padding[2], padding[3] + arrowInset(Direction.TOP))
        (contentView?.parent as? ViewGroup)?.removeView(contentView)
        // A set content view wins, and the text settings then go unused.
        layout.addView(contentView ?: TextView(context).also {
            it.text = text
            it.setTextSize(textSizeUnit, textSize)
            it.setTextColor(textColor)
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        layout.setOnClickListener {
            clickListener?.onClick(it)
            if (cancelable) dismiss()
        }
        layout.elevation = elevation.toFloat()
        // Measured before showing, so its size is known for x and, when the bubble sits above the
        // anchor, for y.
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val window = PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Transparent so only the drawn path shows.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Outside touches close the popup only when cancelable; as it is not focusable, it does
        // not take focus or key input from the window.
        window.isOutsideTouchable = cancelable
        window.isFocusable = false
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        // Centres the bubble on the anchor: an anchor at x 100 that is 80 wide, with a bubble 200
        // wide, gives x 40.
        val x = location[0] + (anchor.width - layout.measuredWidth) / 2
        val y = if (direction == Direction.BOTTOM) {
            location[1] + anchor.height + offset
        } else {
            location[1] - layout.measuredHeight - offset
        }
        // The anchor's centre relative to the bubble's left edge: in that example, 140 minus 40,
        // which is 100.
        layout.arrowCenterX = (location[0] + anchor.width / 2 - x).toFloat()
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)
        popup = window
        if (autoDismiss) {
            // Posted on the layout so dismiss() can remove it through the popup's content view.
            layout.postDelayed(dismissRunnable, autoDismissDelay)
        }
        return layout
    }

    /** The arrow takes room on the side facing the anchor. */
    private fun arrowInset(side: Direction) = if (direction == side) arrowHeight else 0

    fun dismiss() {
        popup?.let {
            // Stops a pending auto dismiss from closing a later popup.
            it.contentView?.removeCallbacks(dismissRunnable)
            if (it.isShowing) it.dismiss()
        }
        popup = null
    }

    @SuppressLint("ViewConstructor")
    private inner class BubbleLayout(context: Context) : FrameLayout(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val path = Path()
        private val box = RectF()
        /**
         * A value below zero means unset, and the arrow is then drawn at the centre.
         */
        var arrowCenterX = -1f

        init {
            // Needed for FrameLayout to call onDraw; the bubble shape is drawn under the children.
            setWillNotDraw(false)
            clipChildren = false
        }

        override fun onDraw(canvas: Canvas) {
            val w = width.toFloat()
            val h = height.toFloat()
            val down = direction == Direction.BOTTOM
            // The box leaves out the arrowHeight strip on the anchor side.
            box.set(0f, if (down) arrowHeight.toFloat() else 0f, w, if (down) h else h - arrowHeight)
            val r = minOf(cornerRadius.toFloat(), box.height() / 2, box.width() / 2)
            // Keeps the arrow base clear of the rounded corners: with w 100, r 16 and arrowWidth
            // 20, cx stays between 26 and 74; maxOf keeps the range valid on a very narrow bubble.
            val cx = (if (arrowCenterX < 0) w / 2 else arrowCenterX)
                .coerceIn(r + arrowWidth / 2f, maxOf(r + arrowWidth / 2f, w - r - arrowWidth / 2f))
            path.reset()
            path.addRoundRect(box, r, r, Path.Direction.CW)
            val arrow = Path()
            if (down) {
                // The base sits one pixel inside the box so the union leaves no seam.
                arrow.moveTo(cx - arrowWidth / 2f, box.top + 1)
                arrow.lineTo(cx, 0f)
                arrow.lineTo(cx + arrowWidth / 2f, box.top + 1)
            } else {
                arrow.moveTo(cx - arrowWidth / 2f, box.bottom - 1)
                arrow.lineTo(cx, h)
                arrow.lineTo(cx + arrowWidth / 2f, box.bottom - 1)
            }
            arrow.close()
            // Joined into one path so the stroke outlines the box and the arrow as a single shape.
            path.op(arrow, Path.Op.UNION)
            paint.color = bubbleColor
            canvas.drawPath(path, paint)
            if (strokeWidth > 0) {
                strokePaint.style = Paint.Style.STROKE
                strokePaint.strokeWidth = strokeWidth.toFloat()
                // The stroke colour is always white.
                strokePaint.color = Color.WHITE
                canvas.drawPath(path, strokePaint)
            }
        }
    }

    companion object {
        /**
         * attach takes the anchor's context; create lets the caller pass another.
         */
        @JvmStatic
        fun attach(anchor: View): Bubble = Bubble(anchor.context, anchor)

        @JvmStatic
        fun create(context: Context, anchor: View): Bubble = Bubble(context, anchor)
    }
}
