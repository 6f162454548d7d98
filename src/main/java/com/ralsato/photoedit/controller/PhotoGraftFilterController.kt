/*
 * Adapts FilterController so that no filter is applied through GPU image here; instead the chosen
 * FilterBean is stored and its GPUImageFilter is handed to a listener set with setFilterListener.
 * applyFilterAsync stores the bean and reports either a plain GPUImageFilter for the "none" bean
 * or the bean's own filter. applyFilterToLayer reports the stored bean's filter again. Seek bar
 * changes made by the user go to updateFilterFromSeekBar with the stored bean. While no listener
 * is set, nothing is reported.
 */
package com.ralsato.photoedit.controller

import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.rangeseekbar.RangeSeekBar
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.controller.filter.FilterController
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.material.bean.filter.FilterBean
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class PhotoGraftFilterController(
    activity: AppCompatActivity,
    rootLayout: View,
    binding: IncludeGraftControllerBinding,
    renderContentBindView: RenderContentHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
) : FilterController(activity,
    rootLayout,
    binding,
    renderContentBindView,
    showAnimListener,
    hideAnimListener){

    override fun isUseGpuImage(): Boolean {
        return false;
    }

    /**
     * Reloading the base image does nothing in this controller.
     */
    override fun reloadBaseImage() {
    }

    private var filterListener: FilterListener2? = null
    /**
     * Created on first use and then reused each time the "none" bean is chosen.
     */
    private val defaultFilter : GPUImageFilter by lazy { GPUImageFilter() }

    private var filterBean: FilterBean? = null

    override fun applyFilterToLayer() {
        LogUtils.e("test_", "====" + filterBean?.gpuImageFilter)
        filterBean?.gpuImageFilter?.let {
           filterListener?.onFilterReady(it)
        }
    }

    override fun applyFilterAsync(filterBean: FilterBean) {
        this.filterBean = filterBean

        // A "none" bean reports defaultFilter, and any filter it carries is not used.
        if(filterBean.isNone()){
            filterListener?.onFilterReady(defaultFilter)
            return
        }

        filterBean.gpuImageFilter?.let {
            filterListener?.onFilterReady(it)
        }
    }

    override fun onRangeChanged(
        view: RangeSeekBar?,
        leftValue: Float,
        rightValue: Float,
        isFromUser: Boolean
    ) {
        // Range changes not made by the user are ignored, as are changes made before any bean has
        // been stored.
        if (isFromUser) {
            filterBean?.let {
                updateFilterFromSeekBar(view, leftValue, rightValue, it)
            }
        }
    }

    interface FilterListener2 {
        fun onFilterReady(filter: GPUImageFilter)
    }

    fun getFilterListener(): FilterListener2? {
        return filterListener
    }

    fun setFilterListener(filterListener: FilterListener2?) {
        this.filterListener = filterListener
    }

}
