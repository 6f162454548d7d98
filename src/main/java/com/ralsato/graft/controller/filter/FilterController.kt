/*
 * Runs the filter panel: it loads the filter catalogue, shows one horizontal filter list per
 * category page under a tab indicator, and uses up to four seek bars to edit the chosen filter's
 * parameters. A filter click configures the seek bars, builds the bean's GPUImage filter and
 * renders the selected layer on a serial task queue into a FilterDraw. That FilterDraw is
 * installed as the layer delegate's draw listener, and later seek-bar drags re-render
 * synchronously through it. reloadBaseImage must load the layer's source into gpuImage before any
 * render. hide then turns each layer's preview bitmap into its cached source, after posting an
 * undo snapshot.
 */
package com.ralsato.graft.controller.filter

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.recyclerview.animator.RecyclerViewAnimatorUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.common_ui.magicindicator.FragmentContainerHelper
import com.ralsato.common_ui.magicindicator.ViewPagerHelper
import com.ralsato.common_ui.magicindicator.buildins.commonnavigator.CommonNavigator
import com.ralsato.common_ui.rangeseekbar.OnRangeChangedListener
import com.ralsato.common_ui.rangeseekbar.RangeSeekBar
import com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar
import com.ralsato.common_utils.LogHelper
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.pxToSp
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.bean.Operation
import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.controller.outline.OutlineController
import com.ralsato.graft.databinding.GraftCtlFilterBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.material.bean.filter.FilterBean
import com.ralsato.material.bean.filter.FiltersBean
import com.ralsato.material.utils.FilterDatabase
import com.ralsato.material.utils.SerialTaskQueue
import com.ralsato.material.utils.gpuimage.FilterManager
import events.EventBus
import jp.co.cyberagent.android.gpuimage.GPUImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navigator.CommonNavigatorAdapter
import navigator.IPagerIndicator
import navigator.IPagerTitleView
import titles.ClipPagerTitleView

