/*
 * Routes touches for the stitching view's clip nodes and turns drags into clamped resizes, with an
 * animated arrow hint and an animated scroll-and-scale once dragging ends. onTouchEvent holds the
 * first node that accepts ACTION_DOWN and keeps feeding it events. On ACTION_UP a clip-enabled
 * node gets clipDelegateTouch as its clickHandler, which starts a drag session; a node that is no
 * longer clip-enabled loses the handler, which ends the session. Within a session up to two
 * pointers each track their own node and last point, and each move resizes that node through
 * dragNode. When the session ends, scrollToNode drives the shared ValueAnimator, and
 * drawForeground paints the arrow for draggedNode.
 */
package com.ralsato.longpictures.fragment.edit.module

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.view.MotionEvent

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.longpictures.fragment.edit.LongPictureStitchingView
import com.ralsato.longpictures.fragment.edit.drawable.ArrowDrawable
import com.ralsato.longpictures.fragment.edit.nodeitem.ClipNodeItem
import com.ralsato.longpictures.fragment.edit.nodeitem.NodeItem
import com.ralsato.longpictures.fragment.edit.nodeitem.TextItem
import kotlin.math.pow

/**
 * Implements TouchEventListener for routing, AnimatorUpdateListener to run scrollToNode frames,
 * and OverlayDrawer to paint the arrow hint.
 */
