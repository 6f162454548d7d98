/*
 * Runs the filter panel, keeping its choices in the BeautyParams singleton. Each showing resets
 * all params and builds the horizontal filter list once. It then selects list index 1 at half
 * strength. Item taps and seek bar drags write the filter name or alpha and post event 5. Holding
 * the compare view posts event 6 with true, and releasing it posts event 6 with false. Close
 * reverts to the filter at index 0 and posts events 5 and 10. Confirm adds a NamedFilterOperation
 * to OperationHistory and posts event 11. Both buttons then hide the panel.
 */
package com.ralsato.beautify.controller

import android.annotation.SuppressLint
import android.util.Log
import android.view.MotionEvent
import android.widget.SeekBar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import app.beauty.BeautyParams
import event.EventBus
import event.EventMessage
import filter.FilterItem
import com.ralsato.beautify.R
import com.ralsato.beautify.adapter.FilterRecyclerAdapter
import com.ralsato.beautify.databinding.ActivityBeautifyBinding
import com.ralsato.beautify.databinding.LayoutCtlBeautifyFilterBinding
import com.ralsato.beautify.digest.FuConstants
import com.ralsato.beautify.operation.NamedFilterOperation
import com.ralsato.beautify.operation.OperationHistory
import com.ralsato.common_utils.BaseApp

/**
 * 滤镜Controller
 */
class FilterBeautifyController(DB: ActivityBeautifyBinding) : BaseBeautifyController<LayoutCtlBeautifyFilterBinding>(DB) {

    /**
     * Built on the first onShown and reused after that; selectDefaultFilter and onRelease use it
     * with !!, so onShown must run before them.
     */
    private var adapter: FilterRecyclerAdapter? = null

    private fun reportEvent(name: String) {
        Analytics.trackEventValues("人像美容-滤镜", "人像美容", "人像美容", "滤镜", name)
    }

    /**
     * Selects index 1 at alpha 0.5, which is seek bar 50 divided by 100. This overrides the alpha
     * onShown read from BeautyParams, and the adapter must hold at least two items.
     */
    private fun selectDefaultFilter() {
        Log.e("dev", "enter")
        viewBinding?.apply {
            adapter!!.setSelectPosition(1)

            seekBar.progress = 50
            tvProgress.text = "50"
            BeautyParams.getInstance().setFilterAlpha(0.5f)
            val item = adapter!!.data[1] as FilterItem
            BeautyParams.getInstance().setFilterName(item.name)
            EventBus.getInstance().post(EventMessage(5))
        }
    }

    /**
     * Resets everything first, so the alpha shown below is the reset value; selectDefaultFilter
     * then replaces it with 0.5.
     */
    override fun onShown() {
        BeautyParams.getInstance().resetAll()

        viewBinding?.apply {
            // Only the first showing creates the adapter, layout manager and click listener; later
            // showings keep them.
            if (adapter == null) {
                adapter = FilterRecyclerAdapter()
                seekBar.progress = (BeautyParams.getInstance().filterAlpha * 100).toInt()
                tvProgress.text = ((BeautyParams.getInstance().filterAlpha * 100).toInt()).toString()
                // Span count 1 with horizontal orientation lays the filters out as a single
                // scrolling row.
                val lm = GridLayoutManager(BaseApp.getContext(), 1, RecyclerView.HORIZONTAL, false)
                recyclerView.adapter = adapter
                recyclerView.layoutManager = lm
                adapter!!.setOnItemClickListener { adapter, _, position ->
                    val item = adapter.data[position] as FilterItem
                    BeautyParams.getInstance().setFilterName(item.name)
                    this@FilterBeautifyController.adapter!!.setSelectPosition(position)

                    EventBus.getInstance().post(EventMessage(5))

                    // Scrolls by half the gap between two visible children. For example, with
                    // first visible 2, last visible 7 and a tap at 6, the scroll is (left of child
                    // 4 minus left of child 1) / 2 pixels.
                    val firstVisibleItem = lm.findFirstVisibleItemPosition()
                    val lastVisibleItem = lm.findLastVisibleItemPosition()

                    val itemAtScreenLeft = recyclerView.getChildAt(position - firstVisibleItem).left
                    val itemAtScreenRight = recyclerView.getChildAt(lastVisibleItem - position).left
                    recyclerView.smoothScrollBy((itemAtScreenLeft - itemAtScreenRight) / 2, 0)
                }
            }
        }
        if (contentView != null) {
            Log.e("dev", "toolView != null")
        }

        selectDefaultFilter()
    }

    /**
     * Only resets the slider and its label to 0; the filter name and alpha in BeautyParams stay as
     * they were.
     */
    override fun onHidden() {
        viewBinding?.tvProgress?.text = "0"
        viewBinding?.seekBar?.progress = 0
    }

    override fun getContentLayoutId(): Int {
        return R.id.ctl_beautify_filter
    }

    override fun getStubId(): Int {
        return R.id.ctl_beautify_filter_stub
    }

    /**
     * Close calls onRelease, which reverts the filter, and confirm calls onReset, which records
     * it. Each runs before hide.
     */
    override fun initViews() {
        viewBinding?.bottomBar?.closeIcon?.setOnClickListener {
            onRelease()
            hide()
        }
        viewBinding?.bottomBar?.confirmIcon?.setOnClickListener {
            onReset()
            hide()
        }
        viewBinding?.bottomBar?.functionTitle?.setText(R.string.beautify_function_title_filter)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bindListeners() {
        viewBinding?.apply {
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(p0: SeekBar?, progress: Int, user: Boolean) {
                    // Only user drags apply, so the progress set in code by onShown,
                    // selectDefaultFilter and onHidden does not post events; progress 75 becomes
                    // alpha 0.75.
                    if (user) {
                        BeautyParams.getInstance().setFilterAlpha(progress / 100f)
                        tvProgress.text = "$progress"
                        EventBus.getInstance().post(EventMessage(5))
                    }
                }

                override fun onStartTrackingTouch(p0: SeekBar?) {
                }

                override fun onStopTrackingTouch(p0: SeekBar?) {
                }

            })

            // Returning true takes every touch, so the up or cancel that posts false reaches this
            // listener.
            compareView.setOnTouchListener { _, motionEvent ->
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        reportEvent("对比原图")

                        EventBus.getInstance().post(EventMessage(6, true))
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        EventBus.getInstance().post(EventMessage(6, false))
                    }
                }
                true
            }
        }
    }

    /**
     * Puts back the filter name of list item 0 but leaves the alpha as it is.
     */
    override fun onRelease() {
        val item = adapter!!.data[0] as FilterItem
        BeautyParams.getInstance().setFilterName(item.name)
        EventBus.getInstance().post(EventMessage(5))
        EventBus.getInstance().post(EventMessage(10))

    }

    /**
     * Builds the record from FuConstants.filterName and filterLevel, not from the adapter
     * selection or the seek bar.
     */
    override fun onReset() {
        reportEvent("确认")

        val operation = NamedFilterOperation(FuConstants.filterName, FuConstants.filterLevel)
        OperationHistory.getInstance().add(operation)
        EventBus.getInstance().post(EventMessage(11))
    }

    /**
     * 创建人像美容的Controller
     */
    companion object FilterControllerFactory {
        /**
         * Returns a new controller on each call; it never returns null, though the type allows it.
         */
        @JvmStatic
        fun create(db: ActivityBeautifyBinding): BaseBeautifyController<LayoutCtlBeautifyFilterBinding>? {
            return FilterBeautifyController(db)
        }
    }

}