open class FilterController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderContentHost,
    showAnimListener: ((ValueAnimator) -> Unit),
    hideAnimListener: ((ValueAnimator) -> Unit),
    showListener: (() -> Unit)? = null,
    hideListener: (() -> Unit)? = null
) :
    BlendController<GraftCtlFilterBinding>(
        activity,
        rootLayout,
        DB,
        renderContentBindView,
        showAnimListener,
        hideAnimListener,
        showListener,
        hideListener
    ), OnRangeChangedListener {

    /**
     * Created in bindViews only when isUseGpuImage() is true. reloadBaseImage and both apply
     * methods use it without a check, so an override returning false leaves this uninitialised. It
     * holds the base image of the currently selected layer, which reloadBaseImage replaces.
     */
    lateinit var gpuImage: GPUImage
    /**
     * Read from a string-array resource. Its size sets the number of tabs, while the pager always
     * has four pages, so the array should have four entries.
     */
    lateinit var filterTags: Array<String>
    /**
     * Holds sbVal1 to sbVal4 in order; entry i edits filterRange[i] of the bound bean.
     */
    lateinit var valSeekBars: Array<TextRangeSeekbar>
    /**
     * Parallel to filterAdapters: index i is pager page i and category i. FilterBean.type is used
     * as an index into both lists.
     */
    val recyclerViews = mutableListOf<RecyclerView>()
    val filterAdapters = mutableListOf<FilterAdapter>()
    lateinit var fragmentContainerHelper: FragmentContainerHelper
    private val useGpuImage = true
    private var filtersBean: FiltersBean? = null
    /**
     * Created lazily on the controller's scope and runs async renders one after another. isIdle()
     * is checked before handling clicks and drags, so input that arrives while a render is queued
     * is dropped.
     */
    private val helper by lazy { SerialTaskQueue(scope) }
    /**
     * Wired as every adapter's selectListener, but it always refreshes adapter 0. When page 0 is
     * showing, it hides the seek bars, refreshes that list and removes the None placeholder if it
     * is the only item left, then returns true. On other pages it refreshes adapter 0 at originPos
     * (insert or remove, chosen by isAdd) when originPos is not negative, and returns false.
     */
    private fun onCollectionChange(pos: Int, t: FilterBean, isAdd: Boolean, originPos: Int): Boolean {
        if (binding?.vpFilter?.currentItem == 0) {
            valSeekBars.forEach {
                it.visibility = View.INVISIBLE
            }
            filterAdapters[0].notifyItemRemoved(pos)
            filterAdapters[0].notifyDataSetChanged()
            // Leaves page 0 with no items rather than a lone placeholder entry.
            if (filterAdapters[0].realItemCount == 1 && filterAdapters[0].getItem(0).isNone) {
                filterAdapters[0].removeAt(0)
            }
            return true
        }
        LogUtils.e("test_", filterAdapters[0].realItemCount)
        if (originPos >= 0) {
            if (isAdd) {
                this.filterAdapters[0].notifyItemInserted(originPos)
            } else {
                this.filterAdapters[0].notifyItemRemoved(originPos)
            }
            this.filterAdapters[0].notifyDataSetChanged()
        }

        return false
    }

    /**
     * Layer names handed to the base controller; only these three are offered to this controller.
     */
    override fun getAllowedLayerNames(): Array<String> {
        return arrayOf("DEFAULT_BG_LAYER", "DEFAULT_FG_LAYER", "FG_TEXT_LAYER")
    }

    override fun getBindingViewId(): Int = R.id.ll_ctl_layout

    override fun getControlViewId(): Int = R.id.ctl_filter

    override fun getTitleStringId(): Int = R.string.graft_btn_ctl_filter

    override fun getLayoutId(): Int = R.layout.graft_ctl_filter

    override fun getContainerId(): Int = R.id.ctl_filter_stub

    /**
     * Called when the user picks another layer. The base image is reloaded first so later renders
     * use that layer. If the layer's delegate already holds a FilterDraw with a bean, the UI is
     * restored to it: the page is switched to bean.type, the seek bars are bound and the bean is
     * selected and scrolled into view. With no draw listener, the seek bars are hidden and index 0
     * is selected everywhere. A listener of another type, or a FilterDraw with no bean, leaves the
     * UI as it is. It always returns true.
     */
    override fun onItemClick2(renderContent: RenderContent, layer: RenderLayer?): Boolean {
        reloadBaseImage()
        layer ?: return true
        val delegate = layer.getDelegateOfType(BitmapLayerDelegate::class.java) ?: return true
        delegate.drawListener?.also { listener ->
            (listener as? FilterDraw)?.filterBean?.let { filter ->
                binding?.run {
                    fragmentContainerHelper.handlePageSelected(filter.type)
                    vpFilter.currentItem = filter.type
                    bindFilterRanges(filter)
                    // selectFilter returns -1 when the bean is not found in that page's list;
                    // scrolling is skipped in that case.
                    val pos = filterAdapters[filter.type].selectFilter(filter)
                    if (pos != -1) {
                        recyclerViews[filter.type].smoothScrollToPosition(pos)
                    }
                }
            }
        } ?: run {
            valSeekBars.forEach {
                it.visibility = View.GONE
                // This loop runs once per seek bar, so each adapter gets setSelectIndex(0) four
                // times, which has the same effect as once.
                filterAdapters.forEach {
                    it.setSelectIndex(0)
                }
            }
        }
        return true
    }

    /**
     * On state 1, clears every list selection with -1, hides the seek bars, and selects the last
     * layer if none is selected. It then reloads the base image so the first filter render has a
     * source. It always returns true.
     */
    override fun checkVisibilityDefault(): Boolean {
        super.checkVisibility { state ->
            if (state == 1) {
                filterAdapters.forEach {
                    it.setSelectIndex(-1)
                }
                valSeekBars.forEach {
                    it.visibility = View.GONE
                }
                if (renderLayer == null) {
                    renderContent?.layerManager?.selectLastLayer()
                }
                reloadBaseImage()
            }
        }
        return true
    }

    /**
     * Removes the draw listener from every foreground layer's bitmap delegate, whatever its type,
     * before the base apply runs. Any unconfirmed filter preview therefore stops being drawn.
     */
    override fun applyState(cb: ((Int) -> Unit)?) {
        renderContent?.let { content ->
            content.fgRenderLayers.forEach { layer ->
                val delegate = layer.getDelegateOfType(BitmapLayerDelegate::class.java) ?: return@forEach
                delegate.drawListener = null
            }
        }
        super.applyState(cb)
    }

    /**
     * The bean last passed to bindFilterRanges.
     */
    private var currentFilter: FilterBean? = null
    override fun prepareAnimation() {

    }

    open fun isUseGpuImage(): Boolean {
        return useGpuImage
    }

    /**
     * First deselects the layer and hides all four seek bars, then shows and sets up one seek bar
     * per filterRange entry. A bean with no ranges leaves every bar hidden. filterRange must have
     * at most four entries, since entry i uses valSeekBars[i]. Mode 2 is used for range entries
     * and mode 1 otherwise. The range array layout depends on valType, as the branches below show.
     */
    fun bindFilterRanges(filterBean: FilterBean) {
        val layer = renderLayer
        layer?.setSelectedState(false)
        currentFilter = filterBean

        valSeekBars.forEach {
            it.visibility = View.GONE
        }
        filterBean.filterRange?.forEachIndexed { index, value ->
            val seekbar = valSeekBars[index]
            seekbar.visibility = View.VISIBLE
            seekbar.setTitle(value.name)
            if (value.isRange) {
                seekbar.setSeekBarMode(2)
            } else {
                seekbar.setSeekBarMode(1)
            }
            seekbar.setSeekBarHsvColor(false)
            seekbar.setLeftRightFormat("%s", "%s")
            seekbar.setIndicatorShowMode(0)
            seekbar.setIndicatorTextDecimalFormat(value.numFormat)
            when (value.valType) {
                "float[]" -> {
                    seekbar.setSeekBarHsvColor(true)
                    seekbar.setIndicatorShowMode(1)
                    // Entries 1, 4 and 7 hold the red, green and blue parts as fractions from 0 to
                    // 1. These are turned into a hue, and the bar is set to 361 minus the hue. For
                    // example, green (0, 1, 0) has hue 120, so progress is 241. Pure white gives 0
                    // and pure black gives 361. Pure red (hue 0) also gives 361.
                    if (value.range.size == 9) {
                        val hsv = FloatArray(3)
                        Color.RGBToHSV(
                            (value.range[1] as Number).toDouble().times(255).toInt(),
                            (value.range[4] as Number).toDouble().times(255).toInt(),
                            (value.range[7] as Number).toDouble().times(255).toInt(),
                            hsv
                        )
                        LogHelper.logAll(hsv[0])
                        if (hsv[0] == 0f && hsv[1] == 0f && hsv[2] == 1f) {
                            seekbar.setProgress(0f)
                        } else if (hsv[0] == 0f && hsv[1] == 0f && hsv[2] == 0f) {
                            seekbar.setProgress(361f)
                        } else
                            seekbar.setProgress(361 - hsv[0])
                    }
                }
                "int" -> {
                    // The layout is [min, current, max]. For example, [0, 0.5, 1] sets limits 0 to
                    // 1 with the thumb at 0.5. The float branch below uses the same layout.
                    if (value.range.size == 3) {
                        seekbar.setRangeLimits(
                            (value.range[0] as Number).toFloat(),
                            (value.range[2] as Number).toFloat()
                        )
                        seekbar.setProgress((value.range[1] as Number).toFloat())
                    }
                }
                "float" -> {
                    if (value.range.size == 3) {
                        seekbar.setRangeLimits(
                            (value.range[0] as Number).toFloat(),
                            (value.range[2] as Number).toFloat()
                        )
                        seekbar.setProgress((value.range[1] as Number).toFloat())
                    }
                }
                "PointF" -> {
                    // The layout is [min, x, y, max]. Both thumbs are set, to x and y, and
                    // labelled as x and y.
                    if (value.range.size == 4) {
                        seekbar.setRangeLimits(
                            (value.range[0] as Number).toFloat(),
                            (value.range[3] as Number).toFloat()
                        )
                        seekbar.setRangeProgress(
                            (value.range[1] as Number).toFloat(),
                            (value.range[2] as Number).toFloat()
                        )
                        seekbar.setLeftRightFormat("x：%s", "y：%s")
                    }
                }
            }
            seekbar.visibility = View.VISIBLE
        }
    }

    // 应用滤镜到图层上
    open fun applyFilterToLayer() {
        // Re-renders synchronously using the bean already stored in the layer's FilterDraw.
        // onRangeChanged only reaches this method when the listener is already a FilterDraw, so
        // the cast below holds on that path. If the layer has no listener yet, a fresh FilterDraw
        // with no bean is installed and only a render is requested.
        val layer = renderLayer

        if (layer != null) {
            // 获取图层代理
            val bitmapDelegate = layer.getDelegateOfType(BitmapLayerDelegate::class.java)

            if (bitmapDelegate != null) {
                // 没有DrawListener时设置FilterDraw
                if (bitmapDelegate.drawListener == null) {
                    bitmapDelegate.drawListener = FilterDraw()
                }

                // 重新生成滤镜位图
                val filterDraw = bitmapDelegate.drawListener as FilterDraw

                val filterBean = filterDraw.filterBean
                if (filterBean != null) {
                    // The old preview is recycled before it is replaced. If the bean has no
                    // gpuImageFilter, bitmap stays null and FilterDraw.drawLayer returns false.
                    filterDraw.bitmap?.recycle()
                    filterDraw.bitmap = null
                    filterBean.gpuImageFilter?.let {
                        gpuImage.setFilter(it)
                        filterDraw.bitmap = gpuImage.bitmapWithFilterApplied
                    }
                }
                bitmapDelegate.requestRender()
            }
        }
    }

    /**
     * Queued on helper so that clicks render one at a time in order. This is also the only place a
     * filter is first attached to a layer. It does nothing when no layer is selected or the layer
     * has no bitmap delegate.
     */
    open fun applyFilterAsync(filterBean: FilterBean) {
        helper.enqueue {
            val layer = renderLayer
            if (layer != null) {
                // 获取图层代理
                val bitmapDelegate = layer.getDelegateOfType(BitmapLayerDelegate::class.java)

                if (bitmapDelegate != null) {
                    // A delegate holds a single draw listener, so picking a filter replaces an
                    // outline preview with a new FilterDraw.
                    if (bitmapDelegate.drawListener == null || bitmapDelegate.drawListener is OutlineController.OutlineDraw) {
                        bitmapDelegate.drawListener = FilterDraw()
                    }
                    val filterDraw = bitmapDelegate.drawListener as FilterDraw
                    filterDraw.bitmap?.recycle()
                    filterDraw.bitmap = null
                    // For the None bean, no bitmap is made: bitmap stays null, drawLayer returns
                    // false, and hide later skips this layer.
                    if (!filterBean.isNone) {
                        //耗时
                        gpuImage.setFilter(filterBean.gpuImageFilter)
                        filterDraw.bitmap = gpuImage.bitmapWithFilterApplied

                    }
                    // A clone is stored, and later seek-bar edits act on it (see onRangeChanged),
                    // not on the list item. The render request is then made on Main.
                    filterDraw.filterBean = filterBean.clone()
                    withContext(Dispatchers.Main) {
                        bitmapDelegate.requestRender()
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the bean's filter from the dragged values. A bean with exactly one range is
     * recreated from leftValue: as a float, or truncated to an int, based on valType. Any other
     * bean is rebuilt from all four seek bars' progress. The new value is also written back into
     * the bean's range so that bindFilterRanges restores it later. Nothing happens if binding is
     * null.
     */
    fun updateFilterFromSeekBar(
        seekbar: RangeSeekBar?,
        leftValue: Float,
        rightValue: Float,
        filterBean: FilterBean
    ) {
        binding?.run {
            val range = filterBean.filterRange
            if (range != null && range.size == 1) {
                when {
                    TextUtils.equals(filterBean.filterRange[0].valType, "float") -> {
                        filterBean.gpuImageFilter = FilterManager.getInstance()
                            .recreateFilterWithValues(
                                filterBean.gpuImageFilter,
                                leftValue
                            )
                    }

                    TextUtils.equals(filterBean.filterRange[0].valType, "int") -> {
                        filterBean.gpuImageFilter = FilterManager.getInstance()
                            .recreateFilterWithValues(
                                filterBean.gpuImageFilter,
                                leftValue.toInt()
                            )
                    }
                }

            } else {
                filterBean.gpuImageFilter =
                    FilterManager.getInstance().createFilterFromFloatArrays(
                        filterBean.filterClass,
                        sbVal1.progress,
                        sbVal2.progress,
                        sbVal3.progress,
                        sbVal4.progress
                    )
            }
            // Finds which range entry the dragged bar edits by matching its tag against the seek
            // bar view ids. A missing or unknown tag falls back to entry 0.
            val rightIndex = when (seekbar?.tag) {
                sbVal1.id -> {
                    0
                }
                sbVal2.id -> {
                    1
                }
                sbVal3.id -> {
                    2
                }
                sbVal4.id -> {
                    3
                }
                else -> {
                    0
                }
            }
            val filterRange = filterBean.filterRange[rightIndex]
            filterRange?.let { range ->
                when (filterRange.valType) {
                    "float" -> {
                        if (range.range.size == 3) {
                            // Entry 1 is the current value. For example, dragging a [0, 0.5, 1]
                            // bar to 0.8 stores [0, 0.8, 1].
                            filterRange.range[1] = leftValue.toDouble()
                        }
                    }
                    "PointF" -> {
                        if (range.range.size == 4) {
                            filterRange.range[1] = leftValue.toDouble()
                            filterRange.range[2] = rightValue.toDouble()

                        }
                    }
                    "int" -> {
                        if (range.range.size == 3) {
                            filterRange.range[1] = leftValue.toDouble()
                        }
                    }
                    "float[]" -> {
                        if (range.range.size == 9) {
                            // The inverse of the mapping in bindFilterRanges. The bar value goes
                            // to an RGB colour, and each channel is stored as a fraction, so a
                            // blue channel of 255 is stored as 1.0.
                            val rgb = FilterManager.hueToColor(leftValue)
                            filterRange.range[1] = (Color.red(rgb) / 255f).toDouble()
                            filterRange.range[4] = (Color.green(rgb) / 255f).toDouble()
                            filterRange.range[7] = (Color.blue(rgb) / 255f).toDouble()
                        }
                    }
                }
            }
            // Renders at once on the calling thread, not through helper.
            applyFilterToLayer()
        }

    }

    override fun onStartTrackingTouch(bar: RangeSeekBar?, isLeft: Boolean) {

    }

    override fun onStopTrackingTouch(bar: RangeSeekBar?, isLeft: Boolean) {

    }

    override fun onRangeChanged(
        view: RangeSeekBar?,
        leftValue: Float,
        rightValue: Float,
        isFromUser: Boolean
    ) {
        // Handles only user drags, and only while no async render is queued, so programmatic
        // setProgress calls in bindFilterRanges never trigger a render. The bean used is the one
        // held by the layer's FilterDraw.
        if (isFromUser && helper.isIdle()) {
            val layer = renderLayer
            if (layer != null) {
                val bitmapDelegate = layer.getDelegateOfType(BitmapLayerDelegate::class.java)
                if (bitmapDelegate != null) {
                    val filterDraw = bitmapDelegate.drawListener
                    // Listeners of any other type are skipped.
                    if (filterDraw != null) {
                        (filterDraw as? FilterDraw)?.filterBean?.let {
                            updateFilterFromSeekBar(
                                view,
                                leftValue,
                                rightValue,
                                it
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Order matters here. The filter catalogue is loaded and handed to FilterManager before the
     * lists read it, and gpuImage is created before the reloadBaseImage call at the end.
     */
    override fun bindViews() {
        filterTags = context.resources.getStringArray(R.array.graft_filter_tags)
        filtersBean = FilterDatabase.loadFilters()
        FilterManager.getInstance().primaryFilters = filtersBean
        if (isUseGpuImage()) {
            gpuImage = GPUImage(context)
        }
        binding?.run {
            valSeekBars = arrayOf(sbVal1, sbVal2, sbVal3, sbVal4)
            valSeekBars.forEach {
                it.setOnRangeChangedListener(this@FilterController)
            }
            bindControlView(this.filterRangeLayout)

            // Tab titles come from filterTags. Tapping a title switches the pager page, and
            // ViewPagerHelper.bind below keeps the tabs in step when the user swipes.
            val commonNavigator = CommonNavigator(magicIndicator.context)
            commonNavigator.setSkimOver(true)
            commonNavigator.adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return filterTags.size
                }

                override fun getTitleView(
                    context: Context,
                    index: Int
                ): IPagerTitleView {
                    val simplePagerTitleView = ClipPagerTitleView(context)
                    simplePagerTitleView.text = filterTags[index]
                    simplePagerTitleView.textSize = 12f.pxToSp(context)
                    simplePagerTitleView.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.base_icon_text_fade_color
                        )
                    )
                    simplePagerTitleView.setClipColor(
                        ContextCompat.getColor(context, R.color.base_icon_text_select_color)
                    )
                    simplePagerTitleView.setOnClickListener {
                        vpFilter.currentItem = index
                    }
                    return simplePagerTitleView
                }

                override fun getIndicator(context: Context?): IPagerIndicator? {
                    return null
                }
            }

            magicIndicator.navigator = commonNavigator
            fragmentContainerHelper = FragmentContainerHelper(magicIndicator)
            val options =
                BitmapFactory.Options().apply {
                    this.outWidth = 250
                    this.outHeight = 250
                }
            // The decoded drawable becomes the image of FilterManager's own GPUImage, which is
            // separate from this controller's gpuImage, the one that holds the layer.
            val bitmap = BitmapFactory.decodeResource(
                context.resources,
                R.drawable.filter_img,
                options
            )
            FilterManager.getInstance().gpuImage.setImage(bitmap)
            // Builds one list per category. Page position equals the index in filterAdapters and
            // recyclerViews.
            repeat(4) { position ->
                val recyclerView = RecyclerView(context)
                val filterAdapter = FilterAdapter(scope)

                filterAdapter.selectListener = { pos, t, isAdd, originPos ->
                    onCollectionChange(pos, t, isAdd, originPos)
                }

                recyclerView.layoutManager =
                    LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
                recyclerView.adapter = filterAdapter
                filterAdapter.isAnimationFirstOnly = false
                filterAdapter.animationEnable = true
                filterAdapter
                    .setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn)
                filterAdapter.onAttachedToRecyclerView(recyclerView)
                filterAdapter.setEmptyView(R.layout.item_small_empty)
                // Clicks are ignored while a render is queued. The selection is cleared in every
                // other page's adapter.
                filterAdapter.setOnItemClickListener { adapter, view, postion ->
                    if (!helper.isIdle()) return@setOnItemClickListener
                    filterAdapters.forEach {
                        if (it != adapter) {
                            it.setSelectIndex(-1)
                        }
                    }
                    val item = (adapter as FilterAdapter).getItem(postion)
                    // Must run before the seek-bar reads below, because it moves the bars to the
                    // bean's stored defaults. The filter is then built from those values.
                    bindFilterRanges(item)
                    if (item.isNone) {
                        item.gpuImageFilter = null
                    } else {
                        // A bean with a single range is recreated from sbVal1's left value, as a
                        // float or truncated to an int. A bean with several ranges is built from
                        // all four bars. A bean with a null or empty range keeps its existing
                        // gpuImageFilter.
                        if (item.filterRange?.size == 1) {
                            when {
                                TextUtils.equals(item.filterRange[0].valType, "float") -> {
                                    item.gpuImageFilter =
                                        FilterManager.getInstance().recreateFilterWithValues(
                                            item.gpuImageFilter,
                                            sbVal1.leftProgress
                                        )
                                }
                                TextUtils.equals(item.filterRange[0].valType, "int") -> {
                                    item.gpuImageFilter =
                                        FilterManager.getInstance().recreateFilterWithValues(
                                            item.gpuImageFilter,
                                            sbVal1.leftProgress.toInt()
                                        )
                                }
                            }
                        } else if (!item.filterRange.isNullOrEmpty()) {
                            item.gpuImageFilter =
                                FilterManager.getInstance().createFilterFromFloatArrays(
                                    item.filterClass,
                                    sbVal1.progress,
                                    sbVal2.progress,
                                    sbVal3.progress,
                                    sbVal4.progress
                                )
                        }
                    }
                    applyFilterAsync(item)
                }
                filterAdapters.add(filterAdapter)
                recyclerViews.add(recyclerView)

                RecyclerViewAnimatorUtils.disableChangeAnimation(recyclerView)
            }
            LogUtils.e("test_", FilterManager.getInstance().primaryFilters?.filters?.hashCode())
            //先添加无的
            filterAdapters[0].setNewInstance(FilterManager.getInstance().primaryFilters?.filters)
            if (filterAdapters[0].realItemCount > 0) {
                if (!filterAdapters[0].getItem(0).isNone) {
                    val mutableList = FilterBean("无", "None", true).apply {
                        type = 0
                    }
                    filterAdapters[0].addData(0, mutableList)
                } else if (filterAdapters[0].realItemCount == 0) {
                    filterAdapters[0].removeAt(0)
                }
            }

            // 设置 ViewPager 适配器
            vpFilter.adapter = object : PagerAdapter() {
                override fun getCount(): Int {
                    return recyclerViews.size
                }

                override fun isViewFromObject(view: View, `object`: Any): Boolean {
                    return view == `object`
                }

                override fun instantiateItem(container: ViewGroup, position: Int): Any {
                    container.addView(recyclerViews[position])
                    return recyclerViews[position]
                }

                override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                    if (`object` == recyclerViews[position])
                        container.removeView(recyclerViews[position])
                }
            }

            // 切换分类时刷新该页的滤镜列表
            vpFilter.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // The seek bars are hidden on every page change. A page other than 0 is filled on
                // first visit, while it has no data and shows its empty view. It gets the filters
                // for its category, with a None placeholder whose type is the page index put
                // first. On later visits it only rebinds its items.
                override fun onPageSelected(position: Int) {
                    valSeekBars.forEach {
                        it.visibility = View.INVISIBLE
                    }
                    if (filterAdapters[position].hasEmptyView()) {
                        if (position != 0) {
                            filterAdapters[position].setNewInstance(
                                FilterManager.getInstance()
                                    .getFiltersByCategory(position).toMutableList().apply {
                                        val mutableList = FilterBean("无", "None", true).apply {
                                            type = position
                                        }
                                        this.add(0, mutableList)
                                    })
                        }

                    } else {
                        // Page 0 is never refilled here; the None placeholder is only put back at
                        // the front if the list has items but lacks it.
                        if (position == 0) {
                            if (filterAdapters[0].realItemCount > 0) {
                                if (!filterAdapters[0].getItem(0).isNone) {
                                    val mutableList =
                                        FilterBean("无", "None", true).apply {
                                            type = position
                                        }
                                    filterAdapters[0].addData(0, mutableList)
                                } else if (filterAdapters[0].realItemCount == 0) {
                                    filterAdapters[0].removeAt(0)
                                }
                            }
                        } else {
                            if (filterAdapters[position].realItemCount > 0) {
                                filterAdapters[position].notifyItemRangeChanged(
                                    0,
                                    filterAdapters[position].realItemCount, null
                                )
                            }
                        }
                    }

                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })


            ViewPagerHelper.bind(magicIndicator, vpFilter)
        }

        // Loads the current layer into gpuImage so that the first click has a source image.
        reloadBaseImage()
    }

    // 滤镜绘制实现
    inner class FilterDraw : BaseRenderLayerDelegate.DrawListener() {
        var filterBean: FilterBean? = null
        var bitmap: Bitmap? = null
        override fun onReset() {
            bitmap = null
            filterBean = null
        }

        /**
         * Draws the filtered bitmap in place of the layer and returns true only when a bitmap
         * exists and is not recycled. With a null paint it still returns true but draws nothing. A
         * missing bitmap, or any exception such as a delegate that is not a BitmapLayerDelegate,
         * gives false.
         */
        override fun drawLayer(
            delegate: BaseRenderLayerDelegate<*, *>,
            canvas: Canvas,
            paint: Paint?
        ): Boolean {
            try {
                bitmap.takeIf {
                    it?.isRecycled == false
                }?.let { bit ->
                    val bitmapDelegate = delegate as BitmapLayerDelegate
                    paint?.let {
                        bitmapDelegate.drawBitmapLayer(
                            bit,
                            canvas,
                            paint
                        )
                    }
                    return true
                }
            } catch (ignored: Exception) {
            }
            return false
        }
    }

    //////////////////////////当确认应用后///////////////////////////////////////////////////
    override fun hide(listener: ((Int) -> Unit)?) {
        // Apply start is posted once content is bound. Apply end and the base hide only follow
        // after every layer has been written, and both run on Main.
        val renderContent = renderContent ?: return super.hide(listener)
        EventBus.getApplyStartEvent().post(true)
        // The undo snapshot is taken before any layer is changed, and the redo history is cleared,
        // so undo goes back to the unfiltered state.
        scope.launch(Dispatchers.Default) {
            GraftEventBus.undoEvent.post(renderContent.createSnapshot())
            GraftEventBus.cleanRedoEvent.post(true)
            // Layers with no FilterDraw, no bean, or no usable bitmap are skipped; this includes
            // layers where the None filter was picked.
            renderContent.fgRenderLayers.forEach { layer ->
                val bitmapDelegate = layer.getDelegateOfType(BitmapLayerDelegate::class.java)
                    ?: return@forEach
                val filterDraw = bitmapDelegate.drawListener as? FilterDraw ?: return@forEach
                if (filterDraw.filterBean == null || filterDraw.bitmap == null || filterDraw.bitmap?.isRecycled == true)
                    return@forEach
                val operation =
                    Operation("filter")
                val filterBean = filterDraw.filterBean
                // The bean's GPU filter is cleared before the bean is stored in the operation
                // record, so only its settings are kept.
                if (filterBean != null && !filterBean.isNone) {
                    filterBean.gpuImageFilter = null
                    operation.filterBean = filterBean
                    bitmapDelegate.operations?.add(operation)
                }

                // The preview is written to the delegate's cache under a new key and read back as
                // the layer's source render. The FilterDraw is then emptied, so its drawLayer
                // returns false from then on.
                val cacheKey = bitmapDelegate.createCacheKey()
                val bitmapCache =
                    BitmapCache.open(bitmapDelegate.cacheDir)
                bitmapCache.putBitmap(cacheKey, filterDraw.bitmap)
                bitmapDelegate.cacheKey = cacheKey
                bitmapDelegate.srcRender = bitmapCache.getBitmap(cacheKey, true)
                filterDraw.bitmap = null
                filterDraw.filterBean = null
            }
            withContext(Dispatchers.Main) {
                EventBus.getApplyEndEvent().post(true)
                super.hide(listener)
            }
        }

    }

    /**
     * Drops the previous image from gpuImage, then loads the selected layer's source render. With
     * no layer, no bitmap delegate, or a null render, gpuImage is left with no image.
     */
    open fun reloadBaseImage() {
        gpuImage.deleteImage()
        renderLayer?.getDelegateOfType(BitmapLayerDelegate::class.java)
            ?.createSrcRender()?.let {
                gpuImage.setImage(it)
            }
    }

}
