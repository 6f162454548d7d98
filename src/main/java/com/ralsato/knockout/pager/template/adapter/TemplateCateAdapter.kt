/*
 * Lists template categories, each row holding a nested list of that category's templates that
 * toggles between a horizontal strip and a two-column grid. The category list comes from
 * TemplateUtils at construction. expandedStates keeps one flag per row position, which ViewHolder
 * reads in changeState and flips in onChangeLayout, while toggleExpanded flips it from outside.
 * The nested list is created once per holder and is reloaded with the bound category's index on
 * every bind through TemplateAdapter.updateLayout. Touching a row's title area posts true on
 * viewPagerStateEvent.
 */
package com.ralsato.knockout.pager.template.adapter

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.selection.SelTextView
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.decoration.GridItemDecoration
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.knockout.LiveEventBuses
import com.ralsato.knockout.R
import com.ralsato.material.bean.TemplatesBean
import com.ralsato.material.utils.TemplateUtils

class TemplateCateAdapter(listener: TemplateAdapter.TemplateClickListener): BaseQuickAdapter<TemplatesBean.TemplateCateBean, TemplateCateAdapter.ViewHolder>(R.layout.item_template_cate, TemplateUtils.getInstance().getTemplateCates()) {

    private val listener: TemplateAdapter.TemplateClickListener
    /**
     * Sized from the item count at construction and indexed by layout position, not by category
     * index; false means collapsed.
     */
    val expandedStates = BooleanArray(itemCount) // 记录展开状态

    init {
        TemplateUtils.getInstance().setCateAdapter(this)
        this.listener = listener
    }

    override fun convert(holder: ViewHolder, item: TemplatesBean.TemplateCateBean) {
        holder.bind(item)
    }

    //触摸监听器实现
    class TouchListener: View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            LiveEventBuses.viewPagerStateEvent.post(true)
            // Returning false lets the touch carry on to normal handling.
            return false
        }
    }

    /**
     * Inner so it can use the outer adapter's listener, context, recyclerView and expandedStates.
     */
    inner class ViewHolder(var view: View): BaseViewHolder(view) {

        lateinit var leftText: SelTextView
        lateinit var rightText: SelTextView
        lateinit var itemTemplateListView: RecyclerView
        var spaceItemDecoration: SpaceItemDecoration? = null
        var gridItemDecoration: GridItemDecoration? = null
        var drawBackLayoutManager: LinearLayoutManager? = null
        var showAllLayoutManager: GridLayoutManager? = null

        var adapter: TemplateAdapter? = null

        @SuppressLint("ClickableViewAccessibility")
        private fun init(cateIndex: Int) {
            leftText = view.findViewById(R.id.item_stv_left)
            rightText = view.findViewById(R.id.item_stv_right)
            itemTemplateListView = view.findViewById(R.id.item_templateListView)
            view.findViewById<ConstraintLayout>(R.id.template_adapter_item_text_layout).setOnTouchListener(TouchListener())
            gridItemDecoration = GridItemDecoration(DensityUtils.dpToPx(context, 5f))
            spaceItemDecoration = SpaceItemDecoration(DensityUtils.dpToPx(context, 5f))
            drawBackLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            showAllLayoutManager = GridLayoutManager(context, 2)
            adapter = TemplateAdapter(cateIndex, listener)

            itemTemplateListView.layoutManager = drawBackLayoutManager
            // changeState removes the decoration at index 0 each time and re-adds
            // spaceItemDecoration only when collapsed, so an expanded grid has no spacing
            // decoration.
            itemTemplateListView.addItemDecoration(SpaceItemDecoration(DensityUtils.dpToPx(context, 5f)))
            itemTemplateListView.adapter = adapter
        }

        fun bind(item: TemplatesBean.TemplateCateBean) {
            if (adapter == null) init(item.index)
            changeState(item.index)
            leftText.text = item.name
            rightText.setOnClickListener {
                // Scrolls the outer list to this row before its nested list changes size.
                recyclerView.scrollToPosition(layoutPosition)
                onChangeLayout(item.index)
            }
        }

        fun changeState(index: Int) {
            val isExpanded = expandedStates[layoutPosition]
            rightText.text = context.getString(
                if (isExpanded) R.string.label_draw_back
                else R.string.label_down_up
            )
            itemTemplateListView.layoutManager = if (isExpanded) showAllLayoutManager else drawBackLayoutManager

            if (itemTemplateListView.itemDecorationCount > 0) {
                itemTemplateListView.removeItemDecorationAt(0)
            }
            if (!isExpanded) spaceItemDecoration?.let {
                itemTemplateListView.addItemDecoration(it)
            }
            // Stops before reloading when the nested list has no adapter.
            itemTemplateListView.adapter?: return
            adapter?.updateLayout(isExpanded, index)
        }

        fun onChangeLayout(index: Int) {
            // Unlike toggleExpanded, this re-applies the state straight to this holder without
            // notifying the adapter.
            expandedStates[layoutPosition] = !expandedStates[layoutPosition]
            changeState(index)
        }
    }

    fun toggleExpanded(index: Int) {
        // 切换展开状态
        expandedStates[index] = !expandedStates[index]
        // 只刷新该item
        notifyItemChanged(index)
    }

    override fun setNewInstance(list: MutableList<TemplatesBean.TemplateCateBean>?) {
        // A null list throws here.
        list!!
        // Copied first because the caller may pass the adapter's own data list, which clear would
        // otherwise empty.
        val items = list.toList()
        data.clear()
        // Notified once with the list empty and again after refilling.
        this.notifyDataSetChanged()
        data.addAll(items)
        this.notifyDataSetChanged()
    }
}
