/*
 * Lets the user reorder the home page's function buttons in a four-column grid split into sections
 * by title rows, and keeps the chosen order. initUi fills currentList from storage or with a
 * default layout, copies it into savedList and binds the adapter. Long-press drags, allowed only
 * while dragEnabled is true, reorder currentList in place through touchCallback. Save writes
 * currentList to storage, tells a PagerHome parent and takes a new snapshot, while cancel restores
 * the snapshot. A stateEvent switches edit mode only while the save button is hidden.
 */
package com.ralsato.knockout.pager.home.widget

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_base.BaseFragment
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.UserPreferences
import com.ralsato.knockout.LiveEventBuses
import com.ralsato.knockout.R
import com.ralsato.knockout.databinding.FragmentCustomizeFunBtnBinding
import com.ralsato.knockout.pager.home.PagerHome
import com.ralsato.knockout.pager.home.widget.adapter.CustomizeBtnAdapter
import com.ralsato.knockout.pager.home.widget.adapter.CustomizeBtnBean
import storage.CustomizeBtnStorage
import java.util.Collections
import java.util.Objects

//自定义功能按钮 fragment
class CustomizeFunBtn : BaseFragment<FragmentCustomizeFunBtnBinding>() {

    lateinit var customizeBtnAdapter: CustomizeBtnAdapter
    /**
     * The adapter is given this same list object, so drag callbacks that change it change what the
     * adapter shows; whenever the property is replaced, the new list must be handed to the adapter
     * again.
     */
    var currentList: MutableList<CustomizeBtnBean> = ArrayList<CustomizeBtnBean>()
    /**
     * Copy of the last loaded or saved order, which cancel restores.
     */
    var savedList: MutableList<CustomizeBtnBean> = mutableListOf<CustomizeBtnBean>()
    var dragEnabled: Boolean = true
    /**
     * An empty currentList after loading means storage returned nothing, so the default layout is
     * built.
     */
    val initialCount = 0

    override fun getLayoutResId(): Int = R.layout.fragment_customize_fun_btn

    override fun openDataBind(): Boolean = true

