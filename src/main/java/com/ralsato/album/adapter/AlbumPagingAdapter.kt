/*
 * Feeds paged media files into a RecyclerView grid, optionally with a camera tile at adapter
 * position 0, and tracks a multi-choice selection. Clicks on media cells either go straight to the
 * listener in single-choice mode or pass through select and unselect. Those two keep selectList,
 * each MediaFile's selectPosition and its isChecked flag in step, then request payload rebinds
 * that end in updateSelect so the numbered badge shows the current order. A camera tile shifts
 * every media cell by one, so getCheckPosition turns a file's own position into an adapter
 * position before notifying.
 */
package com.ralsato.album.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralsato.album.R
import com.ralsato.album.album.CameMediaFile
import com.ralsato.album.databinding.ItemPagingAlbumBinding
import com.ralsato.album.databinding.ItemPagingCameraBinding
import com.ralsato.common_utils.album.entity.MediaFile

/**
 * folder supplies the name of the folder now shown; it is stored with each selection and compared
 * with allFolderName, which stands for the view holding every folder's files. canCamera reserves
 * position 0 for the camera tile.
 */
class AlbumPagingAdapter(
    var listener: OnAlbumListener? = null,
    private val allFolderName: String?,
    private val canCamera: Boolean = false,
    private val folder: (() -> String?)? = null
) : PagingDataAdapter<MediaFile, RecyclerView.ViewHolder>(
    AlbumItemCallback()
) {

    /**
     * One selected file, with the folder that was showing and the adapter position it was selected
     * at; clearAllSelectAndNotify later uses both to decide whether and where to notify.
     */
    data class SelectItem(
        val folder: String?,
        val position: Int,
        val mediaFile: MediaFile
    )

    // 是否可以多选,默认单选
    var canMultipleChoice = false

    // 可以选择的最大数量
    var maxChoiceNum = 9

    /**
     * Called instead of selecting when selectList already holds maxChoiceNum items.
     */
    var maxSelect: (() -> Unit)? = null
    /**
     * Consulted before each click selection; returning true vetoes it and leaves selectList
     * untouched. selectNoDelegate does not consult it.
     */
    var selectDelegate: ((adapter: AlbumPagingAdapter, position: Int, mediaFile: MediaFile) -> Boolean)? =
        null
    val selectList: MutableList<SelectItem> by lazy {
        mutableListOf()
    }

    /**
     * With the camera tile at index 0 every media cell sits one place later, e.g. a file with
     * position 4 is drawn at adapter position 5.
     */
    private fun getCheckPosition(mediaFile: MediaFile): Int {
        return if (canCamera) mediaFile.position + 1 else mediaFile.position
    }

    /**
     * Appends the file as the newest choice: its selectPosition becomes the old list size, so the
     * first pick gets 0 and shows badge 1. Returns false with no change when the limit is reached
     * or the delegate vetoes.
     */
    private fun select(position: Int, mediaFile: MediaFile): Boolean {
        if (selectList.size >= maxChoiceNum) {
            maxSelect?.invoke()
            return false
        }

        if (selectDelegate?.invoke(this, position, mediaFile) == true) {
            return false
        }
        val selectPosition = selectList.size
        mediaFile.selectPosition = selectPosition
        mediaFile.isChecked = true
        selectList.add(
            SelectItem(
                folder = folder?.invoke(),
                position = position,
                mediaFile = mediaFile
            )
        )
        // A non-null payload routes the rebind through the three-argument onBindViewHolder, which
        // refreshes the badge.
        notifyItemChanged(position, true)
        return true
    }

    /**
     * Finds the entry holding this exact instance (identity, not equality), removes it and shifts
     * every later entry down one so the order numbers stay contiguous; e.g. unselecting the second
     * of three picks turns the third pick's badge from 3 to 2. Returns whether the file was found.
     */
    private fun unselect(position: Int, mediaFile: MediaFile): Boolean {
        val selectIterator = selectList.iterator()
        var change = false
        while (selectIterator.hasNext()) {
            val temp = selectIterator.next()

            if (!change) {
                if (temp.mediaFile === mediaFile) {
                    mediaFile.selectPosition = -1
                    mediaFile.isChecked = false
                    selectIterator.remove()
                    change = true
                    notifyItemChanged(position, false)
                }
            } else {
                val currentFolder = folder?.invoke()
                // Each later pick moves up one place; its selectPosition changes even when its
                // cell is not in the current list.
                temp.mediaFile.selectPosition--
                // 后半部分应该更新
                if (temp.mediaFile.isChecked && (currentFolder == allFolderName || currentFolder == temp.folder)) {
                    notifyItemChanged(getCheckPosition(temp.mediaFile), true)
                }
            }
        }

        return change
    }

    /**
     * A null placeholder item or a selectPosition of -1 hides the badge; otherwise the badge shows
     * selectPosition + 1, e.g. 0 shows 1. In single-choice mode the badge is always hidden.
     */
    private fun updateSelect(holder: AlbumHolder, position: Int) {
        if (canMultipleChoice) {
            val item = getItem(position)
            val selectPosition = item?.selectPosition
            val selected = selectPosition != null && selectPosition >= 0
            holder.binding.albumImage.showNum = selected
            if (selected) {
                holder.binding.albumImage.numValues = selectPosition!!+1
            }
        } else {
            holder.binding.albumImage.showNum = false
        }
    }

    /**
     * Type 0 is the camera tile and type 1 a media cell; onCreateViewHolder depends on these
     * values.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0 && canCamera) {
            0
        } else {
            1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder = if (viewType == 0) {
            CameraHolder(
                ItemPagingCameraBinding.inflatePagingCamera(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        } else {
            AlbumHolder(
                ItemPagingAlbumBinding.inflatePagingAlbum(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }
        return holder
    }

    /**
     * Clears the pending Glide request so a reused cell does not receive the previous file's
     * image.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is AlbumHolder) {
            holder.recycle()
        }
        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AlbumHolder) {
            onBindViewHolder(holder, position)
        } else if (holder is CameraHolder) {
            onBindViewHolder(holder, position)
        }
    }

    /**
     * The default super implementation forwards to the two-argument onBindViewHolder, so the cell
     * is fully rebound before the badge is refreshed.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        if (holder is AlbumHolder) {
            // 刷新图片的选中状态与选择顺序
            updateSelect(holder, position)
        }
    }

    private fun onBindViewHolder(holder: CameraHolder, position: Int) {
        holder.itemView.setOnClickListener {
            listener?.onCamera()
        }
    }

    /**
     * item is null for a placeholder not yet loaded; its click listener then does nothing.
     */
    private fun onBindViewHolder(holder: AlbumHolder, position: Int) {
        val item = getItem(position)
        holder.load(item)
        updateSelect(holder, position)
        holder.itemView.setOnClickListener {
            if (item == null) {
                return@setOnClickListener
            }
            // Clicks toggle: the first pick fires onChoiceFirst, a click on a picked file removes
            // it and fires onUnChoiceLast once the list is empty, and any other click adds the
            // file subject to the limit and the delegate.
            if (canMultipleChoice) {
                val checkPosition = getCheckPosition(item)
                if (selectList.isEmpty()) {
                    if (select(checkPosition, item)) {
                        listener?.onChoiceFirst()
                    }
                } else {
                    if (unselect(checkPosition, item)) {
                        if (selectList.isEmpty()) {
                            listener?.onUnChoiceLast()
                        }
                    } else {
                        select(checkPosition, item)
                    }
                }
            } else {
                // position is the adapter position given at bind time, so it already includes the
                // camera offset.
                listener?.onClickItem(this@AlbumPagingAdapter, position, item)
            }
        }
    }

    /**
     * 目标忽略掉了代理本身的情况下，同步选中的图片
     *
     */
    fun selectNoDelegate(position: Int, mediaFile: MediaFile) {
        // Same bookkeeping as select but without the maxChoiceNum check or selectDelegate;
        // onChoiceFirst fires when this call produced the only entry.
        val selectPosition = selectList.size
        mediaFile.selectPosition = selectPosition
        mediaFile.isChecked = true
        selectList.add(
            SelectItem(
                folder = folder?.invoke(),
                position = position,
                mediaFile = mediaFile
            )
        )
        notifyItemChanged(position, true)
        if (selectList.size == 1) {
            listener?.onChoiceFirst()
        }
    }

    fun clearAllSelect() {
        // Read before clearing, so onUnChoiceLast fires only if the list held entries.
        val flag = selectList.isEmpty()
        selectList.clear()
        if (!flag) {
            listener?.onUnChoiceLast()
        }
    }

    /**
        这个是立即全部更新，需要大量执行notifyChange，有些恶心
     */
    fun clearAllSelectAndNotify() {
        // Read before the loop empties the list, so onUnChoiceLast fires only when there was a
        // selection.
        val flag = selectList.isEmpty()
        val iterator = selectList.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            item.mediaFile.selectPosition = -1
            iterator.remove()
            // Only entries picked in the folder now shown are rebound, at the adapter position
            // stored when they were selected.
            if (item.folder == folder?.invoke()) {
                notifyItemChanged(item.position, false)
            }
        }
        if (!flag) {
            listener?.onUnChoiceLast()
        }
    }

    class CameraHolder(val binding: ItemPagingCameraBinding) :
        RecyclerView.ViewHolder(binding.root) {

    }

    class AlbumHolder(val binding: ItemPagingAlbumBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val imageView: ImageView = binding.albumImage

        /**
         * A CameMediaFile shows the camera drawable instead of loading a uri; any other file, null
         * included, is loaded from its uri with the placeholder shown meanwhile.
         */
        fun load(file: MediaFile?) {
            try {
                if (file !is CameMediaFile) {
                    Glide.with(imageView)
                        .load(file?.uri)
                        .placeholder(R.drawable.ic_placeholder)
                        .into(imageView)
                } else {
                    Glide.with(imageView)
                        .load(R.drawable.ic_album_camera)
                        .placeholder(R.drawable.ic_placeholder)
                        .into(imageView)
                }
            } catch (e: Exception) {

            }
        }

        fun recycle() {
            try {
                Glide.with(imageView)
                    .clear(imageView)
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Items are matched by rowId; contents count as changed when uri, position or selectPosition
     * differ, so a renumbered badge causes a rebind after new paging data arrives.
     */
    class AlbumItemCallback : DiffUtil.ItemCallback<MediaFile>() {
        override fun areItemsTheSame(oldItem: MediaFile, newItem: MediaFile): Boolean {
            return oldItem.rowId == newItem.rowId
        }

        override fun areContentsTheSame(oldItem: MediaFile, newItem: MediaFile): Boolean {
            return oldItem.uri == newItem.uri && oldItem.position == newItem.position && oldItem.selectPosition == newItem.selectPosition
        }
    }

    /**
     * onChoiceFirst and onUnChoiceLast mark the selection becoming non-empty and empty;
     * onClickItem is called only in single-choice mode; onCamera comes from the camera tile.
     */
    interface OnAlbumListener {

        fun onClickItem(
            adapter: AlbumPagingAdapter,
            position: Int,
            mediaFile: MediaFile
        )

        fun onChoiceFirst()

        fun onUnChoiceLast()

        fun onCamera()
    }
}
