/*
 * Shows a vertical chain of linked image items between a top and a bottom text tip, and lets the
 * user clip, reorder, scroll and fling them. itemNodes always keeps the top tip at index 0 and the
 * bottom tip last, so the public index-based methods add 1 to reach an image. Items are built and
 * measured on Dispatchers.IO, then swapped in and drawn on the main thread. Touch gestures go to
 * one of two modules: the clip controller gets the first chance on ACTION_DOWN, then the fling
 * handler.
 */
package com.ralsato.longpictures.fragment.edit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathEffect
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.longpictures.R
import com.ralsato.longpictures.fragment.edit.drawable.ArrowDrawable
import com.ralsato.longpictures.fragment.edit.module.LongPictureFlingHandler
import com.ralsato.longpictures.fragment.edit.module.StitchingTouchController
import com.ralsato.longpictures.fragment.edit.module.TouchEventListener
import com.ralsato.longpictures.fragment.edit.nodeitem.ClipNodeItem
import com.ralsato.longpictures.fragment.edit.nodeitem.TextItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LongPictureStitchingView @JvmOverloads constructor(
        context: Context,
        attributes: AttributeSet? = null)
    : View(context, attributes) {
    /**
     * While true, setInteractive refuses to change modes; only setClipping changes this flag.
     */
    private var clipping: Boolean = false
    private var interactive = false
    /**
     * The module that accepted the current gesture's ACTION_DOWN; it is null between gestures.
     */
    private var touchListener: TouchEventListener? = null
    private var drawEnabled = true

    val itemNodes: MutableList<ClipNodeItem> by lazy {
        mutableListOf<ClipNodeItem>()
    }

    private val moveScaleModule: LongPictureFlingHandler by lazy {
        LongPictureFlingHandler(this)
    }
    private val clipModule: StitchingTouchController by lazy {
        StitchingTouchController(this)
    }
    val firstItem: ClipNodeItem? get() = itemNodes.firstOrNull()
    val lastItem: ClipNodeItem? get() = itemNodes.lastOrNull()

    var onClipModuleListener: StitchingTouchController.DragListener?
        get() = clipModuleRef.listener
        set(value) {
            clipModuleRef.listener = value
        }

    /**
     * Inserts images just above the bottom tip. With an empty chain, topTipItem starts null, so
     * the first new item has no node above it and the later ones link after it.
     */
    fun addImages(images: Collection<ImageParcelable>) {
        var last = lastItem
        // Starts from the last image (the node above the bottom tip), so the new items go after
        // it.
        var topTipItem = last?.topNode as ClipNodeItem?
        var bottomTipItem = topTipItem?.bottomNode as ClipNodeItem?

        //移除底部提示文字
        if (bottomTipItem != null) {
            itemNodes.removeLast()
        }
        images.forEach {
            val clipNodeItem = ClipNodeItem(this, it, null, topTipItem)
            itemNodes.add(clipNodeItem)
            clipNodeItem.updateSize(width, height)
            clipNodeItem.setClipEnabled(interactive)
            topTipItem?.bottomNode = clipNodeItem
            topTipItem = clipNodeItem
        }
        //重新添加底文
        topTipItem?.bottomNode = bottomTipItem
        bottomTipItem?.topNode = topTipItem
        if (bottomTipItem != null) {
            itemNodes.add(bottomTipItem)
        }
    }

    suspend fun stitchFromFirst() {
        val item = firstItem ?: return
        try{
            LongPictureStitcher.stitchAll(item)
        }catch (ignore:CancellationException){

        }
        firstItem?.translateChain(0F, -drawRange.top)
        postInvalidate()
    }

    /**
     * A non-positive scrollOffset makes the scroll start from the view width; otherwise the
     * controller's default start is used.
     */
    fun clipNode(itemNode: ClipNodeItem, animation: Boolean = true) {
        if (clipModule.scrollOffset <= 0) {
            clipModule.scrollToNode(itemNode, width.toFloat(), animation)
        } else {
            clipModule.scrollToNode(itemNode, animation = animation)
        }
    }

    /**
     * The index counts images only; with 3 images the list size is 5 and valid indexes are 0..2,
     * so index 2 removes list entry 3.
     */
    fun removeNodeAt(index: Int) {
        if (index < 0 || index >= itemNodes.size - 2) {
            return
        }
        val removeNode = itemNodes.removeAt(index + 1)
        // Relinks the nodes around the removed one so the drawn chain stays whole.
        removeNode.unlink()
    }

    suspend fun refreshLayout() {
        // Snapshot, so IO work does not iterate a list the main thread may replace meanwhile.
        val temp = ArrayList(itemNodes)
        withContext(Dispatchers.IO) {
            temp.forEach {
                var ignore = false
                try {
                    if (it.isSizeUnknown()) {
                        it.updateSize(width, height)
                        it.loadOriginalSize()
                    }
                } catch (error: Exception) {
                    ignore = true
                }
                if (!ignore && !it.isSizeUnknown()) {
                    it.updateLayout()
                }
            }
        }
        withContext(Dispatchers.Main) {
            firstItem?.relayoutNext()
            firstItem?.apply { clipNode(this) }
            invalidate()
        }
    }

    /**
     * Does nothing until the view has a size. It then shifts the chain up by the range's top so
     * drawing starts at the view's top edge.
     */
    private fun updateDrawRange() {
        if (width == 0 || height == 0) {
            return
        }
        firstItem?.alignCenterTo(1F, width / 2F, height / 2F)?.also {
            drawRange.set(it)
            firstItem?.translateChain(0F, -drawRange.top)
        }
    }

    /**
     * Returns false without changes while clipping, so the caller can tell the mode did not
     * switch.
     */
    fun setInteractive(interactive: Boolean): Boolean {
        if (clipping) {
            return false
        }
        this.interactive = interactive
        try {
            itemNodes.forEach { it.setClipEnabled(interactive) }
        } catch (error: Exception) {
        }
        invalidate()
        return true
    }

    /**
     * An empty list returns early and leaves the current items in place.
     */
    suspend fun replaceItems(images: List<ImageParcelable>) {
        if (images.isEmpty()) {
            return
        }
        val temp = mutableListOf<ClipNodeItem>()
        withContext(Dispatchers.IO) {
            val topNode = TextItem(this@LongPictureStitchingView, context.getString(R.string.label_top_clip_tip))
            topNode.updateSize(width, height)
            topNode.setClipEnabled(interactive)
            temp.add(topNode)
            var last: ClipNodeItem? = topNode
            images.forEach {
                try {
                    // A failing image is dropped: last is not advanced, so the next item links to
                    // the previous good one.
                    val item = ClipNodeItem(this@LongPictureStitchingView, it, null, last)
                    item.loadOriginalSize()
                    temp.add(item)
                    item.updateSize(width, height)
                    item.setClipEnabled(interactive)
                    last?.bottomNode = item
                    last = item
                } catch (e: Exception) {
                    LogUtils.e("test_", e)
                }
            }
            val bottmNode = TextItem(this@LongPictureStitchingView, context.getString(R.string.label_bottom_clip_tip))
            last?.bottomNode = bottmNode
            bottmNode.topNode = last
            bottmNode.updateSize(width, height)
            temp.add(bottmNode)
        }
        withContext(Dispatchers.Main) {
            // The list is replaced on the main thread in one step, so onDraw and touch handling
            // never see a half-built chain.
            itemNodes.clear()
            itemNodes.addAll(temp)
            // The view may have been laid out while the items were made off the main thread.
            itemNodes.forEach { it.updateSize(width, height) }
            updateDrawRange()
            invalidate()
        }
    }

    fun pauseClipAnimation() {
        clipModule.pauseAnimation()
    }

    /**
     * Module backgrounds draw under the items and foregrounds over them, with the clip
     * controller's foreground topmost; only the items and foregrounds are limited to the view
     * bounds.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        clipModule.drawBackground(canvas, paint)
        moveScaleModule.drawBackground(canvas, paint)
        canvas.clipRect(0, 0, width, height)
        firstItem?.drawChain(canvas, paint)
        moveScaleModule.drawForeground(canvas, paint)
        clipModule.drawForeground(canvas, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        try {
            itemNodes.forEach { it.updateSize(w, h) }
        } catch (error: Exception) {
        }
        updateDrawRange()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A module that accepted ACTION_DOWN receives the rest of the gesture; it is cleared on
        // ACTION_UP or ACTION_CANCEL after that event is delivered to it.
        super.onTouchEvent(event)
        touchListener?.also {
            if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                touchListener = null
            }
            return it.onTouchEvent(event)
        }
        // A new gesture stops any running fling before the modules are asked to claim it.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            moveScaleModule.isFlinging = false
            LogUtils.e("test_", moveScaleModule.isFlinging)
            if (clipModule.onTouchEvent(event)) {
                touchListener = clipModule
            } else if (moveScaleModule.onTouchEvent(event)) {
                touchListener = moveScaleModule
            }
        }
        // Returning false on ACTION_DOWN means this view gets no further events for that gesture.
        return touchListener != null
    }

    /**
     * itemRange is drawRange minus the two tip items. With first.top 0, tip height 100 and
     * last.bottom 2000, itemRange spans 100 to 1900.
     */
    fun updateRanges() {
        val first = firstItem ?: return
        val last = lastItem ?: return
        drawRange.set(
                first.left, first.top, first.rightEdge, last.bottom
        )
        itemRange.set(drawRange)
        itemRange.top += first.height
        itemRange.bottom -= last.height
        // Content shorter than the view keeps its own size; otherwise the rectangle is the view
        // size.
        if (drawRange.height() < height) {
            showCenteredRectF.set(0F, 0F, drawRange.width(), drawRange.height())
        } else {
            showCenteredRectF.set(0F, 0F, width.toFloat(), height.toFloat())
        }
    }

    /**
     * Indexes count images only; with 3 images, moving 0 to 2 swaps list entries 1 and 3, and the
     * flag tells swapWith whether the node moves up.
     */
    fun moveNode(from: Int, to: Int) {
        val range = 0 until itemNodes.size - 2
        if (!range.contains(from) || !range.contains(to)) {
            return
        }
        val target = itemNodes[from + 1]
        val replace = itemNodes[to + 1]
        target.swapWith(replace, from > to)
        val node = itemNodes.removeAt(from + 1)
        itemNodes.add(to + 1, node)
    }

    /**
     * Preview is the non-interactive state: items show no clip buttons and the tips are hidden.
     */
    val isPreviewMode: Boolean
        get() = !interactive

    fun isClipping(): Boolean {
        return clipping
    }

    fun setClipping(clipping: Boolean) {
        this.clipping = clipping
    }

    /**
     * Lets ArrowDrawable instances invalidate this view and trigger a redraw.
     */
    override fun verifyDrawable(who: Drawable): Boolean {
        return super.verifyDrawable(who) || who is ArrowDrawable
    }

    val path: Path by lazy {
        Path()
    }
    val radius: Float by lazy {
        SizeUtils.dp2px(11F).toFloat()
    }
    /**
     * Read as x/y pairs in the order top-left, top-right, bottom-right, bottom-left, only the two
     * right corners are rounded.
     */
    val leftRadii: FloatArray by lazy {
        floatArrayOf(0F, 0F, radius, radius, radius, radius, 0F, 0F)
    }
    /**
     * Rounds only the two bottom corners.
     */
    val topRadii: FloatArray by lazy {
        floatArrayOf(0F, 0F, 0F, 0F, radius, radius, radius, radius)
    }
    /**
     * Rounds only the two left corners.
     */
    val rightRadii: FloatArray by lazy {
        floatArrayOf(radius, radius, 0F, 0F, 0F, 0F, radius, radius)
    }
    /**
     * Rounds only the two top corners.
     */
    val bottomRadii: FloatArray by lazy {
        floatArrayOf(radius, radius, radius, radius, 0F, 0F, 0F, 0F)
    }
    val buttonColor: Int by lazy {
        Color.parseColor("#CCB25EFF")
    }

    val drawRange = RectF()
    /**
     * Dashes of 10dp separated by 4dp gaps, starting at phase 0.
     */
    val effects: PathEffect by lazy {
        DashPathEffect(
                floatArrayOf(SizeUtils.dp2px(10F).toFloat(), SizeUtils.dp2px(4F).toFloat()), 0F
        )
    }
    val itemRange = RectF()
    val showCenteredRectF = RectF()
    /**
     * Reading the lazy clipModule here creates the controller when the view is built, and the
     * listener property goes through this reference.
     */
    private val clipModuleRef = clipModule
    val textHeight: Int by lazy {
        SizeUtils.dp2px(30F)
    }

    val penDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.ic_pen)?.apply {
            setBounds(0, 0, SizeUtils.dp2px(16F), SizeUtils.dp2px(16F))
        }
    }
    val hookDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.ic_white_submit)?.apply {
            setBounds(0, 0, SizeUtils.dp2px(15F), SizeUtils.dp2px(11F))
            // SRC_IN tints every opaque pixel of the icon white.
            colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        }
    }
    /**
     * One paint shared by the modules and every item; callers change its settings while they draw.
     */
    private val paint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            strokeWidth = SizeUtils.sp2px(1F).toFloat()
        }
    }
}