class StitchingTouchController(view: LongPictureStitchingView) : TouchEventListener,
    ValueAnimator.AnimatorUpdateListener, OverlayDrawer {
    private val stitchingView = view
    /**
     * Node that accepted the last ACTION_DOWN; it gets every later event and is kept across
     * ACTION_UP while it stays clip-enabled, being cleared only once it is not.
     */
    private var touchedNode: ClipNodeItem? = null
    /**
     * Node of the current drag session, set together with the clickHandler and cleared when the
     * session ends; drawForeground paints the arrow only for it.
     */
    private var draggedNode: ClipNodeItem? = null
    var listener: DragListener? = null
    /**
     * Edge index whose arrow is shown, copied from activeEdge in showArrow; -1 means no arrow,
     * which drawForeground checks first.
     */
    private var arrowState = -1
    private var currentArrowDrawable: ArrowDrawable? = null
    /**
     * Created on first use; with the view as its callback, the drawable's invalidations redraw the
     * view.
     */
    private val arrowDrawable by lazy {
        ArrowDrawable().apply {
            setBounds(0, 0, SizeUtils.dp2px(40f), SizeUtils.dp2px(16f))
            callback = stitchingView
            // The interpolator -(2x-1)^2+1 rises from 0 to 1 at mid-animation and falls back to 0
            // at the end, e.g. x = 0.25 gives 0.75.
            setDuration(1000L).setOffset(20).setArrowStyle(SizeUtils.dp2px(2f), SizeUtils.dp2px(8f), SizeUtils.dp2px(16f), 2, SizeUtils.dp2px(2f))
                .setInterpolator { x -> -((2 * x - 1).pow(2f)) + 1 }
            currentArrowDrawable = this
        }
    }

    private var animateScroll = true
    /**
     * Width recorded when a drag session starts; scrollToNode uses it as its default target width.
     */
    var scrollOffset = 0f
    /**
     * Each pointer slot holds a pointer id, the node that pointer drags and its last position; -1
     * and null mark the slot empty.
     */
    private var firstPointerNode: ClipNodeItem? = null
    private var firstPointerId = -1
    private val firstTouchPoint = PointF()
    private var secondPointerNode: ClipNodeItem? = null
    private var secondPointerId = -1
    private val secondTouchPoint = PointF()

    /**
     * Per-frame closure installed by scrollToNode; onAnimationUpdate invokes it and the end
     * listener drops it.
     */
    private var updateListener: ((animation: ValueAnimator) -> Unit)? = null
    /**
     * One shared 0 to 1 animator; each scrollToNode call reuses it and replaces the frame closure.
     */
    private val valueAnimator by lazy {
        ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener(this@StitchingTouchController)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    updateListener = null
                }
            })
        }
    }

    /**
     * Chooses which node a pointer at y should drag for the given edge, or null to ignore the
     * pointer. A TextItem hands edge 1 to its next node and any other edge to its previous one,
     * marking activeEdge there. Edge 1 ignores touches at or above the top, edge 3 those at or
     * below the bottom, and edge 4 picks the previous node when y is above that node's bottom;
     * other edges return the node itself.
     */
    private fun findNodeAt(
        x: Float,
        y: Float,
        node: ClipNodeItem,
        action: Int,
        edge: Int
    ): ClipNodeItem? {
        if (action == -1 || edge == -1) return null
        if (node is TextItem) {
            return when (edge) {
                1 -> {
                    node.next?.also { it.activeEdge = edge }
                }

                else -> {
                    node.previous?.also { it.activeEdge = edge }
                }
            }
        }
        when (edge) {
            1 -> {
                // In a clip group the edge 1 test uses the second item of the whole list instead
                // of this node; if that item is missing, the node's own top is used.
                if (node.isInClipGroup) {
                    (stitchingView.firstItem?.next as ClipNodeItem?)?.let { next ->
                        return if (y <= next.top) null else next
                    }
                }
                if (y <= node.top) return null
            }

            3 -> {
                if (y >= node.bottom) return null
            }

            4 -> {
                // e.g. previous.bottom 400: y 390 drags the previous node, y 410 drags this one.
                node.previous?.let { previous ->
                    return if (y < previous.bottom) previous else node
                }
            }
        }
        return node
    }

    /**
     * Installed as a node's clickHandler during a drag session; it returns false, leaving the
     * event unhandled, once the node is no longer clip-enabled. It fills and empties the two
     * pointer slots and resizes their nodes on each move.
     */
    private fun clipDelegateTouch(
        event: MotionEvent,
        node: ClipNodeItem,
        action: Int,
        edge: Int
    ): Boolean {
        if (node.isClipEnabled.not()) {
            return false
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Hiding the node while a finger is down also stops drawForeground from painting
                // the arrow; the arrow animation stays stopped until ACTION_UP or ACTION_CANCEL.
                node.isHidden = true
                val x = event.x
                val y = event.y
                val findNode = findNodeAt(x, y, node, action, edge)
                firstPointerNode = findNode
                val allAction = event.actionIndex
                firstPointerId = event.getPointerId(allAction)
                firstTouchPoint.set(x, y)
                arrowDrawable.stopAnimation()
                stitchingView.invalidate()
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                LogUtils.e("test_", "ACTION_POINTER_DOWN")
                // An extra pointer takes the first slot if it is empty, otherwise the second; a
                // pointer whose node equals the other slot's node is not tracked, so two pointers
                // never drive the same node.
                if (firstPointerNode == null) {
                    val x = event.getX(event.actionIndex)
                    val y = event.getY(event.actionIndex)
                    val findNode = findNodeAt(x, y, node, action, edge)
                    if (findNode != secondPointerNode) {
                        firstPointerNode = findNode
                        firstPointerId = event.getPointerId(event.actionIndex)
                        firstTouchPoint.set(x, y)
                    } else {
                        firstPointerNode = null
                    }
                } else if (secondPointerNode == null) {
                    LogUtils.e("test_", "ACTION_POINTER_DOWN")
                    val x = event.getX(event.actionIndex)
                    val y = event.getY(event.actionIndex)
                    val findNode = findNodeAt(x, y, node, action, edge)
                    LogUtils.e(
                        "test_",
                        "ACTION_POINTER_DOWN",
                        firstPointerNode != findNode
                    )
                    if (firstPointerNode != findNode) {
                        secondPointerNode = findNode
                        secondPointerId = event.getPointerId(event.actionIndex)
                        secondTouchPoint.set(x, y)
                    } else {
                        secondPointerNode = null
                    }
                }
            }

            MotionEvent.ACTION_POINTER_UP -> {
                // Only the lifted pointer's slot is emptied, so the other pointer keeps dragging.
                val pId = event.getPointerId(event.actionIndex)
                if (pId == firstPointerId) {
                    firstPointerId = -1
                    firstPointerNode = null
                } else if (pId == secondPointerId) {
                    secondPointerId = -1
                    secondPointerNode = null
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Gesture over: the node is shown again, the arrow restarts and both slots are
                // emptied.
                node.isHidden = false
                arrowDrawable.startAnimation()
                stitchingView.invalidate()
                firstPointerNode = null
                secondPointerNode = null
                firstPointerId = -1
                secondPointerId = -1
            }

            MotionEvent.ACTION_MOVE -> {
                // Positions are looked up by pointer id because pointer indices shift as pointers
                // go down and up.
                if (firstPointerId >= 0 && firstPointerNode != null) {
                    val x = event.getX(event.findPointerIndex(firstPointerId))
                    val y = event.getY(event.findPointerIndex(firstPointerId))
                    val fNode = firstPointerNode!!
                    dragNode(fNode, x, y, edge, firstTouchPoint)
                }
                if (secondPointerId >= 0 && secondPointerNode != null) {
                    val x = event.getX(event.findPointerIndex(secondPointerId))
                    val y = event.getY(event.findPointerIndex(secondPointerId))
                    val sNode = secondPointerNode!!
                    dragNode(sNode, x, y, edge, secondTouchPoint)
                }
            }
        }
        return true
    }

    /**
     * Widens by dx through resizeLeft, clamping the new width to minSize..leftExtent; the range
     * check comes first because coerceIn throws when its minimum exceeds its maximum. e.g. width
     * 200, dx 30, minSize 50, leftExtent 220: 230 clamps to 220 and resizeLeft gets 20.
     */
    private fun growWidth(node: ClipNodeItem, dx: Float) {
        val rect = node.bounds
        val newWidth = rect.width() + dx
        val minSize = node.minSize
        val minWidth = node.leftExtent
        LogUtils.e("test_", dx, minSize, minWidth, newWidth)
        if (minSize <= minWidth) {
            val targetHeight = newWidth.coerceIn(minSize, minWidth)
            if (targetHeight != rect.width()) {
                LogUtils.e("test_", dx, minSize, minWidth, targetHeight)
                node.resizeLeft(targetHeight - rect.width())
            }
        }
    }

    /**
     * Subtracts dx from the width, clamps the result to minSize..rightExtent, and passes the
     * removed amount to resizeRight, so a positive value narrows and a negative one widens. e.g.
     * width 200 and dx 30 give 170 and resizeRight(30).
     */
    private fun shrinkWidth(node: ClipNodeItem, dx: Float) {
        val rect = node.bounds
        val newWidth = rect.width() - dx
        val minSize = node.minSize
        val minHeight = node.rightExtent
        if (minSize <= minHeight) {
            val targetWidth = newWidth.coerceIn(minSize, minHeight)
            if (targetWidth != rect.width()) {
                node.resizeRight(rect.width() - targetWidth)
            }
        }
    }

    /**
     * Vertical counterpart of growWidth: height plus dy is clamped to minSize..topExtent, and the
     * gain is passed to resizeTop.
     */
    private fun growHeight(node: ClipNodeItem, dy: Float) {
        val rect = node.bounds
        val newHeight = rect.height() + dy
        val minSize = node.minSize
        val maxHeight = node.topExtent
        if (minSize <= maxHeight) {
            val targetHeight = newHeight.coerceIn(minSize, maxHeight)
            if (targetHeight != rect.height()) {
                node.resizeTop(targetHeight - rect.height())
            }
        }
    }

    /**
     * Vertical counterpart of shrinkWidth: height minus dy is clamped to minSize..bottomExtent,
     * and the removed amount is passed to resizeBottom.
     */
    private fun shrinkHeight(node: ClipNodeItem, dy: Float) {
        val rect = node.bounds
        val newHeight = rect.height() - dy
        val minSize = node.minSize
        val maxHeight = node.bottomExtent
        if (minSize <= maxHeight) {
            val targetHeight = newHeight.coerceIn(minSize, maxHeight)
            if (targetHeight != rect.height()) {
                node.resizeBottom(rect.height() - targetHeight)
            }
        }
    }

    /**
     * Resizes node by the pointer's movement since its last recorded point: edges 0 and 2 use dx,
     * 1 and 3 use dy, and edge 4 grows a clip-enabled node's height and shrinks any other node's
     * height.
     */
    private fun dragNode(node: ClipNodeItem, x: Float, y: Float, edge: Int, point: PointF) {
        val dx = x - point.x
        val dy = y - point.y
        when (edge) {
            0 -> {
                growWidth(node, dx)
            }

            1 -> {
                growHeight(node, dy)
            }

            2 -> {
                shrinkWidth(node, dx)
            }

            3 -> {
                shrinkHeight(node, dy)
            }

            4 -> {
                if (node.isClipEnabled) {
                    growHeight(node, dy)
                } else {
                    shrinkHeight(node, dy)
                }
            }
        }
        // Storing the new point keeps each move incremental; without it every move would reapply
        // the whole distance from the first touch.
        point.set(x, y)
    }

    /**
     * Notified when onTouchEvent starts and ends a drag session.
     */
    interface DragListener {
        fun onDragStarted()
        fun onDragEnded()
    }


    override fun drawBackground(canvas: Canvas, paint: Paint) {

    }

    /**
     * Paints the arrow for draggedNode unless no arrow is shown or the node is hidden; the returns
     * inside apply leave the whole method because apply is inline.
     */
    override fun drawForeground(canvas: Canvas, paint: Paint) {
        draggedNode?.apply {
            // 当前是否显示
            if (arrowState == -1) return
            // 当前是否隐藏状态
            if (isHidden) return
            arrowDrawable.draw(canvas)
            // For edge 4 a second copy is mirrored across the horizontal line at the node's top,
            // so arrows appear on both sides of that line.
            if (arrowState == 4) {
                canvas.save()
                canvas.scale(1f, -1f, 0f, top)
                arrowDrawable.draw(canvas)
                canvas.restore()
            }
        }
    }

    override fun onAnimationUpdate(animation: ValueAnimator?) {
        animation?.also { va -> updateListener?.invoke(va) }
    }

    /**
     * 滚动到所选区域
     * @param itemNode 节点
     * @param targetWidth 目标宽度, 用于判断是否要缩放
     */
    fun scrollToNode(itemNode: ClipNodeItem, targetWidth: Float = scrollOffset, animation: Boolean = true) {
        animateScroll = animation
        val first = stitchingView.firstItem ?: return
        val bottom = stitchingView.lastItem ?: return
        // A non-positive target width would give a zero or negative scale, so the node is left as
        // it is.
        if (targetWidth <= 0f) return
        // 节点当前的中心位置
        val curCenterX = itemNode.bounds.centerX()
        val curCenterY = itemNode.bounds.centerY()
        // 此时相对于所牵连区域来的相对宽度
        val targetScale = targetWidth / itemNode.width
        // 长图所牵连区域的高度
        val contentHeight = (bottom.bottom - first.top) * targetScale
        // 保持稳定,以drawRange的中心位置为缩放中心点
        val targetCenterY = curCenterY + (stitchingView.drawRange.centerY() - curCenterY) * targetScale

        // e.g. target width 500 and node width 1000 give scale 0.5; a span from 0 to 4000 gives
        // contentHeight 2000; with curCenterY 800 and a drawRange centre of 1000, targetCenterY is
        // 900, so contentTop is -100 and contentBottom is 1900.
        val contentTop = targetCenterY - contentHeight / 2
        val contentBottom = targetCenterY + contentHeight / 2
        val baseTop = -contentTop
        val toX = stitchingView.width / 2f
        // Continuing the example with a view height of 1500: the content is taller than the view
        // and baseTop 100 is not negative, so overflow is 400 and toY stays at 800.
        val toY = when {
            // 如果包含范围的长度小于显示范围的长度, 只要有空白区域需要向下移动
            contentBottom - contentTop < stitchingView.height -> baseTop + curCenterY
            // 上方有空白区域, 向上移动
            baseTop < 0f -> baseTop + curCenterY
            else -> {
                // 下方有空白区域时向下移动, 否则原地不动
                val overflow = contentBottom - stitchingView.height
                if (overflow < 0f) curCenterY - overflow else curCenterY
            }
        }
        // Nothing to animate when the node already sits at the target centre at scale 1.
        if (curCenterX == toX && curCenterY == toY && targetScale == 1f) {
            return
        }
        // Centre and scale are interpolated linearly by the animated fraction, and scale receives
        // only the change since the previous frame, tracked here; e.g. factors of 1.2 then 1.5
        // pass 1.2 then 1.25.
        var currentScale = 1f
        updateListener = { animation ->
            val progress = animation.animatedFraction
            val offsetX = curCenterX * (1 - progress) + toX * progress
            val offsetY = curCenterY * (1 - progress) + toY * progress
            itemNode.centerAt(offsetX, offsetY)
            val newScale = (1 - progress) + targetScale * progress
            itemNode.scale(newScale / currentScale)
            currentScale = newScale
            itemNode.updateLayout()
            stitchingView.invalidate()
        }
        valueAnimator.start()
    }

    /**
     * Pausing keeps the frame closure, because the end listener runs only when the animator ends.
     */
    fun pauseAnimation() {
        if (valueAnimator.isRunning) {
            valueAnimator.pause()
        }
    }

    /**
     * Points the arrow at the handle of the node's activeEdge, anchored on the handle's inner
     * side; edge 4 uses direction 1, as edge 1 does, at the top inner rect. When the handle rect
     * is null it returns early, so neither the animation nor arrowState changes.
     */
    private fun showArrow(node: ClipNodeItem) {
        LogUtils.e("test_", "showArrow", node.activeEdge)
        when (node.activeEdge) {
            0 -> {
                arrowDrawable.setDirection(0, true)
                val leftRectF = node.getLeftButtonRectF()
                leftRectF ?: return
                arrowDrawable.setAnchor(leftRectF.right, leftRectF.centerY(), leftRectF.width())
            }

            1 -> {
                arrowDrawable.setDirection(1, true)
                val rectF = node.getTopHandleRectF()
                rectF ?: return
                arrowDrawable.setAnchor(rectF.centerX(), rectF.bottom, rectF.height())
            }

            2 -> {
                arrowDrawable.setDirection(2, true)
                val rightRectF = node.getRightButtonRectF()
                rightRectF ?: return
                arrowDrawable.setAnchor(rightRectF.left, rightRectF.centerY(), rightRectF.width())
            }

            3 -> {
                arrowDrawable.setDirection(3, true)
                val bottomRectF = node.getBottomHandleRectF()
                bottomRectF ?: return
                arrowDrawable.setAnchor(bottomRectF.centerX(), bottomRectF.top, bottomRectF.height())
            }

            4 -> {
                arrowDrawable.setDirection(1, true)
                val centerRect = node.getTopInnerRectF()
                centerRect ?: return
                arrowDrawable.setAnchor(centerRect.centerX(), centerRect.bottom, centerRect.height())
            }
        }
        arrowDrawable.startAnimation()
        arrowState = node.activeEdge
    }

    /**
     * Hides the arrow for drawForeground and stops its animation.
     */
    private fun resetArrow() {
        arrowState = -1
        arrowDrawable.stopAnimation()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        LogUtils.e("test_", event, valueAnimator.isRunning)
        // A touch ends any running scroll animation, which jumps to its final frame and clears the
        // closure through the end listener.
        if (valueAnimator.isRunning) {
            valueAnimator.end()
        }
        touchedNode?.also { node ->
            val touchResult = node.onTouchEvent(event)
            // On ACTION_UP the node's clip state decides: a clip-enabled node without a handler
            // starts a session, a node no longer clip-enabled but still holding a handler ends it
            // by scrolling to the resolved node, and any node that is not clip-enabled releases
            // touchedNode.
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                if (node.isClipEnabled) {
                    if (node.clickHandler == null) {
                        // Recording the width here lets the session's end scale the resolved node
                        // to this width.
                        scrollOffset = node.width
                        node.clickHandler = this::clipDelegateTouch
                        draggedNode = node
                        showArrow(node)
                        listener?.onDragStarted()
                    }
                } else {
                    if (node.clickHandler != null) {
                        node.clickHandler = null
                        scrollToNode(resolveTargetNode(node))
                        resetArrow()

                        draggedNode = null
                        listener?.onDragEnded()
                    }
                    touchedNode = null
                }
            } else if (event.actionMasked == MotionEvent.ACTION_CANCEL && !node.isClipEnabled) {
                touchedNode = null
            }
            return touchResult
        }
        // With no node held, ACTION_DOWN is offered to the nodes from the first item onward, and
        // the first node that accepts it is held.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            var p = stitchingView.firstItem
            while (p != null) {
                val node = p as ClipNodeItem
                if (node.onTouchEvent(event)) {
                    touchedNode = node
                    LogUtils.e("test_", "touch index:${stitchingView.itemNodes.indexOf(node)}")
                    return true
                }
                p = p.next
            }
        }
        return false
    }

    /**
     * Keeps node when it isSuperVisible; otherwise returns the first visible node in the list that
     * is not a TextItem, or node itself when there is none.
     */
    private fun resolveTargetNode(node: ClipNodeItem): ClipNodeItem {
        if (node.isSuperVisible) {
            return node
        }
        return stitchingView.firstItem?.let { first ->
            var p: ClipNodeItem? = first
            while (p != null) {
                val n = p as ClipNodeItem
                if (n is TextItem || !n.isVisible()) {
                    p = p.next
                } else {
                    return n
                }
            }
            node
        } ?: node
    }
}
