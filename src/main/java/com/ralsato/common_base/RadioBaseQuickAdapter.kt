/*
 * Single-choice BaseQuickAdapter that tracks one selected position, where -1 means none. A click
 * first goes through the optional intercept hook. The repeat-click flags then decide whether a
 * click on the selected row clears it, is swallowed, or reaches the base click handling.
 * setSelectIndex redraws both the old and the new row.
 */
package com.ralsato.common_base

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class RadioBaseQuickAdapter<T, VH : BaseViewHolder> :
    BaseQuickAdapter<T, VH> {

     var selectPosition = -1 //默认没有选

    /**
     * 是否可以撤销 当重复点击的时候
     */
    var cancelable = false


    /**
     * 当点击选中的Item时 是否可以重复点击
     */
    var canRepeatClick: Boolean = false

    /**
     * 第一个Item是否可以重复点击
     */
    var firstCanRepeatClick = false


    var onInterceptTouch : ((v: View, position: Int)-> Boolean)? = null

    private var vipLimiter: Int = -1

    fun getSelectIndex(): Int {
        return selectPosition
    }

    /**
     * Unlike setSelectIndex, this changes the selection without notifying any row.
     */
    fun changeSelect(selectPosition: Int) {
        this.selectPosition = selectPosition
    }

    fun isSelectByIndex(position: Int): Boolean {
        return selectPosition == position
    }

    constructor(
        layoutResId: Int,
        data: MutableList<T>? = null
    ) : super(layoutResId, data)


    /**
     * Trace with selectPosition 2: clicking 5 selects 5 and forwards the click. Clicking 2 with
     * cancelable set clears the selection to -1 and forwards. With no flags set it returns without
     * forwarding, unless canRepeatClick is set, or firstCanRepeatClick is set and the row is 0.
     */
    override fun setOnItemClick(v: View, position: Int) {
        if (onInterceptTouch != null && onInterceptTouch!!.invoke(v, position)){
            return
        }
        if (selectPosition == position){
            if (cancelable){
                setSelectIndex(-1) //取消选中
            }else if (!canRepeatClick
                    && !(firstCanRepeatClick && position == 0)){
                return
            }
        }else{
            setSelectIndex(position)
        }
        super.setOnItemClick(v, position)
    }

    open fun setSelectIndex(item: Int){
        val preSelect = selectPosition
        selectPosition = item
        val itemCount = itemCount
        if (selectPosition in 0..< itemCount) {
            // The block reads selectPosition when it runs on the main thread, not when it is
            // launched, so if the selection changes before then, the newer row is redrawn.
            GlobalScope.launch(Dispatchers.Main) {
                notifyItemChanged(selectPosition)
            }
        }
        if (preSelect in 0..< this.itemCount){
            GlobalScope.launch(Dispatchers.Main) {
                notifyItemChanged(preSelect)
            }
        }
    }
}
