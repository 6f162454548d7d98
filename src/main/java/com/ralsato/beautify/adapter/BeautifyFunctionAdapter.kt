/*
 * Fills a list of beautify tools from two parallel resource arrays, one of title strings and one
 * of images, read once at construction. Each row binds its icon and title, and only the row at
 * layout position 4 shows the VIP badge.
 */
package com.ralsato.beautify.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.beautify.R
import com.ralsato.common_utils.BaseApp
import app.bean.BeautifyFunctionBean

class BeautifyFunctionAdapter :
    BaseQuickAdapter<BeautifyFunctionBean, BaseViewHolder>(R.layout.item_beautify_function, null) {
    init {
        val datas = mutableListOf<BeautifyFunctionBean>()
        val titleArray = BaseApp.getContext().resources.obtainTypedArray(R.array.beautify_functions_title)
        val imgArray = BaseApp.getContext().resources.obtainTypedArray(R.array.beautify_functions_img)
        // Titles and images are paired by index, and the title array's length sets the row count.
        for (i in 0 until titleArray.length()){
            datas.add(
                BeautifyFunctionBean(
                    titleRes = titleArray.getResourceId(i, -1),
                    imgRes = imgArray.getResourceId(i, -1)
                )
            )
        }

        titleArray.recycle()
        imgArray.recycle()
        setNewInstance(datas)
    }

    override fun convert(holder: BaseViewHolder, item: BeautifyFunctionBean) {
        val icon = holder.getView<ImageView>(R.id.iv_beautify_function)
        val title = holder.getView<TextView>(R.id.tv_beautify_function)

        icon.setImageResource(item.imgRes)
        title.setText(item.titleRes)

        // Both branches are needed because rows are recycled: a view that once held the badge
        // would otherwise keep it at another position.
        if (holder.layoutPosition == 4){
            holder.getView<View>(R.id.iv_beautify_vip).visibility = View.VISIBLE
        }else{
            holder.getView<View>(R.id.iv_beautify_vip).visibility = View.GONE
        }
    }
}
