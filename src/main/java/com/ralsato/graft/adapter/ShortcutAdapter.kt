/*
 * Shows a row of shortcut icons and forwards touches on them to a ShortcutHandler built from the
 * RenderContent. setBlendType keeps the handler's mode and the icon list in step, loading the
 * icons from a typed array chosen by mode. Attaching to a RecyclerView switches to mode 1, and the
 * selected row gets a lighter gray tint.
 */
package com.ralsato.graft.adapter

import android.view.MotionEvent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.delegate.ShortcutHandler
import com.ralsato.graft.databinding.GraftItemShortcutBinding

/**
 * 快捷编辑
 */
class ShortcutAdapter(renderContent: RenderContent) :
    BaseQuickAdapter<ShortcutBean, BaseDataBindingHolder<GraftItemShortcutBinding>>
    (R.layout.graft_item_shortcut) {
    fun resetDelegate() {
        delegate.reset()
    }

    private val delegate by lazy { ShortcutHandler(renderContent) }
    /**
     * Starts at 0, so the first setBlendType(1) from onAttachedToRecyclerView is not skipped by
     * the equality check.
     */
    private var blendType: Int = 0
    var selectedIndex: Int = -1
        set(value) {
            // Both the previously selected row and the new one are refreshed, so the old row loses
            // its selected tint.
            notifyItemChanged(field)
            field = value
            notifyItemChanged(value)
        }

    override fun convert(holder: BaseDataBindingHolder<GraftItemShortcutBinding>, item: ShortcutBean) {
        val color = if (selectedIndex == holder.layoutPosition) {
            holder.dataBinding?.ivImage?.isSelected = true
            R.color.gray_400
        } else {
            holder.dataBinding?.ivImage?.isSelected = false
            R.color.gray_700
        }
        holder.dataBinding?.ivImage?.setImageResource(item.imgRes)
        holder.dataBinding?.ivImage?.setColorFilter(ContextCompat.getColor(context, color))
    }

    fun dispatchTouch(position: Int, event: MotionEvent) {
        delegate.handleShortcut(position, event)
    }

    fun setBlendType(mode: Int) {
        if (mode == blendType) return
        blendType = mode
        delegate.setMode(mode)
        // Mode 1 maps to the foreground list, 3 to the foreground list with text, and any other
        // mode (0 or 2, for example) to the background list.
        val shortcutBgRes = when (blendType) {
            1 -> R.array.blend_shortcut_fg_list
            3 -> R.array.blend_shortcut_fg_list_with_text
            else -> R.array.blend_shortcut_bg_list
        }
        val obtainTypedArray = context.resources.obtainTypedArray(shortcutBgRes)
        val data = obtainTypedArray.length().let { length ->
            ArrayList<ShortcutBean>(length).apply {
                for (i in 0 until length) {
                    // An entry that is not a resource falls back to the tone curve drawable.
                    add(ShortcutBean(obtainTypedArray.getResourceId(i, R.drawable.graft_toning_tone_curve)))
                }
            }
        }
        // The typed array is recycled once every id is read, before the new list replaces the
        // adapter data.
        obtainTypedArray.recycle()
        setNewInstance(data)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        setBlendType(1)
    }
}
