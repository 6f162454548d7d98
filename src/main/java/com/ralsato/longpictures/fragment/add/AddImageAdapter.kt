/*
 * Shows the chosen images as a reorderable list with an "add" footer, and keeps a count callback
 * and an optional observer in step with every change. Each add, delete or move first changes the
 * data. Then notifyCountChanged reports the new size, but only when it differs from the last size
 * it reported. Then the observer receives a ListOperation that describes the change. When one
 * image is left, its delete icon is greyed and removal is refused. During a drag, the
 * RecyclerView's touch listener is taken off and put back afterwards.
 */
package com.ralsato.longpictures.fragment.add

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.longpictures.R
import com.ralsato.longpictures.databinding.ItemLongPictureAddImageBinding
import com.ralsato.longpictures.databinding.ItemLongPictureAddImageFooterBinding
import com.ralsato.longpictures.fragment.observer.OperateObservable
import ops.ListOperation

/**
 * recyclerView is used only to get a Context for inflating the footer; if observer is null, list
 * operations are simply not broadcast.
 */
class AddImageAdapter(
    recyclerView: RecyclerView,
    private val observer: OperateObservable?,
    var onCountChanged: ((count: Int) -> Unit)? = null
) : BaseQuickAdapter<ImageParcelable, BaseDataBindingHolder<ItemLongPictureAddImageBinding>>(
    R.layout.item_long_picture_add_image
), DraggableModule, OnItemDragListener {

    /**
     * Holds the listener saved in onItemDragStart until onItemDragEnd puts it back.
     */
    var touchListener: View.OnTouchListener? = null

    /**
     * Counts only image items, while itemCount also includes the footer.
     */
    val dataCount
        get() = getDefItemCount()

    /**
     * Starts at -1, which no real count can equal, so the first report always fires, even for 0
     * images.
     */
    private var lastCount: Int = -1

    private fun onAddClicked(view: View?) {
        LogUtils.e("test_", "add")
        // -1 is never a real count, so the callback can tell a footer tap apart from a size
        // report.
        onCountChanged?.invoke(-1)
    }

    private fun removeItem(position: Int) {
        // Rejects positions outside the adapter, such as -1 from a holder that is no longer laid
        // out.
        if (position < 0 || position >= itemCount) {
            return
        }
        // The last image is never removed here; convert greys its delete icon to show this.
        if (dataCount == 1) {
            return
        }
        removeAt(position)
        notifyCountChanged()
        observer?.notifyObservers(ListOperation.DeletedOperate(position))
        // Going from two images to one, item 0 is rebound with a payload so only its delete tint
        // changes and its image is not reloaded.
        if (dataCount == 1) {
            notifyItemChanged(0, true)
        }
    }

    init {
        val footerViewBinding = ItemLongPictureAddImageFooterBinding.inflate(LayoutInflater.from(recyclerView.context))
        val footerView = footerViewBinding.root
        addFooterView(footerView)
        footerViewBinding.ivAdd.setOnClickListener {
            onAddClicked(it)
        }
        footerViewBinding.tvAdd.setOnClickListener {
            onAddClicked(it)
        }

        draggableModule.isDragEnabled = true
        draggableModule.toggleViewId = R.id.iv_move
        // Drags start only by touching the iv_move handle, not by a long press on the row.
        draggableModule.isDragOnLongPressEnabled = false
        draggableModule.setOnItemDragListener(this)
        // Reports the starting count, e.g. 0 for an empty list, so the listener has a value before
        // any data arrives.
        notifyCountChanged()
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun convert(holder: BaseDataBindingHolder<ItemLongPictureAddImageBinding>, item: ImageParcelable) {
        holder.dataBinding?.let { binding ->
            loadImage(Glide.with(context), item).into(binding.itemImage)
            binding.ivDelete.run {
                setOnClickListener {
                    // layoutPosition is read when the click happens, not at bind time, so the
                    // right row is deleted even after moves.
                    removeItem(holder.layoutPosition)
                }
            }
            if (dataCount == 1) {
                binding.ivDelete.setColorFilter(ContextCompat.getColor(context, R.color.base_icon_text_disable_color), PorterDuff.Mode.SRC_IN)
            } else {
                binding.ivDelete.colorFilter = null
            }
        }
    }

    /**
     * On Android 10 and above the uri is tried before the path, below it the path comes first; if
     * both are null, or the image is not from the file system, whatever ImageSource decodes is
     * loaded.
     */
    private fun loadImage(requestManager: RequestManager, data: ImageParcelable): RequestBuilder<Drawable> {
        if (data.fromFileSystem()) {
            return if (BuildEnv.isAndroid10Plus()) {
                data.uri?.let {
                    requestManager.load(it)
                } ?: data.path?.let {
                    requestManager.load(it)
                } ?: requestManager.load(ImageSource.Builder.create(data).decode())
            } else {
                data.path?.let {
                    requestManager.load(it)
                } ?: data.uri?.let {
                    requestManager.load(it)
                } ?: requestManager.load(ImageSource.Builder.create(data).decode())
            }
        } else {
            return requestManager.load(ImageSource.Builder.create(data).decode())
        }
    }

    /**
     * Runs for partial rebinds such as notifyItemChanged(0, payload); it only refreshes the delete
     * tint of position 0 and never reads the payload value.
     */
    override fun convert(
        holder: BaseDataBindingHolder<ItemLongPictureAddImageBinding>,
        item: ImageParcelable,
        payloads: List<Any>
    ) {
        if (holder.layoutPosition == 0) {
            holder.dataBinding?.let { binding ->
                if (dataCount == 1) {
                    binding.ivDelete.setColorFilter(
                        ContextCompat.getColor(context, R.color.base_icon_text_disable_color),
                        PorterDuff.Mode.SRC_IN
                    )
                } else {
                    binding.ivDelete.colorFilter = null
                }

            }
        }
    }


    /**
     * Duplicate sizes are dropped: a drag move keeps, say, 5 images at 5, so nothing is sent.
     */
    private fun notifyCountChanged() {
        onCountChanged?.let { block ->
            val count = getDefItemCount()
            if (lastCount != count) {
                block.invoke(count)
                lastCount = count
            }
        }
    }


    override fun addData(newData: Collection<ImageParcelable>) {
        // Taken before the add, to detect a change from exactly one image to more.
        val lastDataCount = dataCount
        super.addData(newData)
        notifyCountChanged()
        observer?.notifyObservers(ListOperation.AddOperate(newData))
        // Item 0 had a greyed delete icon; rebinding it with a payload clears the tint.
        if (lastDataCount == 1) {
            notifyItemChanged(0, false)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onItemDragStart(holder: RecyclerView.ViewHolder?, pos: Int) {
        // Only AddRecyclerView exposes the listener that was last set on it, so any other
        // RecyclerView yields null here.
        val addRecyclerView = this.recyclerView as? AddRecyclerView
        touchListener = addRecyclerView?.onTouchListener
        // Removes the list's own touch handling while the drag runs.
        recyclerView.setOnTouchListener(null)
    }

    override fun onItemDragMoving(source: RecyclerView.ViewHolder?, from: Int, target: RecyclerView.ViewHolder?, to: Int) {
        notifyCountChanged()
        // Each move step is sent with its from and to positions so observers can reorder in the
        // same way.
        observer?.notifyObservers(ListOperation.MovedOperate(from, to))
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        // A 50 ms vibration on every move step.
        vibrator?.vibrate(50)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onItemDragEnd(holder: RecyclerView.ViewHolder?, pos: Int) {
        recyclerView.setOnTouchListener(touchListener)
    }

    override fun setList(list: Collection<ImageParcelable>?) {
        // Replaces the data and reports the count, but sends no ListOperation to the observer.
        super.setList(list)
        notifyCountChanged()
    }
}
