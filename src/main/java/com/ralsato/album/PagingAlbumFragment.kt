/*
 * Shows device media in a paged four-column grid, with a folder picker popup and optional
 * multi-select. initUi reads the parcelled Builder, then initPaging sizes pages, builds the
 * AlbumPagingAdapter and starts setPager, which collects a Pager flow into that adapter. Each
 * Pager generation creates a MediaSource that is kept so reloadData can invalidate it. Picking a
 * folder cancels pagerJob and starts a new pager filtered by folder name. A MediaService signal or
 * a changed sync seed between onPause and onResume triggers a reload, and chosen items go to
 * AlbumActivity through overridable hooks.
 */
package com.ralsato.album

import app.album.action.AlbumAction
import app.album.action.AlbumActionFactory
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ScreenUtils
import com.ralsato.album.adapter.AlbumFolderAdapter
import com.ralsato.album.adapter.AlbumPagingAdapter
import com.ralsato.album.album.MediaService
import com.ralsato.album.album.MediaSource
import com.ralsato.album.album.PageKey
import com.ralsato.album.databinding.BubbleMultipleChoiceBinding
import com.ralsato.album.databinding.FragmentPagingAlbumBinding
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_base.BaseFragment
import com.ralsato.common_ui.AlphaPopupWindow
import com.ralsato.common_ui.bubble.BubbleTooltip
import com.ralsato.common_ui.dialog.drawable.ShadowStrokeDrawable
import com.ralsato.common_ui.utils.UiUtils
import com.ralsato.common_utils.UserPreferences
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.common_utils.album.entity.MediaFolder
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import me.yokeyword.fragmentation.SupportActivity

/**
 * Open so subclasses can change behaviour through onAdapterReady, onLoadFinished and the selection
 * hooks; the adapter reports camera, click and first/last selection events back through
 * OnAlbumListener.
 */
