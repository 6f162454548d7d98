/*
 * Shows a mixed list of album entities, and each entity binds and releases its own views. View
 * type ids come from recycledViewPool.getViewType keyed by bean class, so the branches below only
 * match when an entity's itemType equals the id for its class. Creating a holder maps three of
 * those ids to inflated views. convert records which entity each holder was bound to and then
 * delegates the binding to it. Recycling looks that entity up so it can undo its binding. The
 * coroutineScope is passed through to every bind and recycle call.
 */
package com.ralsato.album.adapter.classification

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.album.R
import com.ralsato.album.adapter.classification.bean.AlbumClassificationBean
import com.ralsato.album.adapter.classification.bean.GridGalleryBean
import com.ralsato.album.adapter.classification.bean.HeadBean
import com.ralsato.album.databinding.ItemAlbumClassificationBinding
import com.ralsato.album.databinding.ItemSquareImageviewBinding
import kotlinx.coroutines.CoroutineScope

class AlbumClassificationAdapter(
    private val coroutineScope: CoroutineScope,
    private val recycledViewPool: RecycledViewPool,
    list: MutableList<AlbumMultiItemEntity<*>>? = null
) : BaseMultiItemQuickAdapter<AlbumMultiItemEntity<*>, BaseViewHolder>(list) {
    /**
     * Only AlbumClassificationBean is registered with a layout id here. The head and grid types
     * are built explicitly in onCreateDefViewHolder.
     */
    init {
        addItemType(
            recycledViewPool.getViewType(AlbumClassificationBean::class.java),
            R.layout.item_album_classification
        )
    }

    override fun onCreateDefViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        return when (viewType) {
            recycledViewPool.getViewType(AlbumClassificationBean::class.java) -> {
                BaseDataBindingHolder<ViewDataBinding>(
                    ItemAlbumClassificationBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ).root
                )
            }

            // The head layout is inflated into a new ConstraintLayout that becomes the item view,
            // so the layout's own root sits one level down. This branch is held by a plain
            // BaseViewHolder, not a data-binding holder.
            recycledViewPool.getViewType(HeadBean::class.java) -> {
                val itemView = ConstraintLayout(parent.context)
                LayoutInflater.from(parent.context).inflate(R.layout.item_album_head, itemView, true)
                return BaseViewHolder(itemView)
            }

            recycledViewPool.getViewType(GridGalleryBean::class.java) -> {
                BaseDataBindingHolder<ViewDataBinding>(
                    ItemSquareImageviewBinding.inflateSquareImageView(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    ).root
                )
            }

            else -> {
                // Unmatched types fall back to the base class, which resolves layouts registered
                // through addItemType.
                super.onCreateDefViewHolder(parent, viewType)
            }
        }
    }

    // The entity each holder was last bound to; a recycled holder's position is stale or -1
    // once the list has changed.
    private val boundItems = HashMap<BaseViewHolder, AlbumMultiItemEntity<*>>()

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        // Recycling is handed to the entity the holder was bound to so it can undo its own
        // binding.
        boundItems.remove(holder)?.recycledHolder(holder, coroutineScope)
    }

    override fun convert(holder: BaseViewHolder, item: AlbumMultiItemEntity<*>) {
        // The entity is recorded before binding, so onViewRecycled can still find it after the
        // list changes.
        boundItems[holder] = item
        item.bindHolder(holder, coroutineScope)
    }

    override fun convert(
        holder: BaseViewHolder,
        item: AlbumMultiItemEntity<*>,
        payloads: List<Any>
    ) {
        // Partial rebinds go to the entity's payload overload and leave boundItems as the full
        // bind last set it.
        item.bindHolder(holder, coroutineScope, payloads)
    }
}
