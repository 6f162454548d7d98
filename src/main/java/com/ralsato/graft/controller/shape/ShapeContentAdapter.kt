/*
 * Shows shape choices as image tiles, plus text-and-icon tiles for none, origin, feedback, color
 * picker and custom color, chosen by the bean's flags. setNewInstance places the none, origin and
 * feedback tiles around the given images, and the same switch sets how images are scaled.
 * Selection is a single index; changing it sends Boolean payloads so only the markers of the two
 * affected rows are updated.
 */
package com.ralsato.graft.controller.shape

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.RadiusImageView
import com.ralsato.graft.R
import com.ralsato.material.bean.getSmallUri

class ShapeContentAdapter : BaseQuickAdapter<ShapeContentBean, BaseViewHolder>(R.layout.graft_item_shape) {

    /**
     * Starts at 1, which is the origin tile when the default items are prepended.
     */
    private var selectedIndex = 1
    private var addDefaultItems = true

    private fun bindIconAndText(@DrawableRes icon: Int, @StringRes text: Int, holder: BaseViewHolder) {
        holder.setImageResource(R.id.iv_graft_shape_none, icon)
        holder.setText(R.id.tv_graft_shape_content, text)
    }

    fun setSelectedIndex(index: Int) {
        val previousIndex = selectedIndex
        selectedIndex = index
        // The payload tells the partial bind whether the row is now selected; moving from 1 to 3
        // sends false to row 1 and true to row 3.
        notifyItemChanged(previousIndex, false)
        notifyItemChanged(selectedIndex, true)
    }

    override fun convert(holder: BaseViewHolder, item: ShapeContentBean) {
        LogUtils.e("ShapeContentAdapter")
        holder.getView<RadiusImageView>(R.id.riv_item_img).scaleType =
                if (addDefaultItems) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
        when {
            item.none || item.origin || item.feedback || item.colorPicker || item.colorPalette -> {
                holder.setVisible(R.id.riv_item_img, false)
                holder.setVisible(R.id.ll_graft_shape_holder, true)
                // Origin and feedback tiles show only their text because the icon view is removed
                // from the layout.
                holder.setGone(R.id.iv_graft_shape_none, item.origin || item.feedback)

                // Flags are checked in this order, so a bean with both colorPicker and origin set
                // shows the color picker tile.
                when {
                    item.colorPalette -> bindIconAndText(R.drawable.ic_custom_color, R.string.graft_shape_custom, holder)
                    item.colorPicker -> bindIconAndText(R.drawable.ic_color_pencil, R.string.graft_shape_color_picker, holder)
                    item.origin -> bindIconAndText(R.drawable.graft_shape_clear, R.string.graft_shape_origin, holder)
                    item.feedback -> bindIconAndText(R.drawable.graft_shape_clear, R.string.graft_shape_feedback, holder)
                    else -> bindIconAndText(R.drawable.graft_shape_clear, R.string.graft_shape_none, holder)
                }
            }

            else -> {
                holder.setVisible(R.id.riv_item_img, true)
                holder.setVisible(R.id.ll_graft_shape_holder, false)
                holder.getView<RadiusImageView>(R.id.riv_item_img).setShowChesBoard(false)
                // The image and chessboard are reset first because the holder may still show the
                // picture of a previous item.
                holder.setImageDrawable(R.id.riv_item_img, null)
                // A missing resource id or an id of 0 is skipped, and the chessboard appears only
                // for the palette_00 color.
                item.imgBean?.resId?.toInt().takeIf { it != 0 }?.let { res ->
                    holder.getView<RadiusImageView>(R.id.riv_item_img).setShowChesBoard(res == R.color.palette_00)
                    holder.setImageResource(R.id.riv_item_img, res)
                }

                // A network image, if present, is loaded into the same view after any resource
                // image.
                item.imgBean?.netImageBean?.let {
                    Glide.with(context).load(it.getSmallUri())
                            .placeholder(com.ralsato.album.R.drawable.ic_placeholder).into(holder.getView<ImageView>(R.id.riv_item_img))
                }
            }
        }
        holder.getView<View>(R.id.graft_item_isSelected).isSelected = holder.layoutPosition == selectedIndex
    }

    override fun convert(holder: BaseViewHolder, item: ShapeContentBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        (payloads.lastOrNull() as? Boolean)?.let {
            holder.getView<View>(R.id.graft_item_isSelected).isSelected = it
        }
    }

    fun getAddDefaultItems() = addDefaultItems
    fun setAddDefaultItems(add: Boolean) {
        addDefaultItems = add
    }

    // Prepends the "none" and "origin" items when enabled and always appends the "feedback" item
    override fun setNewInstance(list: MutableList<ShapeContentBean>?) {
        if (addDefaultItems) {
            list?.add(0, ShapeContentBean(none = true))
            list?.add(1, ShapeContentBean(origin = true))
        }
        // With defaults on, three images become none, origin, the three images, then feedback;
        // with defaults off, they become the images, then feedback. The given list is changed in
        // place, a null list passes through untouched, and setAddDefaultItems only affects later
        // calls.
        list?.add(list.size, ShapeContentBean(feedback = true))

        super.setNewInstance(list)
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        // Clears any pending Glide load so it cannot land in a view that is being reused.
        Glide.with(context).clear(holder.getView<View>(R.id.riv_item_img))
    }
}
