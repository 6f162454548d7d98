/*
 * Shows the clothing entries for one tab and fetches a full bitmap for an entry on demand. loadTab
 * reads the list from CacheDataSource on an IO thread, then hands it to setNewInstance on the main
 * thread. setNewInstance puts a "no clothing" entry first. Rows show a drawable resource, a bitmap
 * already cached on the bean, or an image that CacheDataSource loads into the view. That load
 * reports back through the CaptureCallback methods, which rebind the row with a payload.
 * loadBitmapSafely sets the bean's isDowning flag around the fetch, so the payload bind can show
 * and hide the progress bar.
 */
package com.ralsato.newidphoto.adapter

import android.graphics.Bitmap
import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.newidphoto.R
import com.ralsato.newidphoto.databinding.ItemClothingBinding
import com.ralsato.newidphoto.utils.CaptureCallback
import com.ralsato.newidphoto.utils.DataBean
import com.ralsato.newidphoto.utils.CacheDataSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ClothingAdapter(i: Int = 0, coroutineScope: CoroutineScope) :
    BaseQuickAdapter<DataBean, BaseDataBindingHolder<ItemClothingBinding>>(
        R.layout.item_clothing,
        null
    ),
    CaptureCallback {

    /**
     * The coroutines from loadTab and convert run in this scope.
     */
    var scope: CoroutineScope = coroutineScope

    private val helperLazy: CacheDataSource by lazy { CacheDataSource() }

    /**
     * -1 means no position is selected. It is reset for every new list.
     */
    private var clickedPosition = -1
    /**
     * When false, convert leaves the row's views untouched and loadBitmap returns null even after
     * a fetch.
     */
    var vipUnlocked: Boolean = true

    /**
     * This is set only once the list has arrived. A second loadTab for the same tab made during
     * the first load therefore starts another load.
     */
    private var currentTab = -1


    init {
        loadTab(i)
    }

    fun loadTab(tab: Int) {
        if (currentTab == tab)
            return
        // 使用协程进行后台操作
        scope.launch(Dispatchers.Main) {
            val list = withContext(Dispatchers.IO) {
                // 在后台加载数据列表
                helperLazy.dataBeans(tab)
            }
            // If the scope is cancelled during the IO read, the list is dropped and currentTab
            // keeps its old value.
            if (isActive) {
                setNewInstance(list)
                currentTab = tab
            }
        }
    }

    private fun setViewVisible(view: View, z: Boolean) {
        view.visibility = if (z) View.VISIBLE else View.GONE
    }

    private fun isValidPosition(position: Int): Boolean {
        // The range is 0 to itemCount-1. For example, with 5 items, positions 0 to 4 pass.
        return position in 0 until itemCount
    }

    private fun noop() {
    }

    fun isVipPosition(position: Int): Boolean {
        var isVipPosition = false
        // The index counts the leading "no clothing" entry at position 0.
        if (position >= 6) {
            isVipPosition = true
        }
        return isVipPosition
    }

    private suspend fun loadBitmap(position: Int, bean: DataBean): Bitmap? {
        // Running on Main keeps isDowning and the row notifications on one thread. If the bean
        // already has a bitmap, a leftover downloading flag is cleared. If a download is in
        // progress, null is returned so a second fetch does not start. Otherwise the flag frames
        // the fetch, and each change is sent as a payload so the progress bar updates.
        return withContext(Dispatchers.Main) {
            if (bean.applyBitmap != null) {
                if (bean.isDowning) {
                    bean.isDowning = false
                    notifyItemChanged(position, false)
                }
                bean.applyBitmap
            } else {
                if (bean.isDowning)
                    return@withContext null

                bean.isDowning = true
                notifyItemChanged(position, true)
                val bitmap = helperLazy.fetchApplyBitmap(bean)
                bean.isDowning = false
                notifyItemChanged(position, false)
                if (vipUnlocked) bitmap else null
            }
        }
    }

    private suspend fun loadBitmapAtIndex(index: Int): Bitmap? {
        return loadBitmap(index, getItem(index))
    }

    suspend fun loadBitmapSafely(position: Int): Bitmap? {
        // Out-of-range positions and the placeholder entry give null. A null drawableRes passes
        // the check, so that entry is loaded.
        if (!isValidPosition(position)) {
            return null
        }
        if (getItem(position).drawableRes != R.drawable.ic_no_clothing) {
            return try {
                loadBitmapAtIndex(position)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
        }
        return null
    }


    override fun onStatusChanged(position: Int, updated: Boolean) {
        if (updated) {
            if (isValidPosition(position)) {
                // A non-empty payload goes to the three-argument convert, which refreshes only the
                // progress bar and the bitmap.
                notifyItemChanged(position, false)
            }
        }
    }

    override fun onCaptureChanged(position: Int, updated: Boolean, flag: Boolean) {
        if (updated) {
            if (isValidPosition(position)) {
                notifyItemChanged(position, true)
            }
        }
    }

    override fun convert(
        holder: BaseDataBindingHolder<ItemClothingBinding>,
        item: DataBean
    ) {
        holder.dataBinding?.let { binding ->
            scope.launch(context = Dispatchers.Main) {
                if (!vipUnlocked)
                    return@launch
                setViewVisible(binding.ivVip, isVipPosition(holder.layoutPosition))
                setViewVisible(binding.progressBar, item.isDowning)

                item.drawableRes?.let {
                    binding.itemImg.setImageResource(it)
                    return@launch
                }

                item.applyBitmap?.let {
                    binding.itemImg.setImageBitmap(it)
                    return@launch
                }

                binding.itemImg.setImageDrawable(null)
                helperLazy.intoImageView(
                    binding.itemImg,
                    holder.layoutPosition,
                    item,
                    this@ClothingAdapter
                )
            }
        }
    }

    override fun convert(
        holder: BaseDataBindingHolder<ItemClothingBinding>,
        item: DataBean,
        payloads: List<Any>
    ) {
        // Full binds go through the two-argument convert.
        if (payloads.isEmpty()) {
            return
        }
        holder.dataBinding?.let { binding ->
            setViewVisible(binding.progressBar, item.isDowning)
            item.applyBitmap?.let {
                binding.itemImg.setImageBitmap(it)
            }
        }
    }


    override fun setNewInstance(list: MutableList<DataBean>?) {
        // The passed list is changed in place. For example, [A, B] becomes [placeholder, A, B]. A
        // list that already starts with the placeholder is unchanged, and an empty or null list
        // gets no placeholder.
        list?.let {
            if (it.size > 0) {
                var check = false
                val value = it.first().drawableRes
                if (value != null) {
                    if (value == R.drawable.ic_no_clothing)
                        check = true
                }

                if (!check) {
                    val dataBean = DataBean().apply {
                        drawableRes = R.drawable.ic_no_clothing
                    }
                    it.add(0, dataBean)
                }
            }
        }
        clickedPosition = -1
        super.setNewInstance(list)
    }

    public override fun setOnItemClick(v: View, position: Int) {
        // A repeat tap on the same position is ignored. For example, tapping 3 twice delivers one
        // click, and tapping 2 afterwards delivers another.
        if (position == clickedPosition) {
            return
        }
        clickedPosition = position
        super.setOnItemClick(v, position)
    }

    override fun onViewRecycled(holder: BaseDataBindingHolder<ItemClothingBinding>) {
        super.onViewRecycled(holder)
        holder.dataBinding?.let {
            // This cancels any Glide request on the image view so it cannot land on the view after
            // the holder is reused.
            Glide.with(it.itemImg).clear(it.itemImg)
        }
    }
}
