/*
 * Runs the background-picking panel of the editor. While the panel is shown, it turns off touch on
 * the render content and puts a draw listener on the first layer's delegate, so a PreviewLayer can
 * draw the user's current pick for that layer. Picks come from several places: a tab list (a
 * built-in color tab followed by the material library titles), a grid of colors, color pickers,
 * downloadable images, or the album. Each pick updates the one shared preview and then refreshes
 * the render content. The loading flag lets only one pick run at a time: it is set when a pick
 * starts and cleared by the code that finishes it. On hide, an existing preview becomes a new
 * background layer with an undo snapshot, and when finishOnExit is set a result goes back to the
 * calling component.
 */
package com.ralsato.graft.controller.changeimage

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.blankj.utilcode.util.SizeUtils
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import draleza.scrollToPosition
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager
import com.ralsato.common_utils.net.NetworkApi
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlChangImageBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.NewMaterialBackgroundBean
import com.ralsato.material.bean.toImageSource
import com.ralsato.material.utils.MaterialLibrary
import com.ralsato.material.utils.MaterialListLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine
import eventbus.EventBus

/**
 * Controller for the background feature.
 *
 * Allows the user to:
 * - Pick a color (via color picker) or a built-in color swatch
 * - Pick an image from the local album
 * - Browse background material images, downloaded on demand
 *
 * Picks are shown on the preview ([previewLayer]), which is drawn through the
 * first layer's delegate. When the controller is hidden while a preview exists,
 * the preview's image is turned into a new layer.
 */
