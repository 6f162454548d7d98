/*
 * Places a coloured block, reboundWidth wide, on each side of its first child and rests with
 * scrollX at reboundWidth so only the content shows. As nested-scroll parent, it takes over drag
 * deltas once the nested RecyclerView cannot move further toward an edge, and shifts itself at
 * reduced speed to pull a block into view. When the nested scroll stops, ReboundAnimation eases
 * scrollX back to reboundWidth, and the animating flag refuses new nested scrolls meanwhile.
 */
package com.ralsato.common_ui.elasticity

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.LinearLayout
import androidx.core.view.NestedScrollingParent
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.common_ui.R

/**
 * 横向嵌套滚动到边缘时可拉出两侧色块并回弹的布局
 */
class ElasticityLinearLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), NestedScrollingParent {

    private val leftView: View
    private val rightView: View
    /**
     * Resistance: a consumed delta moves the layout by only dx / dragFactor pixels.
     */
    private val dragFactor = 2
    private var contentView: View? = null

    private var animating = false
    private var reboundAnimation: ReboundAnimation? = null

    /**
     * Width of each block in pixels, and also the resting scrollX.
     */
    private var reboundWidth = 500
    private var reboundTime = 260

    private fun getProgressAnimation(): ReboundAnimation {
        var animation = reboundAnimation
        if (animation == null) {
            animation = ReboundAnimation()
            reboundAnimation = animation
        }
        return animation
    }



    init {
        var leftColor = 0xFFFFC125.toInt()
        var rightColor = 0xFFFF3E96.toInt()

        attrs?.run {
            val typedArray = context.obtainStyledAttributes(attrs,R.styleable.ElasticityLinearLayout)
            reboundWidth = typedArray.getDimension(R.styleable.ElasticityLinearLayout_ell_rebound_width,reboundWidth.toFloat()).toInt()
            leftColor = typedArray.getColor(R.styleable.ElasticityLinearLayout_ell_left_color,leftColor)
            rightColor = typedArray.getColor(R.styleable.ElasticityLinearLayout_ell_right_color,rightColor)
            reboundTime = typedArray.getInt(R.styleable.ElasticityLinearLayout_ell_rebound_time,reboundTime)
            typedArray.recycle()
        }

        orientation = HORIZONTAL
        leftView = View(context).apply { setBackgroundColor(leftColor) }
        rightView = View(context).apply { setBackgroundColor(rightColor) }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The first inflated child is the content; the left block is inserted before it and the
        // right block after every child.
        contentView = getChildAt(0)
        val lp = LayoutParams(reboundWidth, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(leftView, 0, lp)
        addView(rightView, childCount, lp)

        //需要再初始状态下, 处于正中间。初始化的情况下偏移左侧方向
        scrollBy(reboundWidth, 0)

    }

    //调节Rv的宽度
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The content child is given this layout's own measured width so it fills the view exactly
        // when scrollX equals reboundWidth.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        contentView?.layoutParams?.run {
            width = measuredWidth
        }
        contentView?.run {
            val lp = layoutParams.apply {
                width = this@ElasticityLinearLayout.measuredWidth
            }
            layoutParams = lp
        }
    }

    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean {
        // Only RecyclerView targets are accepted, and none while a rebound is running.
        return target is RecyclerView && !animating
    }

    override fun onNestedScrollAccepted(child: View, target: View, nestedScrollAxes: Int) {

    }

    override fun onStopNestedScroll(target: View) {
        // Every stop runs the rebound, even when scrollX is already at reboundWidth and there is
        // no distance to cover.
        animating = true
        startAnimation(getProgressAnimation())
    }

    override fun scrollTo(x: Int, y: Int) {

        // Every scrollBy passes through here, so scrollX stays within 0..2*reboundWidth; with a
        // width of 500, a request for 1200 becomes 1000 and shows the whole right block.
        super.scrollTo(when {
            x < 0 -> 0
            x > reboundWidth * 2 -> reboundWidth * 2
            else -> x
        }, y)
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        // Consumes the fling while either block is visible, so the RecyclerView does not fling
        // during an overscroll.
        return scrollX != reboundWidth
    }

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return false
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        parent.requestDisallowInterceptTouchEvent(true)
        // 目标是否还能向左 / 向右滚动
        val canScrollCb = target.canScrollHorizontally(-1)
        val canScrollVa = target.canScrollHorizontally(1)

        //向右
        val start = dx > 0 && scrollX < reboundWidth && !canScrollCb
        //向左侧回弹
        val cb = dx < 0 && !canScrollCb
        //向左
        val vaStart = dx < 0 && scrollX > reboundWidth && !canScrollVa
        //向右侧回弹
        val va = dx > 0 && !canScrollVa

        // Example: with reboundWidth 500, scrollX 500, the list at its left edge and dx -40, cb is
        // true, the layout scrolls by -20 to 480, and all 40 px are marked consumed so the list
        // stays still.
        if (start || cb || vaStart || va) {
            //向左相对移动，向右相对移动
            scrollBy(dx / dragFactor, 0)
            consumed[0] = dx
        }

        //向右相对移动时, 已经超过顶部
        if (dx > 0 && scrollX > reboundWidth && !canScrollCb)
            // Snaps to the centre when a drag closing the left block overshoots reboundWidth, so
            // it cannot spill into the right block in the same move.
            scrollTo(reboundWidth, 0)
        //向左相对移动时, 已经超过头部
        if (dx < 0 && scrollX < reboundWidth && !canScrollVa)
            scrollTo(reboundWidth, 0)
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
    }

    override fun getNestedScrollAxes(): Int {
        return 0
    }

    inner class ReboundAnimation : Animation() {
        private var fromFactor = 0f
        private var toFactor = 1.0f
        init {
            animating = true
        }

        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {

            val factor = fromFactor + (toFactor - fromFactor) * interpolatedTime

            // Each frame moves a fraction of the remaining gap rather than from a fixed start:
            // from scrollX 300, factor 0.25 adds 50 to reach 350, and factor 1 closes the gap
            // exactly.
            scrollBy(((reboundWidth - scrollX) * factor).toInt(), 0)
            // animating is cleared only on a frame whose factor is exactly 1.
            if (factor == 1.0f) animating = false
        }

        override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
            super.initialize(width, height, parentWidth, parentHeight)
            duration = reboundTime.toLong()
            interpolator = AccelerateInterpolator()
        }


    }

}
