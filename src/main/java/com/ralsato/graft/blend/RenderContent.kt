/*
 * Holds the shared state and touch handling of an editing canvas whose foreground layers the user
 * selects, moves, scales and rotates, and which can itself be pinched and panned. Subclasses
 * supply rendering and export through the abstract draw and bitmap methods, while TouchDispatcher
 * feeds gestures into the intercept overrides. Each override first offers the event to
 * touchInterceptor. It then uses touchMode, set on down or pointer-down, to route later scroll and
 * pinch moves to the active icon, the current layer or the view transform. Layer and icon hit
 * tests read touchPoint, which must be set before they run. View changes and redraws go out
 * through ViewUpdateListener.
 */
package com.ralsato.graft.blend

import com.blankj.utilcode.util.GsonUtils
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.ViewPropertyAnimator
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.colorpicker.ColorPickerDialog
import com.ralsato.common_ui.save.utils.ImageSaver
import com.ralsato.common_ui.utils.UiUtils
import com.ralsato.common_utils.DensityUtil
import com.ralsato.graft.BaseApp
import com.ralsato.graft.R
import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate
import com.ralsato.graft.blend.delegate.LayerIcon
import com.ralsato.graft.blend.delegate.ShadowRoundDrawable
import com.ralsato.graft.blend.draft.GraftDraft
import com.ralsato.graft.blend.iconClickEvent.CopyFrameHandler
import com.ralsato.graft.blend.iconClickEvent.DeleteFrameHandler
import com.ralsato.graft.blend.iconClickEvent.IconClickWrapEvent
import com.ralsato.graft.blend.iconClickEvent.ManualCutoutHandler
import com.ralsato.graft.blend.iconClickEvent.TextCutoutHandler
import com.ralsato.graft.blend.iconClickEvent.TransformHandler
import com.ralsato.graft.blend.touch.TouchDispatcher
import com.ralsato.graft.blend.touch.TouchPointer
import com.ralsato.graft.blend.util.AuxiliaryLineManager
import java.util.Collections
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.graft.touch.BlendTouchListener