    override fun initUi() {

        // Must run before the size check below, which decides whether the defaults are needed.
        loadButtons()
        LiveEventBuses.clickableEvent.observe(this) { clickable ->
            updateDragEnabled(clickable)
        }
        LiveEventBuses.stateEvent.observe(this) { state ->
            if (requireBinding().customizeTvSave.visibility == View.INVISIBLE) {
                setEditMode(state)
                customizeBtnAdapter.notifyDataSetChanged()
            }
        }
        if (currentList.size == initialCount) {
            // Default layout: titles at indices 0, 9 and 18, with eight buttons under each of the
            // first two titles, which is two full rows of four; the button with 15 is left out on
            // Huawei builds.
            currentList.add(CustomizeBtnBean(true, 0, R.string.first_page))
            currentList.add(CustomizeBtnBean(false, 0, 0))
            currentList.add(CustomizeBtnBean(false, 1, 0))
            currentList.add(CustomizeBtnBean(false, 2, 0))
            currentList.add(CustomizeBtnBean(false, 3, 0))
            currentList.add(CustomizeBtnBean(false, 4, 0))
            currentList.add(CustomizeBtnBean(false, 17, 0))
            currentList.add(CustomizeBtnBean(false, 5, 0))
            currentList.add(CustomizeBtnBean(false, 6, 0))
            currentList.add(CustomizeBtnBean(true, 0, R.string.second_page))
            currentList.add(CustomizeBtnBean(false, 7, 0))
            currentList.add(CustomizeBtnBean(false, 8, 0))
            currentList.add(CustomizeBtnBean(false, 9, 0))
            currentList.add(CustomizeBtnBean(false, 10, 0))
            currentList.add(CustomizeBtnBean(false, 11, 0))
            currentList.add(CustomizeBtnBean(false, 12, 0))
            currentList.add(CustomizeBtnBean(false, 13, 0))
            currentList.add(CustomizeBtnBean(false, 14, 0))
            currentList.add(CustomizeBtnBean(true, 0, R.string.third_page))
            currentList.add(CustomizeBtnBean(false, 16, 0))
            if (!BuildEnv.isHuawei()) {
                currentList.add(CustomizeBtnBean(false, 15, 0))
            }
        }
        // A separate copy, so drags on currentList leave the snapshot unchanged.
        savedList = currentList.toMutableList()
        customizeBtnAdapter = CustomizeBtnAdapter()
        customizeBtnAdapter.setNewInstance(currentList)
        requireBinding().rvCustomizeFunBtn.run {
            // 标题项占满一行，按钮每行四个
            layoutManager = GridLayoutManager(context, 4).also { glm ->
                glm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Reads the property each time, so it follows the list even after cancel
                        // replaces it; for example, title position 0 spans 4 columns and button
                        // position 1 spans 1.
                        return if (currentList[position].ifTitle) 4 else 1
                    }
                }
            }
            adapter = customizeBtnAdapter
        }
        setupListeners()
    }

    private fun setupListeners() {

        // 取消按钮点击事件
        requireBinding().customizeTvCancel.setOnClickListener(View.OnClickListener {
            setEditMode(false)
            // Copied again so later drags can't change savedList; the new list has to be set on
            // the adapter because the old one is no longer held here.
            currentList = savedList.toMutableList()
            customizeBtnAdapter.setNewInstance(currentList)
            customizeBtnAdapter.setEditMode(false)
            customizeBtnAdapter.notifyDataSetChanged()
        })

        // 返回按钮点击事件
        requireBinding().customizeIvBack.setOnClickListener(View.OnClickListener {
            pop()
        })

        // 保存按钮点击事件
        requireBinding().customizeTvSave.setOnClickListener {
            // Storage and the parent get currentList before it becomes the new snapshot.
            saveButtons()
            savedList = currentList.toMutableList()
            setEditMode(false)
            customizeBtnAdapter.setEditMode(false)
            customizeBtnAdapter.notifyDataSetChanged()
        }

        // 设置拖拽帮助类
        ItemTouchHelper(touchCallback).also {
            it.attachToRecyclerView(requireBinding().rvCustomizeFunBtn)
        }
    }

    /**
     * Dragging is allowed in all four directions; swipe directions are 0, so swiping is off.
     */
    var touchCallback: ItemTouchHelper.SimpleCallback = object : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT or ItemTouchHelper.DOWN, 0
    ) {
        override fun canDropOver(
            recyclerView: RecyclerView,
            current: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // The result depends only on the dragged holder's view type being 0; the target's type
            // is not checked.
            return current.itemViewType == 0
        }

        // After a drag ends, walks the list and counts the buttons since the last title in c. For
        // example, if the title at index 8 has only seven buttons before it, that title is swapped
        // with index 9, so the first section gets its eighth button back. The same happens for a
        // title at 17. Once c passes 8, the items at index-1 and index are swapped, which moves a
        // following title up by one.
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            var c = 0
            currentList.forEachIndexed { index, item ->
                // 防止每行不足四个
                val i = index + 1
                if (c > 8) {
                    Collections.swap(currentList, index - 1, index)
                    recyclerView.adapter!!.notifyItemMoved(index - 1, index)
                    c = 0
                    return@forEachIndexed
                }
                if (!item.ifTitle) {
                    c++
                    return@forEachIndexed
                } else if (index == 8 && c == 7) {
                    Collections.swap(currentList, i, index)
                    recyclerView.adapter!!.notifyItemMoved(i, index)
                } else if (index == 17 && c == 7) {
                    Collections.swap(currentList, i, index)
                    recyclerView.adapter!!.notifyItemMoved(i, index)
                }
                // 遇到标题后重新计数
                c = 0
            }
        }

        override fun isLongPressDragEnabled(): Boolean {
            // Holds the last clickableEvent value; while it is false, a long press does not start
            // a drag.
            return dragEnabled
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // 拖拽后交换位置
            val fromPos = viewHolder.adapterPosition
            val toPos = target.adapterPosition
            LogUtils.e("-----onMove: ", "fromPosition: $fromPos", "toPosition: $toPos")
            // Drops onto title positions are ignored. Remove-then-insert shifts the items in
            // between; for example, moving from 2 to 5 puts the item at 5 and moves the items at 3
            // to 5 back to 2 to 4.
            if (!currentList[toPos].ifTitle) {
                val movedBean = currentList[fromPos]
                currentList.removeAt(fromPos)
                // 插入到新位置
                currentList.add(toPos, movedBean)
                recyclerView.adapter!!.notifyItemMoved(fromPos, toPos)
            }
            // The list and the adapter are already updated above, so returning false keeps
            // ItemTouchHelper from calling onMoved.
            return false
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
    }

    /**
     * INVISIBLE keeps each view's layout space. The save button's visibility also acts as the
     * edit-mode flag that the stateEvent observer reads.
     */
    fun setEditMode(editMode: Boolean) {
        if (editMode) {
            requireBinding().customizeTvSave.visibility = View.VISIBLE
            requireBinding().customizeIvBack.visibility = View.INVISIBLE
            requireBinding().customizeTvCancel.visibility = View.VISIBLE
        } else {
            requireBinding().customizeTvSave.visibility = View.INVISIBLE
            requireBinding().customizeIvBack.visibility = View.VISIBLE
            requireBinding().customizeTvCancel.visibility = View.INVISIBLE
        }
    }

    private fun updateDragEnabled(enabled: Boolean) {
        dragEnabled = enabled
    }


    /**
     * Throws NullPointerException with "not bind view" while binding is null.
     */
    private fun requireBinding(): FragmentCustomizeFunBtnBinding = Objects.requireNonNull<FragmentCustomizeFunBtnBinding>(
        binding,
        "not bind view"
    )

    private fun loadButtons(): Boolean {
        // A null result leaves currentList unchanged and returns false; initUi ignores the
        // returned value.
        val list: MutableList<CustomizeBtnBean>? = CustomizeBtnStorage.load(UserPreferences())
        if(list!=null) {
            currentList.addAll(list)
            return true
        }
        return false
    }

    private fun saveButtons() {
        CustomizeBtnStorage.save(UserPreferences(), currentList)
        val parent=parentFragment
        // Storage is always written, but only a PagerHome parent is told of the new order.
        if(parent !is PagerHome) return
        parent.onCustomizeBtnChanged(currentList)
    }
}
