/*
 * Shows a list of feature buttons in which each item is an Int code from FunBtnType. getTitleRes
 * and getDrawableRes turn a code into a title string and an icon, returning 0 for unknown codes,
 * and bindItem binds only when both are non-zero. The last position is a drag-note cell: its icon
 * and title are hidden, the note is shown, and setOnItemClick drops clicks on it. The new badge
 * shows only on the long-pictures button.
 */
package com.ralsato.knockout.pager.home

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.selection.SelTextView
import com.ralsato.knockout.R
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class HomeFunBtnAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.home_item_fun_btn) {
    /**
     * Source-only marker for Int parameters that hold one of the codes below; the codes run from 0
     * to 20 with no gaps.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class FunBtnType {
        companion object {
            const val CUTOUT = 0
            const val AI = 1
            const val GRAFT = 2
            const val EDIT_IMG = 3
            const val RETOUCH = 4
            const val ID_CARD = 5
            const val STICKER = 6
            const val CUSTOM = 7
            const val BACKGROUND = 8
            const val SHAPE = 9
            const val DESIGN = 10
            const val GREEN_SCREEN = 11
            const val REAL_TIME = 12
            const val SKY = 13
            const val CUT_VIDEO = 14

            //人像证件照
            const val ID_CARD_PRO = 15

            //批量抠图
            const val BATCH_CUTOUT = 16

            //拼图
            const val COLLAGE = 17

            //老照片修复
            const val PHOTO_RESTORATION = 18

            //照片美化
            const val PHOTO_BEAUTIFY = 19

            /**
             * Its title is the one bindItem checks to decide whether to show the stv_new badge.
             */
            const val LONG_PICTURES = 20
        }
    }

    override fun convert(holder: BaseViewHolder, item: Int) {
        bindItem(holder, item)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bindItem(holder: BaseViewHolder, item: Int) {
        // Both lookups must succeed. An unknown code returns 0 from either, which leaves every
        // view of the holder as it was and also skips the drag-note handling below.
        val titleRes = getTitleRes(item)
        val drawableRes = getDrawableRes(item)
        if (titleRes != 0 && drawableRes != 0) {
            // The badge is shown only when the title is the long-pictures string, which only
            // LONG_PICTURES maps to.
            holder.setVisible(R.id.stv_new, titleRes == R.string.home_fun_btn_long_pictures)
            holder.getView<ImageView>(R.id.riv_item_img).setImageResource(drawableRes)
            holder.getView<SelTextView>(R.id.stv_item_title).let { selTextView ->
                selTextView.setText(titleRes)
                // Clears any selected state the recycled title view still carries.
                selTextView.isSelected = false
            }
            //最后一个显示 拖动结束/拖动添加
            if(holder.layoutPosition == data.size - 1){
                // The position is compared with data.size - 1, so the drag note replaces the last
                // data item's icon and title; that item still needs a known code to reach this
                // point.
                holder.getView<TextView>(R.id.tv_drag_note).visibility = View.VISIBLE
                holder.getView<ImageView>(R.id.riv_item_img).visibility = View.GONE
                holder.getView<SelTextView>(R.id.stv_item_title).visibility = View.GONE
            }else{
                holder.getView<TextView>(R.id.tv_drag_note).visibility = View.GONE
                holder.getView<ImageView>(R.id.riv_item_img).visibility = View.VISIBLE
                holder.getView<SelTextView>(R.id.stv_item_title).visibility = View.VISIBLE
            }
        }
    }

    override fun setOnItemClick(v: View, position: Int) {
        // Clicks on the last position return before the super call, so the listener never sees the
        // drag-note cell.
        if(position == itemCount - 1){
            return
        }
        super.setOnItemClick(v, position)
    }


    companion object HomeFunBtnCompanion {
        @DrawableRes
        fun getDrawableRes(@FunBtnType type: Int): Int {
            return when (type) {
                FunBtnType.CUTOUT -> R.drawable.home_fun_new_btn_cutout
                FunBtnType.AI -> R.drawable.home_fun_new_btn_one_key
                FunBtnType.GRAFT -> R.drawable.home_fun_new_btn_graft
                FunBtnType.EDIT_IMG -> R.drawable.home_fun_new_btn_photo_edit
                FunBtnType.RETOUCH -> R.drawable.home_fun_new_btn_erase
                FunBtnType.ID_CARD, FunBtnType.ID_CARD_PRO -> R.drawable.home_fun_new_btn_idphoto
                FunBtnType.STICKER -> R.drawable.home_fun_new_btn_sticker
                FunBtnType.CUSTOM -> R.drawable.home_fun_new_btn_custom
                FunBtnType.BACKGROUND -> R.drawable.home_fun_new_btn_album
                FunBtnType.SHAPE -> R.drawable.home_fun_new_btn_shape
                FunBtnType.DESIGN -> R.drawable.home_fun_btn_batch_cutout
                FunBtnType.GREEN_SCREEN -> R.drawable.home_fun_new_btn_green_screen
                FunBtnType.REAL_TIME -> R.drawable.home_fun_new_btn_real_time_portrait
                FunBtnType.SKY -> R.drawable.home_fun_new_btn_replace_sky
                FunBtnType.CUT_VIDEO -> R.drawable.home_fun_new_btn_clip_video
                FunBtnType.BATCH_CUTOUT  -> R.drawable.home_fun_btn_batch_cutout
                FunBtnType.COLLAGE -> R.drawable.home_fun_new_btn_collage
                FunBtnType.PHOTO_RESTORATION -> R.drawable.home_fun_new_btn_photo_restoration
                FunBtnType.PHOTO_BEAUTIFY -> R.drawable.home_fun_new_btn_beautify
                FunBtnType.LONG_PICTURES -> R.drawable.home_fun_new_btn_long_pictures
                else -> 0
            }
        }

        @StringRes
        fun getTitleRes(@FunBtnType type: Int): Int {
            return when (type) {
                FunBtnType.CUTOUT -> R.string.home_fun_btn_cutout
                FunBtnType.AI -> R.string.home_fun_btn_ai
                FunBtnType.GRAFT -> R.string.home_fun_btn_graft
                FunBtnType.EDIT_IMG -> R.string.home_fun_btn_edit_img
                FunBtnType.RETOUCH -> R.string.home_fun_btn_retouch
                FunBtnType.ID_CARD -> R.string.home_fun_btn_id_card
                FunBtnType.STICKER -> R.string.home_fun_btn_sticker
                FunBtnType.CUSTOM -> R.string.home_fun_btn_custom
                FunBtnType.BACKGROUND -> R.string.home_fun_btn_background
                FunBtnType.SHAPE -> R.string.home_fun_btn_shape
                FunBtnType.DESIGN -> R.string.home_fun_btn_design
                FunBtnType.GREEN_SCREEN -> R.string.home_fun_btn_green_video_cutout
                FunBtnType.REAL_TIME -> R.string.home_fun_btn_real_time_people
                FunBtnType.SKY -> R.string.home_fun_btn_sky
                FunBtnType.CUT_VIDEO -> R.string.home_fun_btn_cut_video
                FunBtnType.ID_CARD_PRO -> R.string.home_fun_btn_id_card_pro
                FunBtnType.BATCH_CUTOUT -> R.string.home_fun_btn_batch_cutout
                FunBtnType.COLLAGE -> R.string.home_fun_btn_collage
                FunBtnType.PHOTO_RESTORATION -> R.string.home_fun_btn_photo_restoration
                FunBtnType.PHOTO_BEAUTIFY -> R.string.home_fun_btn_photo_beautify
                FunBtnType.LONG_PICTURES -> R.string.home_fun_btn_long_pictures
                else -> 0
            }
        }

    }


}
