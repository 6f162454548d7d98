/*
 * Shows a list that mixes section headers with function buttons, choosing a layout for each row
 * through getItemViewType and onCreateDefViewHolder. Button rows get their image and title from
 * HomeFunBtnAdapter, looked up by type, and show a state icon only while editMode is set. Touching
 * a row posts to clickableEvent: false for headers, true for buttons. Long-pressing a button posts
 * true to stateEvent and sets editMode, which only takes effect on rows bound afterwards.
 */
package com.ralsato.knockout.pager.home.widget.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.RadiusImageView
import com.ralsato.common_ui.selection.SelTextView
import com.ralsato.knockout.LiveEventBuses
import com.ralsato.knockout.R
import com.ralsato.knockout.pager.home.HomeFunBtnAdapter

class CustomizeBtnAdapter : BaseQuickAdapter<CustomizeBtnBean, BaseViewHolder>(R.layout.customize_btn_item) {
    private val defaultViewType: Int = 0
    private val titleViewType: Int = 1

    private var editMode: Boolean = false

    override fun getItemViewType(position: Int): Int {
        // Rows with ifTitle set return 1 and all others return 0, which onCreateDefViewHolder
        // turns into the header or button layout.
        if (data[position].ifTitle)
            return titleViewType
        return defaultViewType
    }

    fun setEditMode(mode: Boolean) {
        editMode = mode
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun convert(holder: BaseViewHolder, item: CustomizeBtnBean) {
        if (item.ifTitle) {
            val titleView = holder.getView<TextView>(R.id.customize_title_textview)
            titleView.setText(item.title)
            // The listener returns false, so the touch is not consumed and the view's normal
            // handling still runs.
            titleView.setOnTouchListener { _, _ ->
                LiveEventBuses.clickableEvent.post(false)
                false
            }
            // Header rows stop here and skip all of the button setup below.
            return
        }

        val stateImg = holder.getView<ImageView>(R.id.iv_customize)
        // INVISIBLE keeps the icon's space, so the row does not shift when edit mode toggles.
        stateImg.visibility = if (editMode) View.VISIBLE else View.INVISIBLE

        val imageView = holder.getView<RadiusImageView>(R.id.riv_item_img)
        val resId = HomeFunBtnAdapter.getDrawableRes(item.type)
        // A 0 result is skipped, so a recycled view keeps whatever image it had before.
        if (resId != 0) {
            imageView.setImageResource(resId)
        }
        imageView.setOnTouchListener { _, _ ->
            LiveEventBuses.clickableEvent.post(true)
            false
        }
        imageView.setOnLongClickListener {
            LiveEventBuses.stateEvent.post(true)
            // This sets the flag without notifying the adapter, so only rows bound later show the
            // state icon.
            editMode = true
            false
        }

        val titleView = holder.getView<SelTextView>(R.id.stv_item_title)
        // ifTitle is always false here because of the early return, so the title always comes from
        // getTitleRes.
        val titleId = if (item.ifTitle) item.title else HomeFunBtnAdapter.getTitleRes(item.type)
        if (titleId != 0) {
            titleView.setText(titleId)
        }
        titleView.setOnTouchListener { _, _ ->
            LiveEventBuses.clickableEvent.post(true)
            false
        }
        titleView.setOnLongClickListener {
            LiveEventBuses.stateEvent.post(true)
            editMode = true
            false
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layout = if (viewType == titleViewType) R.layout.customize_btn_title else R.layout.customize_btn_item
        return createBaseViewHolder(parent, layout)
    }
}
