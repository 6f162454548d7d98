/*
 * Lists face or body-part tools from a pair of resource arrays chosen by the caller, and tracks
 * one highlighted row. The mode, set at construction and replaced by each loadItems call, picks
 * which index list from BeautyParams marks rows as free, and every other row shows a VIP badge.
 * loadItems resets the highlight to row 0, and setSelectedPosition moves it, refreshing only the
 * old and new rows.
 */
package com.ralsato.beautify.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.beautify.R
import com.ralsato.common_ui.selection.SelTextView
import com.ralsato.common_utils.BaseApp
import app.bean.FaceFunctionBean
import app.beauty.BeautyParams
import ui.selector.SelectorTextBean

class FaceFunctionAdapter(arrayTitleRes: Int,
                          arrayImgRes: Int, mode: Int = 0)
    : BaseQuickAdapter<FaceFunctionBean, BaseViewHolder>(R.layout.item_beautify_face_inner_function, null) {

    /**
     * Row index drawn as selected; -1 selects no row, as checked in convert.
     */
    private var selectedPosition = 0
    private var mode = mode
    init {
        loadItems(arrayTitleRes, arrayImgRes, mode)
    }

    private fun containsPosition(arrays:IntArray, selectedPos:Int):Boolean {
        for(p in arrays) {
            if(p == selectedPos) return true
        }
        return false
    }

    // Free items show no VIP badge; mode 3 has only free items.
    private fun isFreePosition(pos: Int):Boolean = when(mode) {
        // For example, if faceIndexA held 0 and 2, rows 0 and 2 would hide the badge and row 1
        // would show it.
        0 -> containsPosition(BeautyParams.getInstance().faceIndexA, pos)
        1 -> containsPosition(BeautyParams.getInstance().faceIndexB, pos)
        2 -> containsPosition(BeautyParams.getInstance().partIndexA, pos)
        3 -> true
        4 -> containsPosition(BeautyParams.getInstance().partIndexB, pos)
        else -> false
    }

    override fun convert(holder: BaseViewHolder, faceFunctionBean: FaceFunctionBean) {

        val textSelectW  = holder.getView<SelTextView>(R.id.tvc_face_inner_function)
        val ivVip  = holder.getView<ImageView>(R.id.iv_beautify_vip)
        textSelectW.setText(faceFunctionBean.titleRes)
        textSelectW.isSelected = if(selectedPosition == -1 ) false else holder.layoutPosition == selectedPosition
        val bean  = SelectorTextBean()
        bean.srcDrawTopResId = faceFunctionBean.imgRes
        textSelectW.setBean(bean)

        if(isFreePosition(holder.layoutPosition)) {
            ivVip.visibility = View.GONE
        }else{
            ivVip.visibility = View.VISIBLE
        }

    }

    fun loadItems(arrayTitleRes: Int, arrayImgRes: Int, mode:Int) {
        selectedPosition = 0

        val dataItems = mutableListOf<FaceFunctionBean>()
        val titleTypedArray = BaseApp.getContext().resources.obtainTypedArray(arrayTitleRes)
        val imgTypedArray = BaseApp.getContext().resources.obtainTypedArray(arrayImgRes)
        // The row count comes from the image array, and titles are read at the same index.
        val size = BaseApp.getContext().resources.getIntArray(arrayImgRes).size
        for ( i in 0 until size){
            dataItems.add(
                FaceFunctionBean(titleRes = titleTypedArray.getResourceId(i, -1), imgRes = imgTypedArray.getResourceId(i, -1))
            )
        }
        // Mode is set before setNewInstance so the rebinding that follows uses the new free list.
        this.mode = mode
        setNewInstance(dataItems)

        titleTypedArray.recycle()
        imgTypedArray.recycle()
    }

    fun setSelectedPosition(pos: Int) {
        val oldValue = selectedPosition
        selectedPosition = pos
        // Both rows are rebound so the old highlight clears and the new one appears.
        notifyItemChanged(oldValue)
        notifyItemChanged(selectedPosition)
    }

}
