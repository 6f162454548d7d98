/*
 * Backs a list of sky images: an add tile, the source picture, the sky files named in the bundled
 * "sky" material JSON, and images the user adds. Each tile is a SkyItem, and convert uses its
 * first non-null source field to decide how to draw it. Sky files missing from the cache directory
 * are downloaded from the CDN on first bind. downloadingNames keeps their progress bars correct
 * across rebinds. selectIndex drives the highlight border, and getImageSource turns a position
 * back into an ImageSource.
 */
package com.ralsato.replacesky.adapter

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.common_ui.utils.UiUtils
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.common_utils.net.NetworkApi
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.cutout.R
import com.ralsato.cutout.databinding.ItemSkyBinding
import com.ralsato.material.bean.SkyItemBean
import com.ralsato.material.utils.MaterialLibrary
import com.ralsato.material.utils.MaterialPaths
import com.google.gson.Gson
import java.io.File
import java.net.URL

class RoundSkyAdapter(src: Bitmap) :
    BaseQuickAdapter<SkyItem, BaseDataBindingHolder<ItemSkyBinding>>(
        R.layout.item_sky, null
    ) {

    private var addedCount = 0
    public val sourceBitmap = src

    /**
     * Downloaded sky files are saved here under their fileName, and convert and getImageSource
     * look them up by that name.
     */
    private val cacheDir = FileUtils2.getExternalFileDirByName(MaterialPaths.outlineDir)
    private val headUri: String
    /**
     * Holds names with a download in flight. Each start adds one entry and each finish removes
     * one, so the bar stays up while any request for that name is pending.
     */
    private val downloadingNames = arrayListOf<String?>()

    init {
        val rawData = MaterialPaths.readMaterialJson("sky")
        val gson = Gson()
        val skyItemBean = gson.fromJson(rawData, SkyItemBean::class.java)
        // The list's pictures lie on the material CDN (MaterialLibrary's host setting); a full address stays.
        this.headUri = URL(URL(if (BuildEnv.isChineseLocale()) MaterialLibrary.cdnCn else MaterialLibrary.cdnEn), skyItemBean.headUri).toString()

        // Positions 0 and 1 are fixed: the add tile, then the source bitmap. Sky files follow in
        // JSON order, and isPlay is true for every name absent from freeList, or for all of them
        // when freeList is null.
        val list = arrayListOf<SkyItem>()
        list.add(SkyItem(drawableResId = R.drawable.ic_add_white))
        list.add(SkyItem(bitmap = src))
        skyItemBean.list.forEach {
            val isFree = skyItemBean.freeList?.contains(it) ?: false
            list.add(SkyItem(fileName = it, isPlay = !isFree))
        }
        setNewInstance(list)
    }

    private val borderWidth by lazy {
        UiUtils.dpToPx(3f).toInt()
    }

    /**
     * Position of the highlighted tile, -1 when none. Setting the same value does nothing;
     * otherwise both the old and new rows are redrawn so the border moves.
     */
    var selectIndex = -1
        set(value) {
            val lastIndex = field
            if (lastIndex == value) {
                return
            }
            field = value
            notifyItemChanged(lastIndex)
            notifyItemChanged(field)
        }


    fun addImageSource(imageSource: ImageSource) {
        var item = when (imageSource) {
            is ImageSource.BitmapSource -> {
                SkyItem(bitmap = imageSource.decodeDefault())
            }
            is ImageSource.UriSource -> {
                SkyItem(uri = imageSource.getUri())
            }
            is ImageSource.FileSource -> {
                SkyItem(path = imageSource.getPath())
            }
            else -> null
        }
        item?.let {
            // Inserted right after the add tile and the source, so the newest addition comes first
            // and every later row shifts down by one.
            addData(2, it)
            addedCount++
            notifyItemRangeChanged(2, itemCount - 2)
            selectIndex = 2
        }
    }

    override fun convert(holder: BaseDataBindingHolder<ItemSkyBinding>, item: SkyItem) {
        val position = holder.layoutPosition
        val binding = holder.dataBinding ?: return
        // Only the drawable item is tinted red; every other kind clears the filter, since views
        // are recycled.
        if (item.drawableResId != null) {
            binding.skyImage.setColorFilter(Color.RED)
        } else {
            binding.skyImage.clearColorFilter()
        }
        if (item.drawableResId != null) {
            binding.skyImage.setImageResource(item.drawableResId)
            // Half of 10dp, in pixels, as inner spacing around the icon. It is reset to 0 further
            // down for every other kind.
            val spacing = (DensityUtils.dpToPx(binding.skyImage.context, 10f)) / 2
            binding.skyImage.setBorderSpacing(spacing)
        } else if (item.bitmap != null) {
            binding.skyImage.setPadding(0, 0, 0, 0)
            binding.skyImage.setImageBitmap(item.bitmap)
        } else if (item.fileName != null) {
            binding.skyImage.setPadding(0, 0, 0, 0)
            val file = File(cacheDir, item.fileName)
            // A cached file shows at once; otherwise a placeholder and the progress bar show while
            // the file downloads into cacheDir.
            if (file.exists()) {
                Glide.with(context).load(file).into(binding.skyImage)
            } else {
                showDownloading(binding, item.fileName)
                binding.skyImage.setImageResource(R.drawable.placeholder)
                NetworkApi.downloadImage(
                    cacheDir.absolutePath,
                    headUri,
                    "",
                    item.fileName,
                    null
                ).subscribe({
                    // The holder may be recycled for another item before the download ends, so the
                    // view is touched only while it still shows this exact item.
                    if (isBoundTo(holder, item)) {
                        onDownloadSuccess(file, this, binding, item, it)
                    } else {
                        downloadingNames.remove(item.fileName)
                        // Otherwise the row is refreshed wherever the item now sits, and that
                        // rebind finds the cached file.
                        val current = data.indexOf(item)
                        if (file.exists() && current >= 0) {
                            notifyItemChanged(current)
                        }
                    }
                }, { error ->
                    if (isBoundTo(holder, item)) {
                        onDownloadFailure(this, binding, item, error)
                    } else {
                        downloadingNames.remove(item.fileName)
                    }
                })
            }
        } else if (item.uri != null) {
            binding.skyImage.setPadding(0, 0, 0, 0)
            Glide.with(context).load(item.uri).into(binding.skyImage)
        } else if (item.path != null) {
            binding.skyImage.setPadding(0, 0, 0, 0)
            Glide.with(context).load(item.path).into(binding.skyImage)
        }

        if (item.drawableResId == null) {
            binding.skyImage.setBorderSpacing(0)
        }

        // Runs for every item, so a recycled view drops a bar left by another item. After
        // showDownloading above, it keeps the bar visible.
        updateDownloadingState(binding, item.fileName)

        if (isFreeAt(position)) {
            binding.itemLock.visibility = View.VISIBLE
        } else {
            binding.itemLock.visibility = View.GONE
        }

        // Position 0, the add tile, never gets the selection border.
        if (selectIndex != 0 && selectIndex == holder.layoutPosition) {
            binding.skyImage.setBorderWidth(borderWidth)
        } else {
            binding.skyImage.setBorderWidth(0)
        }
    }

    private fun onDownloadSuccess(
        file: File,
        adapter: RoundSkyAdapter,
        binding: ItemSkyBinding,
        item: SkyItem,
        it: Boolean?
    ) {
        if (file.exists()) {
            Glide.with(adapter.context).load(file).into(binding.skyImage)
        }
        adapter.clearDownloading(binding, item.fileName)
    }

    private fun onDownloadFailure(
        adapter: RoundSkyAdapter,
        binding: ItemSkyBinding,
        item: SkyItem,
        error: Throwable
    ) {
        adapter.clearDownloading(binding, item.fileName)
    }

    private fun isBoundTo(holder: BaseDataBindingHolder<ItemSkyBinding>, item: SkyItem): Boolean {
        // Uses identity, not data-class equality, so items with equal fields at different
        // positions are told apart. An out-of-range position yields null and so false.
        return data.getOrNull(holder.layoutPosition) === item
    }

    private fun clearDownloading(binding: ItemSkyBinding, itemName: String?) {
        binding.downloadBar.visibility = View.GONE
        downloadingNames.remove(itemName)
    }

    private fun showDownloading(binding: ItemSkyBinding, itemName: String?) {
        binding.downloadBar.visibility = View.VISIBLE
        downloadingNames.add(itemName)
    }

    private fun updateDownloadingState(binding: ItemSkyBinding, itemName: String?) {
        if (itemName != null && downloadingNames.contains(itemName)) {
            binding.downloadBar.visibility = View.VISIBLE
        } else {
            binding.downloadBar.visibility = View.GONE
        }
    }

    /**
     * Returns null for an out-of-range position, for the add tile, and for a sky file not yet
     * downloaded. Fields are checked in the order bitmap, uri, fileName, path.
     */
    fun getImageSource(position: Int): ImageSource? {
        if (position < 0 || position >= itemCount) {
            return null
        }
        val item = getItem(position)
        return when {
            item.bitmap != null -> ImageSource.create(item.bitmap)
            item.uri != null -> ImageSource.create(item.uri)
            item.fileName != null -> {
                val file = File(cacheDir, item.fileName)
                if (file.exists()) {
                    ImageSource.create(file.absolutePath)
                } else {
                    null
                }
            }
            item.path != null -> ImageSource.create(item.path)
            else -> null
        }
    }

    fun isFreeAt(position: Int): Boolean {
        val item = getItem(position)
        return item.isPlay
    }

    /**
     * A tap on the already selected tile is swallowed; any other position goes to the base click
     * handling.
     */
    public override fun setOnItemClick(v: View, position: Int) {
        LogUtils.e("test_", "click:" + position)
        if (position != selectIndex) {
            super.setOnItemClick(v, position)
        }
    }

}