abstract class RenderContent(
    val context: Context,
    var viewSize: Point,
    val updateUIListener: ViewUpdateListener,
    var touchListener: BlendTouchListener?
) : TouchDispatcher.TouchInterceptor {

    /**
     * UI层回调接口
     */
    interface ViewUpdateListener {
        fun onStateChanged() // 状态变化通知
        fun setBorderVisible(visible: Boolean) // 控制边框显示
        fun setViewScale(scale: Float) // 设置View缩放值
        fun getViewAnim(): ViewPropertyAnimator? // 获取当前View动画
        fun getViewMatrix(): Matrix? // 获取View矩阵
        fun getViewScale(): Float // 获取View缩放值
        fun getViewTranX(): Float // 获取View平移X
        fun getViewTranY(): Float // 获取View平移Y
        fun setViewTranX(tranX: Float) // 设置View平移X
        fun applyClipRect(rect: Rect?) // 更新裁剪区域
        fun setViewTranY(tranY: Float) // 设置View平移Y
        fun applyBounds(rect: Rect?) // 更新边框
        fun refreshView() // 刷新View
    }

    companion object {
        /** 图层图标默认尺寸（单位：dp） */
        const val ICON_SIZE_DP: Float = 30f
    }

    // 公共字段
    var activeIcon: LayerIcon? = null
    /**
     * When set, a second finger always switches to view panning, whatever layer is under the
     * fingers.
     */
    var suppressTouch: Boolean = false
    var isTransformEnabled: Boolean = false
    var keepAspect: Boolean = false
    /**
     * While true, a drag on the current layer first clears its selected state in interceptScroll.
     */
    var isDraggingBlocked: Boolean = false
    var gestureActive: Boolean = false
    /**
     * With isLocked, each touch-up toggles the current layer's selection; without it, a tap on the
     * layer that is already current toggles it.
     */
    var toggleOnRepeatTap: Boolean = false
    /**
     * When set, a tap on a layer whose title differs from the current layer's title changes
     * nothing.
     */
    var restrictToSameTitle: Boolean = false
    var excludedTitles: Array<String>? = null
    var drawFilter: PaintFlagsDrawFilter? = null
    lateinit var layerManager: LayerManager
    var preTouchHandler: ((MotionEvent) -> Boolean)? = null
    var postTouchHandler: ((MotionEvent) -> Boolean)? = null
    /**
     * Every intercept override except interceptEvent asks this first, and returns early when it
     * reports the event consumed.
     */
    var touchInterceptor: TouchDispatcher.TouchInterceptor? = null
    /**
     * Written only by applyViewTransform and resetBaseTransform; animateToFit uses it as the
     * translation to animate back toward.
     */
    var baseTranX = 0f
        private set
    var baseTranY = 0f
        private set
    var drawBackground: ((Canvas, Paint) -> Unit)? = null
    var drawForeground: ((Canvas, Paint) -> Unit)? = null
    var drawInterceptor: ((Canvas, Paint) -> Boolean)? = null
    @TouchMode
    var touchMode = TouchMode.IDLE
    /**
     * Called by the currentLayer vetoable delegate with the old and new layer; returning false
     * keeps the old layer.
     */
    var layerChangeCallback: ((RenderLayer?, RenderLayer?) -> Boolean)? = null
    var paint: Paint? = null
    lateinit var borderPaint: Paint
    /**
     * While true, hitTestIcon offers only transform and text-wrap icons (plus icons with no
     * handler), and interceptPreDown sends no press callback.
     */
    var isLockedSelection: Boolean = false
        set(value) {
            field = value
            notifyStateChanged()
        }
    /**
     * While true, a tap never changes which layer is selected in onTouchUp.
     */
    var isLocked: Boolean = false
        set(value) {
            field = value
            notifyStateChanged()
        }

    // 内部字段
    var name: String = "RenderContent"
    /** BitmapCache name under which the layer bitmaps and the draft of this content are kept. */
    var workDir: String = "graft"
    // 参考线管理器，用于在拖拽时吸附与绘制参考线
    val auxiliaryLines: AuxiliaryLineManager by lazy {
        AuxiliaryLineManager()
    }
    private val handleSize: Int by lazy { DensityUtil.dpToPx(BaseApp.getAppContext(), 24f) }
    private val handleGap: Int by lazy { DensityUtil.dpToPx(BaseApp.getAppContext(), 24f) }
    private val iconSizeLarge: Int by lazy { DensityUtil.dpToPx(BaseApp.getAppContext(), 35f) }
    private val iconSize: Int by lazy { DensityUtil.dpToPx(BaseApp.getAppContext(), 2f) }
    private val strokeWidth: Int by lazy { DensityUtil.dpToPx(BaseApp.getAppContext(), 8f) }
    /**
     * Built on first access, which is the setupDefaultIcons call in initResources; each icon is
     * bound to updateUIListener through the local create extension.
     */
    val layerIconMap: HashMap<String, LayerIcon> by lazy {
        val map = HashMap<String, LayerIcon>(10)
        fun LayerIcon.create(): LayerIcon {
            bindUiListener(updateUIListener)
            return this
        }

        map[LayerIconType.CLOSE] =
            LayerIcon.create(
                UiUtils.loadDrawableCompat(
                    context,
                    R.drawable.graft_layer_close_icon
                ),
                6
            ).withEventHandler(DeleteFrameHandler()).create()
        map[LayerIconType.CLONE] = LayerIcon(
            UiUtils.loadDrawableCompat(context, R.drawable.graft_layer_clone_icon)
        )
            .withPosition(20)
            .withEventHandler(CopyFrameHandler()).create()
        map[LayerIconType.SCALE] = LayerIcon(
            UiUtils.loadDrawableCompat(context, R.drawable.graft_layer_scale_icon)
        )
            .withPosition(24)
            .withEventHandler(TransformHandler(4)).create()
        map[LayerIconType.ROTATE] = LayerIcon(
            UiUtils.loadDrawableCompat(context, R.drawable.graft_layer_rotate_icon)
        )
            .withPositionAndOffset(9, iconSizeLarge)
            .withEventHandler(TransformHandler(2)).create()
        map[LayerIconType.MOVE] = LayerIcon(
            UiUtils.loadDrawableCompat(context, R.drawable.graft_layer_move_icon)
        )
            .withPositionAndOffset(16, iconSizeLarge)
            .withEventHandler(TransformHandler(5)).create()
        // One drawable is shared by the top and bottom handles, and normalU by the left and right
        // handles, so a change to either affects both icons that use it.
        val normalR =
            ShadowRoundDrawable(Color.WHITE, handleSize, handleGap).apply {
                insetLeft = (
                    iconSize
                ); insetTop = strokeWidth
            }
        val normalU =
            ShadowRoundDrawable(Color.WHITE, handleGap, handleSize).apply {
                insetLeft = (
                    strokeWidth
                ); insetTop = iconSize
            }
        map[LayerIconType.DEFORMATION_LEFT] = LayerIcon(normalU, true, false)
            .withPosition(4)
            .withEventHandler(TransformHandler(6)).create()
        map[LayerIconType.DEFORMATION_TOP] = LayerIcon(normalR, true, false)
            .withPosition(2)
            .withEventHandler(TransformHandler(7)).create()
        map[LayerIconType.DEFORMATION_RIGHT] = LayerIcon(normalU, true, false)
            .withPosition(8)
            .withEventHandler(TransformHandler(8)).create()
        map[LayerIconType.DEFORMATION_BOTTOM] = LayerIcon(normalR, true, false)
            .withPosition(16)
            .withEventHandler(TransformHandler(9)).create()
        // EDIT_IMAGE_CUTOUT and EDIT_TEXT take the same position but never meet, because the image
        // and paint groups get the first and only the text group gets the second.
        map[LayerIconType.EDIT_IMAGE_CUTOUT] = LayerIcon(
            UiUtils.loadDrawableCompat(
                context,
                R.drawable.graft_layer_edit_icon
            )
        )
            .withPosition(10)
            .withEventHandler(ManualCutoutHandler()).create()
        map[LayerIconType.EDIT_TEXT] = LayerIcon(
            UiUtils.loadDrawableCompat(context, R.drawable.graft_layer_text_edit_icon)
        )
            .withPosition(10)
            .withEventHandler(TextCutoutHandler()).create()
        map[LayerIconType.TEXT_WRAP] = LayerIcon(
            UiUtils.loadDrawableCompat(context, R.drawable.graft_layer_text_limit_icon1),
            handleGap, handleSize
        )
            .withPadding(strokeWidth, iconSize)
            .withPosition(9)
            .withEventHandler(IconClickWrapEvent()).create()
        map
    }
    /**
     * Maps a layer title to its icon list, and hitTestIcon reads it by the current layer's title;
     * a title without an entry shows no icons.
     */
    val layerIconGroups = HashMap<String, List<LayerIcon>>()
    // 图层集合
    val fgRenderLayers: MutableList<RenderLayer> =
        Collections.synchronizedList(ArrayList())
    var isEnabled = true

    // 当前操作的图层，切换前由 layerChangeCallback 决定是否允许
    var currentLayer: RenderLayer? by Delegates.vetoable(null) { _, oldValue, newValue ->
        layerChangeCallback?.invoke(oldValue, newValue) ?: true
    }
    var renderMatrix = Matrix()
    val touchPoint = PointF()
    private val allowMove = true
    var touchEnabled = true
    // 辅助参考线：默认启用，可在拖拽中对齐
    var useAuxiliaryLines: Boolean = true
    var isAutoFitEnabled: Boolean = true
    val colorPickerDialog: ColorPickerDialog by lazy { ColorPickerDialog() }
    var touchDispatcher = TouchDispatcher()

    /**
     * Runs after the properties above it and before those below, so initResources may use
     * layerManager, touchDispatcher and the lazy layerIconMap, but not tempPoints, minScale or the
     * lazy rects declared further down.
     */
    init {
        initResources(context)
    }

    val tempPoints = FloatArray(2)
    var minScale = 1f
        private set
    /**
     * Copied from viewSize on first use, so changing viewSize later does not change it;
     * applyViewTransform overwrites it with the usable height.
     */
    private val availableSize: Point by lazy { Point(viewSize) }
    /**
     * These lazy rects also take viewSize as it is on first access, and reassigning viewSize
     * afterwards leaves them unchanged.
     */
    val initRect: RectF by lazy { RectF(0f, 0f, viewSize.x.toFloat(), viewSize.y.toFloat()) }
    val targetRect: RectF by lazy { RectF(0f, 0f, viewSize.x.toFloat(), viewSize.y.toFloat()) }
    val mappedRect: RectF by lazy { RectF(0f, 0f, viewSize.x.toFloat(), viewSize.y.toFloat()) }
    val tempMatrix: Matrix by lazy { Matrix() }
    val viewRect: RectF by lazy { RectF(0f, 0f, viewSize.x.toFloat(), viewSize.y.toFloat()) }

    abstract fun renderThumbnail(): Bitmap?

    abstract fun onTouchEvent(event: MotionEvent): Boolean

    abstract fun draw(canvas: Canvas)

    /** 渲染预览图（带进度回调） */
    abstract fun renderPreviewBitmap(callback: ImageSaver.ProgressListener<Int>?): Bitmap?

    /** 导出最终位图 */
    abstract fun exportBitmap(progressCallback: ImageSaver.ProgressListener<Int>?): Bitmap?

    open fun notifyStateChanged() {
        updateUIListener.onStateChanged()
    }

    /**
     * A layer whose getDraft returns null is skipped, so the list may be shorter than
     * fgRenderLayers; order follows the layer list.
     */
    fun getDrafts(): List<GraftDraft> {
        val list = ArrayList<GraftDraft>()
        for (layer in fgRenderLayers) {
            val draft = layer.getDraft() ?: continue
            list.add(draft)
        }
        return list
    }

    /**
     * 转为Json草稿
     * @return String，序列化失败时返回空字符串
     */
    fun draftsJson(): String {
        // Gathers drafts the same way getDrafts does; createSnapshot returns this string as an
        // undo entry.
        val list = ArrayList<GraftDraft>()
        for (layer in fgRenderLayers) {
            val draft = layer.getDraft() ?: continue
            list.add(draft)
        }
        return try { GsonUtils.toJson(list) } catch (e: Exception) { "" }
    }

    /**
     * 命中测试当前图层的图标
     * @return LayerIcon? - 如果点击在图标上返回图标，否则返回null
     */
    open fun hitTestIcon(): LayerIcon? {
        // Returns null unless a current layer exists that is visible and editable, and its title
        // has an icon group.
        val layer = currentLayer ?: return null
        if (!layer.isVisible() || !layer.isEditable()) return null
        val icons = layerIconGroups[layer.getTitle()] ?: return null
        var touched: LayerIcon? = null
        // The group is scanned from its end, so where two icons overlap the later one in the group
        // wins.
        for (i in icons.asReversed()) {
            if (isLockedSelection && i.eventHandler != null && i.eventHandler !is TransformHandler && i.eventHandler !is IconClickWrapEvent) {
                continue
            }
            if (!i.hitTest(touchPoint)) continue
            touched = i
            break
        }
        return touched
    }

    /**
     * 命中测试触摸点下最上层的可见图层；被排除标题的图层命中时返回当前图层。
     */
    open fun hitTestLayer(): RenderLayer? {
        // Scanned from the last layer back, so the last-added layer under the finger wins; hidden
        // layers are passed over, but an excluded layer still stops the scan.
        for ((_, layer) in fgRenderLayers.withIndex().reversed()) {
            if (layer.isVisible() && layer.containsPoint(touchPoint)) {
                if (isExcludedTitle(layer.getTitle())) {
                    return currentLayer
                }
                return layer
            }
        }
        return null
    }

    /**
     * 抬手处理：结束图标操作，或根据点击位置切换选中图层。
     */
    fun onTouchUp(event: MotionEvent, dx: Float, dy: Float) {
        // The snapping guides are cleared on every lift, whatever branch runs below.
        auxiliaryLines.reset()
        val icon = activeIcon
        // An icon gesture ends with onTouchEnd, the layer is re-selected, and then the same icon
        // also gets onSingleTap.
        if (icon != null && touchMode == TouchMode.HANDLE) {
            icon.onTouchEnd(this, event)
            currentLayer?.setSelectedState(true)
            touchMode = TouchMode.IDLE
            activeIcon?.onSingleTap(this, event)
        } else {
            // A view pan that leaves the content off-place or below minScale springs back here.
            if (touchMode == TouchMode.VIEW_PAN) {
                animateToFit()
            }
            // 短按且几乎没有位移时视为点击
            if (event.eventTime - event.downTime < 100L && abs(dx) <= 2f && abs(dy) <= 2f) {
                touchMode = TouchMode.IDLE
            }
            touchListener?.onItemMotion(this, event)
            currentLayer?.onTouchUp(this, event)
            if (toggleOnRepeatTap && isLocked) {
                currentLayer?.toggleSelected()
            }
            // Selection only changes for a tap (mode IDLE) on an unlocked canvas; tapping empty
            // space clears the selection.
            if (!isLocked && touchMode == TouchMode.IDLE) {
                val hit = hitTestLayer()
                if (hit == null) {
                    layerManager.setSelectedLayer(null)
                } else {
                    if (restrictToSameTitle && currentLayer?.getTitle() != hit.getTitle()) {
                        // touchMode is already IDLE here, so skipping the reset at the end changes
                        // nothing.
                        return
                    }
                    if (toggleOnRepeatTap && currentLayer?.getDelegate()?.layerId == hit.getDelegate().layerId) {
                        hit.toggleSelected()
                    }
                    // A selected background layer is deselected before the hit layer becomes
                    // selected.
                    when (currentLayer?.getTitle()) {
                        LayerName.BG_IMAGE_LAYER, LayerName.BG_PAINT_LAYER, LayerName.DEFAULT_BG_LAYER ->
                            currentLayer?.setSelectedState(false)
                    }
                    layerManager.setSelectedLayer(hit)
                }
            }
        }
        // Every path through this method leaves the mode IDLE for the next gesture.
        touchMode = TouchMode.IDLE
    }

    /**
     * 视图缩放或平移超出内容边界时，动画回到合适位置。
     */
    private fun animateToFit() {
        val listener = updateUIListener
        // Does nothing when there are no foreground layers, since updateViewRect reads the first
        // one.
        if (fgRenderLayers.isNotEmpty()) {
            updateViewRect()
            var viewTranX = listener.getViewTranX()
            var viewTranY = listener.getViewTranY()
            var viewScale = listener.getViewScale()
            val min = minScale
            // Below minScale the scale snaps back to minScale. If the content has slid past two
            // adjacent edges, such as left and top, the translation also returns to the base
            // values.
            if (viewScale < min) {
                if (viewRect.left > mappedRect.left && viewRect.top > mappedRect.top
                    || viewRect.right < mappedRect.right && viewRect.bottom < mappedRect.bottom
                    || viewRect.right < mappedRect.right && viewRect.top > mappedRect.top
                    || viewRect.left > mappedRect.left && viewRect.bottom < mappedRect.bottom
                ) {
                    viewTranX = baseTranX
                    viewTranY = baseTranY
                }
                viewScale = min
            } else {
                // Each edge that shows a gap shifts the translation by half the size difference.
                // Example: viewRect 1200 wide and mappedRect 1000 wide with a left gap gives
                // baseTranX + 100. When both sides show a gap, the right-edge check runs later and
                // wins.
                if (viewRect.left > mappedRect.left) {
                    viewTranX = baseTranX + (viewRect.width() - mappedRect.width()) / 2f
                }
                if (viewRect.top > mappedRect.top) {
                    viewTranY = baseTranY + (viewRect.height() - mappedRect.height()) / 2f
                }
                if (viewRect.right < mappedRect.right) {
                    viewTranX = baseTranX - (viewRect.width() - mappedRect.width()) / 2f
                }
                if (viewRect.bottom < mappedRect.bottom) {
                    viewTranY = baseTranY - (viewRect.height() - mappedRect.height()) / 2f
                }
            }
            // Each animation frame recomputes the current layer's display matrix and redraws, so
            // handles follow the view as it moves.
            listener.getViewAnim()
                ?.scaleX(viewScale)
                ?.scaleY(viewScale)
                ?.translationX(viewTranX)
                ?.translationY(viewTranY)
                ?.setUpdateListener {
                    currentLayer?.getDelegate()?.updateDisplayMatrix()
                    invalidateView()
                }
                ?.start()
        }
    }

    /**
     * 根据第一个前景图层的边界与当前视图矩阵，更新视图区域与内容映射区域。
     */
    fun updateViewRect() {
        val listener = updateUIListener
        // Requires at least one foreground layer; if its bounds are null, mappedRect keeps its
        // previous value.
        val bounds = fgRenderLayers[0].getBounds()
        if (bounds != null) {
            mappedRect.set(bounds)
        }
        // viewRect becomes the first layer's bounds as they appear on screen under the view
        // matrix.
        viewRect.set(mappedRect)
        listener.getViewMatrix()?.mapRect(viewRect)
        // mappedRect is scaled about its own centre by the view's scale. On each axis where it
        // exceeds availableSize, it is clipped to that size.
        tempMatrix.setScale(
            listener.getViewMatrix()?.let { it.scale } ?: 1f,
            listener.getViewMatrix()?.let { it.scale } ?: 1f,
            mappedRect.centerX(),
            mappedRect.centerY()
        )
        tempMatrix.mapRect(mappedRect)
        if (mappedRect.width() > availableSize.x && mappedRect.height() > availableSize.y) {
            mappedRect.set(0f, 0f, availableSize.x.toFloat(), availableSize.y.toFloat())
        } else if (mappedRect.height() > availableSize.y) {
            mappedRect.set(mappedRect.left, 0f, mappedRect.right, availableSize.y.toFloat())
        } else if (mappedRect.width() > availableSize.x) {
            mappedRect.set(0f, mappedRect.top, availableSize.x.toFloat(), mappedRect.bottom)
        }
        // Then it is fitted, with its aspect ratio kept, centred inside targetRect. Example:
        // 500×1000 content and a 1000×1600 targetRect give an 800×1600 rect centred in it.
        tempMatrix.setRectToRect(mappedRect, targetRect, Matrix.ScaleToFit.CENTER)
        tempMatrix.mapRect(mappedRect)
    }

    fun resetBaseTransform() {
        // Back to no zoom floor and no base offset, the values applyViewTransform replaces.
        minScale = 1f
        baseTranX = 0f
        baseTranY = 0f
    }

    /**
     * 更新裁剪区域。
     */
    open fun setClipRect(rect: Rect?) {
        updateUIListener.applyClipRect(rect)
    }

    /**
     * 更新边框矩形。
     */
    open fun updateBounds(rect: Rect?) {
        updateUIListener.applyBounds(rect)
    }

    /**
     * 根据名称查找前景图层。
     */
    fun findLayersByTitle(title: String): List<RenderLayer> {
        // Compares with getTitle, the same key used for icon groups; unlike getLayersByType below.
        val result = mutableListOf<RenderLayer>()
        for (i in fgRenderLayers) {
            if (i.getTitle() == title) {
                result.add(i)
            }
        }
        return result
    }

    /**
     * 应用进场变换（缩放、位移），并计算目标区域。
     */
    fun applyViewTransform(scale: Float, tx: Float, ty: Float, availHeightPx: Int?) {
        // 记录最小缩放与基准平移
        minScale = scale
        baseTranX = tx
        baseTranY = ty
        // Example: scale 0.8 on a 1000×2000 view turns initRect into (100,200)-(900,1800) before
        // the tx, ty shift.
        tempMatrix.setScale(scale, scale, initRect.centerX(), initRect.centerY())
        tempMatrix.postTranslate(tx, ty)
        targetRect.set(RectF(0f, 0f, viewSize.x.toFloat(), viewSize.y.toFloat()))
        tempMatrix.mapRect(targetRect)
        // 基于有效区域宽度/高度缩放目标区域
        availableSize.set(viewSize.x, availHeightPx ?: viewSize.y)
        // Rescales targetRect about its centre to exactly availableSize. Example: an 800×1600 rect
        // with a usable height of 1600 becomes 1000×1600, centred where the scaled view sits.
        tempMatrix.setScale(
            availableSize.x / targetRect.width(),
            availableSize.y / targetRect.height(),
            targetRect.centerX(),
            targetRect.centerY()
        )
        tempMatrix.mapRect(targetRect)
    }

    fun initResources(context: Context?) {
        // layerManager must exist before the setup calls below, which register icon groups through
        // it.
        layerManager = LayerManager(this)
        borderPaint = Paint(
            Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
                    or Paint.DITHER_FLAG
        )
        val fillPaint = Paint()
        paint = fillPaint
        fillPaint.isAntiAlias = true
        fillPaint.isFilterBitmap = true
        fillPaint.isDither = true
        fillPaint.style = Paint.Style.FILL
        touchDispatcher.setListener(this)
        drawFilter = PaintFlagsDrawFilter(
            0,
            Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG
        )
        // These sizes are assigned through LayerIcon and BaseRenderLayerDelegate rather than an
        // instance, so every RenderContent shares them. They are set before setupDefaultIcons
        // first touches the lazy layerIconMap.
        LayerIcon.defaultSize = DensityUtil.dpToPx(context!!, ICON_SIZE_DP)
        BaseRenderLayerDelegate.minRenderSize = DensityUtil.dpToPx(context!!, 40f)
        setupDefaultIcons()
        setupFgImageIcons()
        setupFgPaintIcons()
        setupFgTextIcons()
        onInit()
    }

    fun onInit() {}

    /**
     * 图层操作图标类型
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class LayerIconType {
        /**
         * The values equal their names and serve as keys of layerIconMap.
         */
        companion object {
            const val CLOSE: String = "CLOSE"
            const val CLONE: String = "CLONE"
            const val SCALE: String = "SCALE"
            const val ROTATE: String = "ROTATE"
            const val MOVE: String = "MOVE"
            const val DEFORMATION_LEFT: String = "DEFORMATION_LEFT"
            const val DEFORMATION_TOP: String = "DEFORMATION_TOP"
            const val DEFORMATION_RIGHT: String = "DEFORMATION_RIGHT"
            const val DEFORMATION_BOTTOM: String = "DEFORMATION_BOTTOM"
            const val EDIT_IMAGE_CUTOUT: String = "EDIT_IMAGE_CUTOUT"
            const val EDIT_TEXT: String = "EDIT_TEXT"
            const val TEXT_WRAP: String = "TEXT_WRAP"
        }
    }

    // 图层名称
    @Retention(AnnotationRetention.SOURCE)
    annotation class LayerName {
        /**
         * A layer's title is compared with these values for icon groups, background checks and
         * exclusion.
         */
        companion object {
            const val DEFAULT_BG_LAYER: String = "DEFAULT_BG_LAYER" // 默认背景图层名称
            const val BG_IMAGE_LAYER: String = "BG_IMAGE_LAYER" // 背景图片图层名称
            const val BG_PAINT_LAYER: String = "BG_PAINT_LAYER" // 背景画笔图层名称
            const val DEFAULT_FG_LAYER: String = "DEFAULT_FG_LAYER" // 前景默认图层名称
            const val FG_IMAGE_LAYER: String = "FG_IMAGE_LAYER" // 前景图片图层名称
            const val FG_PAINT_LAYER: String = "FG_PAINT_LAYER" // 前景画笔图层名称
            const val FG_TEXT_LAYER: String = "FG_TEXT_LAYER" // 前景文本图层名称
        }
    }

    // 触摸模式常量
    @Retention(AnnotationRetention.SOURCE)
    annotation class TouchMode {
        /**
         * Set on down and pointer-down and read by scroll, pinch, rotate and touch-up to choose
         * who receives the gesture.
         */
        companion object {
            const val IDLE: Int = 0        // 空闲
            const val ONE_FINGER: Int = 1 // 单指
            const val LAYER_MOVE: Int = 2 // 双指变换图层
            const val HANDLE: Int = 3    // 处理手柄
            const val LAYER_TOUCH: Int = 4 // 图层触摸
            const val VIEW_PINCH: Int = 5  // 视图缩放
            const val VIEW_PAN: Int = 6 // 视图平移
        }
    }

    /**
     * Returns true whether or not the interceptor consumed the event.
     */
    override fun interceptPreDown(preDownEvent: MotionEvent, event: MotionEvent): Boolean {
        val interceptor = touchInterceptor
        if (interceptor == null || !interceptor.interceptPreDown(preDownEvent, event)) {
            touchPoint.set(event.x, event.y)
            val hit = hitTestLayer()
            // The press callback fires only when the top layer under the current point also
            // contains the pre-down point and selection is not locked.
            if (hit != null && !isLockedSelection && hit.hitTest(preDownEvent.x, preDownEvent.y)) {
                touchListener?.onLayerPressed(this, hit)
            }
            touchMode = TouchMode.IDLE
            return true
        }
        return true
    }

    /**
     * 先交给拦截器异步处理；未被消费时执行抬手逻辑并刷新视图。
     */
    override suspend fun interceptTouchAsync(
        event: MotionEvent,
        dx: Float,
        dy: Float
    ): Boolean {
        // The coroutine is only launched here, so true is returned before the interceptor or
        // onTouchUp runs on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            val interceptor = touchInterceptor
            if (interceptor == null || !interceptor.interceptTouchAsync(event, dx, dy)) {
                onTouchUp(event, dx, dy)
                invalidateView()
            }
        }
        return true
    }

    override fun interceptEvent(event: MotionEvent): Boolean {
        return false
    }

    /**
     * Returns false after starting an icon or layer gesture. It returns true only when the
     * interceptor consumed the event or the current layer is locked.
     */
    override fun onDown(e: MotionEvent): Boolean {
        val interceptor = touchInterceptor
        if (interceptor != null && interceptor.onDown(e)) {
            return true
        }
        touchMode = TouchMode.IDLE
        // Pointer 0 is stored so hitTestIcon can test against it.
        touchPoint.set(e.getX(0), e.getY(0))
        val current = currentLayer
        if (current != null) {
            this.activeIcon = hitTestIcon()
            if (activeIcon != null) {
                touchMode = TouchMode.HANDLE
                activeIcon?.onTouchStart(this, e)
            } else {
                // A locked layer turns the drag into view panning, though an interactive delegate
                // still gets the down event.
                if (current.isLocked()) {
                    touchMode = TouchMode.VIEW_PAN
                    if (current.getDelegate().isInteractive) {
                        current.onTouchDown(this, e)
                    }
                    return true
                }
                touchMode = TouchMode.LAYER_TOUCH
                current.onTouchDown(this, e)
            }
        }
        return false
    }

    override fun interceptScroll(
        e1: MotionEvent,
        e2: MotionEvent,
        dx: Float,
        dy: Float,
        isSeek: Boolean
    ): Boolean {
        try {
            val interceptor = touchInterceptor
            if (interceptor != null && interceptor.interceptScroll(e1, e2, dx, dy, isSeek)) {
                return true
            }
            Log.e("test_", "")
            if (touchMode == TouchMode.LAYER_MOVE || touchMode == TouchMode.LAYER_TOUCH) {
                val current = currentLayer
                if (current != null) {
                    // A blocked drag clears the selection but does not stop the move below.
                    if (isDraggingBlocked) {
                        current.setSelectedState(false)
                    }
                    // When isRotated reports false the scroll is consumed without moving the
                    // layer.
                    if (!current.isRotated()) {
                        return true
                    }
                    touchListener?.onLayerTransform(this, current)
                    // The delta goes through tempPoints so adjustLinesForLayer can change it
                    // before onScroll reads it back; snapping applies only to one-finger drags.
                    tempPoints[0] = dx
                    tempPoints[1] = dy
                    if (useAuxiliaryLines && touchMode != TouchMode.LAYER_MOVE) {
                        auxiliaryLines.adjustLinesForLayer(current, tempPoints)
                    }
                    current.onScroll(this, e1, e2, tempPoints[0], tempPoints[1])
                }
            } else if (touchMode == TouchMode.HANDLE) {
                val icon = activeIcon
                if (icon != null) {
                    touchListener?.onLayerTransform(this, null)
                    icon.onTouchMove(this, e1, e2, dx, dy)
                }
            } else if (touchMode == TouchMode.VIEW_PAN) {
                val current = currentLayer
                val controller = current?.getDelegate()
                // An interactive locked layer takes the pan itself instead of the view.
                if (controller != null && controller.isInteractive) {
                    tempPoints[0] = dx
                    tempPoints[1] = dy
                    currentLayer?.onScroll(this, e1, e2, tempPoints[0], tempPoints[1])
                    return true
                }
                // At exactly minScale the view does not pan.
                if (updateUIListener.getViewScale() != minScale) {
                    updateViewRect()

                    // A normal pan moves an axis only when the on-screen content size differs from
                    // the fitted size on that axis after rounding. A seek pan moves both axes.
                    if (!isSeek) {
                        if (viewRect.width().roundToInt() != mappedRect.width().roundToInt()) {
                            updateUIListener.setViewTranX(updateUIListener.getViewTranX() + dx)
                            Log.e("test_", "-------wwww---" + (updateUIListener.getViewTranX() + dx) + " ")
                        }

                        if (viewRect.height().roundToInt() != mappedRect.height()
                                .roundToInt()
                        ) {
                            Log.e("test_", "-------hhhh---" + (updateUIListener.getViewTranY()) + "  " + dy + " ")
                            updateUIListener.setViewTranY(updateUIListener.getViewTranY() + dy)
                        }
                    } else {
                        updateUIListener.setViewTranX(updateUIListener.getViewTranX() + dx)
                        updateUIListener.setViewTranY(updateUIListener.getViewTranY() + dy)
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return true
    }

    override fun interceptPointerDown(
        event: MotionEvent,
        one: TouchPointer?,
        two: TouchPointer?
    ): Boolean {
        val interceptor = touchInterceptor
        if (interceptor != null) {
            LogUtils.e("onPointerDown: interceptGesture")
            if (interceptor.interceptPointerDown(event, one, two)) {
                LogUtils.e(" true")
                return true
            }
        }
        // With touch suppressed, any second finger pans and zooms the view.
        if (suppressTouch) {
            touchMode = TouchMode.VIEW_PAN
            return true
        }
        val current = currentLayer
        if (current != null) {
            if (current.isLocked()) {
                // A locked layer pans the view unless its delegate is interactive. In that case
                // the mode stays as it was and the layer keeps receiving the gesture.
                if (!current.getDelegate().isInteractive) {
                    touchMode = TouchMode.VIEW_PAN
                }
                return true
            }
            // 双指都落在当前图层上时变换图层，仅第一指落在图层上时拖动图层
            if ((touchMode == TouchMode.IDLE
                        || touchMode == TouchMode.LAYER_TOUCH
                        || touchMode == TouchMode.LAYER_MOVE)
                && one != null && two != null
            ) {
                // Only reached from IDLE or a layer mode; a second finger during an icon drag
                // falls through to view panning.
                if (current.hitTest(one.x, one.y) && current.hitTest(two.x, two.y)) {
                    touchMode = TouchMode.LAYER_MOVE
                    return false
                }
                if (current.hitTest(one.x, one.y)) {
                    touchMode = TouchMode.LAYER_TOUCH
                    return false
                }
            }
        }
        // Neither finger landed on an unlocked current layer, so the gesture becomes a view pinch
        // or pan.
        invalidateView()
        touchMode = TouchMode.VIEW_PAN
        return true
    }

    override fun interceptPointerMove(
        one: TouchPointer,
        two: TouchPointer,
        scale: Float,
        focusX: Float,
        focusY: Float
    ): Boolean {
        val interceptor = touchInterceptor
        if (interceptor != null && interceptor.interceptPointerMove(one, two, scale, focusX, focusY)) {
            return true
        }
        if (touchMode == TouchMode.LAYER_MOVE) {
            val current = currentLayer
            if (current != null) {
                // Background layers do not scale with two fingers, but the move still reports as
                // consumed.
                if (current.getTitle() == LayerName.DEFAULT_BG_LAYER
                    || current.getTitle() == LayerName.BG_IMAGE_LAYER
                    || current.getTitle() == LayerName.BG_PAINT_LAYER
                ) {
                    return true
                }
                touchListener?.onLayerTransform(this, currentLayer)
                LayerActions.getInstance().scale(current, scale, scale, focusX, focusY)
            }
        } else if (touchMode == TouchMode.VIEW_PAN) {
            val current = currentLayer
            val controller = current?.getDelegate()
            if (controller != null && controller.isInteractive) {
                return true
            }
            // 以焦点为中心缩放视图
            val viewPoint = floatArrayOf(viewSize.x / 2f, viewSize.y / 2f)
            updateUIListener.getViewMatrix()?.mapPoints(viewPoint)
            val pivotX = focusX - viewPoint[0]
            val pivotY = focusY - viewPoint[1]
            // Translation shifts by that offset times (scale − 1). Example: a focus 100 px right
            // of centre and scale 1.1 lower tranX by 10 px.
            val normalizedScale = scale - 1
            updateUIListener.setViewScale(updateUIListener.getViewScale() * scale)
            updateUIListener.setViewTranX(updateUIListener.getViewTranX() - pivotX * normalizedScale)
            updateUIListener.setViewTranY(updateUIListener.getViewTranY() - pivotY * normalizedScale)
            if (fgRenderLayers.isNotEmpty()) {
                updateViewRect()
            }
        }
        return true
    }

    override fun interceptScale(
        one: TouchPointer,
        two: TouchPointer,
        rotation: Float,
        focusX: Float,
        focusY: Float
    ): Boolean {
        val interceptor = touchInterceptor
        if (interceptor != null && interceptor.interceptScale(one, two, rotation, focusX, focusY)) {
            return true
        }
        if (touchMode == TouchMode.LAYER_MOVE) {
            // The rotation is negated before computeRotationOffset, and its result is negated
            // again before rotating the current layer.
            val drag = AuxiliaryLineManager.computeRotationOffset(currentLayer, -rotation)
            val current = currentLayer
            // Background layers never rotate; the event is consumed either way.
            if (current != null && current.getTitle() != LayerName.DEFAULT_BG_LAYER
                && current.getTitle() != LayerName.BG_IMAGE_LAYER
                && current.getTitle() != LayerName.BG_PAINT_LAYER
            ) {
                touchListener?.onLayerTransform(this, currentLayer)
                LayerActions.getInstance().rotate(current, -drag, focusX, focusY)
            }
        }
        return true
    }

    fun invalidateView() {
        // Every redraw alias below ends here.
        updateUIListener.refreshView()
    }

    /** The name the controllers redraw under. */
    fun invalidateRender() = invalidateView()
    fun invalidate() = invalidateView()
    fun requestRender() = invalidateView()
    fun refresh() = invalidateView()
    fun notifyContentChanged() = invalidateView()

    // The names the tool controllers use for the layers above.
    @get:JvmName("selectedLayerValue") val selectedLayer: RenderLayer? get() = currentLayer
    fun getSelectedLayer(): RenderLayer? = currentLayer
    fun selectLayer(layer: RenderLayer?) = layerManager.setSelectedLayer(layer)
    /**
     * The layer-list aliases all return the live fgRenderLayers, so a change made through any of
     * them changes the content's layers.
     */
    @get:JvmName("layersValue") val layers: MutableList<RenderLayer> get() = fgRenderLayers
    fun getLayers(): MutableList<RenderLayer> = fgRenderLayers
    fun getLayerList(): MutableList<RenderLayer> = fgRenderLayers
    @get:JvmName("layerListValue") val layerList: MutableList<RenderLayer> get() = fgRenderLayers
    fun layerList(): MutableList<RenderLayer> = fgRenderLayers
    val renderLayers: MutableList<RenderLayer> get() = fgRenderLayers
    /**
     * Matches on getLayerType, not on the title used by findLayersByTitle.
     */
    fun getLayersByType(type: String): List<RenderLayer> = fgRenderLayers.filter { it.getLayerType() == type }
    fun toDraftList(): List<GraftDraft> = getDrafts()
    fun snapshot(): String = createSnapshot()

    // 控制器打开期间的工具状态
    /** The view's scale and translation when edit mode began; a controller's hide animates back to them. */
    var savedScale: Float = 1f
        private set
    var savedTranslationX: Float = 0f
        private set
    var savedTranslationY: Float = 0f
        private set
    private var editing = false
    private var controllerActive = false
    private var paintEnabled = false
    private var eraseEnabled = false
    private var maskEnabled = false
    private var cropEnabled = false
    private var paintListener: ((Boolean) -> Unit)? = null
    private var eraseListener: ((Boolean) -> Unit)? = null
    private var maskListener: ((Boolean) -> Unit)? = null

    fun isEditMode() = editing

    /**
     * Entering edit mode keeps the view's transform before the controller resets it to identity.
     */
    fun setEditMode(editMode: Boolean) {
        // Only the change from off to on records the transform, so a repeated setEditMode(true)
        // keeps the values from the first call.
        if (editMode && !editing) {
            savedScale = updateUIListener.getViewScale()
            savedTranslationX = updateUIListener.getViewTranX()
            savedTranslationY = updateUIListener.getViewTranY()
        }
        editing = editMode
        notifyStateChanged()
    }

    fun isControllerActive() = controllerActive

    fun setControllerActive(active: Boolean) {
        controllerActive = active
    }

    /**
     * While a controller is open, a tap on a layer of these types keeps the current layer (the
     * controllers list the types they don't act on); null excludes none.
     */
    fun setAllowedLayerNames(names: Array<String>?) {
        excludedTitles = names
    }

    fun isPaintEnabled() = paintEnabled
    fun isEraseEnabled() = eraseEnabled
    fun isMaskEnabled() = maskEnabled
    fun isCropEnabled() = cropEnabled

    /**
     * Each enable setter calls its single listener slot, which setPaintListener and its siblings
     * replace rather than add to.
     */
    fun setPaintEnabled(enabled: Boolean) {
        paintEnabled = enabled
        paintListener?.invoke(enabled)
    }

    fun setEraseEnabled(enabled: Boolean) {
        eraseEnabled = enabled
        eraseListener?.invoke(enabled)
    }

    fun setMaskEnabled(enabled: Boolean) {
        maskEnabled = enabled
        maskListener?.invoke(enabled)
    }

    /**
     * Unlike the other enable setters, crop notifies through onStateChanged instead of a listener.
     */
    fun setCropEnabled(enabled: Boolean) {
        cropEnabled = enabled
        notifyStateChanged()
    }

    /** Told each time painting is switched on or off. */
    fun setPaintListener(listener: ((Boolean) -> Unit)?) {
        paintListener = listener
    }

    fun setEraseListener(listener: ((Boolean) -> Unit)?) {
        eraseListener = listener
    }

    fun setMaskListener(listener: ((Boolean) -> Unit)?) {
        maskListener = listener
    }

    /** One undo entry: the drafts of every layer as JSON. */
    fun createSnapshot(): String = draftsJson()

    fun isExcludedTitle(title: String): Boolean {
        val list: Array<String>? = excludedTitles
        if (list != null) {
            for (i in list) {
                // TextUtils.equals also treats two nulls as equal. With no exclusion list, nothing
                // is excluded.
                if (TextUtils.equals(i, title)) {
                    return true
                }
            }
        }
        return false
    }

    private fun setupDefaultIcons() {
        // The same LayerIcon instances are shared by every group they appear in. Each key used in
        // these setup methods is filled in layerIconMap, so the !! lookups find a value.
        layerManager.putIcons(
            LayerName.DEFAULT_FG_LAYER,
            layerIconMap[LayerIconType.CLOSE]!!
        )
    }

    private fun setupFgImageIcons() {
        layerManager.putIcons(
            LayerName.FG_IMAGE_LAYER,
            layerIconMap[LayerIconType.CLOSE]!!,
            layerIconMap[LayerIconType.EDIT_IMAGE_CUTOUT]!!,
            layerIconMap[LayerIconType.CLONE]!!,
            layerIconMap[LayerIconType.ROTATE]!!,
            layerIconMap[LayerIconType.SCALE]!!,
            layerIconMap[LayerIconType.MOVE]!!,
            layerIconMap[LayerIconType.DEFORMATION_TOP]!!,
            layerIconMap[LayerIconType.DEFORMATION_BOTTOM]!!,
            layerIconMap[LayerIconType.DEFORMATION_LEFT]!!,
            layerIconMap[LayerIconType.DEFORMATION_RIGHT]!!
        )
    }

    private fun setupFgPaintIcons() {
        layerManager.putIcons(
            LayerName.FG_PAINT_LAYER,
            layerIconMap[LayerIconType.CLOSE]!!,
            layerIconMap[LayerIconType.EDIT_IMAGE_CUTOUT]!!,
            layerIconMap[LayerIconType.CLONE]!!,
            layerIconMap[LayerIconType.ROTATE]!!,
            layerIconMap[LayerIconType.SCALE]!!,
            layerIconMap[LayerIconType.MOVE]!!,
            layerIconMap[LayerIconType.DEFORMATION_TOP]!!,
            layerIconMap[LayerIconType.DEFORMATION_BOTTOM]!!,
            layerIconMap[LayerIconType.DEFORMATION_LEFT]!!,
            layerIconMap[LayerIconType.DEFORMATION_RIGHT]!!
        )
    }

    fun setupFgTextIcons() {
        // Text layers get no deformation or move handles, but they do get the TEXT_WRAP icon.
        layerManager.putIcons(
            LayerName.FG_TEXT_LAYER,
            layerIconMap[LayerIconType.CLOSE]!!,
            layerIconMap[LayerIconType.EDIT_TEXT]!!,
            layerIconMap[LayerIconType.CLONE]!!,
            layerIconMap[LayerIconType.ROTATE]!!,
            layerIconMap[LayerIconType.SCALE]!!,
            layerIconMap[LayerIconType.TEXT_WRAP]!!
        )
    }
}
