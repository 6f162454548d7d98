/*
 * Holds the switches that decide which sections an image-choice sheet shows, then fills a
 * ChoiceImageAdapter with one ImageCateBean per enabled section. Callers set the fields first and
 * then call showChoiceDialog, which reads them on a background coroutine. mediaFileMode is passed
 * to the album data source and also picks the album title. Each bean is built off the main thread
 * and handed to the adapter on the main thread, in a fixed section order.
 */
package com.ralsato.album.config

import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.album.ui.DrawableTitleBean
import app.album.ui.ImageCateBean
import com.ralsato.album.R
import com.ralsato.album.adapter.AlbumDataSource
import com.ralsato.album.adapter.ChoiceImageAdapter
import com.ralsato.album.adapter.PaletteDataSource
import com.ralsato.album.adapter.RecommendedDataSource
import com.ralsato.album.adapter.SizeDataSource
import com.ralsato.album.adapter.StickerDataSource
import com.ralsato.common_ui.crop.SizeData
import com.ralsato.common_utils.DensityUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 图片选择弹窗配置
 */
class ImageChoiceConfig {

    // 开启的配置开关
    // 特殊 Item
    var specialItemEnabled = false
    // 相册中的所有图片
    var photoEnabled = false
    // 调色板
    var paletteEnabled = false
    // 尺寸比例
    var sizeRatioEnabled = false
    // 贴纸
    var stickerEnabled = false
    // 为您推荐
    var recommendedEnabled = false

    var pinned = false

    // 显示多选按钮
    var showAllOption = false

    var multiSelect = false

    // 0: 图片和视频, 1: 仅图片, 2: 仅视频
    var mediaFileMode = 1

    var selectedIndex = -1

    /**
     * Maps mediaFileMode to an index with only two values: images-only (1) gives 0, and any other
     * mode, such as 0 or 2, gives 1.
     */
    fun mediaModeIndex(): Int {
        return if (mediaFileMode == 1) 0 else 1
    }

    /**
     * Picks the album title string from mediaFileMode and throws for any value outside 0..2.
     */
    @get:StringRes
    private val titleRes: Int
        get() {
            return when (mediaFileMode) {
                0 -> R.string.album_all_images_videos
                1 -> R.string.album_all_photo
                2 -> R.string.album_all_videos
                else -> throw IllegalArgumentException("MediaFileMode no such type : $mediaFileMode")
            }
        }


    /**
     * Builds a bean only for each enabled section and appends it to the adapter, so the adapter
     * ends up with zero to five entries. No section is added when photoEnabled, sizeRatioEnabled,
     * paletteEnabled, stickerEnabled and recommendedEnabled are all false.
     */
    fun showChoiceDialog(
        adapter: ChoiceImageAdapter,
        activity: AppCompatActivity,
        listener: AlbumActionListener
    ) {
        // Runs in the activity's lifecycleScope, so the work is cancelled when the activity is
        // destroyed. The data sources are built on Dispatchers.Default, away from the main thread.
        activity.lifecycleScope.launch(Dispatchers.Default) {

            // 特殊 Item
            if (photoEnabled) {
                val dataSource = AlbumDataSource(mediaFileMode)
                // The special item is added before the bean is built, so it is in the data source
                // from the start.
                if (specialItemEnabled) {
                    dataSource.addSpecialItem(DrawableTitleBean(onClick = { listener.onPreview() }))
                }
                // albumRes reads titleRes here, so an unsupported mediaFileMode throws inside this
                // coroutine, and the photo section and every later section are not added.
                val bean = ImageCateBean(
                    titleResId = R.string.album_photo,
                    isAlbum = true,
                    canMultiple = showAllOption,
                    layoutManager = { LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false) },
                    height = DensityUtils.dpToPx(activity, 95f),
                    dataSource = dataSource,
                    albumRes = titleRes,
                    multipleChoiceClickListener = { listener.onVideoClick() },
                    allPhotoClickListener = { listener.onSizeSelected(mediaFileMode) }
                )
                // Adapter changes must happen on the main thread. Because each withContext call
                // suspends until it is done, sections arrive in the order photo, size ratio,
                // palette, sticker, recommended.
                withContext(Dispatchers.Main) { adapter.addData(bean) }
            }

            // 尺寸比例
            if (sizeRatioEnabled) {
                val dataSource = SizeDataSource()
                // A free-form entry with a 1:1 ratio is the first special item in the size list.
                val data = SizeData()
                data.width = 1
                data.height = 1
                data.isFree = true
                dataSource.addSpecialItem(data)
                val bean = ImageCateBean(
                    titleResId = R.string.album_size_ratio,
                    isAlbum = false,
                    canMultiple = false,
                    layoutManager = { LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false) },
                    height = DensityUtils.dpToPx(activity, 95f),
                    dataSource = dataSource
                )
                withContext(Dispatchers.Main) { adapter.addData(bean) }
            }

            // 调色板
            if (paletteEnabled) {
                // The value returned by addSpecialItem is passed straight in as the data source,
                // with the custom-colour entry already added.
                val bean = ImageCateBean(
                    titleResId = R.string.album_color_box,
                    isAlbum = false,
                    canMultiple = false,
                    layoutManager = { LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false) },
                    height = DensityUtils.dpToPx(activity, 95f),
                    dataSource = PaletteDataSource().addSpecialItem(
                        DrawableTitleBean(
                            iconResId = R.drawable.ic_custom_color,
                            titleResId = R.string.label_custom,
                            onClick = { listener.onAlbumClick() }
                        )
                    ),
                    moreClickListener = { listener.onConfirm() }
                )
                withContext(Dispatchers.Main) { adapter.addData(bean) }
            }

            // 贴纸
            if (stickerEnabled) {
                // Stickers use a two-row horizontal grid, so the section is 130dp tall, taller
                // than the 95dp single-row sections.
                val bean = ImageCateBean(
                    titleResId = R.string.sticker_title,
                    isAlbum = false,
                    canMultiple = false,
                    layoutManager = { GridLayoutManager(activity, 2, GridLayoutManager.HORIZONTAL, false) },
                    height = DensityUtils.dpToPx(activity, 130f),
                    dataSource = StickerDataSource(),
                    moreClickListener = { listener.onCancel() }
                )
                withContext(Dispatchers.Main) { adapter.addData(bean) }
            }

            // 为你推荐
            if (recommendedEnabled) {
                // GridLayoutManager(activity, 3) lays out three columns vertically, and
                // WRAP_CONTENT lets the section grow with its items instead of using a fixed pixel
                // height.
                val bean = ImageCateBean(
                    titleResId = R.string.album_recommend_to_you,
                    isAlbum = false,
                    canMultiple = false,
                    layoutManager = { GridLayoutManager(activity, 3) },
                    height = ViewGroup.LayoutParams.WRAP_CONTENT,
                    dataSource = RecommendedDataSource(),
                    moreClickListener = { listener.onCameraClick() }
                )
                withContext(Dispatchers.Main) { adapter.addData(bean) }
            }
        }
    }

}
