/*
 * Builds one page of an album picker: a RecyclerView whose sections (camera, stickers, size
 * ratios, palette, gallery, template categories) come from a flow chosen by the fragment's
 * configuration. A mode number passed to newInstance picks a vertical list for 0 or a three-column
 * grid otherwise, and also decides which save slot the scroll state uses. Items are produced on
 * Dispatchers.Default and all added to the adapter before the adapter and layout manager are
 * attached. Restoring scroll state is blocked until the closing EmptyBean has been collected. User
 * actions from the items come back through OnAlbumAllListener and are passed on to the hosting
 * AlbumActivity.
 */
package com.ralsato.album

import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.StatefulAdapter
import com.ralsato.album.adapter.classification.AlbumClassificationAdapter
import com.ralsato.album.adapter.classification.AlbumMultiItemEntity
import com.ralsato.album.adapter.classification.ItemDecoration
import com.ralsato.album.adapter.classification.PositionSaveState
import com.ralsato.album.adapter.classification.RecycledViewPool
import com.ralsato.album.adapter.classification.bean.ColorBean
import com.ralsato.album.adapter.classification.bean.EmptyBean
import com.ralsato.album.adapter.classification.bean.GalleryBean
import com.ralsato.album.adapter.classification.bean.GridGalleryBean
import com.ralsato.album.adapter.classification.bean.HeadBean
import com.ralsato.album.adapter.classification.bean.PhotoBean
import com.ralsato.album.adapter.classification.bean.SizeBean
import com.ralsato.album.adapter.classification.bean.StickerBean
import com.ralsato.album.adapter.classification.bean.TemplateBean
import com.ralsato.album.adapter.classification.dataSource.GalleryDataSource
import com.ralsato.album.adapter.classification.listener.ImageBeanOwner
import com.ralsato.album.adapter.classification.listener.OnAlbumAllListener
import com.ralsato.album.adapter.classification.listener.OnRecycledViewPoolOwner
import com.ralsato.album.config.AlbumConfigBuilder
import com.ralsato.album.config.ImageChoiceConfig
import com.ralsato.album.databinding.FragmentAlbumBinding
import com.ralsato.common_base.BaseFragment
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.MaterialListLoader
import com.ralsato.material.utils.TemplateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Serves as its own item listener and as a StatefulAdapter whose scroll state is stored in the
 * shared RecycledViewPool, so the pool must be the same object across saveState and restoreState
 * calls.
 */
