/*
 * Binds album image rows from three sources and handles taps on them. Resource items show a
 * drawable or a solid color. Local storage items load through Glide and, in multiple-choice mode,
 * keep an ordered selection whose index drives the number shown on each cell. Network items show a
 * thumbnail until the full image is downloaded into saveDir, and only then report the tap.
 * selectedList, downing and unlockOnce are shared between onClick and the convert overloads, so a
 * row that is rebound during a download or after a selection change redraws the right state;
 * notifications carry a true or false payload to refresh just the selection overlay.
 */
package com.ralsato.album.adapter

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.ralsato.album.R
import com.ralsato.album.databinding.ItemAlbumImgBinding
import com.ralsato.common_ui.save.utils.VipChecker
import com.ralsato.common_utils.net.NetworkApi
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.getSmallUri
import com.ralsato.material.utils.ImageSource
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import message.MessageHelper.showMessage
import java.io.File

class ImageBinder(private val itemClick: OnItemResultClick?) : QuickDataBindingItemBinder<ImageBean, ItemAlbumImgBinding>(),
    LifecycleObserver {
    /**
     * Only a real change does anything: switching off empties selectedList and notifies every
     * formerly selected position with payload false, while switching on just flips the flag.
     */
    var isMultipleChoice = false
        set(isMultipleChoice) {
            if (field != isMultipleChoice) {
                field = isMultipleChoice
                if (!isMultipleChoice) {
                    //执行变更完成，选择状态的需要全部更新一下
                    selectedList?.let {
                        val i = it.iterator()
                        while (i.hasNext()) {
                            val selectItem = i.next()
                            i.remove()
                            adapter.notifyItemChanged(selectItem.position, false)
                        }
                    }
                }
            }
        }
    /**
     * Null until the first selection, and the order of entries is the order of selection. An
     * entry's index plus one is the number drawn on its cell.
     */
    var selectedList: ArrayList<SelectItem>? = null
    /**
     * Set once a paid network image passes the VIP check, so the next paid tap skips the check and
     * clears the flag again.
     */
    private var unlockOnce = false
    var maxSelectedNum: Int = Integer.MAX_VALUE
    /**
     * When true, taps in multiple-choice mode are also reported to itemClick after the selection
     * changes.
     */
    var selectedClick = false

    /**
     * Assigning through the setter leaves no trace when false is passed, since the field already
     * starts false; registering the observer ties onDestroy to the owner's lifecycle.
     */
    constructor(click: OnItemResultClick?, isMultipleChoice: Boolean, lifecycle: LifecycleOwner? = null) : this(click) {
        this.isMultipleChoice = isMultipleChoice
        lifecycle?.lifecycle?.addObserver(this)
    }

    @Suppress("UNCHECKED_CAST")
    private fun select(position: Int, imageBean: ImageBean) {
        var selectedList1 = selectedList
        if (selectedList1 == null) {
            selectedList1 = arrayListOf()
        }
        if (selectedList == null) {
            selectedList = selectedList1
        }
        selectedList1.add(SelectItem(position, imageBean))
        adapter.notifyItemChanged(position, true)
    }

    @Suppress("UNCHECKED_CAST")
    fun unSelect(imageBean: ImageBean): Boolean {
        var unSelect = false
        val selectedList1 = selectedList ?: return false
        var resolved = false
        val i = selectedList1.iterator()
        while (i.hasNext()) {
            val selectItem = i.next()
            if (!resolved) {
                //裁决。作为分水岭还有一个目的，更新状态
                if (selectItem.imageBean === imageBean) {
                    i.remove()
                    adapter.notifyItemChanged(selectItem.position, false)
                    resolved = true
                    unSelect = true
                    //找到后，后边所有的更新
                }
            } else {
                adapter.notifyItemChanged(selectItem.position, true)
            }
        }
        return unSelect
    }

    /**
     * The number comes from the entry whose stored position equals holder.layoutPosition, so it
     * relies on the positions recorded at select time still matching the rows.
     */
    fun changeSelect(
        holder: BinderDataBindingHolder<ItemAlbumImgBinding>,
        changeSelect: Boolean
    ) {
        holder.setVisible(R.id.v_select_bg, changeSelect)
        holder.setVisible(R.id.iv_mine_select, changeSelect)
        if (changeSelect) {
            selectedList?.forEachIndexed { index, selectItem ->
                if (selectItem.position == holder.layoutPosition) {
                    val mineSelect = holder.dataBinding.mineSelect
                    mineSelect.numValues = index + 1
                }
            }
        }
    }

    /**
     * Uses identity, matching how unSelect finds entries.
     */
    fun hasSelect(imageBean: ImageBean): Boolean {
        selectedList?.forEach {
            if (it.imageBean === imageBean) {
                return true
            }
        }
        return false
    }

    override fun onClick(
        holder: BinderDataBindingHolder<ItemAlbumImgBinding>,
        view: View,
        data: ImageBean,
        position: Int
    ) {
        super.onClick(holder, view, data, position)
        when (data.type) {
            ImageSource.RES -> {
                itemClick?.onResult(view, data, position)
            }
            ImageSource.SD -> {
                if (isMultipleChoice) {
                    if (selectedList == null) {
                        select(position, data)
                    } else {
                        // A tap first tries to unselect, and selects only when nothing was removed
                        // and the list is below maxSelectedNum. At the cap, new taps are ignored
                        // but selected items can still be removed.
                        if (!unSelect(data) && selectedList!!.size < maxSelectedNum) {
                            select(position, data)
                        }
                    }
                    if (selectedClick) {
                        itemClick?.onResult(view, data, position)
                    }
                } else {
                    itemClick?.onResult(view, data, position)
                }
            }
            ImageSource.NET -> {
                // Runs on the main thread so the views can be touched again after the IO switch
                // returns.
                GlobalScope.launch(Dispatchers.Main) {
                    if (data.netImageBean?.isPay == true) {
                        // Alternate paid taps skip the check: the first one runs it and sets the
                        // flag, the next one only clears it.
                        if (unlockOnce) {
                            unlockOnce = false
                        } else {
                            // A true result from the check drops the tap with no download and no
                            // callback.
                            if (withContext(Dispatchers.IO) {
                                    VipChecker.checkVipAsync(1003, 1013)
                                }) {
                                return@launch
                            }
                            unlockOnce = true
                        }
                    }
                    val dataBinding = holder.dataBinding
                    data.netImageBean?.let { netImageBean ->
                        val file = File(netImageBean.saveDir, netImageBean.bigName)
                        if (file.exists()) {
                            //不执行下载，已完成
                            unlockOnce = false
                            itemClick?.onResult(view, data, position)
                        } else {
                            //屏蔽上级滑动
                            LiveEventBus.get<Boolean>("block").post(true)
                            dataBinding.downloadImage.visibility = View.INVISIBLE
                            // A visible progress bar means a download is already running for this
                            // row.
                            if (dataBinding.downloadBar.visibility == View.VISIBLE) {
                                //重复点击，T: 加载中...
                                showMessage(R.string.warn_down_load)
                            } else {
                                dataBinding.downloadBar.visibility = View.VISIBLE
                                if (downing == null) {
                                    downing = arrayListOf()
                                }
                                // Recording bigName lets convert restore the progress bar if the
                                // row is rebound while the download runs.
                                downing?.add(netImageBean.bigName)
                                NetworkApi.downloadImage(
                                    netImageBean.saveDir,
                                    netImageBean.baseUri,
                                    netImageBean.bigJoin,
                                    netImageBean.bigName
                                ) {
                                }.subscribe({
                                    // The "block" event is posted false on both success and
                                    // failure, balancing the true posted before the download.
                                    LiveEventBus.get<Boolean>("block").post(false)
                                    downing?.remove(netImageBean.bigName)
                                    // The holder may have been recycled to another bean during the
                                    // download, so views change only if the binding still holds
                                    // this bean; the tap is still reported whenever the file now
                                    // exists.
                                    val bound = dataBinding.imageBean === data
                                    if (bound) dataBinding.downloadBar.visibility = View.GONE
                                    if (file.exists()) {
                                        itemClick?.onResult(view, data, position)
                                        if (bound) dataBinding.downloadImage.visibility = View.INVISIBLE
                                    } else if (bound) {
                                        dataBinding.downloadImage.visibility = View.VISIBLE
                                    }
                                }, {
                                    // Failure restores the download icon unless the file turns out
                                    // to exist anyway.
                                    LiveEventBus.get<Boolean>("block").post(false)
                                    downing?.remove(netImageBean.bigName)
                                    if (dataBinding.imageBean === data) {
                                        dataBinding.downloadBar.visibility = View.GONE
                                        if (file.exists()) {
                                            dataBinding.downloadImage.visibility = View.INVISIBLE
                                        } else {
                                            dataBinding.downloadImage.visibility = View.VISIBLE
                                        }
                                    }
                                })
                            }
                        }
                    }
                }
            }
            else -> {}
        }
    }

    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemAlbumImgBinding {
        return ItemAlbumImgBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(
        holder: BinderDataBindingHolder<ItemAlbumImgBinding>,
        data: ImageBean,
        payloads: List<Any>
    ) {
        super.convert(holder, data, payloads)
        // Payload updates only refresh the overlay, and only once a selection list exists.
        if (selectedList != null) {
            changeSelect(holder, hasSelect(data))
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun convert(holder: BinderDataBindingHolder<ItemAlbumImgBinding>, data: ImageBean) {
        // Kept on the binding so the download callbacks can detect recycling.
        holder.dataBinding.imageBean = data
        // Holders are reused, so the badge, icon and bar are reset before each source decides what
        // to show.
        holder.dataBinding.vipImage.visibility = View.GONE
        holder.dataBinding.downloadImage.visibility = View.GONE
        holder.dataBinding.downloadBar.visibility = View.GONE
        val uri = when (data.type) {
            ImageSource.RES -> {
                data.resId?.let {
                    holder.dataBinding.itemImage.setImageResource(it)
                }
                data.color?.let {
                    val itemImage = holder.dataBinding.itemImage
                    val drawable = itemImage.drawable
                    // An existing ColorDrawable is reused and is changed only when the color
                    // differs.
                    if (drawable is ColorDrawable) {
                        if (it != drawable.color) {
                            drawable.color = it
                            itemImage.setImageDrawable(drawable)
                        }
                    } else {
                        itemImage.setImageDrawable(ColorDrawable(it))
                    }
                }
                // Resource rows return early, skipping Glide and the selection overlay.
                return
            }
            // Prefers the media uri and falls back to the absolute path.
            ImageSource.SD -> data.mediaBean?.uri ?: data.mediaBean?.absolutePath
            ImageSource.NET -> {
                val vipImage = holder.dataBinding.vipImage
                // Badge and download icon start visible; the badge is hidden for items that are
                // not paid.
                vipImage.visibility = View.VISIBLE
                holder.dataBinding.downloadImage.visibility = View.VISIBLE
                data.netImageBean?.let {
                    if (!it.isPay) {
                        vipImage.visibility = View.GONE
                    }
                }
                data.netImageBean?.let {
                    val small = it.getSmallUri()
                    val file = File(it.saveDir, it.bigName)
                    // A downloaded file is shown at full size with the icon hidden; otherwise the
                    // small thumbnail is loaded.
                    if (file.exists()) {
                        holder.dataBinding.downloadImage.visibility = View.INVISIBLE
                        file.absolutePath
                    } else {
                        // A rebound row whose image is still in downing gets its progress bar
                        // back.
                        if (downing?.contains(it.bigName) == true) {
                            holder.dataBinding.downloadImage.visibility = View.INVISIBLE
                            if (file.exists()) {
                                holder.dataBinding.downloadBar.visibility = View.INVISIBLE
                            } else {
                                holder.dataBinding.downloadBar.visibility = View.VISIBLE
                            }
                        }
                        small
                    }
                }
            }
            else -> return
        }
        // Only local storage rows take part in selection.
        if (data.type == ImageSource.SD && selectedList != null) {
            changeSelect(holder, hasSelect(data))
        }
        Glide.with(context)
            .load(uri)
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.dataBinding.itemImage)
    }

    /**
     * Names of big images currently downloading, shared across all rows of this binder.
     */
    var downing: MutableList<String>? = null

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
    }
}
