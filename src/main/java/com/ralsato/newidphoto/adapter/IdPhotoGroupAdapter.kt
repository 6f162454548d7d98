/*
 * Builds a sectioned list of ID photo specifications from the shared materials repository,
 * optionally limited to one group and optionally with a header row per group. The list is
 * assembled on a background coroutine and published on the main thread only if the repository has
 * not been cleared meanwhile. While building, each header's position is recorded so getHeaderIndex
 * can map a group name to an adapter position. Taps on content rows and on the custom-size label
 * in the first header are forwarded to the listener.
 */
package com.ralsato.newidphoto.adapter

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.newidphoto.R
import com.ralsato.newidphoto.bean.SpecificationsItem
import com.ralsato.newidphoto.utils.IDType
import com.ralsato.newidphoto.utils.IdPhotoMaterials
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import specs.SpecificationsList

class IdPhotoGroupAdapter(
    private val groupName: String? = null, private val showHeader: Boolean = true
) : BaseSectionQuickAdapter<SpecificationEntry, BaseViewHolder>(
    R.layout.item_id_photo_bottom_head
), OnItemClickListener {
    private val iconSize = SizeUtils.dp2px(18f)

    private val repository = IdPhotoMaterials.getInstance()

    interface GroupActionListener {
        fun onTypeSelected(type: IDType)

        fun onCustomSizeClick()
    }

    var listener: GroupActionListener? = null

    /**
     * Maps group name to the position of that group's header; it is filled on the loading
     * coroutine and stays empty when showHeader is false.
     */
    private val headerIndexes = HashMap<String, Int>()

    init {
        setNormalLayout(R.layout.item_id_photo_bottom_content)
        GlobalScope.launch {
            val allGroups = repository.getGroups()
            val list = ArrayList<SpecificationEntry>()
            allGroups.forEach {
                // With groupName null no group is skipped; otherwise only groups whose name equals
                // groupName are kept.
                if (isGroupNameMismatch(it)) return@forEach

                if (showHeader) {
                    // Recorded before adding, so list.size is the index the header will take; e.g.
                    // two groups of 3 items give header indexes 0 and 4.
                    headerIndexes[it.name] = list.size
                    list.add(it.toHeaderSection())
                }

                it.items.forEach { spec -> list.add(spec.toSection()) }
            }

            withContext(Dispatchers.Main) {
                // Drops the built list when the repository was cleared while loading.
                if (repository.isCleared) return@withContext
                setNewInstance(list)
            }
        }
        // The adapter is its own item click listener, handled in onItemClick.
        super.setOnItemClickListener(this)
    }

    private fun SpecificationsItem.toSection() = SpecificationEntry(this)

    private fun SpecificationsList.toHeaderSection() = SpecificationEntry(this.name)

    private fun isGroupNameMismatch(group: SpecificationsList): Boolean {
        return groupName?.let { group.name != groupName } ?: false
    }

    override fun convert(holder: BaseViewHolder, item: SpecificationEntry) {
        holder.setText(R.id.item_title, item.type?.name)
        holder.setText(
            R.id.item_size, item.type?.pixelMillimeterAndFileSizeStr
        )
    }

    override fun convertHeader(helper: BaseViewHolder, item: SpecificationEntry) {
        // Only the header at position 0 shows the custom-size label.
        helper.setGone(R.id.custom_size, helper.layoutPosition != 0)

        if (helper.layoutPosition == 0) {
            helper.getViewOrNull<TextView>(R.id.custom_size)?.also { customTv ->
                customTv.compoundDrawablesRelative[0]?.let {
                    it.bounds.apply {
                        // Resizes the first relative drawable to an iconSize square, right-aligned
                        // to its current bounds and centred on their vertical middle.
                        it.setBounds(
                            this.right - iconSize,
                            this.centerY() - iconSize / 2,
                            this.right,
                            this.centerY() + iconSize / 2
                        )
                    }
                }

                customTv.setOnClickListener {
                    listener?.onCustomSizeClick()
                }
            }
        }

        helper.setText(R.id.head_name, item.headName)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = getItem(position)
        // Header rows carry no type, so taps on them are ignored.
        if (item.isHeader) return

        val idType: IDType = item.type ?: return
        listener?.onTypeSelected(idType)
    }

    /**
     * Returns -1 for a null name, an unknown name, or when headers are turned off.
     */
    fun getHeaderIndex(name: String?): Int {
        if (name == null) return -1

        return if (headerIndexes.containsKey(name)) headerIndexes[name] ?: -1
        else -1
    }
}