class AlbumFragment private constructor() : BaseFragment<FragmentAlbumBinding>(),
    OnAlbumAllListener, StatefulAdapter {
    companion object {
        private const val VIEW_PAGER_MODE_KEY = "AlbumViewPagerMode"
        /**
         * The constructor is private, so this is the way to create the fragment; the mode travels
         * in the arguments Bundle and is read back in onCreate.
         */
        fun newInstance(viewPagerMode: Int): AlbumFragment {
            return AlbumFragment().apply {
                arguments = Bundle().apply {
                    putInt(VIEW_PAGER_MODE_KEY, viewPagerMode)
                }
            }
        }
    }


    private fun noOp() {
    }

    /**
     * Uses the host's pool when the host implements OnRecycledViewPoolOwner; otherwise it returns
     * a new RecycledViewPool on every call.
     */
    override fun getRecycledViewPool(): RecycledViewPool {
        return (_mActivity as? OnRecycledViewPoolOwner)?.getRecycledViewPool() ?: RecycledViewPool()
    }

    lateinit var config: ImageChoiceConfig

    /**
     * 0 selects the linear layout, 1 selects the foreground save slot, and any other value gives
     * the grid with the background slot; -1 stays when no arguments were set.
     */
    private var viewPagerMode = -1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt already falls back to the current value, so the let only skips when arguments is
        // null.
        arguments?.getInt(VIEW_PAGER_MODE_KEY, viewPagerMode)?.let {
            viewPagerMode = it
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_album
    }

    /**
     * Sets AlbumChoiceFactory.currentIndex to this page's mode on each call, then returns null
     * when the host is not an AlbumActivity.
     */
    private fun getAlbumActivity(): AlbumConfigActivity<*>? {
        AlbumChoiceFactory.currentIndex = viewPagerMode
        return (_mActivity as? AlbumActivity)
    }

    /**
     * Throws with a message when binding is null.
     */
    private fun requireBindingView(): FragmentAlbumBinding {
        return binding ?: throw NullPointerException("Not bind view")
    }

    override fun onBackPressedSupport(): Boolean {
        return false
    }

    /**
     * False when the host is not an AlbumActivity.
     */
    private fun isAlbumConfigActive(): Boolean {
        return getAlbumActivity()?.canMultiple ?: false
    }

    /**
     * Stays false until the whole item flow has been collected, so restoreState never applies a
     * saved position to a partly filled list.
     */
    private var canRestore = false

    /**
     * Adapter position of the first gallery grid item; the decoration subtracts it so column math
     * starts at 0 for that item.
     */
    private var positionOffset = 0

    override fun initUi() {
        config =
            AlbumConfigBuilder.buildConfig(
                if (isLinearLayout()) 1003 else 1002,
                isAlbumConfigActive()
            ).apply {
                // pinned stays true only when the built config had it and the host's
                // albumEnterMode is 1009; a missing host makes it false.
                val isEnterIn =
                    pinned && getAlbumActivity()?.albumEnterMode == 1009
                pinned = isEnterIn
            }

        lifecycleScope.launch {
            val recycledViewPool = getRecycledViewPool()
            requireBindingView().rvAlbum.setRecycledViewPool(recycledViewPool)
            val adapter =
                AlbumClassificationAdapter(lifecycleScope, recycledViewPool)

            // collectLatest suspends until the flow ends, so every item is in the adapter before
            // the RecyclerView gets its adapter below.
            createItemFlow(recycledViewPool)
                .flowOn(Dispatchers.Default)
                .collectLatest { value ->
                    if (value !is EmptyBean) {
                        adapter.addData(value)
                    } else {
                        // EmptyBean marks the end of the items and is never added; on a first load
                        // the layout manager is still null here, so the restore happens at the end
                        // of this block instead.
                        canRestore = true
                        if (requireBindingView().rvAlbum.layoutManager != null) {
                            restorePositionState()
                        }
                    }
                }

            requireBindingView().rvAlbum.adapter = adapter
            requireBindingView().rvAlbum.layoutManager = createLayoutManager(adapter)

            addItemDecorations(requireBindingView().rvAlbum)

            // Runs after adapter, layout manager and decorations exist, which restoreState needs.
            restorePositionState()
        }
    }

    /**
     * Only the grid gets these insets.
     */
    private fun addItemDecorations(mRecyclerView: RecyclerView) {
        if (!isLinearLayout()) {
            ItemDecoration(
                1003,
                0
            ).apply {
                val gap = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    requireBindingView().rvAlbum.resources.displayMetrics
                ).toInt()
                intercepting = setIntercepting@{ outRect, view, parent, state ->
                    val position = parent.getChildAdapterPosition(view)
                    // Example: with camera and stickers enabled, the head sits at position 2 and
                    // positionOffset is 3, so position 3 maps to index 0; earlier items get index
                    // below 0 and no insets.
                    val index = position - positionOffset
                    if (index < 0) return@setIntercepting
                    // Full-width rows take no column insets.
                    val spanSize = (parent.layoutManager as? GridLayoutManager)
                        ?.spanSizeLookup?.getSpanSize(position)
                    if (spanSize == 3) return@setIntercepting
                    // Column from index: index 0 is the left column (left = 2·gap), index 2 the
                    // right (right = 2·gap), index 1 the middle (gap on both sides); with gap 16
                    // px the left column gets 32 px.
                    if (index % 3 == 0) {
                        outRect.left = 2 * gap
                    } else if ((index + 1) % 3 == 0) {
                        outRect.right = 2 * gap
                    } else {
                        outRect.left = gap
                        outRect.right = gap
                    }
                    // The first row of three gets no vertical insets; later items get gap above
                    // and below.
                    if (index < 3) return@setIntercepting
                    outRect.bottom = gap
                    outRect.top = gap
                }
            }.also {
                mRecyclerView.addItemDecoration(it)
            }
        }
    }

    /**
     * Emission order sets adapter order: camera, sticker, size, palette, gallery, then template
     * categories, then the EmptyBean end marker.
     */
    private fun createItemFlow(mRecyclerViewPool: RecycledViewPool): Flow<AlbumMultiItemEntity<*>> =
        flow {
            // Counts the items emitted so far so positionOffset can point just past the head item.
            var index = 0

            // 是否开启了拍照
            if (config.photoEnabled) {
                emit(
                    PhotoBean(
                        config.mediaFileMode,
                        isAlbumConfigActive(),
                        config.specialItemEnabled,
                        this@AlbumFragment,
                        mRecyclerViewPool
                    )
                )
                index++
            }

            // 是否开启了显示贴纸
            if (config.stickerEnabled) {
                emit(
                    StickerBean(
                        this@AlbumFragment,
                        mRecyclerViewPool
                    )
                )
                index++
            }

            // 自定义比例
            if (config.sizeRatioEnabled) {
                emit(SizeBean(this@AlbumFragment, mRecyclerViewPool))
                index++
            }


            if (config.paletteEnabled) {
                emit(ColorBean(this@AlbumFragment, mRecyclerViewPool))
                index++
            }

            if (config.recommendedEnabled) {
                if (isLinearLayout()) {
                    emit(
                        GalleryBean(
                            this@AlbumFragment, mRecyclerViewPool
                        )
                    )
                } else {
                    emit(
                        HeadBean(
                            R.string.album_gallery,
                            recycledViewPool = mRecyclerViewPool,
                            onMore = ::onMoreGallery
                        )
                    )
                    // The head is emitted at position index, so the gallery items start at index +
                    // 1.
                    positionOffset = index + 1

                    if (mRecyclerViewPool.dataSourceMap[GalleryDataSource::class.java] == null) {
                        mRecyclerViewPool.createDataSource(GalleryDataSource::class.java)
                    } else {
                        mRecyclerViewPool.dataSourceMap.remove(GalleryDataSource::class.java)
                    }
                    // A failed load yields null, so only the head appears for this section and the
                    // flow continues with templates.
                    val galleryItems = try {
                        val type = mRecyclerViewPool.getViewType(GridGalleryBean::class.java)
                        MaterialListLoader.getBackgrounds(0)?.filterIsInstance<ImageBean>()
                            ?.map { GridGalleryBean(this@AlbumFragment, type, it) }
                    } catch (throwable: Exception) {
                        // 图库加载失败时跳过,继续生成后续条目
                        null
                    }
                    galleryItems?.forEach {
                        emit(it)
                    }
                }
            }
            if (config.pinned) {
                // 模板分类列表
                val context = _mActivity
                val list = TemplateUtils.getInstance().getTemplateCategories()
                val gap = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    5f,
                    context.resources.displayMetrics
                ).toInt()
                // One decoration instance with a 5 dp gap is shared by every TemplateBean.
                val decoration = ItemDecoration(1003, gap)
                var templateCount = 0
                list.forEach {
                    emit(TemplateBean(it, decoration, this@AlbumFragment, mRecyclerViewPool))
                    templateCount++
                }
            }
            // Always emitted last, even when no section is enabled, so canRestore is always set
            // once the flow finishes.
            emit(EmptyBean())
        }

    private fun createLayoutManager(adapter: AlbumClassificationAdapter): RecyclerView.LayoutManager {
        return if (isLinearLayout()) {
            LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false)
        } else {
            val layoutManager = GridLayoutManager(requireBindingView().rvAlbum.context,
                3, GridLayoutManager.VERTICAL,
                false)
            // Each item reports its own span out of 3; an item returning 3 fills the row and is
            // skipped by the column insets.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return (adapter.getItem(position) as AlbumMultiItemEntity<*>).getSpanSize(
                        3)
                }
            }
            layoutManager
        }
    }

    private fun isLinearLayout() = viewPagerMode == 0

    private fun restorePositionState() {
        if (getRecycledViewPool().hasPositionSaveState()) {
            // Any exception thrown while restoring is swallowed, leaving the list at its default
            // scroll position.
            try {
                restoreState(getRecycledViewPool().positionSaveState)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Each callback below forwards to the host activity and is dropped when the host is not an
     * AlbumActivity.
     */
    override fun onImageOwner(owner: ImageBeanOwner) {
        getAlbumActivity()?.onImageOwner(owner)
    }

    override fun onImage(imageBean: ImageBean) {
        getAlbumActivity()?.onImage(imageBean)
    }

    override fun onCamera() {
        getAlbumActivity()?.onCamera()
    }

    override fun onMultipleChoice() {
        getAlbumActivity()?.onMultipleChoice()
    }

    override fun onSystemAlbum() {
        getAlbumActivity()?.onSystemAlbum()
    }

    override fun onMoreTemplate(pinned: Int) {
        getAlbumActivity()?.onMoreTemplate(pinned)
    }

    override fun onMorePhoto() {
        getAlbumActivity()?.onMorePhoto()
    }

    override fun onMoreSticker() {
        getAlbumActivity()?.onMoreSticker()
    }

    override fun onMoreColor() {
        getAlbumActivity()?.onMoreColor()
    }

    override fun onMoreGallery() {
        getAlbumActivity()?.onMoreGallery()
    }

    override fun onCustomizeColor() {
        getAlbumActivity()?.onCustomizeColor()
    }

    override fun onCustomizeSize() {
        getAlbumActivity()?.onCustomizeSize()
    }

    override fun openDataBind(): Boolean {
        return true
    }

    /**
     * Writes the layout manager state into the shared PositionSaveState (fg slot for mode 1, bg
     * otherwise) and also returns it; it needs a layout manager, because a null state ends in the
     * !! throwing.
     */
    override fun saveState(): Parcelable {
        val positionSaveState = getRecycledViewPool().positionSaveState
        return requireBindingView().rvAlbum.layoutManager?.onSaveInstanceState()
            .also {
                if (viewPagerMode == 1) {
                    positionSaveState.fgSaveState = it
                } else {
                    positionSaveState.bgSaveState = it
                }
            }!!
    }

    /**
     * Accepts only a PositionSaveState and reads the slot matching this page's mode, so pages with
     * different modes do not overwrite each other.
     */
    override fun restoreState(savedState: Parcelable) {
        // Ignored until the closing EmptyBean has been collected.
        if (!canRestore) return
        if (savedState is PositionSaveState) {
            if (viewPagerMode == 1) {
                savedState.fgSaveState?.apply {
                    requireBindingView().rvAlbum.layoutManager?.onRestoreInstanceState(this)
                }
            } else {
                savedState.bgSaveState?.apply {
                    requireBindingView().rvAlbum.layoutManager?.onRestoreInstanceState(this)
                }
            }
        }
    }
}
