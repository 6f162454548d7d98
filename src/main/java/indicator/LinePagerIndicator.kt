package indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import navigator.IPagerIndicator

/**
 * A rounded line under the selected title of a CommonNavigator, sliding with the pager. The titles
 * are the views of the navigator's title row, which CommonNavigator lays over this indicator's
 * container.
 */
class LinePagerIndicator(context: Context) : View(context), IPagerIndicator {

    /** 0: the line spans the whole title; 1: only the title's content (inside its padding). */
    var mode = 0

    var lineHeight = 0f

    private var colors: IntArray = intArrayOf()
    private var position = 0
    private var positionOffset = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val lineRect = RectF()

    fun setColors(vararg colors: Int) {
        this.colors = colors
    }

    private fun titleAt(index: Int): View? {
        val content = parent?.parent as? ViewGroup ?: return null
        val titles = content.getChildAt(content.childCount - 1) as? ViewGroup ?: return null
        return titles.getChildAt(index)
    }

    private fun left(title: View) = if (mode == 1) title.left + title.paddingLeft else title.left

    private fun right(title: View) = if (mode == 1) title.right - title.paddingRight else title.right

    override fun onDraw(canvas: Canvas) {
        val current = titleAt(position) ?: return
        val next = titleAt(position + 1) ?: current
        val l = left(current) + (left(next) - left(current)) * positionOffset
        val r = right(current) + (right(next) - right(current)) * positionOffset
        paint.color = if (colors.isEmpty()) 0 else colors[position % colors.size]
        lineRect.set(l, height - lineHeight, r, height.toFloat())
        canvas.drawRoundRect(lineRect, lineHeight / 2, lineHeight / 2, paint)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        this.position = position
        this.positionOffset = positionOffset
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        this.position = position
        this.positionOffset = 0f
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
