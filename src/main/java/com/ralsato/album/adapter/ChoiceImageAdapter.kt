package com.ralsato.album.adapter

import android.content.Context
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.album.R
import com.ralsato.album.databinding.ItemImageListBinding
import com.ralsato.common_ui.crop.SizeData
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.material.bean.ImageBean
import app.album.ui.DrawableTitleBean
import app.album.ui.ImageCateBean

open class ChoiceImageAdapter(list: MutableList<ImageCateBean>?, var mode: Int) : BaseQuickAdapter<ImageCateBean, ChoiceImageAdapter.ViewHolder>(R.layout.item_image_list, list) {
    open var itemClick: OnItemResultClick? = null
    override fun convert(holder: ViewHolder, item: ImageCateBean) {
        holder.bind(context, item, itemClick)
    }

    override fun onItemViewHolderCreated(viewHolder: ViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
        // Attaches a data binding to the item view so the holder's dataBinding is found; without
        // it the null-safe calls in bind() skip every view update.
        DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
    }

    inner class ViewHolder(view: View) : BaseDataBindingHolder<ItemImageListBinding>(view) {
        private var bindAdapter: BaseBinderAdapter? = null
        /**
         * One binder per element class; list entries of any other class have no binder to render
         * them.
         */
        private fun initAdapter(click: OnItemResultClick?) {
            list = ArrayList()

            bindAdapter = BaseBinderAdapter(list)

            val cameraBand = CameraBinder()
            bindAdapter!!.addItemBinder(
                DrawableTitleBean::class.java, cameraBand, null
            )
            val imageBinder = ImageBinder(click)
            bindAdapter!!.addItemBinder(
                ImageBean::class.java, imageBinder, null
            )

            val sizeBinder = SizeBinder(click)
            bindAdapter!!.addItemBinder(SizeData::class.java, sizeBinder, null)
        }

        private var list: MutableList<Any>? = null
        fun bind(context: Context, item: ImageCateBean, click: OnItemResultClick?) {
            dataBinding?.imageBean = item
            val bubbleText = dataBinding?.itemHead?.bubbleText
            // The head bubble is only shown in mode 1003
            bubbleText?.visibility = if (mode == 1003 && item.isAlbum) View.VISIBLE else View.GONE


            // The inner adapter and spacing decoration are set up only on this holder's first
            // bind, so the decoration is never added twice.
            if (bindAdapter == null) {
                initAdapter(click)
                dataBinding?.itemImageList?.let {
                    it.adapter = bindAdapter
                    it.addItemDecoration(SpaceItemDecoration(DensityUtils.dpToPx(context, 5f)))
                }
            }
            // Every bind empties the inner list and lets this item's data source fill it, so a
            // recycled holder shows no images of the item it was bound to before.
            bindAdapter?.let { it.setNewInstance(ArrayList()); item.dataSource.bindDataSource(it) }

        }


    }
}