open class PagingAlbumFragment : BaseFragment<FragmentPagingAlbumBinding>(),
    AlbumPagingAdapter.OnAlbumListener {

    /**
     * Assigned in initUi before initPaging runs, and read by paging, click and pop logic, so none
     * of those may run before initUi.
     */
    lateinit var builder: Builder

    private var recyclerView: RecyclerView? = null
    private var popupWindow: PopupWindow? = null
    private var folderAdapter: AlbumFolderAdapter? = null
    private var currentFolder: MediaFolder? = null
    /**
     * Stays -1 until folders load, then indexes folderAdapter data so the previously checked row
     * can be rebound when another folder is picked.
     */
    private var selectedFolderIndex = -1

    private lateinit var pagingAdapter: AlbumPagingAdapter

    /**
     * Replaced in initPaging from the screen size before the first Pager is built, so the default
     * 36 only matters if sizing fails.
     */
    private var pageSize: Int = 36


    /**
     * Kept here so a limit set before the adapter exists is still applied when initPaging creates
     * it.
     */
    private var maxChoiceNum: Int = 9

    /**
     * Latest PagingSource made by the Pager factory; invalidating it makes the Pager create a
     * fresh source and reload from the start.
     */
    private var mediaSource: MediaSource? = null
    /**
     * Copied from the builder in initUi; initPaging labels 0, 1 and 2 as images and videos,
     * images, and videos.
     */
    private var mediaFileMode: Int = 1

    private var albumHelper: AlbumAction? = null

    /**
     * -1 means onPause has not run yet, so the first onResume never reloads.
     */
    private var lastMediaSyncSeed: Int = -1

    /**
     * Holds the registered callback so the callback can unregister itself once a reload ends.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null

    /**
     * Set only after a Loading refresh is seen, so a NotLoading state from before the invalidation
     * cannot end the reload early.
     */
    private var reloadStarted = false

    /**
     * Coroutine collecting the current Pager; it is cancelled before a new one starts so only one
     * flow feeds the adapter.
     */
    private var pagerJob: Job? = null

    // Refreshes the grid and removes itself once a started reload has ended (loaded or failed)
    private val loadStateListenerCallback: (CombinedLoadStates) -> Unit = {
        if (it.source.refresh is LoadState.Loading) {
            reloadStarted = true
        } else if (reloadStarted && it.source.append !is LoadState.Loading && it.source.prepend !is LoadState.Loading) {
            reloadStarted = false
            pagingAdapter.notifyDataSetChanged()
            loadStateListener?.let { listener ->
                pagingAdapter.removeLoadStateListener(listener)
            }
            hideLoad()
        }
    }


    /**
     * Options passed to the fragment in its arguments under BUILDER_KEY; writeToParcel and the
     * Parcel constructor must keep the same field order.
     */
    @Keep
    class Builder private constructor(
        var mediaFileMode: Int,
        var canMultipleChoice: Boolean,
        var defaultMultipleChoice: Boolean,
        var canSwitchMultiple: Boolean,
        var canOpenCamera: Boolean,
        var isRootView: Boolean,
        var mode: Int,
    ) : Parcelable {

        companion object {
            const val BUILDER_KEY = "BuilderKey"

            @JvmField
            val CREATOR = object : Parcelable.Creator<Builder> {
                override fun createFromParcel(parcel: Parcel): Builder {
                    return Builder(parcel)
                }

                override fun newArray(size: Int): Array<Builder?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Public entry point: every flag starts false and mode starts at 1000; initPaging shows
         * the multi-select tooltip only for mode 1001.
         */
        constructor(mediaFileMode: Int) : this(
            mediaFileMode,
            false,
            false,
            false,
            false,
            false,
            1000
        )


        /**
         * Reads in writeToParcel order (one int, five flag bytes, one int), treating any non-zero
         * byte as true.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readInt()
        )


        /**
         * Puts this builder into a new fragment's arguments and loads that fragment as the root
         * fragment of the given container.
         */
        fun build(supportActivity: SupportActivity, containerId: Int) {
            val fragment = PagingAlbumFragment()
            val bundle = Bundle()
            bundle.putParcelable(BUILDER_KEY, this)
            fragment.arguments = bundle
            supportActivity.loadRootFragment(containerId, fragment)
        }

        fun setAlbumEnterMode(mode: Int): Builder {
            this.mode = mode
            return this
        }

        fun isRootView(): Builder {
            this.isRootView = true
            return this
        }

        fun setCanMultipleChoice(canMultipleChoice: Boolean): Builder {
            this.canMultipleChoice = canMultipleChoice
            return this
        }

        fun setCanOpenCamera(canOpenCamera: Boolean): Builder {
            this.canOpenCamera = canOpenCamera
            return this
        }

        fun setCanSwitchMultiple(canSwitchMultiple: Boolean): Builder {
            this.canSwitchMultiple = canSwitchMultiple
            return this
        }

        fun setDefaultMultipleChoice(defaultMultipleChoice: Boolean): Builder {
            this.defaultMultipleChoice = defaultMultipleChoice
            return this
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(mediaFileMode)
            parcel.writeByte(if (canMultipleChoice) 1 else 0)
            parcel.writeByte(if (defaultMultipleChoice) 1 else 0)
            parcel.writeByte(if (canSwitchMultiple) 1 else 0)
            parcel.writeByte(if (canOpenCamera) 1 else 0)
            parcel.writeByte(if (isRootView) 1 else 0)
            parcel.writeInt(mode)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "Builder(mediaFileMode=$mediaFileMode, canMultipleChoice=$canMultipleChoice, defaultMultipleChoice=$defaultMultipleChoice, canSwitchMultiple=$canSwitchMultiple, canOpenCamera=$canOpenCamera, isRootView=$isRootView, mode=$mode)"
        }


    }


    /**
     * Builds a Pager whose key holds the mode, the folder path, offset 0 and the camera flag; a
     * null path means all media. collectLatest suspends until the job is cancelled, and the catch
     * also receives that cancellation, so the job ends quietly.
     */
    private suspend fun setPager(path: String? = null) {
        try {
            val config = PagingConfig(
                pageSize = pageSize,
                initialLoadSize = pageSize,
            )

            val flow = Pager(
                config,
                PageKey(
                    mediaFileMode,
                    path,
                    0,
                    builder.canOpenCamera
                ),
            ) {
                // Called for each new paging generation, so mediaSource always points at the
                // source currently being read.
                MediaSource().also {
                    mediaSource = it
                }
            }.flow

            flow.collectLatest { pagingData ->
                pagingAdapter.submitData(lifecycle, pagingData)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Passing false stores the flag that shouldShowTooltip reads, which stops the tooltip from
     * showing again.
     */
    private fun hideGuideTip(userData: UserPreferences, isShow: Boolean) {
        userData.store.encode("isShowMultipleChoiceTip", isShow)
    }


    /**
     * Does nothing until the list holds an AlbumPagingAdapter. The listener is added and
     * reloadStarted reset before invalidate, so the Loading refresh that invalidate causes is
     * observed.
     */
    private fun reloadData(
    ) {
        val pagingAdapter = binding?.imageList?.adapter as? AlbumPagingAdapter ?: return
        this.loadStateListener = loadStateListenerCallback
        showLoad(false)
        // Selections are dropped because items may shift or vanish after the reload.
        pagingAdapter.clearAllSelect()
        reloadStarted = false
        pagingAdapter.addLoadStateListener(loadStateListenerCallback)
        mediaSource?.invalidate()
    }

    /**
     * Runs on Main in two stages: the first builds the label, grid, pager and folder popup and
     * returns on any exception; only when it succeeds does the second attach the MediaService
     * observer and set up multi-select.
     */
    private fun initPaging() {
        lifecycle.coroutineScope.launch(Dispatchers.Main) {
            try {
                // Any other mode leaves the label null.
                val fileModeStr = when (mediaFileMode) {
                    0 -> {
                        _mActivity.getString(R.string.album_all_images_videos)
                    }

                    1 -> {
                        _mActivity.getString(R.string.album_all_images)
                    }

                    2 -> {
                        _mActivity.getString(R.string.album_all_videos)
                    }

                    else -> {
                        null
                    }
                }
                binding?.selectionText?.text = fileModeStr

                val width = ScreenUtils.getScreenWidth()
                val height = ScreenUtils.getScreenHeight()

                // Example: a 1080x2340 screen gives 270px cells, 2340/270 = 8 rows by integer
                // division, plus 1 is 9 rows, times 4 is 36 items per page.
                val columnNum = 4
                // One page fills the visible grid plus one extra row
                pageSize = (height / (width / columnNum) + 1) * columnNum
                binding?.selectionText?.maxWidth = width / 2

                // The trailing lambda gives the adapter the current folder name, or the mode label
                // before any folder is chosen.
                val adapter = AlbumPagingAdapter(
                    this@PagingAlbumFragment,
                    fileModeStr,
                    builder.canOpenCamera,
                ) {
                    currentFolder?.name ?: fileModeStr
                }.also {
                    this@PagingAlbumFragment.pagingAdapter = it
                    // The hook runs before the adapter is attached to the list and before the
                    // pager starts.
                    onAdapterReady(it)
                }

                adapter.maxChoiceNum = maxChoiceNum

                binding?.imageList?.apply {
                    this.adapter = adapter
                    this.layoutManager =
                        GridLayoutManager(this.context, columnNum, GridLayoutManager.VERTICAL, false)
                    addItemDecoration(SpaceItemDecoration(10))
                }

                // Runs in its own coroutine because setPager's collectLatest never returns, which
                // lets setupFolderPopup load folders in the meantime.
                pagerJob = lifecycle.coroutineScope.launch {
                    setPager()
                }

                setupFolderPopup()

            } catch (e: Exception) {
                return@launch
            }
            try {
                // A value of 1 from MediaService starts a reload; other values are ignored.
                MediaService.getInstance().observe(this@PagingAlbumFragment) {
                    if (it == 1) {
                        reloadData()
                    }
                }
                // onUnChoiceLast puts the title in its idle style first. With
                // defaultMultipleChoice, multi-select is turned on at once and the switch is
                // hidden unless switching is allowed.
                if (builder.canMultipleChoice) {
                    onUnChoiceLast()
                    binding?.firstActionText?.visibility = View.VISIBLE
                    if (builder.defaultMultipleChoice) {
                        pagingAdapter.canMultipleChoice = true
                        binding?.firstActionText?.let { view ->
                            toggleMultipleChoice(view)
                            if (!builder.canSwitchMultiple) {
                                view.visibility = View.GONE
                            }
                        }
                    } else if (builder.mode == 1001) {
                        showTooltip()
                    }
                }
                onLoadFinished()
                albumHelper?.run()
            } catch (exception: Exception) {

            }
        }
    }


    /**
     * Works before or after the adapter exists; the isInitialized check avoids touching the
     * lateinit adapter too early.
     */
    open fun setMaxChoiceNum(num: Int) {
        maxChoiceNum = num
        if (::pagingAdapter.isInitialized) {
            pagingAdapter.maxChoiceNum = num
        }
    }

    /**
     * Defaults to true, so the tooltip shows until its cancel icon has written false.
     */
    private fun shouldShowTooltip(userData: UserPreferences): Boolean {
        return userData.store.decodeBool("isShowMultipleChoiceTip", true)
    }

    /**
     * Returns early if the stored flag is false or the fragment is gone. Otherwise it anchors a
     * bubble below the first action text, and only the cancel icon persists the flag.
     */
    open fun showTooltip() {
        val userData = UserPreferences()
        if (!shouldShowTooltip(userData)) {
            return
        }
        if (isDestroy || this.activity == null) {
            return
        }
        binding?.firstActionText?.let {
            var tooltip: BubbleTooltip? = null
            val tipBinding =
                BubbleMultipleChoiceBinding.inflateView(LayoutInflater.from(activity))
            tipBinding.cancelIcon.setOnClickListener {
                hideGuideTip(userData, false)
                tooltip?.close()
                tooltip = null
            }


            val context = it.context
            tooltip = BubbleTooltip.on(it)
                .customView(tipBinding.root)
                .corner(25)
                .arrowHeight(20)
                .autoHide(false, 5000L)
                .distanceWithView(40)
                .color(UiUtils.getColorCompat(context, R.color.main_bg_color))
                .padding(0)
                .position(BubbleTooltip.Position.BOTTOM)
                .clickToHide(true)

            tooltip?.show()

        }
    }

    /**
     * Flips the view's selected state; turning multi-select off clears every selection. titleText
     * is shown only while multi-select is on.
     */
    private fun toggleMultipleChoice(view: TextView) {
        view.isSelected = !view.isSelected
        if (view.isSelected) {
            view.setText(R.string.dialog_cancel)
        } else {
            pagingAdapter.clearAllSelectAndNotify()
            view.setText(R.string.album_multiple_choice)
        }
        pagingAdapter.canMultipleChoice = view.isSelected
        binding?.titleText?.visibility =
            if (pagingAdapter.canMultipleChoice) View.VISIBLE else View.GONE
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_paging_album
    }

    override fun openDataBind(): Boolean {
        return true
    }

    /**
     * Default forwards the list to the host only when it is an AlbumActivity; otherwise nothing
     * happens.
     */
    open fun onImagesSelected(arrayList: ArrayList<ImageBean>) {
        (_mActivity as? AlbumActivity)?.dispatchImages(arrayList)
    }

    open fun onSingleImageSelected(imageBean: ImageBean) {
        (_mActivity as? AlbumActivity)?.dispatchImage(imageBean)
    }

    open fun onAdapterReady(adapter: AlbumPagingAdapter) {

    }

    /**
     * Ignores fast repeat clicks and toggles the folder popup; it does nothing until
     * setupFolderPopup has created the popup.
     */
    fun togglePopup(
        view: View,
    ) {
        if (BaseActivity.isFastClick) {
            return
        }
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
            return
        }
        popupWindow?.showAsDropDown(view)
    }

    fun onSystemAlbumClick(view: View) {
        (_mActivity as? AlbumActivity)?.onSystemAlbum()
    }

    /**
     * Falls back to Builder(1) (images only) when no arguments exist. initPaging comes last
     * because it reads builder and mediaFileMode.
     */
    override fun initUi() {
        builder =
            arguments?.getParcelable(Builder.BUILDER_KEY) ?: Builder(1)
        mediaFileMode = builder.mediaFileMode
        binding?.apply {
            fragment = this@PagingAlbumFragment
        }
        albumHelper = AlbumActionFactory().create(builder, _mActivity)
        initPaging()
    }

    open fun onLoadFinished() {
    }

    override fun onCamera() {
        (_mActivity as? AlbumActivity)?.onCamera()
    }

    /**
     * Gives the title its active style with the gradient on the shared drawable, assigning the
     * background only when it is not already set.
     */
    override fun onChoiceFirst() {
        binding?.titleText?.let { tv ->
            tv.isSelected = true
            tv.setTextColor(mainBgColorAlt)
            shadowDrawable.secondShape.setTwoColors(
                gradientStartColor,
                gradientEndColor
            )
            if (tv.background != shadowDrawable) {
                tv.background = shadowDrawable
            }
        }
    }

    /**
     * A plain tap on an item. It delivers a one-element list when multi-select is allowed, or a
     * single bean otherwise.
     */
    override fun onClickItem(adapter: AlbumPagingAdapter, position: Int, item: MediaFile) {
        if (isFastClick()) {
            return
        }


        if (builder.canMultipleChoice) {
            onImagesSelected(
                arrayListOf(
                    ImageBean(
                        ImageSource.SD,
                        item
                    )
                )
            )
        } else {
            onSingleImageSelected(
                ImageBean(
                    ImageSource.SD,
                    item
                )
            )
        }
    }

    /**
     * Resets selectPosition to -1 and isChecked to false on every MediaFile still in the adapter's
     * selection.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (popupWindow != null && popupWindow?.isShowing!!) {
            popupWindow?.dismiss()
        }

        if (::pagingAdapter.isInitialized) {
            pagingAdapter.selectList.forEach { item ->
                item.mediaFile.apply {
                    this.selectPosition = -1
                    isChecked = false
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Records MediaService.pageSize as a change marker for the next onResume.
        lastMediaSyncSeed = MediaService.getInstance().pageSize
    }

    override fun onResume() {
        super.onResume()
        val currentSyncSeed = MediaService.getInstance().pageSize
        // Example: pageSize 36 at pause and 40 at resume stores 40 and reloads; an unchanged
        // value, or no earlier pause, skips the reload.
        val shouldReload = lastMediaSyncSeed != -1 && lastMediaSyncSeed != currentSyncSeed
        if (shouldReload) {
            lastMediaSyncSeed = currentSyncSeed
            reloadData()
        }
        // albumHelper is reset on every resume, whether or not a reload ran.
        albumHelper?.reset()
    }


    /**
     * One drawable shared by the title's active and idle styles: 25dp corners, 2dp padding, and a
     * 2dp shadow with no offset.
     */
    private val shadowDrawable: ShadowStrokeDrawable by lazy {
        ShadowStrokeDrawable().apply {
            val radius = SizeUtils.dp2px(25f).toFloat()
            cornerRadius = radius
            val padding = SizeUtils.dp2px(2f)
            setPaddingValues(padding, padding, padding, padding)
            setFillShadow(padding.toFloat(), 0f, 0f, Color.parseColor("#1A000000"))
        }
    }
    private val gradientStartColor: Int by lazy {
        ContextCompat.getColor(
            _mActivity,
            R.color.base_icon_text_gradient_start_color
        )
    }
    private val gradientEndColor: Int by lazy {
        ContextCompat.getColor(
            _mActivity,
            R.color.base_icon_text_gradient_end_color
        )
    }
    private val mainBgColor: Int by lazy {
        ContextCompat.getColor(
            _mActivity,
            R.color.main_bg_color
        )
    }

    private val mainBgColorAlt: Int by lazy {
        ContextCompat.getColor(
            _mActivity,
            R.color.main_bg_color
        )
    }
    private val fadeColor: Int by lazy {
        ContextCompat.getColor(
            _mActivity,
            R.color.base_icon_text_fade_color
        )
    }

    /**
     * Gives the title its idle style with a faded text colour and a solid fill on the same
     * drawable.
     */
    override fun onUnChoiceLast() {
        binding?.titleText?.let { tv ->
            tv.isSelected = false
            tv.setTextColor(fadeColor)
            shadowDrawable.secondShape.setSolidColor(mainBgColor)
            if (tv.background != shadowDrawable) {
                tv.background = shadowDrawable
            }
        }
    }

    /**
     * When the fragment is the root view, popping also passes a back press to the activity; any
     * exception is swallowed.
     */
    override fun pop() {
        try {
            super.pop()
            if (builder.isRootView) {
                _mActivity.onBackPressedSupport()
            }
        } catch (e: Exception) {

        }
    }


    /**
     * Inflates the folder list and suspends to load folders. It stops if the result is not a list
     * or the fragment was destroyed, and preselects the first folder at index 0.
     */
    @SuppressLint("InflateParams")
    suspend fun setupFolderPopup() {
        try {
            val viewLayer =
                LayoutInflater.from(activity)
                    .inflate(R.layout.layout_rv, null)
            recyclerView = viewLayer.findViewById<RecyclerView>(R.id.recyclerView)
            val folderResult =
                MediaService.getInstance().loadFolders(this, mediaFileMode) as? List<MediaFolder>
                    ?: return
            if (isDestroy) {
                return
            }
            val adapter = AlbumFolderAdapter(folderResult.toMutableList())
            folderAdapter = adapter
            if (adapter.data.isNotEmpty()) {
                currentFolder = adapter.data.first()
                selectedFolderIndex = 0
                adapter.data.first().isChecked = true
            }

            recyclerView?.let {
                it.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                it.adapter = folderAdapter
            }
            popupWindow =
                activity?.let {
                    AlphaPopupWindow(
                        it,
                        viewLayer,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            popupWindow?.isOutsideTouchable = true
            popupWindow?.isFocusable = true
            // On a pick it dismisses the popup, moves the checkmark, and rebinds both rows (from 0
            // to 3, rows 0 and 3). It then relabels the header and swaps pagerJob for one paging
            // that folder on Default.
            folderAdapter?.setOnItemClickListener { _, _, position ->
                popupWindow?.dismiss()
                folderAdapter?.let { folders ->
                    currentFolder?.isChecked = false
                    val oldIndex = selectedFolderIndex
                    selectedFolderIndex = position
                    folders.getItem(position).let {
                        it.isChecked = true
                        currentFolder = it
                        folders.notifyItemChanged(oldIndex)
                        folders.notifyItemChanged(selectedFolderIndex)
                        binding?.selectionText?.text = it.name
                        pagerJob?.cancel()
                        pagerJob = lifecycleScope.launch(Dispatchers.Default) {
                            setPager(it.name)
                        }
                    }
                }
            }

        } catch (e: Exception) {

        }
    }


    fun onSwitchMultipleClick(view: View) {
        if (isFastClick()) {
            return
        }
        toggleMultipleChoice(view as? TextView ?: return)
    }

    /**
     * Ignores fast clicks, a missing adapter, an unselected button, or an enabled albumHelper;
     * otherwise wraps each selected file in an ImageBean and delivers the list.
     */
    fun onConfirmSelection(view: View) {
        if (isFastClick()) {
            return
        }
        if (!this@PagingAlbumFragment::pagingAdapter.isInitialized) {
            return
        }
        if (!view.isSelected) {
            return
        }
        val isLockConfirm = albumHelper?.isEnabled ?: false
        if (isLockConfirm) {
            return
        }
        val imageList =
            pagingAdapter.selectList.map { ImageBean(ImageSource.SD, it.mediaFile) }.let {
                ArrayList(it)
            }
        onImagesSelected(imageList)
    }
}
