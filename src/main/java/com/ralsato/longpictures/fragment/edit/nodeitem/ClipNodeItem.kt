/*
 * Adds crop editing to one node of the view's linked chain of picture items, where each node has a
 * previous and a next node. A clipState value moves between off, on, pending and active. A tap on
 * an edge handle records that edge as activeEdge and starts editing, a second tap on the same edge
 * ends it, and view.setClipping is told at each switch. When the next node is a TextItem and the
 * picture is already cropped, the node joins a group whose frame is the view's itemRange. Handle
 * rects, extents and left or right resizes then cover every non-TextItem node from view.firstItem,
 * while top and bottom drags go to the end pictures. Chain helpers give the widest rounded width
 * and the total scaled height up to the next TextItem.
 */
package com.ralsato.longpictures.fragment.edit.nodeitem

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import androidx.annotation.IntDef
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.opencv.OpenCVUtils
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.longpictures.fragment.edit.LongPictureStitchingView
import kotlin.annotation.AnnotationRetention
import kotlin.math.roundToInt

/**
 * 拼接图片的类
 */
open class ClipNodeItem(
    view: LongPictureStitchingView,
    imageParcelable: ImageParcelable,
    previous: ClipNodeItem? = null,
    next: ClipNodeItem? = null
) : HandleNode<ClipNodeItem>(
    view, imageParcelable, previous, next
) {

    /**
     * Only drawButtons reads this: when true no handles or group frame are drawn, but the picture
     * itself is still drawn by draw.
     */
    var isHidden = false
    /**
     * Called by onTouchEvent while editing (pending or active) for touches that did not land on
     * the edge being edited; it receives the current clipState and activeEdge, and returning true
     * makes onTouchEvent report the event as consumed.
     */
    var clickHandler: ((MotionEvent, clipItem: ClipNodeItem, clipType: Int, buttonType: Int) -> Boolean)? =
        null


    /**
     * 左侧按钮
     */
    override fun getLeftButtonRectF(position: RectF): RectF? {
        // A grouped item places its button against the shared group frame rather than its own
        // position; a cropped item outside a group gets no left button at all.
        return if (isInClipGroup) {
            super.getLeftButtonRectF(view.itemRange)
        } else if (isClipActive) {
            null
        } else {
            super.getLeftButtonRectF(position)
        }
    }


    /**
     * 右侧按钮
     */
    override fun getRightButtonRectF(position: RectF): RectF? {
        return if (isInClipGroup) {
            super.getRightButtonRectF(view.itemRange)
        } else if (isClipActive) {
            null
        } else {
            super.getRightButtonRectF(position)
        }
    }


    /**
     * 触摸的按钮 类型
     */
    private var touchButton: Int = ButtonType.NONE

    /**
     * Applies to both the tap-down hit and the tap-up recheck, so the two agree; for example, an
     * item in the on state whose next node is not a TextItem turns a LEFT hit into NONE and
     * ignores it.
     */
    private fun filterButtonType(@ButtonType buttonType: Int): Int {
        LogUtils.e("test_", buttonType)
        return if (isClipActive) {
            // Covers both the on and active states; in the pending and off states every hit passes
            // unchanged.
            if (next is TextItem || buttonType == ButtonType.BUTTON_AREA) { //是最后一张 或是 内部按钮
                buttonType
            } else {
                ButtonType.NONE
            }
        } else {
            buttonType
        }
    }

    /**
     * 画检测的按钮
     */
    private fun drawClipEdges(canvas: Canvas, paint: Paint) {
        // Draws the edges of the group frame, not of this item: each side is inset by half the
        // stroke width so the whole line stays inside itemRange. The indexes 0 to 3 match
        // ButtonType LEFT, TOP, RIGHT and BOTTOM.
        paint.pathEffect = view.effects
        paint.style = Paint.Style.STROKE
        // In the on state all four sides are drawn; otherwise only the side that equals activeEdge
        // is drawn.
        if (activeEdge == 0 || clipState == ClipType.CLIP_ON) { // draw left line
            canvas.drawLine(
                view.itemRange.left + paint.strokeWidth / 2f,
                view.itemRange.bottom,
                view.itemRange.left + paint.strokeWidth / 2f,
                view.itemRange.top, paint
            )
        }
        if (activeEdge == 1 || clipState == ClipType.CLIP_ON) { // draw top line
            canvas.drawLine(
                view.itemRange.left,
                view.itemRange.top + paint.strokeWidth / 2f,
                view.itemRange.right,
                view.itemRange.top + paint.strokeWidth / 2f,
                paint
            )
        }
        if (activeEdge == 2 || clipState == ClipType.CLIP_ON) { // draw right line
            canvas.drawLine(
                view.itemRange.right - paint.strokeWidth / 2f,
                view.itemRange.top,
                view.itemRange.right - paint.strokeWidth / 2f,
                view.itemRange.bottom, paint
            )
        }
        if (activeEdge == 3 || clipState == ClipType.CLIP_ON) { // draw bottom line
            canvas.drawLine(
                view.itemRange.right,
                view.itemRange.bottom - paint.strokeWidth / 2f,
                view.itemRange.left,
                view.itemRange.bottom - paint.strokeWidth / 2f,
                paint
            )
        }
        // Resets the shared paint to no dash and fill style, the state drawStrokeLine also leaves
        // it in, so later drawing is not dashed.
        paint.pathEffect = null
        paint.style = Paint.Style.FILL
    }


    private val roundWidth: Int
        get() = getRatioRect().width().roundToInt()

    private val baseWidth: Float
        get() = super.leftExtent

    /**
     * For a group, the narrowest base extent among the non-TextItem nodes from view.firstItem, so
     * every member shares one value; with no such node the result stays Float.MAX_VALUE.
     */
    override val leftExtent: Float
        get() {
            return if (isInClipGroup) {
                var minWidth = Float.MAX_VALUE
                var clipItem: ClipNodeItem? = view.firstItem
                while (clipItem != null) {
                    clipItem as ClipNodeItem
                    if (clipItem !is TextItem) {
                        minWidth = minWidth.coerceAtMost(clipItem.baseWidth)
                    }
                    clipItem = clipItem.next
                }
                minWidth
            } else {
                super.leftExtent
            }
        }

    /**
     * Walks forward, carrying the largest rounded width so far, and stops at the end of the chain
     * or before a TextItem. For example, widths 300.4, 500.6 and 420 round to 300, 501 and 420,
     * which gives 501.
     */
    private fun clampWidth(width: Int): Int {
        val roundWidth = roundWidth.coerceAtLeast(width)
        // The starting node is always measured, even when it is itself a TextItem.
        val next = next ?: return roundWidth
        return if (next is TextItem) {
            roundWidth
        } else {
            next.clampWidth(roundWidth)
        }

    }

    /**
     * 从当前项到下一个 TextItem 之前, 各图片取整后的最大宽度
     */
    fun getChainMaxWidth(): Int {
        return clampWidth(0)
    }

    /**
     * 按指定宽度等比缩放后的高度
     */
    fun scaledHeight(width: Int): Int {
        // Keeps aspect ratio. For example, getRatioRect() 200×300 at width 100 gives 150. Ignored items
        // or an empty getRatioRect() give 0.
        if (!isSizeUnknown() && !getRatioRect().isEmpty) {
            return (width * getRatioRect().height() / getRatioRect().width()).roundToInt()
        }
        return 0
    }

    /**
     * Adds each node's scaledHeight at the same width until the chain ends or a TextItem follows.
     * For example, at width 100 ratio rects of 200×300 and 100×50 sum to 150 + 50 = 200.
     */
    private fun sumScaledHeight(width: Int, total: Int): Int {
        val sum = total + scaledHeight(width)
        val next = next ?: return sum
        return if (next is TextItem) {
            sum
        } else {
            next.sumScaledHeight(width, sum)
        }
    }

    /**
     * 从当前项到下一个 TextItem 之前, 按指定宽度缩放后的总高度
     */
    fun getChainHeight(width: Int): Int {
        return sumScaledHeight(width, 0)
    }

    private val baseHeight: Float
        get() = super.rightExtent

    /**
     * Same walk as leftExtent, but it takes the smallest base value of rightExtent across the
     * group.
     */
    override val rightExtent: Float
        get() {
            return if (isInClipGroup) {
                var minHeight = Float.MAX_VALUE
                var clipItem: ClipNodeItem? = view.firstItem
                while (clipItem != null) {
                    clipItem as ClipNodeItem
                    if (clipItem !is TextItem) {
                        minHeight = minHeight.coerceAtMost(clipItem.baseHeight)
                    }
                    clipItem = clipItem.next
                }
                minHeight
            } else {
                super.rightExtent
            }
        }

    override val topExtent: Float
        get() {
            return if (isInClipGroup) {
                // The borrowed node is super-visible, so its own topExtent takes a super branch
                // and this lookup does not recurse again.
                if (super.isVisible()) {
                    super.topExtent
                } else {
                    // When this item is hidden, the group borrows the extent of the first node
                    // that is itself visible and is not a TextItem. If there is none, the result
                    // is 0f.
                    var clipItem: ClipNodeItem? = view.firstItem
                    while (clipItem != null) {
                        clipItem as ClipNodeItem
                        if (clipItem.isSuperVisible) {
                            if (clipItem !is TextItem) {
                                return clipItem.topExtent
                            }
                        }
                        clipItem = clipItem.next
                    }
                    0f
                }
            } else {
                super.topExtent
            }
        }


    /**
     * Mirrors topExtent: a hidden grouped item uses the bottom extent of the first visible
     * non-TextItem node, or 0f when there is none.
     */
    override val bottomExtent: Float
        get() {
            return if (isInClipGroup) {
                if (super.isVisible()) {
                    super.bottomExtent
                } else {
                    var clipItem: ClipNodeItem? = view.firstItem
                    while (clipItem != null) {
                        clipItem as ClipNodeItem
                        if (clipItem.isSuperVisible) {
                            if (clipItem !is TextItem) {
                                return clipItem.bottomExtent
                            }
                        }
                        clipItem = clipItem.next
                    }
                    0f
                }
            } else {
                super.bottomExtent
            }
        }

    /**
     * Group members count as visible even when hidden at the base level; draw and the extent
     * getters use isSuperVisible to see the real value.
     */
    override fun isVisible(): Boolean {
            return if (isInClipGroup) {
                true
            } else {
                super.isVisible()
            }
        }

    /**
     * The inner button area is removed in both the on and active states, so checkClickClipButton
     * cannot return BUTTON_AREA for a cropped item.
     */
    override fun getTopInnerRectF(): RectF? {
            return if (isClipActive) {
                null
            } else {
                super.getTopInnerRectF()
            }
        }

    /**
     * While editing, the second pen drawable becomes the view's hookDrawable.
     */
    override fun getPenDrawable2(): Drawable? {
            return if (isClipEnabled) {
                view.hookDrawable
            } else {
                super.getPenDrawable2()
            }
        }

    /**
     * Grouped items take their top handle from the group frame, so every member reports the same
     * handle position.
     */
    override fun getTopHandleRectF(): RectF? {
            return if (isInClipGroup) {
                getTopRectAt(view.itemRange)
            } else {
                when {
                    isClipActive -> null//裁剪时 隐藏区域
                    else -> super.getTopHandleRectF()
                }
            }

        }

    override fun getBottomHandleRectF(): RectF? {
            return if (isInClipGroup) {
                getBottomRectAt(view.itemRange)
            } else {
                when {
                    isClipActive -> null //裁剪时 隐藏区域
                    else -> super.getBottomHandleRectF()
                }
            }

        }

    /**
     * True only while editing, that is in the pending or active state.
     */
    val isClipEnabled: Boolean
        get() {
            return clipState == ClipType.CLIP_PENDING || clipState == ClipType.CLIP_ACTIVE
        }


    /**
     * True when the picture's crop is set (on) or set and being edited again (active); also used
     * by isInClipGroup.
     */
    private val isClipActive: Boolean
        get() {
            return clipState == ClipType.CLIP_ACTIVE || clipState == ClipType.CLIP_ON
        }

    /**
     * 活动的(编辑中的) 边缘
     */
    @ButtonType
    var activeEdge = ButtonType.NONE

    /**
     * 当前裁剪类型
     */
    @ClipType
    var clipState: Int = ClipType.CLIP_OFF
        /**
         * Changes to clipState go through setClipEnabled, setClipped, enterClipMode and
         * exitClipMode: off and pending swap with each other, on and active swap with each other,
         * and NONE turns off touch handling.
         */
        private set

    /**
     * Off takes the item out of touch (ClipType.NONE); on gives it back unclipped.
     */
    fun setClipEnabled(enabled: Boolean) {
        // Turning it on from any state other than NONE leaves the current crop state as it is.
        if (!enabled) {
            clipState = ClipType.NONE
        } else if (clipState == ClipType.NONE) {
            clipState = ClipType.CLIP_OFF
        }
    }

    /**
     * Grows the group frame (the view's itemRange, which drawClipEdges draws) to take in rect.
     */
    private fun mergeBounds(rect: RectF) {
        view.itemRange.union(rect)
    }

    /**
     * 未开启裁剪时, 设置图片本身是否已裁剪确定
     */
    fun setClipped(clipped: Boolean) {
        // Ignored during editing so that exitClipMode decides how editing ends. From NONE it also
        // sets on or off, which turns touch handling back on.
        if (isClipEnabled) {
            return
        }
        clipState = if (clipped) ClipType.CLIP_ON else ClipType.CLIP_OFF
    }


    /**
     * Ends editing: active returns to on and pending returns to off, so whether the picture
     * already had a crop is kept. The active edge is also cleared.
     */
    private fun exitClipMode() {
        if (!isClipEnabled) {
            return
        }
        view.setClipping(false)
        if (clipState == ClipType.CLIP_ACTIVE) {
            clipState = ClipType.CLIP_ON
        } else if (clipState == ClipType.CLIP_PENDING) {
            clipState = ClipType.CLIP_OFF
        }
        activeEdge = ButtonType.NONE
        view.invalidate()
    }


    override fun drawButtons(canvas: Canvas, paint: Paint) {
        if (isHidden) { //手动隐藏了
            return
        }
        when {
            // In preview mode handles show only while editing.
            view.isPreviewMode && isClipEnabled.not() -> return //预览模式下 而且没有开启裁剪
            (clipState == ClipType.CLIP_ON || clipState == ClipType.CLIP_ACTIVE) && next !is TextItem -> {
                return
            }
            else -> {
                // The dashed group frame is drawn before the base buttons so the buttons sit on
                // top of it.
                if (isInClipGroup) {
                    drawClipEdges(canvas, paint)
                }
                super.drawButtons(canvas, paint)
            }
        }
    }

    /**
     * 裁剪中只绘制正在编辑的那条边的按钮
     */
    override fun drawLeftButton(canvas: Canvas, paint: Paint, path: Path) {
        // The same rule holds for all five button draws: while editing, only the button whose
        // ButtonType equals activeEdge is drawn.
        if (isClipEnabled && activeEdge != ButtonType.LEFT) {
            return
        }
        super.drawLeftButton(canvas, paint, path)
    }

    override fun drawTopButton(canvas: Canvas, paint: Paint, path: Path) {
        if (isClipEnabled && activeEdge != ButtonType.TOP) {
            return
        }
        super.drawTopButton(canvas, paint, path)
    }

    override fun drawRightButton(canvas: Canvas, paint: Paint, path: Path) {
        if (isClipEnabled && activeEdge != ButtonType.RIGHT) {
            return
        }
        super.drawRightButton(canvas, paint, path)
    }

    override fun drawBottomButton(canvas: Canvas, paint: Paint, path: Path) {
        if (isClipEnabled && activeEdge != ButtonType.BOTTOM) {
            return
        }
        super.drawBottomButton(canvas, paint, path)
    }

    override fun drawCenterButton(canvas: Canvas, paint: Paint, path: Path) {
        if (isClipEnabled && activeEdge != ButtonType.BUTTON_AREA) {
            return
        }
        super.drawCenterButton(canvas, paint, path)
    }

    /**
     * Grouped items skip the stroke line, since drawClipEdges outlines the group instead; the
     * paint is set back to fill afterwards.
     */
    override fun drawStrokeLine(canvas: Canvas, startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint) {
        if (!isInClipGroup) {
            paint.style = Paint.Style.STROKE
            canvas.drawLine(startX, startY, stopX, stopY, paint)
            paint.style = Paint.Style.FILL
        }
    }

    /**
     * Maps a ButtonType to the rect that checkClickClipButton tests; NONE and unknown values give
     * null, which counts as a miss.
     */
    private fun getButtonRect(@ButtonType buttonType: Int): RectF? {
        return when (buttonType) {
            ButtonType.LEFT -> getLeftButtonRectF()
            ButtonType.TOP -> getTopHandleRectF()
            ButtonType.RIGHT -> getRightButtonRectF()
            ButtonType.BOTTOM -> getBottomHandleRectF()
            ButtonType.BUTTON_AREA -> getTopInnerRectF()
            else -> null
        }
    }

    /**
     * 开启裁剪模式
     */
    private fun enterClipMode() {
        // Starting editing turns on into active and off into pending. In the NONE state clipState
        // stays NONE, but view.setClipping(true) is still called.
        if (isClipEnabled) {
            return
        }
        view.setClipping(true)
        if (clipState == ClipType.CLIP_ON) {
            clipState = ClipType.CLIP_ACTIVE
        } else if (clipState == ClipType.CLIP_OFF) {
            clipState = ClipType.CLIP_PENDING
        }
        view.invalidate()
    }

    /**
     * 下一项是 TextItem 且图片已裁剪确定, 整组一起编辑
     */
    val isInClipGroup: Boolean
        get() = next is TextItem && isClipActive

    /**
     * Tap-down finds and filters the touched button; tap-up checks it again and switches editing
     * on or off only if the finger is still on the same button. Other actions only reach the
     * clickHandler step.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        LogUtils.e("test_", "clipType:$clipState")
        // Returning false lets other handlers receive the event.
        if (clipState == ClipType.NONE) {
            return false
        }
        val x = event.x
        val y = event.y
        var handled = false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchButton = filterButtonType(checkClickClipButton(x, y))
                LogUtils.e("test_", "touchButtonType:$touchButton", isClipEnabled, clipState)
                if (isClipEnabled) { //已经开启了裁剪
                    // During editing a tap-down on the active edge is claimed at once; any other
                    // tap-down is cleared so that it reaches clickHandler below.
                    if (touchButton == activeEdge) { //是在编辑中的那条边 取消事件直接返回
                        return true
                    } else {
                        touchButton = ButtonType.NONE //是当前操作边 置为空
                    }
                } else {
                    // Outside editing the gesture is claimed only when a button was hit, so later
                    // events of it return here with touchButton still set.
                    return touchButton != ButtonType.NONE
                }
            }
            MotionEvent.ACTION_UP -> {
                LogUtils.e("test_", "touchButtonType:$touchButton", isClipEnabled, clipState)
                if (touchButton != ButtonType.NONE) {
                    //再校验一次当前触摸点
                    val btnType = checkClickClipButton(x, y, touchButton)
                    // The recheck tests only the button stored on tap-down, through getButtonRect
                    // and the neighbouring TextItem, so releasing the finger elsewhere does
                    // nothing.
                    if (touchButton == filterButtonType(btnType)) {
                        if (isClipEnabled) {
                            exitClipMode()
                        } else {
                            activeEdge = touchButton
                            enterClipMode()
                        }
                    }
                }
            }
        }
        // Runs for every action while editing whenever touchButton is NONE, including a tap-down
        // that missed the active edge.
        if (isClipEnabled && this.touchButton == ButtonType.NONE && clickHandler != null) {
            handled = clickHandler!!.invoke(event, this, this.clipState, this.activeEdge)
        }
        return if (handled) true else this.touchButton != ButtonType.NONE
    }

    /**
     * 整组编辑时, 底边交给最后一张图片处理
     */
    override fun resizeBottom(offset: Float) {
        // Dragging the inner area still resizes this item itself; other bottom drags in a group go
        // to the node just before view.lastItem. If that node is missing, nothing changes.
        if (isInClipGroup && activeEdge != ButtonType.BUTTON_AREA) {
            val lastImage = view.lastItem?.previous as ClipNodeItem?
            if (lastImage != null) {
                if (lastImage === this) {
                    super.resizeBottom(offset)
                } else {
                    lastImage.resizeBottom(offset)
                }
            }
        } else {
            super.resizeBottom(offset)
        }
    }

    /**
     * 整组编辑时, 顶边交给第一张图片处理
     */
    override fun resizeTop(offset: Float) {
        if (isInClipGroup && activeEdge != ButtonType.BUTTON_AREA) {
            // The node right after view.firstItem takes top drags for the group; the `===` check
            // stops the call from coming back to the same item.
            val firstImage = view.firstItem?.next as ClipNodeItem?
            if (firstImage != null) {
                if (firstImage === this) {
                    super.resizeTop(offset)
                } else {
                    firstImage.resizeTop(offset)
                }
            }
        } else {
            super.resizeTop(offset)
        }
    }

    /**
     * 整组编辑时, 所有图片一起移动左边
     */
    override fun resizeLeft(offset: Float) {
        // Every picture in the group moves its left edge by the same offset. The node after a
        // TextItem lays out the nodes after it, the node before a TextItem lays out the nodes
        // before it, and each new bounds is added to the frame.
        if (isInClipGroup) {
            var clipItem: ClipNodeItem? = view.firstItem
            while (clipItem != null) {
                clipItem as ClipNodeItem
                if (clipItem !is TextItem) {
                    clipItem.adjustLeft(offset)
                    if (clipItem.previous is TextItem) {
                        clipItem.relayoutNext()
                    }
                    if (clipItem.next is TextItem) {
                        clipItem.relayoutPrevious()
                    }
                    // RectF.union only grows itemRange, so shrinking offsets do not make the frame
                    // smaller here.
                    mergeBounds(clipItem.bounds)
                }
                clipItem = clipItem.next
            }
            // The view is redrawn once, after every member has moved.
            view.invalidate()
        } else {
            super.resizeLeft(offset)
        }
    }

    /**
     * 整组编辑时, 所有图片一起移动右边
     */
    override fun resizeRight(offset: Float) {
        // Same walk as resizeLeft, applied to the right edge.
        if (isInClipGroup) {
            var clipItem: ClipNodeItem? = view.firstItem
            while (clipItem != null) {
                clipItem as ClipNodeItem
                if (clipItem !is TextItem) {
                    clipItem.adjustRight(offset)
                    if (clipItem.previous is TextItem) {
                        clipItem.relayoutNext()
                    }
                    if (clipItem.next is TextItem) {
                        clipItem.relayoutPrevious()
                    }
                    mergeBounds(clipItem.bounds)
                }
                clipItem = clipItem.next
            }
            view.invalidate()
        } else {
            super.resizeRight(offset)
        }
    }

    /**
     * The base-class visibility, bypassing the group rule in isVisible.
     */
    val isSuperVisible: Boolean
        get() {
            return super.isVisible()
        }

    fun applyStitchInfo(
        jointImageInfo: OpenCVUtils.JointImageInfo,
        count: Int,
        maxHeight: Int
    ) {
        val resize = jointImageInfo.offsetY
        // The overlap is cut off this (upper) item's bottom band, so the rows both pictures show
        // appear once: a width of 800, count 4 and offsetY 2 take 400 off. adjustTop moves the
        // crop's bottom edge (as a drag of the top handle does); the chain is then re-stacked on
        // both sides.
        val addHeight = bounds.width() / count * resize
        adjustTop(addHeight)
        updateLayout()
    }



    /**
     * 绘制显示区域
     */
    override fun draw(canvas: Canvas, paint: Paint) {
        // A hidden picture still draws its handles and group frame, so the group can still be
        // edited.
        if (isSuperVisible) {
            super.draw(canvas, paint)
        } else {
            drawButtons(canvas, paint)
        }
    }

    /**
     * 点是否落在各边向外扩展一半宽高后的区域内
     */
    fun RectF.containsPoint(x: Float, y: Float): Boolean {
        // The hit area grows by half the rect's size on each side; for example, a rect from x 100
        // to 140 accepts x from 80 to 160.
        return x >= left - width() / 2f && x <= right + width() / 2f &&
                y >= top - height() / 2f && y <= bottom + height() / 2f
    }


    /**
     * 查找是否存在点击的按钮
     *
     * @param x  x
     * @param y  y
     * @param type 类型 [ButtonType]
     */
    open fun checkClickClipButton(
        x: Float,
        y: Float,
        @ButtonType type: Int = ButtonType.NONE
    ): Int {
        LogUtils.e("test_", type)
        // With a given type only that button is tested. A miss on TOP or BOTTOM is also accepted
        // when the TextItem above (view.firstItem in a group) or below (view.lastItem) reports the
        // same type.
        if (type != ButtonType.NONE) { //不是 空白区域,则只检测一个
            val rect = getButtonRect(type)
            val hit = rect != null && rect.containsPoint(x, y)
            if (hit) return type
            if (type == ButtonType.TOP) { //是顶部
                val previous: ClipNodeItem? = if (isInClipGroup) {
                    view.firstItem as ClipNodeItem?
                } else {
                    this.previous
                }
                if (previous is TextItem) {
                    val top = previous.checkClickClipButton(x, y)
                    if (top == type) {
                        return type
                    }
                }
            }
            if (type == ButtonType.BOTTOM) { //是 底部
                val next: ClipNodeItem? = if (isInClipGroup) {
                    view.lastItem as ClipNodeItem?
                } else {
                    this.next
                }
                if (next is TextItem) {
                    val bottom = next.checkClickClipButton(x, y)
                    if (bottom == type) {
                        return type
                    }
                }
            }
        } else {
            // Buttons are tested in the order left, top, right, bottom, inner, so where hit areas
            // overlap the earlier button wins.
            return when {
                getLeftButtonRectF()?.containsPoint(x, y) == true -> ButtonType.LEFT
                getTopHandleRectF()?.containsPoint(x, y) == true -> ButtonType.TOP
                getRightButtonRectF()?.containsPoint(x, y) == true -> ButtonType.RIGHT
                getBottomHandleRectF()?.containsPoint(x, y) == true -> ButtonType.BOTTOM
                getTopInnerRectF()?.containsPoint(x, y) == true -> ButtonType.BUTTON_AREA
                else -> {
                    if (type == ButtonType.NONE) {
                        val previous: ClipNodeItem? = if (isInClipGroup) {
                            view.firstItem as ClipNodeItem?
                        } else {
                            this.previous
                        }
                        // When no button of this item is hit, the TextItem above is asked first
                        // and the one below second, and any non-NONE answer from them is returned
                        // unchanged.
                        if (previous is TextItem) {
                            val top = previous.checkClickClipButton(x, y)
                            if (top != ButtonType.NONE) {
                                return top
                            }
                        }
                        val next: ClipNodeItem? = if (isInClipGroup) {
                            view.lastItem as ClipNodeItem?
                        } else {
                            this.next
                        }
                        if (next is TextItem) {
                            val bottom = next.checkClickClipButton(x, y)
                            if (bottom != ButtonType.NONE) {
                                return bottom
                            }
                        }
                    }
                    ButtonType.NONE
                }
            }
        }
        return ButtonType.NONE
    }

    /**
     * 触摸 边区域
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        value = [ButtonType.LEFT, ButtonType.TOP, ButtonType.RIGHT, ButtonType.BOTTOM,
            ButtonType.BUTTON_AREA, ButtonType.NONE]
    )
    /**
     * The values 0 to 3 double as the side indexes that drawClipEdges compares with activeEdge;
     * NONE means no button.
     */
    annotation class ButtonType {
        companion object {
            const val NONE = -1
            const val LEFT = 0
            const val TOP = 1
            const val RIGHT = 2
            const val BOTTOM = 3
            const val BUTTON_AREA = 4
        }
    }

    /**
     * 裁剪 类型
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(value = [ClipType.CLIP_OFF, ClipType.CLIP_ON, ClipType.CLIP_PENDING, ClipType.CLIP_ACTIVE, ClipType.NONE])
    annotation class ClipType {
        /**
         * NONE turns off touch handling; the other four states pair up as off with pending and on
         * with active, by whether a crop is already set.
         */
        companion object {
            const val NONE = -1
            const val CLIP_OFF = 0 //未开始裁剪
            const val CLIP_ON = 1 // 圖片本身裁剪確定
            const val CLIP_PENDING = 2 //开始裁剪  可以裁剪
            const val CLIP_ACTIVE = 3 //圖片本身确定, 开始裁剪
        }
    }
}
