/*
 * Shows a single-choice list of filters, each with a thumbnail and a collect marker, and lets the
 * user collect or uncollect the selected filter by tapping it again. That tap edits the
 * primaryFilters list held by FilterManager at once, then queues the matching save or delete on a
 * serial task queue and reports the change to selectListener. Taps are ignored while a queued task
 * is still pending. A refresh with a payload goes through the partial convert, which updates only
 * the collect marker.
 */
package com.ralsato.graft.controller.filter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_base.RadioBaseQuickAdapter
import com.ralsato.common_ui.RadiusImageView
import com.ralsato.graft.R
import com.ralsato.material.bean.filter.FilterBean
import com.ralsato.material.bean.filter.FiltersBean
import com.ralsato.material.utils.SerialTaskQueue
import com.ralsato.material.utils.containsFilter
import com.ralsato.material.utils.deleteFilter
import com.ralsato.material.utils.saveFilter
import com.ralsato.material.utils.gpuimage.FilterManager
import kotlinx.coroutines.CoroutineScope

class FilterAdapter(private val coroutineScope: CoroutineScope) : RadioBaseQuickAdapter<FilterBean, BaseViewHolder>(R.layout.graft_item_effects) {
    /**
     * Created on first use. Its idle state gates clicks, so a new toggle cannot start while the
     * previous save or delete is still queued.
     */
    private val launcher by lazy { SerialTaskQueue(coroutineScope) }
    /**
     * Receives the position, the item, the new collected state and the item's index in
     * primaryFilters. Returning false triggers a payload refresh of that row.
     */
    var selectListener: ((position: Int, item: FilterBean, select: Boolean, index: Int) -> Boolean)? = null

    /**
     * Returns the new item's index, one less than the list size after appending. For example, two
     * filters become three and 2 is returned.
     */
    private fun addFilter(filters: FiltersBean, item: FilterBean): Int {
        if (filters.filters == null) {
            filters.filters = arrayListOf(item)
        } else {
            filters.filters!!.add(item)
        }
        return if (filters.filters == null) -1 else filters.filters!!.size - 1
    }

    /**
     * Matches by getNameEn, removes only the first match and returns its index from before
     * removal. For example, removing b from [a, b, c] returns 1 and leaves [a, c]. Returns -1 when
     * the list is null or has no match.
     */
    private fun removeFilter(filters: FiltersBean, item: FilterBean): Int {
        var index = 0
        filters.filters?.apply {
            val iter = this.iterator()
            while (iter.hasNext()) {
                if (iter.next().getNameEn()==item.getNameEn()) {
                    iter.remove()
                    return index
                }
                index++
            }
        }
        return -1
    }

    /**
     * A "none" item shows a bundled drawable and hides the collect marker. Any other item loads
     * the asset webp named by its getNameEn, and its marker is selected when primaryFilters
     * contains it.
     */
    override fun convert(holder: BaseViewHolder, item: FilterBean) {
        holder.setText(R.id.aft_item_text, item.name)
        val imageView = holder.getView<RadiusImageView>(R.id.riv_item_img)
        imageView.setTag(item.getNameEn())
        imageView.isSelected = isSelectByIndex(holder.layoutPosition)
        val manager = Glide.with(imageView)
        val builder = if (item.isNone) manager.load(R.drawable.filter_img)
        else manager.load("file:///android_asset/filter/" + item.getNameEn() + ".webp")
        builder.into(imageView)
        holder.setGone(R.id.siv_collect, item.isNone)
        if (!item.isNone) {
            val siv_collect = holder.getView<ImageView>(R.id.siv_collect)
            siv_collect.isSelected =
                containsFilter(FilterManager.getInstance().primaryFilters, item)
        }
    }

    /**
     * Payload refreshes skip the thumbnail load and re-evaluate only the collect marker.
     */
    override fun convert(holder: BaseViewHolder, item: FilterBean, payloads: List<Any>) {
        holder.setGone(R.id.siv_collect, item.isNone)
        if (!item.isNone) {
            val siv_collect = holder.getView<ImageView>(R.id.siv_collect)
            siv_collect.isSelected =
                containsFilter(FilterManager.getInstance().primaryFilters, item)
        }
    }

    val realItemCount: Int
        get() = getDefItemCount()

    /**
     * Matches on the display name, not getNameEn. On a miss, -1 is returned and selectPosition is
     * left unchanged.
     */
    fun selectFilter(selFilterBean: FilterBean): Int {
        for ((index, bean) in data.withIndex()) {
            if (bean.name == selFilterBean.name) {
                selectPosition = index
                return index
            }
        }
        return -1
    }

    override fun setOnItemClick(v: View, position: Int) {
        if (!launcher.isIdle()) return
        // clicking the selected item again toggles whether it is collected
        if (position == getSelectIndex()) {
            val item = getItem(position)
            if (item.isNone) return
            // Created lazily and stored back on the manager, so later containsFilter checks in
            // convert see the same list.
            var filters = FilterManager.getInstance().primaryFilters
            if (filters==null) {
                filters = FiltersBean()
                FilterManager.getInstance().primaryFilters = filters
            }
            val contains = containsFilter(filters, item)

            // The in-memory list changes synchronously, while persistence runs later on the queue.
            // index is where the item was removed from or appended at.
            val index = if (contains) {
                val index = removeFilter(filters, item)
                launcher.enqueue {
                    deleteFilter(item)
                }
                index
            } else {
                val index = addFilter(filters, item)
                launcher.enqueue {
                    saveFilter(item)
                }
                index
            }
            // With no listener set, the call yields null rather than false, so no refresh is made.
            if(selectListener?.invoke(position, item, !contains, index) == false){
                notifyItemChanged(position, contains)
            }
        } else {
            super.setOnItemClick(v, position)
        }
    }
}
