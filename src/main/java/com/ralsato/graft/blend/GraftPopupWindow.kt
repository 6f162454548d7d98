/*
 * Builds a fixed-size popup that lists add options as icon-and-title rows and forwards taps to a
 * callback supplied by the caller. The init block inflates the layout and picks the option list
 * from the build environment. It then binds the list through a quick adapter and sets size,
 * background, focus and animation. showNearView positions the already configured popup next to an
 * anchor view. The callback receives the popup itself, so closing it after a choice is left to the
 * caller.
 */
package com.ralsato.graft.blend

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.album.data.DrawableTitleBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.dpToPx
import com.ralsato.graft.R

/**
 * 和PopupWindow 相关的 逻辑
 */
class GraftPopupWindow(
    context : Context,
    onItemClickListener : (item : DrawableTitleBean , pop : PopupWindow) -> Unit
) :
        PopupWindow(context) {

    var rootView : View = View.inflate(context, R.layout.graft_pop_add, null)
    var listView: RecyclerView = rootView.findViewById(R.id.add_list_view)

    init {
        listView.layoutManager = LinearLayoutManager(context)

        // When the BuildEnv check is true the list lacks the template entry; the other four
        // options keep the same order in both lists.
        val titles = if (BuildEnv.isXiaomi()){
            mutableListOf(
                DrawableTitleBean(R.drawable.icon_sticker, R.string.graft_btn_ctl_sticker),
                DrawableTitleBean(R.drawable.icon_gallery, R.string.graft_galler),
                DrawableTitleBean(R.drawable.icon_text, R.string.graft_btn_ctl_text),
                DrawableTitleBean(R.drawable.graft_icon_img, R.string.graft_btn_ctl_img),
            )
        }else{
            mutableListOf(
                DrawableTitleBean(R.drawable.icon_template, R.string.graft_btn_ctl_template),
                DrawableTitleBean(R.drawable.icon_sticker, R.string.graft_btn_ctl_sticker),
                DrawableTitleBean(R.drawable.icon_gallery, R.string.graft_galler),
                DrawableTitleBean(R.drawable.icon_text, R.string.graft_btn_ctl_text),
                DrawableTitleBean(R.drawable.graft_icon_img, R.string.graft_btn_ctl_img),
            )
        }

        val adapter = object : BaseQuickAdapter<DrawableTitleBean, BaseViewHolder>(R.layout.graft_pop_item, titles) {
            override fun convert(holder: BaseViewHolder, item: DrawableTitleBean) {
                holder.setImageResource(R.id.item_iv, item.iconResId)
                // A null titleResId leaves the text view untouched, so only the icon is bound.
                item.titleResId?.let {
                    holder.setText(R.id.item_tv, it)
                }
            }
        }

        adapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as DrawableTitleBean
            onItemClickListener.invoke(item, this@GraftPopupWindow)
        }

        listView.adapter = adapter


        contentView = rootView
        // Width and height are fixed in dp and converted to pixels, whatever the number of rows.
        width = 103f.dpToPx(context).toInt()
        height = 300f.dpToPx(context).toInt()
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.graft_ic_pop_add_bg))

        // Together with the background set above, these let an outside tap or the back key close
        // the popup.
        isOutsideTouchable = true
        isFocusable = true

        animationStyle = R.style.DialogAnimations

    }

    fun showNearView(dstView: View) {
        val pos = IntArray(2).apply { dstView.getLocationOnScreen(this) }
        // The popup's left edge sits one anchor width left of the anchor. Its top sits the popup
        // height plus the anchor height above the anchor's top. E.g. an anchor at (500, 1800)
        // sized 100x80, with height 900 px, gives (400, 820).
        showAtLocation(dstView, Gravity.NO_GRAVITY, pos[0] - dstView.width, pos[1] - height - dstView.height)
    }
}