class ChangeImageController(
    activity: AppCompatActivity,
    rootLayout: View,
    binding: IncludeGraftControllerBinding,
    renderContentBindView: RenderContentHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    onShowCallback: (() -> Unit)? = null,
    onHideCallback: (() -> Unit)? = null,
) :
    BlendController<GraftCtlChangImageBinding>(
        activity,
        rootLayout,
        binding,
        renderContentBindView,
        showAnimListener,
        hideAnimListener,
        onShowCallback,
        onHideCallback,
    ),
    OnItemClickListener {

    /**
     * When true, the next show or hide sends a result to the calling component, if there is one.
     */
    var finishOnExit = false

    /** Color applied to the preview once the controller is shown; cleared afterwards. */
    var selectedItemId: Int? = null

    /**
     * Stays null until the first pick. Every later pick reuses it through ensurePreviewLayer.
     * applyState releases it and sets it to null. A non-null value at hide time is what makes hide
     * create a new layer.
     */
    private var previewLayer: PreviewLayer? = null

    /**
     * Set before an album pick, a tab load or a content click, and cleared when that work ends.
     * While it is true, onItemClick and pickImageFromAlbum ignore new requests.
     */
    private var loading = false

    /** Layout manager for the classification RecyclerView. */
    private var centerLayoutManager: CenterLayoutManager? = null

    var clipBounds: RectF = RectF()

    /** Index of the classification tab the selected content item belongs to. */
    private var selectedClassIndex = 0

    /** Index of the selected content item. */
    private var selectedContentIndex = 0

    /**
     * Kept so that selectIndex can be read back as the current tab and reset to 0 each time the
     * panel is shown.
     */
    private var classificationAdapter: ClassificationAdapter? = null

    /**
     * Every tab shares this one adapter, and loadContentList swaps its list. Its click events come
     * back to onItemClick, where the `is ContentAdapter` branch tells them apart from tab clicks.
     */
    private val contentAdapter: ContentAdapter by lazy {
        ContentAdapter().also { it.setOnItemClickListener(this) }
    }

    /**
     * Cache for createContentItems, so the built-in items are built only once and keep their
     * identity across tab switches.
     */
    private var contentItems: List<ContentAdapter.ContentItem>? = null

    /** Builds the built-in items: two color picker entries followed by the palette colors. */
    private fun createContentItems(): List<ContentAdapter.ContentItem> {
        // The arithmetic treats the palette color ids as consecutive. If palette_00 through
        // palette_23 are adjacent ids, the difference is 23 and count is 26: two picker entries
        // plus 24 colors.
        val count = R.color.palette_23 - R.color.palette_00 + 3
        // Returns the cached list when there is one; otherwise it builds the list and stores it in
        // contentItems.
        return contentItems
            ?: mutableListOf<ContentAdapter.ContentItem>().also { items ->
                for (i in 0 until count) {
                    val item = when (i) {
                        // Type 0 is the screen color-picking entry that onContentItemClicked sends
                        // to pickColorView.
                        0 -> ContentAdapter.ContentItem(0)
                        // Type 1 opens the color picker dialog.
                        1 -> ContentAdapter.ContentItem(1)
                        else -> {
                            val item = ContentAdapter.ContentItem(2)
                            // Moves the index down by the two picker entries: i = 2 maps to
                            // palette_00 and i = 25 to palette_23.
                            item.colorRes = R.color.palette_00 + i - 2
                            item
                        }
                    }
                    items.add(item)
                }
                contentItems = items
            }
    }

    /**
     * Lazily create the [PreviewLayer] that renders the preview.
     * It is bound to the index and z-index of the first layer.
     */
    private fun ensurePreviewLayer(): PreviewLayer {
        // Creates the preview lazily, so the first pick of any kind sets it up.
        var layer = previewLayer
        if (layer == null) {
            layer = PreviewLayer()
            previewLayer = layer
            // Attaches to the render view so the preview can draw into the same surface as the
            // layers.
            layer.attachView(renderBinding.view)
            // If there are no layers, the preview is still created but left unbound, with no
            // chessboard paint.
            renderContent?.layers?.firstOrNull()?.also { sourceLayer ->
                 sourceLayer.getDelegateOfType(BitmapLayerDelegate::class.java)
                     ?.also { mSrcDelegate->
                         layer.chessBoardPaint = mSrcDelegate.chesBoardPaint
                     }
                // Takes the first layer's index and z-index, so the preview stands in for that
                // layer's position in the stack.
                layer.bindLayer(sourceLayer.layerIndex, sourceLayer.zIndex)
            }
        }
        return layer
    }

    override fun getBindingViewId() = R.id.ll_ctl_layout

    override fun getControlViewId() = R.id.ctl_change_image

    override fun getTitleStringId() = R.string.graft_background

    override fun getLayoutId(): Int = R.layout.graft_ctl_chang_image

    override fun getContainerId(): Int = R.id.ctl_change_image_stub

    override fun prepareAnimation() {}

    /**
     * Connects both pick buttons, the tab list and the content grid. It also sets the decorations
     * and the layout manager of the content grid.
     */
    override fun bindViews() {
        binding?.apply {
            // The text and image buttons both open the album picker.
            textView.setOnClickListener { onPickButtonClicked(it) }
            imageView.setOnClickListener { onAltPickButtonClicked(it) }

            recyclerView.adapter = createClassificationAdapter()
            recyclerView.addItemDecoration(
                SpaceItemPositionDecoration(
                    1003,
                    SizeUtils.dp2px(12.5f),
                )
            )
            (recyclerView.layoutManager as? CenterLayoutManager).let {
                // Stays null when the XML layout manager is not a CenterLayoutManager. In that
                // case tab clicks skip centering.
                centerLayoutManager = it
                it?.setRecyclerView(recyclerView)
            }

            secondRecyclerView.adapter = contentAdapter
            // A horizontal grid with two rows, so the items fill columns of two from left to
            // right.
            secondRecyclerView.layoutManager = GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false)
            secondRecyclerView.addItemDecoration(
                SpaceItemPositionDecoration(
                    SizeUtils.dp2px(6f),
                    SizeUtils.dp2px(5f),
                    SizeUtils.dp2px(6f),
                    SizeUtils.dp2px(5f),
                )
            )
            scrollToPosition(secondRecyclerView, 0)
        }
    }

    /**
     * Wraps the base callback. Each time the base reports visibility, the panel is reset and the
     * preview hook is installed before the caller's function receives the value.
     */
    override fun checkVisibility(function: ((Int) -> Unit)?) =
        super.checkVisibility { it ->
            scope.launch {
                // Every show starts on the color tab with nothing highlighted. The value -1 means
                // no content selection.
                selectedClassIndex = 0
                classificationAdapter?.selectIndex = 0
                selectedContentIndex = -1

                // This also clears loading, because loadContentList sets it to false.
                loadContentList(0)

                // Disable render touch interactions while background picking is active
                renderContent?.apply {
                    // Keeps touch gestures from editing the layers while the panel decides what is
                    // drawn.
                    touchEnabled = false
                    layers?.firstOrNull()?.also { sourceLayer->
                        sourceLayer.delegate?.also { delegate->
                            delegate.drawListener = PreviewDelegateCallback()
                            // Applies a color that was queued in selectedItemId before the panel
                            // opened. This only happens when the first layer has a delegate;
                            // otherwise the queued color is dropped when the next line clears it.
                            selectedItemId?.let { ensurePreviewLayer().applyColor(it) }
                        }
                    }
                    layers?.forEachIndexed { _, _ -> }
                }

                // Cleared so that a later show does not apply the same color again.
                selectedItemId = null
                function?.invoke(it)
            }
        }

    /**
     * Undoes what checkVisibility set up: touch is turned back on and the draw listener is removed
     * right away. The preview is released later, inside the launched coroutine.
     */
    override fun applyState(function: ((Int) -> Unit)?) {
        scope.launch {
            previewLayer?.release()
            // Setting it to null means the next pick builds a new preview, and hide no longer
            // turns it into a layer.
            previewLayer = null
        }
        renderContent?.apply {
            touchEnabled = true
            layers?.firstOrNull()?.also { sourceLayer->
                sourceLayer.delegate?.also { delegate->
                    delegate.drawListener = null
                }
            }
        }
        super.applyState(function)
    }


    /**
     * Handle tap on a classification tab or a content item.
     *
     * @param adapter The adapter that dispatched the click (classification or content)
     * @param view    The clicked view
     * @param position Position in the adapter
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Drops taps while earlier work is still running. Each branch relies on its coroutine to
        // clear the flag.
        if (loading) return
        loading = true
        when (adapter) {
            is ClassificationAdapter -> {
                // Tab selected: scroll to center and load corresponding content list
                adapter.selectIndex = position
                // Only happens when bindViews found a CenterLayoutManager.
                centerLayoutManager?.smoothScrollToCenter(position)
                scope.launch {
                    // loadContentList clears loading when the list has been set.
                    loadContentList(position)
                }
            }
            is ContentAdapter -> {
                // Content item tapped: apply color or download and display background image
                selectedClassIndex = classificationAdapter?.selectIndex ?: 0
                selectedContentIndex = position
                adapter.selectIndex = position
                scope.launch {
                    try {
                        // On normal completion, onContentItemClicked clears loading itself. If it
                        // throws, the catch clears it instead, so later taps are not blocked.
                        onContentItemClicked(position)
                    } catch (exception: Exception) {
                        loading = false
                    }
                }
            }
        }
    }

    /**
     * Applies the chosen color to the preview and redraws it. A second color replaces the first,
     * because the preview is shared.
     */
    override fun onPositive(color: Int) {
        ensurePreviewLayer().applyColor(color)
        renderContent?.refresh()
    }

    /**
     * When finishOnExit is set, the flag is cleared first so the next show behaves normally.
     */
    override fun show(function: ((Int) -> Unit)?) {
        if (finishOnExit) {
            finishOnExit = false
            try {
                val callId = CCUtil.getNavigateCallId(context as Activity)
                if (callId != null) {
                    // With a calling component present, an error result is sent and the activity
                    // finishes. The early return then skips the normal show.
                    CC.sendCCResult(callId, CCResult.error("empty"))
                    (context as Activity).finish()
                    return
                }
            } catch (exception: Exception) {
            }
        }
        // Also reached when there is no call id, or when an exception is caught, such as context
        // not being an Activity.
        super.show(function)
    }

    /**
     * The finishOnExit branch runs first, and only then is any preview turned into a layer.
     * super.hide runs exactly once in every case.
     */
    override fun hide(function: ((Int) -> Unit)?) {
        if (finishOnExit) {
            finishOnExit = false
            try {
                val callId = CCUtil.getNavigateCallId(context as Activity)
                // A success result is sent only when a navigation call id exists.
                if (callId != null) CC.sendCCResult(callId, CCResult.success())
            } catch (exception: Exception) {
            }
            // The first layer's BitmapLayerDelegate loses its source render: the bitmap is
            // recycled, and both srcRender and cacheKey are cleared.
            renderContent?.run {
                layers?.get(0)?.apply {
                    getDelegateOfType(BitmapLayerDelegate::class.java)?.apply {
                        srcRender?.recycle()
                        srcRender = null
                        cacheKey = null
                        GraftEventBus.shortcutDisplayEvent.post(2)
                    }
                }
            }
        }
        // Inside the lambda, the captured previewLayer hides the field with the same name, so
        // later changes to the field do not affect this coroutine.
        val job = previewLayer?.let { previewLayer ->
            EventBus.beginTransaction()
            // Undo snapshot, redo cleanup, the new layer, selection and refresh all happen inside
            // one EventBus transaction.
            scope.launch {
                val bitmap = previewLayer.getImageBean()
                // The snapshot is posted before the layer is created, so undo goes back to the
                // state before the background was added.
                GraftEventBus.undoEvent.post(renderContent?.createSnapshot())
                GraftEventBus.cleanRedoEvent.post(true)
                // The new layer is created on the IO dispatcher, marked as a background and added
                // to history.
                withContext(Dispatchers.IO) {
                   return@withContext createLayerForImage(
                        context,
                        renderContent,
                        bitmap,
                        fileUpdate = true,
                        addToHistory = true,
                        isBackground = true
                    )
                }.also { layer ->
                    renderContent?.layerManager?.setSelectedLayer(layer)
                    renderContent?.refresh()
                    EventBus.endTransaction()
                    // Here super.hide waits until the new layer is selected and drawn.
                    super.hide(function)
                }
            }
        }
        // job is null only when there was no preview, so the base hide runs right away.
        if (job==null){
            super.hide(function)
        }
    }

    /**
     * Opens the album for one photo. loading stays set until onImagePicked runs.
     */
    private fun pickImageFromAlbum() {
        if (loading) return
        loading = true
        AlbumChoiceFactory.createChoice1003(context)
            .closeAfterSelection()
            .setJustPhotoAlbum(true)
            .observeSingleResult(this::onImagePicked)
            .startAlbum()
    }

    /**
     * Decodes the picked photo on IO. The result replaces the preview, whatever kind of pick it
     * had before.
     */
    private fun onImagePicked(bean: ImageBean){
        scope.launch {
            val imgSource = withContext(Dispatchers.IO) {
                bean.toImageSource()?.decodeDefault()
            }

            if (imgSource != null) {
                // An album photo is not a grid item, so the grid highlight is cleared.
                selectedContentIndex = -1
                contentAdapter.selectIndex = -1
                ensurePreviewLayer().setBitmap(imgSource,bean)
                renderContent?.refresh()
            }
            // Cleared whether or not the decode worked.
            loading = false
        }
    }

    /**
     * Tab 0 is a color entry built here. It is followed by the library's background titles, so tab
     * n > 0 matches title n - 1, the same offset that loadContentList uses.
     */
    private fun createClassificationAdapter():ClassificationAdapter {
        val list = mutableListOf<NewMaterialBackgroundBean.BackGroundTittleBean>().apply {
            add(NewMaterialBackgroundBean.BackGroundTittleBean().also {
                it.ch = "纯色"
                it.en = "Color"
                it.ru = "цвет"
            })
            MaterialLibrary.getInstance().backgroundTitles?.let {
                addAll(it)
            }
        }
       return ClassificationAdapter(list).also {
            classificationAdapter = it
            // Tab clicks come back to onItemClick, where the ClassificationAdapter branch handles
            // them.
            it.setOnItemClickListener(this)
        }
    }

    private fun onPickButtonClicked(view: View) {
        pickImageFromAlbum()
    }

    private fun onAltPickButtonClicked(view: View) {
        pickImageFromAlbum()
    }

    /** Fills the content list for the given classification tab; tab 0 holds the built-in color items. */
    private suspend fun ChangeImageController.loadContentList(index: Int) {
        LogUtils.e("test_",index,selectedClassIndex,selectedContentIndex)
        when(index){
            0->{
                contentAdapter.setList(createContentItems())
                // Brings the highlight back only on the tab the selection came from. For example,
                // item 5 picked on tab 1 stays unmarked while tab 3 is open and is marked again
                // when tab 1 returns.
                if (selectedClassIndex==index){
                    contentAdapter.selectIndex = selectedContentIndex
                }
                loading=false
            }
            else->{
               // Tab 2, for example, loads background group 1 on the IO dispatcher. Entries that
               // are not ImageBean get a null imageBean, and a null result from the loader leads
               // to setList(null).
               val list = withContext(Dispatchers.IO) {
                    MaterialListLoader.getBackgrounds(index - 1)?.map {
                        ContentAdapter.ContentItem(3).also { item ->
                            item.imageBean = it as? ImageBean
                        }
                    }
                }
                contentAdapter.setList(list)
                if (selectedClassIndex==index){
                    contentAdapter.selectIndex = selectedContentIndex
                }
                loading=false
            }
        }
    }

    /**
     * Handle click on a content item. A background image that is not stored yet
     * is downloaded first and decoded off the main thread.
     */
    private suspend fun onContentItemClicked(index:Int){
        // Positions outside the current list are ignored, but loading is still cleared at the end.
        if (index in 0 ..< contentAdapter.itemCount){
            val item = contentAdapter.getItem(index)
            when(item.itemType){
                0->{
                    // Samples a color from the screen. The callback updates the preview each time
                    // it fires, and loading has already been cleared.
                    pickColorView.startPicking {
                        ensurePreviewLayer().applyColor(it)
                        renderContent?.refresh()
                    }
                }
                1->{
                    showColorPicker()
                }
                3->{
                    // Does nothing when the item has no network image.
                    item.imageBean?.netImageBean?.also {
                        val unit = withContext(Dispatchers.IO) {
                            val temp = it.getFile()
                            // A file that is already on disk is decoded right away, with no
                            // download.
                            if (temp.exists()){
                                ImageSource.fromFile(temp).decodeDefault()
                            }else{
                                withContext(Dispatchers.Main){
                                    // Marks the item on Main while the download runs. deselectItem
                                    // then removes the mark from either completion path.
                                    contentAdapter.selectItem(index,item)
                                }
                                // Turns the download callbacks into a suspend call. Both success
                                // and failure resume the coroutine, so this function always gets
                                // past the download. A missing file or an error gives a null
                                // bitmap.
                                suspendCoroutine<Bitmap?> { cont ->
                                    NetworkApi
                                        .downloadImage(
                                            it.saveDir,
                                            it.baseUri,
                                            it.bigJoin,
                                            it.bigName,
                                            { _ -> })
                                        .subscribe({
                                            // Decode the downloaded file, or resume with null when it is missing
                                            if (temp.exists()) cont.resumeWith(Result.success(ImageSource.fromFile(temp).decodeDefault()))
                                            else cont.resumeWith(Result.success(null))
                                            contentAdapter.deselectItem(index,item)
                                        }, {
                                            // Resume with null on failure to unblock the coroutine
                                            cont.resumeWith(Result.success(null))
                                            contentAdapter.deselectItem(index,item)
                                        })
                                }
                            }
                        }
                        // loading is cleared only after this point, so taps are blocked for the
                        // whole download.
                        ensurePreviewLayer().setBitmap(unit,item.imageBean)
                        renderContent?.refresh()
                    }
                }
                2->{
                    // Resolves the palette color resource against the context, then shows it.
                    ensurePreviewLayer().applyColor(item.resolveColor(context))
                    renderContent?.refresh()
                }
            }
        }
        loading=false
    }

    /** Draws the preview for the first layer while it exists. */
    inner class PreviewDelegateCallback : BaseRenderLayerDelegate.DrawListener() {
        override fun onReset() {
        }

        override fun drawLayer(
            delegate: BaseRenderLayerDelegate<*, *>,
            canvas: Canvas,
            paint: Paint?
        ): Boolean {
            // Returns false when there is no preview, which reports that nothing was drawn here.
            val preview = previewLayer ?: return false
            preview.drawPreview(canvas,paint)
           return true
        }
    }
}
