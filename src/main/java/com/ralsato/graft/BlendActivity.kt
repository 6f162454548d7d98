/*
 * Runs the image-blending editor screen, in which a background layer and foreground layers are
 * composed on a blend view and edited through tool controllers. An undo/redo task is created in
 * onCreate, and every change to its undo side writes a cache snapshot under the session's cache
 * key. initRenderLayer picks the starting content from the navigation parameters: a draft file, a
 * template, a cutout result, a single image, an album pick or a cached session. After that, layer
 * events from the view are forwarded to currentController. The header tabs and the shortcut strip
 * follow the blend mode (global, foreground, background). Saving goes through SaveFragment, which
 * uses this activity as its AsyncImageSaver: awaitPreview records the sizes, and loadBitmap then
 * renders at one of them.
 */
package com.ralsato.graft

import analytics.Analytics
import app.ads.AdsUtils
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.Observable
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.belroro.ads.AdBannerView
import com.billy.cc.core.component.CCUtil
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.album.Album
import com.ralsato.album.wrapper.AlbumChoiceWrapper
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_base.BaseFragment
import com.ralsato.common_base.ViewContract
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.PrivacyAgreementDialog
import com.ralsato.common_ui.dialog.controller.SuperDialogController2
import com.ralsato.common_ui.guidview.GuideCallback
import com.ralsato.common_ui.guidview.GuideShape
import com.ralsato.common_ui.guidview.GuideView
import com.ralsato.common_ui.magicindicator.RadioBtnNavigatorAdapter
import com.ralsato.common_ui.magicindicator.buildins.commonnavigator.CommonNavigator
import com.ralsato.common_ui.save.SaveFragment
import com.ralsato.common_ui.save.utils.ImageParams
import com.ralsato.common_ui.save.utils.ImageSaver
import com.ralsato.common_ui.save.utils.SaveDraftDialogs
import com.ralsato.common_ui.save.utils.SaveDraftListener
import com.ralsato.common_ui.utils.SourceDispatcher
import com.ralsato.common_ui.utils.UiUtils
import com.ralsato.common_utils.UserPreferences
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.common_utils.draft.DraftCallback
import com.ralsato.common_utils.itemViewAt
import com.ralsato.common_utils.picub.PicubManager
import com.ralsato.common_utils.recyclerview.layoutmanager.SpeedLinearLayoutManager
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.graft.adapter.BlendBottomAdapter
import com.ralsato.graft.adapter.ShortcutAdapter
import com.ralsato.graft.blend.BlendRenderContent
import com.ralsato.graft.blend.GraftPopupWindow
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.getRotation
import com.ralsato.graft.blend.getScale
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.DrawableLayer
import com.ralsato.graft.blend.delegate.LayerIcon
import com.ralsato.graft.blend.delegate.PlaceholderLayerDelegate
import com.ralsato.graft.blend.draft.GraftDraft
import com.ralsato.graft.blend.iconClickEvent.ManualCutoutHandler
import com.ralsato.graft.blend.iconClickEvent.TextCutoutHandler
import com.ralsato.graft.blend.util.AuxiliaryLineManager
import com.ralsato.graft.controller.ai.GraftAICutoutController
import com.ralsato.graft.controller.base.BaseBlendController
import com.ralsato.graft.controller.crop.CropController
import com.ralsato.graft.controller.mask.MaskController
import com.ralsato.graft.controller.template.TemplateLoader
import com.ralsato.graft.controller.text.TextFontController
import com.ralsato.graft.databinding.GraftActivityBinding
import com.ralsato.graft.utils.ShortcutExtendDialog
import com.ralsato.graft.utils.ShortcutLayoutManager
import com.ralsato.material.bean.TemplatesBean
import com.ralsato.material.bean.isEmpty
import com.ralsato.material.bean.toImageSource
import dialog.DraftDialogListener
import app.blend.BlendMessageHandler
import app.editor.save.AsyncImageSaver
import com.ralsato.common_ui.save.utils.SaveUtils.ProgressTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import layer.OnLayerListener
import me.yokeyword.fragmentation.ISupportFragment
import recycler.applyOverScrollMode
import app.codes.ComponentRouter
import user.UserState
import java.io.File
import java.util.UUID
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import com.blankj.utilcode.util.FileUtils
import com.ralsato.common_utils.files.ColorBitmapCache
import com.ralsato.graft.blend.draft.GraftDraftManager
import com.ralsato.graft.controller.changeimage.ChangeImageController
import app.blend.LayerCropper
import app.event.CutoutResultInfo
import java.util.UUID.randomUUID
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.roundToInt
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred

class BlendActivity : BaseActivity<GraftActivityBinding>(), OnLayerListener,
    DraftDialogListener, ViewContract, SaveDraftListener, AsyncImageSaver {


    /**
     * Set to true before every deliberate exit: finish, onExit, a saved draft, or a failed load.
     * onDestroy reads it to decide whether the session's bitmap cache directory is cleared.
     */
    var exitRequested: Boolean = false

    /**
     * True only when three things hold: the album was opened by the latest pickLayerImage with no
     * canvas touch, selection or state change since (those reset albumChosen), the undo stack
     * holds exactly one entry, and nothing can be redone. In that case innerBack and exitEditor
     * leave without offering a draft.
     */
    private fun canFinishWithoutSave(): Boolean {
        return albumChosen && globalStack.undoStack.size == 1 && globalStack.redoStack.isEmpty()
    }

    init {
        // The module label sent with every reportUsage analytics event.
        moduleName = "移花接木"
    }

    /**
     * A null source does nothing, so success is not called either. Otherwise the one source is
     * wrapped in a list and handed to loadImageSources.
     */
    fun addSingleImage(layer: RenderLayer?, isBackground: Boolean, source: ImageSource?, success: () -> Unit) {
        source?.let {
            loadImageSources(layer, isBackground, listOf(it), success)
        }

    }

    /**
     * isBackground chooses the album mode. Null opens the template-capable album used at start and
     * on re-entry. False on a placeholder layer opens a multi-select foreground album. Anything
     * else opens a single-pick background or foreground album. An empty bean or list calls empty,
     * which callers use to exit; a null result calls nothing.
     */
    private fun pickLayerImage(
        renderContent: RenderContent,
        layer: RenderLayer?,
        isBackground: Boolean?,
        success: () -> Unit,
        empty: () -> Unit
    ) {
        // startAlbum receives the previous albumChosen value, and the flag is set to true only
        // after the album has been started, so canFinishWithoutSave can see that the screen is
        // still at its initial pick.
        if (isBackground == null) {
            (Album.withTemplate(this).build() as AlbumChoiceWrapper).onSingleResult { bean ->
                if (bean != null) {
                    if (bean.isEmpty()) {
                        empty()
                    } else {
                        val templateBean = bean.templateBean
                        if (templateBean != null) {
                            val loader = TemplateLoader(lifecycleScope)
                            // The work directory is pointed at the session cache key before the
                            // template loads, so its bitmaps land in the directory that onDestroy
                            // may clear.
                            renderContent.workDir = getGraftCacheKey()
                            // On success the template is marked as the source, its layers are
                            // rendered and loading is hidden. On failure the stack trace is
                            // printed and the editor exits with exitRequested set.
                            loader.loadTemplate(renderContent, templateBean, { _: Int, _: Int, _: Int ->
                                Analytics.trackEvent("FunctionsUsageCount", fromPage, "移花接木", null)
                                fromTemplate = true
                                loader.startRenderLayer(renderContent)
                                toast(R.string.label_double_click_replace_fg)
                                resetRender()
                                hideLoad()
                            }, { _: Int, _: Int, _: Int, t: Throwable ->
                                t.printStackTrace()
                                exitRequested = true
                                exitEditor()
                            })
                        } else {
                            // A choiceMode of 0 is treated as a background pick, and its target
                            // defaults to layer 0, the background slot. For any other mode no
                            // target layer is passed, so loadLayers receives null.
                            val chooseBackground = Album.choiceMode == 0
                            var targetLayer = layer
                            if (chooseBackground) {
                                if (targetLayer == null) {
                                    targetLayer = renderContent.fgRenderLayers[0]
                                }
                            } else {
                                targetLayer = null
                            }
                            bean.toImageSource()?.let {
                                loadImageSources(targetLayer, chooseBackground, arrayListOf(it), success)
                            }
                        }
                    }
                }
            }.startAlbum(albumChosen)
            albumChosen = true
            return
        }
        // A placeholder foreground accepts several images at once. Beans that give no ImageSource
        // are skipped. If all of them fail, loadImageSources gets an empty list and returns
        // without showing loading.
        if (!isBackground && layer?.delegate is PlaceholderLayerDelegate) {
            (Album.withForeground(this).build() as AlbumChoiceWrapper).onMultipleResult { list ->
                if (list != null) {
                    if (list.isEmpty()) {
                        empty()
                    } else {
                        val sources = ArrayList<ImageSource>()
                        for (bean in list) {
                            val source = bean.toImageSource() ?: continue
                            sources.add(source)
                        }
                        loadImageSources(layer, false, sources, success)
                    }
                }
            }.start()
        } else {
            // Covers a background pick and a foreground pick on a layer that already has content.
            // Both replace the given layer with a single image.
            val builder = if (isBackground) Album.withBackground(this) else Album.withForeground(this)
            (builder.build() as AlbumChoiceWrapper).onSingleResult { bean ->
                if (bean != null) {
                    if (bean.isEmpty()) {
                        empty()
                    } else {
                        bean.toImageSource()?.let {
                            loadImageSources(layer, isBackground, arrayListOf(it), success)
                        }
                    }
                }
            }.start()
        }
    }

    private var albumChosen: Boolean = false
    /**
     * Holds the result callback for the fragment loaded by setRootFragment. It is dropped once
     * onChildFragmentDestroy reports that it dispatched a result.
     */
    private var rootFragment: FragmentResultHolder<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // The blend view and the rect view reference each other, so either one can reach the
            // other.
            binding.blendView.bindView = binding.rectView
            binding.rectView.bindView = binding.blendView
            binding.blendView.layerListener = this
            binding.adBannerView.checkAdVisibility()
            binding.blendView.layerListener = this
            PicubManager.getInstance().enable()
            val blendView = binding.blendView
            // The undo/redo task works on the blend view and runs its work in the activity's
            // lifecycle scope. Each change to the undo list triggers a redraw.
            val stack = DraftUndoRedoTask(this, blendView, lifecycleScope)
            stack.undoObservable.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    binding.blendView.invalidate()
                }
            })
            // Assigned before the draft-saving callback below and before any code that reads
            // globalStack, all of which rely on this lateinit being set.
            globalStack = stack
        } catch (e: Exception) {
            // Each try block reports a distinct short code ("1-error" to "8-error") so a toast
            // identifies which setup step threw.
            toast("2-error")
            Analytics.reportException(e)
        }

        UserState.vipEvent().observe(this, Observer { onVipStatusChanged(it) })
        globalStack.apply {
            // Save the draft whenever the undo stack changes
            undoObservable.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                    try {
                        undoObservable.get()?.let { list ->
                            val renderContent = blendView.renderContent
                            if (renderContent != null) {
                                if (renderContent.fgRenderLayers.size == 2
                                    && renderContent.fgRenderLayers[0].getLayerType() == "DEFAULT_BG_LAYER"
                                    && renderContent.fgRenderLayers[1].getLayerType() == "DEFAULT_FG_LAYER"
                                ) {
                                    //没有修改,跳过
                                    return
                                }
                                // An empty undo stack means there is no history to restore, so no
                                // cache entry is written.
                                if (globalStack.undoStack.isEmpty()) {
                                    return
                                }
                                // The entry is stored under the current session key. This is the
                                // entry that the is_graft_cache path of initRenderLayer later
                                // reads back through restoreCache.
                                GraftDraftManager.saveCacheState(
                                    graftCacheKey,
                                    list,
                                    renderContent.createSnapshot()
                                )
                            }
                        }
                    } catch (e: Exception) {
                        toast("1-error")
                        Analytics.reportException(e)
                    }
                }
            })
        }
    }

    lateinit var globalStack: DraftUndoRedoTask

    /**
     * Forwards a finished child fragment's result to the held callback. The holder is kept when
     * dispatch returns false, so results for other tags or classes do not consume it.
     */
    override fun onChildFragmentDestroy(
        resultTag: String?,
        clazz: Class<in BaseFragment<*>>,
        result: Any?
    ) {
        if (rootFragment?.dispatch(resultTag, clazz, result) == true) {
            rootFragment = null
        }
    }

    /**
     * The controller that receives every layer event forwarded from the blend view (click, add,
     * remove, move, focus, touch, state change). It is null until a tool is first opened.
     */
    var currentController: BaseBlendController<*>? = null

    /**
     * The snapshot key recorded when the temporary-state flag turns on. It is pushed to the stack
     * when the flag turns off.
     */
    private var lastStackKey: String = ""

    /**
     * All messages are dropped and the activity is let go. The cache is cleared only after an explicit
     * exit. Every finish() sets exitRequested, so it survives only when the activity is destroyed
     * without finish().
     */
    override fun onDestroy() {
        // Removing every message also drops a pending long-press message (what = 1) from the
        // shortcut strip, before the handler lets go of the activity.
        messageHandler.removeCallbacksAndMessages(null)
        messageHandler.clearActivity()
        if (exitRequested) {
            BitmapCache.of(binding.blendView.renderContent?.workDir).clear()
        }
        // Resets the draft manager only if an instance exists; getInstanceOrNull avoids creating
        // one during teardown.
        GraftDraftManager.getInstanceOrNull()?.reset()
        PicubManager.getInstance().disable()
        super.onDestroy()
    }

    /**
     * Sizes recorded by awaitPreview and read by loadBitmap. layerPoint is the limited size,
     * basePoint is the HD size, and touchPoint is the original size, which stays null when the
     * content reports none. Until awaitPreview runs, the two Points are (0,0).
     */
    var layerPoint: Point = Point()
    var basePoint: Point = Point()
    var touchPoint: Point? = null

    /**
     * Makes the controller at position i of the adapter's ctlBeans current and shows it. The
     * previous controller is not hidden here; beginLayerControllerByIndex does that first.
     */
    fun beginControllerByIndex(i: Int) {
        Log.e("test_", "--------------beginControllerByIndex: $i")
        bottomAdapter?.ctlBeans()?.get(i)?.blendCtl?.let {
            currentController = it
            it.canHide()
            it.checkVisibilityDefault()
        }
        Log.e("test_", "--------------beginControllerByIndex: $i  end")
    }

    /**
     * Any index other than 0 first clears the adapter's redo. A shown controller is hidden first,
     * and the switch happens only if its hide callback reports result 1, so a refused hide keeps
     * the old tool open.
     */
    fun beginLayerControllerByIndex(b: Int) {
        Log.e("test_", "--------------beginLayerControllerByIndex")
        try {
            if (b != 0) {
                bottomAdapter?.clearRedo()
            }
            val controller = currentController
            if (controller != null) {
                if (controller.shown) {
                    controller.hide { result: Int ->
                        if (result == 1) {
                            beginControllerByIndex(b)
                        }
                    }
                } else {
                    beginControllerByIndex(b)
                }
            } else {
                beginControllerByIndex(b)
            }
            Log.e("test_", "--------------beginLayerControllerByIndex end")
        } catch (e: Exception) {
            toast("8-error")
            Analytics.reportException(e)
        }
    }

    /**
     * The job that hides the guide tip card after 3 seconds. onBottomItemClick cancels it to hide
     * the card at once.
     */
    var loadJob: Job? = null

    /**
     * Maps the adapter's function id at the position, not the position itself, to an analytics
     * label. Ids 8, 13, 18, 20, 23 and 26, any other id, and a null adapter all give an empty
     * string.
     */
    fun getToolName(position: Int): String {
        var toolName = ""
        when (bottomAdapter?.getFuncId(position)) {
            0 -> {
                toolName = "添加图片"
            }

            1 -> {
                toolName = "换背景"
            }

            2 -> {
                toolName = "换前景"
            }

            3 -> {
                toolName = "ai抠图"
            }

            4 -> {
                toolName = "图层"
            }

            5 -> {
                toolName = "移动缩放"
            }

            6 -> {
                toolName = "橡皮擦"
            }

            7 -> {
                toolName = "手动抠图"
            }

            9 -> {
                toolName = "混合"
            }

            10 -> {
                toolName = "文字"
            }

            11 -> {
                toolName = "涂鸦"
            }

            12 -> {
                toolName = "滤镜"
            }

            14 -> {
                toolName = "模板"
            }

            15 -> {
                toolName = "轮廓"
            }

            16 -> {
                toolName = "更多"
            }

            17 -> {
                toolName = "剪裁"
            }

            19 -> {
                toolName = "贴纸"
            }

            22 -> {
                toolName = "调色"
            }

            21 -> {
                toolName = "遮罩"
            }

            24 -> {
                toolName = "阴影"
            }

            25 -> {
                toolName = "形状"
            }

            27 -> {
                toolName = "付费抠图"
            }
        }
        return toolName
    }

    /**
     * Built on the first back press that needs it, so isFromDraft is read at that moment. A later
     * change to the flag does not reach the dialog.
     */
    private val dialogController: SuperDialogController2 by lazy {
        SaveDraftDialogs.buildSaveDraftDialog(DialogBuildFactory(this), this, isFromDraft, this)
    }

    val popupWindow by lazy {
        GraftPopupWindow(this, MenuItemSelectListener(this))
    }

    var bottomAdapter: BlendBottomAdapter? = null

    override fun onBackPressedSupport() {
        innerBack()
    }

    override fun getLayoutResId() = R.layout.graft_activity

    /**
     * First writes a cache snapshot of the current stack. A new draft gets no box file; an
     * overwrite reuses draftFile, which is null unless the session was opened from a draft. The
     * thumbnail comes from the bitmap made by awaitPreview, and only if it exists and has not been
     * recycled.
     */
    fun saveDraft(isNew: Boolean, listener: DraftCallback) {
        reportUsage(true, "双击")
        showLoad(true)
        BlendEvents.stackKeyEvent()
        val draft = GraftDraftManager.instanceDefault()
        binding.blendView.renderContent?.let {
            GraftDraftManager.saveCacheState(getGraftCacheKey(), globalStack.undoStack, it.createSnapshot())
        }
        if (isNew) {
            draft.setBoxFile(null)
        } else {
            draft.setBoxFile(draftFile)
        }
        draft.setDocument(binding.blendView.renderContent)
        previewBitmap?.let {
            if (!it.isRecycled)
                draft.saveThumbnail(it, false)
        }
        draft.save(false, listener)

    }

    /**
     * Returns without showing loading when there is nothing to export: no layers, a single layer
     * without a source bitmap, or an empty background plus a placeholder foreground. Otherwise it
     * opens SaveFragment in the container, with this activity as the saver.
     */
    fun onClickSave(v: View) {
        binding.blendView?.renderContent?.let {
            it.layerManager.stopAnimation()
            if (it.fgRenderLayers.isEmpty())
                return
            if (it.fgRenderLayers.size == 1) {
                val contractLayer = it.fgRenderLayers[0]
                if (contractLayer.delegate.srcRender == null) {
                    return
                }

            }
            if (it.fgRenderLayers.size == 2 && it.fgRenderLayers[0].delegate.srcRender == null && it.fgRenderLayers[1].delegate is PlaceholderLayerDelegate) {
                return
            }
        } ?: return
        showLoad(true)
        loadRootFragment(
            binding.frameContainer.id,
            SaveFragment.newInstance(6, this),
            true,
            true
        )
    }

    /**
     * Every ACTION_UP anywhere on the screen re-enables touch and clears the shortcut selection.
     * This ends a drag started by onShortcutTouch even when the finger lifts outside the strip.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev!!.action == MotionEvent.ACTION_UP && binding.secondRecyclerView.adapter != null) {
            isTouchEnabled = true
            (binding.secondRecyclerView.adapter as? ShortcutAdapter)?.resetDelegate()
            (binding.secondRecyclerView.adapter as? ShortcutAdapter)?.selectedIndex = -1
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun finish() {
        exitRequested = true
        super.finish()
    }

    override fun onSaveDraft(listener: DraftCallback) {
        saveDraft(true, listener)
    }

    /**
     * On success, loading is hidden and the editor exits. onError has no body, so a failed write
     * leaves the screen as it is.
     */
    override fun onOverwriteDraft() {
        saveDraft(false, object : DraftCallback {
            override fun onSuccess() {
                hideLoad()
                exitRequested = true
                exitEditor()
            }

            override fun onError() {
            }

        })
    }

    override fun onSaveNewDraft() {
        saveDraft(true, object : DraftCallback {
            override fun onSuccess() {
                hideLoad()
                exitRequested = true
                exitEditor()
            }

            override fun onError() {
            }

        })
    }

    override fun onExit() {
        exitRequested = true
        exitEditor()
    }

    override fun onDismiss() {}

    /**
     * The next three overrides route the DraftDialogListener actions to the matching
     * SaveDraftListener handlers.
     */
    override fun onCoverDraft() = onOverwriteDraft()

    override fun onNewDraft() = onSaveNewDraft()

    override fun onDoNotSave() = onExit()

    override fun cancel() {}

    override fun openDataBind(): Boolean = true

    /**
     * Back is handled in a fixed order. An open popup is dismissed first. Then a shown tool is
     * hidden. Only after that does the editor either leave (nothing to save) or show the
     * save-draft dialog.
     */
    private fun innerBack() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
            return
        }
        if (currentController?.shown == true) {
            currentController?.hide(null)
        } else {
            if (canFinishWithoutSave()) {
                exitEditor()
            } else {
                dialogController.showSafely()
            }
        }

    }


    override fun initUi() {
        try {
            val bannerConfig = AdsUtils.bannerDelegate
            if (bannerConfig?.isEnabled() == true) {
                // When an ad is ready, the bottom stub is inflated (or shown again) with a
                // subscribe button. show() hides that stub, and hide() hides the banner on the
                // next frame.
                binding.adBannerView.adsBannerViewListener = (object :
                    AdBannerView.BannerListener {
                    override fun show() {
                        if (binding.bottomStub.isInflated) {
                            binding.bottomStub.root.visibility = View.GONE
                        }
                    }

                    override fun hide() {
                        binding.blendView.post { binding.adBannerView.visibility = View.GONE }
                    }

                    override fun onAdReady() {
                        binding.blendView.post {
                            if (binding.bottomStub.isInflated) {
                                binding.bottomStub.root.visibility = View.VISIBLE
                            } else {
                                binding.bottomStub.viewStub?.inflate()
                            }
                            binding.bottomStub.root.findViewById<View>(R.id.tv_subscribe)?.setOnClickListener {
                                // Ignores taps that come too quickly after the previous one.
                                if (BaseActivity.isFastClick) {
                                    return@setOnClickListener
                                }
                                ComponentRouter.openSdVv()
                            }
                        }

                    }

                })

            }
        } catch (e: Exception) {
            toast("3-error")
            Analytics.reportException(e)
        }

        // Each editor-wide event is bridged to a handler. Usage reports go to analytics, stack
        // keys are queued as undo entries, commits clear redo, and the shortcut type,
        // temporary-state flag and blend mode each drive their own handler.
        BlendEvents.usageEvent().observe(this, Observer { onStackKeyReported(it) })
        BlendEvents.stackKeyEvent().observe(this, Observer { onGlobalStackKey(it) })
        BlendEvents.stackCommitEvent().observe(this, Observer { onStackReset(it) })
        BlendEvents.shortcutTypeEvent().observe(this, Observer { onShortcutToggle(it) })
        BlendEvents.tempStateEvent().observe(this, Observer { onCacheFlagChanged(it) })
        BlendEvents.blendModeEvent().observe(this, Observer { onBlendModeChanged(it) })

        try {
            // Gives the layout's data binding the undo/redo task, presumably for the undo and redo
            // buttons' state.
            binding.setBlendConfig(globalStack)
            val navigator = CommonNavigator(this)
            navigator.setAdjustMode(true)
            val titles = resources.getStringArray(R.array.graft_head_ctl_strs)
            val unSelColor = UiUtils.getColorCompat(this, R.color.graft_head_ctl_un_sel_text_color)
            val selColor = UiUtils.getColorCompat(this, R.color.graft_head_ctl_sel_text_color)
            val sliderColors = arrayOf(UiUtils.getColorCompat(this, R.color.graft_head_ctl_slider_color))
            indicatorAdapter = RadioBtnNavigatorAdapter(titles, unSelColor, selColor, sliderColors)
                .bindIndicator(binding.magicIndicator)
                .setOnItemSelectListener { onHeadTabSelected(it) }
            // An index of -1 starts with no tab selected. Selecting a tab sets the blend mode;
            // reselecting the same tab refreshes the bottom items.
            indicatorAdapter.setSelectedIndex(-1)
            navigator.setAdapter(indicatorAdapter)
            indicatorAdapter.setOnReselectListener { refreshBottomAdapter() }
            binding.magicIndicator.setBackgroundResource(R.drawable.graft_head_ctl_bg_res)
            binding.magicIndicator.navigator = navigator
        } catch (e: Exception) {
            toast("4-error")
            Analytics.reportException(e)
        }
        try {
            // A horizontal list (orientation 0) of tool items with a 4 dp item spacing.
            binding.recyclerView.layoutManager = SpeedLinearLayoutManager(this, 0, false)
            applyOverScrollMode(binding.recyclerView, 0)
            binding.recyclerView.addItemDecoration(SpaceItemPositionDecoration(1003, UiUtils.dpToPx(4f).toInt()))
            bottomAdapter =
                BlendBottomAdapter(this, binding.graftController.controllerRoot, binding)
            bottomAdapter?.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn)
            bottomAdapter?.isAnimationFirstOnly = false
            bottomAdapter?.animationEnable = true
            binding.recyclerView.adapter = bottomAdapter
            bottomAdapter?.setOnItemClickListener { adapter, view, position ->
                onBottomItemClick(adapter, view, position)
            }
        } catch (e: Exception) {
            toast("5-error")
            Analytics.reportException(e)
        }
        try {
            // The button's selected state mirrors the global auxiliary-line setting.
            binding.thirdSelectionView.isSelected = AuxiliaryLineManager.isEnabled()
            binding.thirdSelectionView.setOnClickListener { onBrushClick(it) }
            binding.fourthSelectionView.setOnClickListener { onLayerEditClick(it) }
        } catch (e: Exception) {
            toast("6-error")
            Analytics.reportException(e)
        }
        binding.backImage.setOnClickListener { onBackClick(it) }
        binding.firstSelectionView.setOnClickListener { onPopupClick(it) }
        binding.previewImage.setOnClickListener { onExtendClick(it) }
    }

    /**
     * 设置容器根处的 Fragment，并通过回调返回其结果。
     */
    fun <T> setRootFragment(
        fragment: ISupportFragment,
        callback: ActivityResultCallback<T>
    ) {
        // The holder remembers the fragment's class and the callback, and onChildFragmentDestroy
        // matches results against them. The fragment is loaded into content_id, which is a
        // different container from the one SaveFragment uses.
        rootFragment = FragmentResultHolder(fragment.javaClass, callback)
        loadRootFragment(R.id.content_id, fragment)
    }

    /**
     * Receives the delayed long-press message (what = 1) posted by the shortcut strip. It holds a
     * reference to this activity until onDestroy clears it.
     */
    private val messageHandler: BlendMessageHandler = BlendMessageHandler(this)
    var draftFile: File? = null
    var isFromDraft: Boolean = false
    var useCache: Boolean = false
    var fromTemplate: Boolean = false
    var previewBitmap: Bitmap? = null
    /**
     * False while a shortcut drag runs. During that time bottom item clicks and the popup button
     * are ignored, until an ACTION_UP restores it.
     */
    private var isTouchEnabled = true

    lateinit var indicatorAdapter: RadioBtnNavigatorAdapter

    /**
     * Mode 0 turns on interactive mode and clears the selection. Mode 1 selects the top layer when
     * there is more than one layer (layer 0 is the background); otherwise it shows a toast and
     * clears the selection. Mode 2 selects layer 0 only if its type is one of the three background
     * types.
     */
    fun setCurrentLayerByBlendMode(mode: Int) {
        Log.e("test_", "-------------------------setCurrentLayerByBlendMode   $mode")
        try {
            val renderContent = binding.blendView.renderContent
            if (renderContent != null) {
                if (binding.rootLayout.visibility == View.VISIBLE) {
                    binding.firstSelectionView.visibility = View.VISIBLE
                }
                var layer: RenderLayer? = null
                when (mode) {
                    0 -> {
                        (renderContent as BlendRenderContent).isInteractiveMode = true
                        renderContent.layerManager.setSelectedLayer(null)
                    }
                    1 -> {
                        val manager = renderContent.layerManager
                        if (renderContent.fgRenderLayers.size > 1) {
                            layer = renderContent.fgRenderLayers.last()
                        } else {
                            toast(R.string.toast_please_add_fg)
                        }
                        manager.setSelectedLayer(layer)
                    }
                    2 -> {
                        if (renderContent.fgRenderLayers.size > 0 && (renderContent.fgRenderLayers[0].getLayerType() == "DEFAULT_BG_LAYER"
                                    || renderContent.fgRenderLayers[0].getLayerType() == "BG_IMAGE_LAYER"
                                    || renderContent.fgRenderLayers[0].getLayerType() == "BG_PAINT_LAYER")
                        ) {
                            renderContent.layerManager.setSelectedLayer(renderContent.fgRenderLayers[0])
                        } else {
                            toast(R.string.toast_please_add_bg)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            toast("7-error")
            Analytics.reportException(e)
        }
        Log.e("test_", "-------------------------setCurrentLayerByBlendMode   $mode   end")
    }

    /**
     * Builds the label from a blend-mode prefix (empty when withMode is false or the mode is
     * unknown) followed by every message, joined with no separator. For example, mode 1 with one
     * message gives the foreground prefix followed directly by that message.
     */
    fun reportUsage(withMode: Boolean, vararg msg: String) {
        var s = ""
        if (withMode) {
            when (bottomAdapter?.currentBlendMode()) {
                0 -> {
                    s = "全局"
                }
                1 -> {
                    s = "前景"
                }
                2 -> {
                    s = "背景"
                }
            }
        }
        msg.forEach {
            s += it
        }
        Analytics.trackEvent("SuperImposeUsageCount", fromPage, moduleName, s)
    }

    /**
     * Each activity instance starts with "graft/" plus a random UUID. The key serves as the render
     * work directory and as the cache-state key. A cache restore replaces it with the restored
     * session's key.
     */
    private var graftCacheKey: String = "graft/" + UUID.randomUUID()
    fun getGraftCacheKey(): String {
        return graftCacheKey
    }

    fun setGraftCacheKey(graftKey: String) {
        graftCacheKey = graftKey

    }

    /**
     * When nothing needs saving, the editor does not leave. It clears the stack and reopens the
     * template-capable album on the same content, and an empty pick comes back here with
     * exitRequested set. If the album throws, or there is something to save, it opens the main
     * screen and finishes.
     */
    fun exitEditor() {
        if (canFinishWithoutSave()) {
            val renderContent = globalStack.blendView.renderContent
            if (renderContent != null) {
                globalStack.clearAll()
                try {
                    pickLayerImage(renderContent, null, null, {
                        resetRender()
                        renderContent.invalidateRender()
                    }, {
                        hideLoad()
                        exitRequested = true
                        exitEditor()
                    })
                    return
                } catch (e: Exception) {
                    LogUtils.e("test_", e)
                }
            }
        }
        ComponentRouter.openMain()
        finish()
    }

    fun resetRender() {}

    /**
     * Called on pause and on tab change, so a half-finished drag does not survive either one.
     */
    private fun resetShortcutAdapter() {
        isShortcutDragging = false
        (binding.secondRecyclerView.adapter as? ShortcutAdapter)?.resetDelegate()
        (binding.secondRecyclerView.adapter as? ShortcutAdapter)?.selectedIndex = -1
    }

    /**
     * Only acts when the strip uses a ShortcutLayoutManager. It ends dragging and turns horizontal
     * scrolling back on, which a drag had turned off.
     */
    private fun refreshShortcutLayout() {
        if (binding.secondRecyclerView.layoutManager == null || binding.secondRecyclerView.layoutManager !is ShortcutLayoutManager) {
            return
        }
        isShortcutDragging = false

        (binding.secondRecyclerView.layoutManager as ShortcutLayoutManager).setHorizontalScrollEnabled(true)
    }

    /**
     * The x position of the latest ACTION_DOWN on the strip. It is the base for the 50 px tap and
     * scroll threshold.
     */
    private var touchStartX: Float = 0F
    var isShortcutDragging = false
    /**
     * The title shown by the extend dialog. switchShortcutDisplay updates it to match the shortcut
     * set on show.
     */
    private var shortcutLabelRes: Int = R.string.graft_btn_shortcut_full_func

    /**
     * Installs a fresh adapter and a horizontal layout manager, plus a touch listener that tells a
     * tap, a scroll and a long-press drag apart. initRenderLayer calls this from its finally
     * block, whichever branch ran.
     */
    private fun setupShortcutList(renderContent: RenderContent) {
        val adapter: ShortcutAdapter = ShortcutAdapter(renderContent)
        binding.secondRecyclerView.adapter = adapter
        binding.secondRecyclerView.layoutManager = ShortcutLayoutManager(this, 0)

        binding.secondRecyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            // The listener only watches the events: it always returns false, so the RecyclerView
            // still scrolls and its children still get events. Touches that land on no child are
            // ignored here, ACTION_UP included.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                val childView = rv.findChildViewUnder(e.x, e.y) ?: return false
                if (e.action == MotionEvent.ACTION_DOWN) {
                    (binding.secondRecyclerView.adapter as? ShortcutAdapter)?.selectedIndex = rv.getChildAdapterPosition(childView)
                } else if (e.action == MotionEvent.ACTION_UP) {
                    (binding.secondRecyclerView.adapter as? ShortcutAdapter)?.selectedIndex = -1
                }
                // While dragging, scrolling is locked and every event goes to the item under the
                // finger, identified by its imgRes. Moving off all items resets the delegate.
                // ACTION_UP ends the drag.
                if (isShortcutDragging) {
                    (binding.secondRecyclerView.layoutManager as ShortcutLayoutManager).setHorizontalScrollEnabled(false)
                    val itemView = rv.findChildViewUnder(e.x, e.y)
                    if (itemView != null) {
                        val itemPosition = rv.getChildAdapterPosition(itemView)
                        val id = (binding.secondRecyclerView.adapter as? ShortcutAdapter)?.getItem(itemPosition)?.imgRes
                        if (id != null) {
                            adapter.dispatchTouch(id, e)
                        }

                    } else {
                        adapter.resetDelegate()
                    }
                    if (e.action == MotionEvent.ACTION_UP) {
                        isTouchEnabled = true
                        refreshShortcutLayout()

                    }
                } else {

                    // Outside a drag, ACTION_DOWN schedules message 1 for 450 ms later, carrying
                    // the item's imgRes and the event. A horizontal move of 50 px or more cancels
                    // it as a scroll. An ACTION_UP cancels it too, and counts as a tap when the
                    // movement stayed under 50 px.
                    when (e.action) {
                        MotionEvent.ACTION_DOWN -> {
                            longPressArmed = false
                            touchStartX = e.x
                            // Message 1 fires the long press that starts dragging a shortcut
                            val msg = Message.obtain()
                            val itemView = rv.findChildViewUnder(e.x, e.y)
                            if (itemView != null) {
                                val itemPosition = rv.getChildAdapterPosition(itemView)
                                val shortcutId = (binding.secondRecyclerView.adapter as? ShortcutAdapter)?.getItem(itemPosition)?.imgRes
                                msg.arg1 = shortcutId!!
                            }

                            msg.what = 1
                            msg.obj = e
                            messageHandler.sendMessageDelayed(msg, 450)
                        }
                        MotionEvent.ACTION_MOVE -> {
                            if (Math.abs(e.x - touchStartX) >= 50f) {
                                longPressArmed = true
                                messageHandler.removeMessages(1)
                            }
                        }
                        MotionEvent.ACTION_UP -> {
                            isTouchEnabled = true
                            messageHandler.removeMessages(1)
                            // For example, a down at x=100 and an up at x=130 is 30 px, so the
                            // item gets the tap. An up at x=160 is 60 px, so it is treated as a
                            // scroll and nothing is dispatched.
                            if (Math.abs(e.x - touchStartX) < 50f) {
                                val itemView = rv.findChildViewUnder(e.x, e.y)
                                if (itemView != null) {
                                    val itemPosition = rv.getChildAdapterPosition(itemView)
                                    val shortcutId = (binding.secondRecyclerView.adapter as? ShortcutAdapter)?.getItem(itemPosition)?.imgRes
                                    if (shortcutId != null) {
                                        adapter.dispatchTouch(shortcutId, e)
                                    }

                                }
                            }
                        }
                    }
                }


                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }

        })
    }

    /**
     * Starts a drag for the given shortcut. It sets the dragging flag, blocks bottom clicks and
     * the popup until the next ACTION_UP, and forwards the starting event to the adapter.
     */
    fun onShortcutTouch(id: Int, e: MotionEvent) {
        isShortcutDragging = true
        isTouchEnabled = false
        (binding.secondRecyclerView.adapter as? ShortcutAdapter)?.dispatchTouch(id, e)
    }

    private var longPressArmed: Boolean = false

    /**
     * Mode 0 hides the strip. Modes 1 and 3 show foreground shortcuts with blend type 1 or 3
     * respectively. Mode 2 shows background shortcuts only when layer 0 is visible and any bitmap
     * delegate it has already holds a source. Any other mode changes nothing.
     */
    fun switchShortcutDisplay(mode: Int) {
        when (mode) {
            0 -> {
                shortcutLabelRes = R.string.graft_btn_shortcut_full_func
                binding.secondRecyclerView.visibility = View.INVISIBLE
            }
            1 -> {
                shortcutLabelRes = R.string.graft_btn_shortcut_front_func
                (binding.secondRecyclerView.adapter as? ShortcutAdapter)?.setBlendType(1)
                binding.secondRecyclerView.visibility = View.VISIBLE
            }
            2 -> {
                val renderContent = binding.blendView.renderContent ?: return
                if (renderContent.fgRenderLayers.size > 0 && renderContent.fgRenderLayers[0].isVisible()) {
                    val bitmapDelegate = renderContent.fgRenderLayers[0].getDelegateOfType(BitmapLayerDelegate::class.java)
                    // A background whose bitmap delegate has no source yet hides the strip without
                    // changing the label.
                    if (bitmapDelegate != null && (bitmapDelegate.srcRender == null || !renderContent.fgRenderLayers[0].isVisible())) {
                        binding.secondRecyclerView.visibility = View.INVISIBLE
                        return
                    }
                    shortcutLabelRes = R.string.graft_btn_shortcut_back_func
                    (binding.secondRecyclerView.adapter as? ShortcutAdapter)?.setBlendType(2)
                    binding.secondRecyclerView.visibility = View.VISIBLE
                } else {
                    binding.secondRecyclerView.visibility = View.INVISIBLE
                }
            }
            3 -> {
                shortcutLabelRes = R.string.graft_btn_shortcut_front_func
                (binding.secondRecyclerView.adapter as? ShortcutAdapter)?.setBlendType(3)
                binding.secondRecyclerView.visibility = View.VISIBLE
            }
        }
    }

    private fun refreshBottomAdapter() {
        bottomAdapter?.clearRedo()
        bottomAdapter?.refreshItems()
    }

    /**
     * An empty list returns before loading is shown. Otherwise, on the main thread: the current
     * snapshot is queued as the undo entry before anything changes, the layers load on IO, then
     * success runs, the added layer is selected (null clears the selection), the view redraws and
     * a commit is posted.
     */
    fun loadImageSources(
        layer: RenderLayer?,
        isBackground: Boolean,
        imageSources: List<ImageSource>,
        success: () -> Unit
    ) {
        if (imageSources.isEmpty()) {
            return
        }
        showLoad()
        lifecycleScope.launch {
            binding.blendView.renderContent?.let {
                globalStack.enqueueTask(it.createSnapshot())
            }
            // An out parameter that loadLayers fills with the layer it added, so the layer can be
            // selected back on the main thread.
            val addedLayer = Ref.ObjectRef<RenderLayer?>()
            withContext(Dispatchers.IO) {
                loadLayers(this@BlendActivity, imageSources, isBackground, addedLayer, layer)
            }
            success()
            binding.blendView.renderContent?.layerManager?.setSelectedLayer(addedLayer.element)
            binding.blendView.invalidate()
            // This activity handles the commit event by calling globalStack.clearRedo().
            BlendEvents.stackCommitEvent().post(true)
            hideLoad()
        }
    }

    /**
     * Returns true at once. The selection and the controller callback are posted to the main
     * dispatcher, so they run after the current touch dispatch has finished.
     */
    override fun onClickLayer(renderContent: RenderContent, renderLayer: RenderLayer?): Boolean {
        Log.e("test_", "-----------onClickLayer: ")
        lifecycleScope.launch(Dispatchers.Main) {
            renderContent.layerManager.select(renderLayer)
            currentController?.onItemClick2(renderContent, renderLayer)
        }
        return true
    }

    /**
     * More than one layer switches the bottom adapter to foreground mode (1). Each addition hides
     * the shortcut strip. The return value comes from the current controller, or is false when
     * there is none.
     */
    override fun onLayerAdded(renderContent: RenderContent, index: Int, renderLayer: RenderLayer): Boolean {
        if (renderLayer.getLayerType() == "DEFAULT_FG_LAYER") {
            renderContent.invalidateRender()
        }
        if (renderContent.fgRenderLayers.size > 1) {
            bottomAdapter?.changeBlendMode(1)
        }
        binding.secondRecyclerView.visibility = View.INVISIBLE
        return currentController?.onItemSwipe(renderContent, index, renderLayer) ?: false
    }

    /**
     * A background layer reopens the background album for that layer. A text layer opens the tool
     * at index 10. Foreground layers fall through to the replacement below. Any other type is
     * consumed without action.
     */
    override fun onDoubleClickLayer(renderContent: RenderContent, renderLayer: RenderLayer): Boolean {
        reportUsage(true, "双击")
        when (renderLayer.getLayerType()) {
            "BG_IMAGE_LAYER", "DEFAULT_BG_LAYER" -> {
                pickLayerImage(renderContent, renderLayer, true, {}, {})
                return true
            }
            "FG_IMAGE_LAYER", "DEFAULT_FG_LAYER" -> {
            }
            "FG_TEXT_LAYER" -> {
                beginLayerControllerByIndex(10)
                return true
            }
            else -> return true
        }
        val index = renderContent.fgRenderLayers.indexOf(renderLayer)
        val isPlaceholder = renderLayer.delegate is PlaceholderLayerDelegate
        // Only foregrounds above the background slot (index > 0) can be replaced. The old center,
        // scale and rotation are taken before the album opens. For example, a layer centered at
        // (300,400), scaled 1.5 and turned 30° gives its replacement that same placement, unless
        // the layer was a placeholder.
        if (index > 0) {
            val displayRect = renderLayer.delegate.displayRect
            val center = PointF(displayRect.centerX(), displayRect.centerY())
            val rotation = getRotation(renderLayer.delegate.layerMatrix)
            val scale = getScale(renderLayer.delegate.layerMatrix)
            pickLayerImage(renderContent, renderLayer, false, {
                // Keep the replaced foreground where the old one was
                if (!isPlaceholder) {
                    // Reads the layer that now sits at the old index, which is the newly loaded
                    // one.
                    renderContent.fgRenderLayers.getOrNull(index)?.delegate?.restoreTransform(center, scale, rotation)
                }
            }, {})
        }
        return true
    }

    /**
     * Needs the item views for function ids 5 and 17 both to be on screen; otherwise it returns
     * silently. Each guide bar's left margin is set to the screen x of its item's center. Closing
     * the guide shows the 3-second tip.
     */
    fun showMoveCropGuide() {
        val adapter = bottomAdapter ?: return
        val cropPosition = adapter.indexOfFunc(17)
        val moveView = itemViewAt(adapter, adapter.indexOfFunc(5)) ?: return
        val cropView = itemViewAt(adapter, cropPosition) ?: return
        GuideView.Builder(this).setTargets(moveView, cropView)
            .setCustomLayout(R.layout.graft_guide_move_crop) { view, guide ->
                val moveBarParams = view.findViewById<ImageView>(R.id.iv_move_bar).layoutParams as ConstraintLayout.LayoutParams
                val moveRect = Rect()
                moveView.getGlobalVisibleRect(moveRect)
                moveBarParams.leftMargin = moveRect.centerX()
                val cropBarParams = view.findViewById<ImageView>(R.id.iv_crop_bar).layoutParams as ConstraintLayout.LayoutParams
                val cropRect = Rect()
                cropView.getGlobalVisibleRect(cropRect)
                cropBarParams.leftMargin = cropRect.centerX()
                view.findViewById<TextView>(R.id.stv_guide_close).setOnClickListener { guide.dismiss() }
            }
            .setShape(GuideShape.ROUNDED_RECTANGLE).setRoundRadius(90).setCancelable(false)
            .setCallback(object : GuideCallback {
                override fun onDismiss(tag: String?) {
                    showGuideTip()
                }

                override fun onShow(tag: String?) {}
            }).build().show()
    }

    /**
     * Type 1 renders at the limited size, type 2 at the HD size, and any other nonzero type does a
     * full export. Type 0 uses the original size: when that equals the limited size it takes the
     * limited-size path, and when no original size was recorded it returns null. Content that is
     * not BlendRenderContent gives a preview for type 2 and a full export otherwise.
     */
    override fun loadBitmap(type: Int): ProgressTask<Bitmap, Int> {
        return object : ProgressTask<Bitmap, Int> {
            override suspend fun run(progress: ImageSaver.ProgressListener<Int>?): Bitmap? {
                val renderContent = binding.blendView.renderContent
                var bitmap: Bitmap? = null
                if (renderContent != null) {
                    if (renderContent is BlendRenderContent) {
                        if (type != 0) {
                            bitmap = when (type) {
                                1 -> renderContent.renderBitmapOfSize(progress, Point(layerPoint))
                                2 -> renderContent.exportSizedBitmap(progress, basePoint.x, basePoint.y)
                                else -> renderContent.exportBitmap(progress)
                            }
                        } else {
                            val point = touchPoint
                            if (point != null) {
                                bitmap = if (layerPoint.x == point.x && layerPoint.y == point.y) {
                                    renderContent.renderBitmapOfSize(progress, Point(layerPoint))
                                } else {
                                    renderContent.exportSizedBitmap(progress, point.x, point.y)
                                }
                            }
                        }
                    } else {
                        bitmap = if (type == 2) renderContent.renderPreviewBitmap(progress) else renderContent.exportBitmap(progress)
                    }
                }
                return bitmap
            }
        }
    }

    /**
     * Shows the tip card, then hides it after 3000 ms from a job kept in loadJob, so a bottom-bar
     * click can hide it early.
     */
    fun showGuideTip() {
        lifecycleScope.launch(Dispatchers.Main) {
            binding.cardView.visibility = View.VISIBLE
            loadJob = lifecycleScope.launch {
                delay(3000)
                binding.cardView.visibility = View.GONE
            }
        }
    }

    /**
     * Returns true at once. The controller callback and the redraw run later on the main
     * dispatcher.
     */
    override fun onLayerRemoved(renderContent: RenderContent, index: Int, renderLayer: RenderLayer): Boolean {
        lifecycleScope.launch(Dispatchers.Main) {
            currentController?.onItemDrop(renderContent, index, renderLayer)
            binding.blendView.invalidate()
        }
        return true
    }

    override fun onLayerUpdated(renderContent: RenderContent, renderLayer: RenderLayer): Boolean {
        return currentController?.onItemHover(renderContent, renderLayer) ?: false
    }

    /**
     * A text-cutout icon opens the tool at index 10, and a manual-cutout icon opens the one at
     * index 7. Every icon click is reported as handled.
     */
    override fun onIconClick(renderContent: RenderContent, loadedLayer: DrawableLayer?): Boolean {
        if (loadedLayer is LayerIcon) {
            if (loadedLayer.eventHandler is TextCutoutHandler) {
                beginLayerControllerByIndex(10)
            } else if (loadedLayer.eventHandler is ManualCutoutHandler) {
                beginLayerControllerByIndex(7)
            }
        }
        return true
    }

    /**
     * The first matching navigation parameter wins, in this order: draft file, template JSON,
     * cutout result, a direct image, then the album when is_graft_cache is false, or a cache
     * restore when it is true. Any exception exits the editor with exitRequested set. The shortcut
     * strip is set up in every case.
     */
    override fun initRenderLayer(renderContent: RenderContent) {
        Log.e("test_", "--------------initRenderLayer")
        try {
            val file: File? = CCUtil.getNavigateParam(this, "is_graft_draft", null)
            if (file != null) {
                showLoad(true)
                // The document and the stack holder are attached before the restore runs on IO.
                // draftFile is set only after the restore, so a later overwrite targets the
                // restored file.
                val draft = GraftDraftManager.instanceForFile(file)
                draft.setDocument(renderContent)
                draft.setStackHolder(globalStack)
                lifecycleScope.launch(Dispatchers.IO) {
                    restoreDraft(draft, this@BlendActivity, file, renderContent)
                    withContext(Dispatchers.Main) {
                        draftFile = file
                        resetRender()
                        hideLoad()
                    }
                }
                return
            }
            val templateJson: String? = CCUtil.getNavigateParam(this, "is_graft_template", null)
            if (templateJson != null) {
                showLoad(true)
                val templateBean = GsonUtils.fromJson(templateJson, TemplatesBean.TemplateBean::class.java)
                val loader = TemplateLoader(lifecycleScope)
                renderContent.workDir = getGraftCacheKey()
                // fromPage is changed before the success callback runs, so the usage event reports
                // the template entry page.
                fromPage = "模板"
                loader.loadTemplate(renderContent, templateBean, { _: Int, _: Int, _: Int ->
                    Analytics.trackEvent("FunctionsUsageCount", fromPage, "移花接木", null)
                    fromTemplate = true
                    loader.startRenderLayer(renderContent)
                    toast(R.string.label_double_click_replace_fg)
                    resetRender()
                    hideLoad()
                }, { _: Int, _: Int, _: Int, throwable: Throwable ->
                    throwable.printStackTrace()
                    exitRequested = true
                    exitEditor()
                })
                return
            }
            val cutoutResult: CutoutResultInfo? = CCUtil.getNavigateParam(this, "from_cutout_background", null)
            if (cutoutResult != null) {
                showLoad()
                lifecycleScope.launch(Dispatchers.IO) {
                    applyImageLayers(renderContent, cutoutResult)
                    withContext(Dispatchers.Main) {
                        resetRender()
                        hideLoad()
                    }
                }
                return
            }
            val useCacheParam: Boolean = CCUtil.getNavigateParam(this, "is_graft_cache", false)
            if (!useCacheParam) {
                showLoad()
                renderContent.workDir = graftCacheKey
                val parcelable: ImageParcelable? = CCUtil.getNavigateParam(this, "is_graft_BG", null)
                if (parcelable != null) {
                    // True puts the image into layer 0 as the background; false puts it into layer
                    // 1 as the foreground. This branch needs both default layers to exist.
                    val isBackground: Boolean = CCUtil.getNavigateParam(this, "is_graft_FG_OR_BG", false)
                    addSingleImage(
                        if (isBackground) renderContent.fgRenderLayers[0] else renderContent.fgRenderLayers[1],
                        isBackground,
                        ImageSource.ParcelableSource.from(parcelable)
                    ) {
                        resetRender()
                        renderContent.invalidateRender()
                    }
                    return
                }
                // An empty album pick here exits the editor, since there is nothing to edit.
                pickLayerImage(renderContent, renderContent.fgRenderLayers[0], null, {
                    resetRender()
                    renderContent.invalidateRender()
                }, {
                    hideLoad()
                    exitRequested = true
                    exitEditor()
                })
            } else {
                Log.e("test_", "--------------isUseCache")
                showLoad(true)
                // After a 200 ms delay, the cache is restored on IO. The key it returns becomes
                // the session key, so later cache saves overwrite the same entry. resetRender runs
                // right away, before the restore finishes.
                lifecycleScope.launch(Dispatchers.Main) {
                    delay(200)
                    val cacheKey = async(Dispatchers.IO) {
                        GraftDraftManager.restoreCache(renderContent, globalStack)
                    }.await()
                    setGraftCacheKey(cacheKey)
                    Log.e("test_", "--------------STACK_CACHE ：" + getGraftCacheKey())
                    useCache = true
                    hideLoad()
                }
                resetRender()
            }
            Log.e("test_", "--------------initRenderLayer end")
        } catch (e: Exception) {
            toast("initrender-error")
            Analytics.reportException(e)
            Log.e("图片合成初始化错误", e.message, e)
            hideLoad()
            exitRequested = true
            exitEditor()
        } finally {
            setupShortcutList(renderContent)
        }
    }

    override fun onLayerMoved(renderContent: RenderContent, index: Int, renderLayer: RenderLayer): Boolean {
        return currentController?.onItemScroll(renderContent, index, renderLayer) ?: false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The chosen font's URI, or null when none came back, is posted to the text-font
        // controller.
        if (requestCode == TextFontController.requestCodeChooseFile) {
            TextFontController.fontChooseEvent.postOrderly(data?.data)
        }
    }

    /**
     * Uses the same skip rules as the undo-change callback in onCreate. Otherwise it writes the
     * cache state whenever the screen is paused. Failures here are only printed.
     */
    override fun onPause() {
        super.onPause()
        resetShortcutAdapter()
        val renderContent = binding.blendView.renderContent
        if (renderContent != null) {
            try {
                if (renderContent.fgRenderLayers.isNotEmpty()) {
                    // Nothing edited yet: only the two default layers exist
                    if (renderContent.fgRenderLayers.size == 2
                        && renderContent.fgRenderLayers[0].getLayerType() == "DEFAULT_BG_LAYER"
                        && renderContent.fgRenderLayers[1].getLayerType() == "DEFAULT_FG_LAYER"
                    ) {
                        return
                    }
                    if (globalStack.undoStack.isEmpty()) {
                        return
                    }
                    GraftDraftManager.saveCacheState(getGraftCacheKey(), globalStack.undoStack, renderContent.createSnapshot())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Turns scrolling back on in case the screen was paused in the middle of a drag.
        refreshShortcutLayout()
    }

    override fun onTouch(renderContent: RenderContent, event: MotionEvent): Boolean {
        // Any canvas touch, selection or state change (this one and the two below) clears
        // albumChosen, so from then on back offers to save a draft instead of leaving.
        albumChosen = false
        return currentController?.onItemMotion(renderContent, event) ?: false
    }

    override fun onLayerSelected(renderContent: RenderContent, renderLayer: RenderLayer?): Boolean {
        albumChosen = false
        return currentController?.onItemFocus(renderContent, renderLayer) ?: false
    }

    override fun onLayerStateChanged(renderContent: RenderContent, state: Int): Boolean {
        albumChosen = false
        return currentController?.onItemIndexChange(renderContent, state) ?: false
    }

    /** A draft asked for from the save screen is written to this session's draft file. */
    override fun setDraft(draft: DraftCallback) {
        saveDraft(false, draft)
    }

    override fun save2() {
    }

    /**
     * Renders the preview, keeps it for the draft thumbnail and records the sizes that loadBitmap
     * reads. The HD size is always added. The original size is added when it is known. The common
     * size is added when it differs from the original or when the original is unknown. For
     * example, limited 1080×1440 and original 3000×4000 gives both sizes.
     */
    override suspend fun awaitPreview(): ImageParams? {
        val renderContent = binding.blendView.renderContent
        if (renderContent != null) {
            val bitmap = renderContent.renderPreviewBitmap(null)
            if (bitmap != null) {
                previewBitmap = bitmap
                val builder = ImageParams.ImageParamsBuilder().withPreviewBitmap(previewBitmap)
                val blendContent = binding.blendView.renderContent
                if (blendContent != null && blendContent is BlendRenderContent) {
                    layerPoint = blendContent.limitedSize
                    basePoint = blendContent.getHdSize()
                    builder.withHdSize(basePoint.x, basePoint.y)
                    val point = blendContent.getOriginalSize()
                    if (point != null) {
                        touchPoint = point
                        builder.withOriginalSize(point.x, point.y)
                        if (layerPoint.x != point.x || layerPoint.y != point.y) {
                            builder.withCommonSize(layerPoint.x, layerPoint.y)
                        }
                    } else {
                        builder.withCommonSize(layerPoint.x, layerPoint.y)
                    }
                }
                return builder.build()
            }
        }
        // Without content, or when the preview fails, null is returned and no sizes are recorded.
        return null
    }

    /**
     * Ignored during a shortcut drag. Before dispatching, it closes the extend dialog, turns
     * scrolling back on, clears redo and hides the tip. The help item only dispatches the help
     * source and returns.
     */
    private fun onBottomItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (!isTouchEnabled) return
        extendDialog?.dismiss()
        refreshShortcutLayout()
        bottomAdapter?.clearRedo()
        if (loadJob?.isActive == true) {
            loadJob?.cancel()
            binding.cardView.visibility = View.GONE
        }
        reportUsage(true, getToolName(position))
        if (bottomAdapter?.getItem(position)?.drawableRes == R.drawable.help_me) {
            SourceDispatcher.dispatch("图像合成")
            return
        }
        val item = bottomAdapter?.getItem(position) ?: return
        val controller = item.blendCtl
        // The AI cutout tool first shows the privacy agreement when the preference says so. The
        // tool opens only from the dialog's accept callback.
        if (controller is GraftAICutoutController && UserPreferences().isShowPrivacyPolicyAgree()) {
            PrivacyAgreementDialog(this, {
                if (currentController?.canShow() != true) {
                    currentController = controller
                    controller.prepareAnimation()
                    controller.canHide()
                    controller.checkVisibilityDefault()
                }
            }, { }).showDialog()
            return
        }
        if (controller is CropController) {
            // The crop tool starts on the current blend mode's index, with 0 when there is no
            // adapter.
            controller.selectedIndex = bottomAdapter?.currentBlendMode() ?: 0
        }
        // The current controller is replaced only when canShow on it is not true. Otherwise the
        // tap leaves the tool that is open.
        if (currentController?.canShow() != true) {
            currentController = controller
            controller.prepareAnimation()
            controller.canHide()
            controller.checkVisibilityDefault()
        }
        // On the first tap of the mask tool, the clicked flag is stored and that item is rebound
        // so its look updates.
        if (controller is MaskController && !UserPreferences().isMaskClicked()) {
            UserPreferences().setMaskClicked()
            bottomAdapter?.notifyItemChanged(position)
        }
    }

    private fun onBrushClick(view: View) {
        reportUsage(false, "涂鸦")
        // Toggles the auxiliary lines for every editor and mirrors the new state on the button.
        AuxiliaryLineManager.setEnabled(!AuxiliaryLineManager.isEnabled())
        view.isSelected = AuxiliaryLineManager.isEnabled()
    }

    private fun onLayerEditClick(view: View) {
        reportUsage(false, "上编辑栏图层")
        beginLayerControllerByIndex(4)
    }

    /**
     * The tab position doubles as the blend mode (0 global, 1 foreground, 2 background). Both the
     * bottom adapter and the layer selection follow it.
     */
    private fun onHeadTabSelected(position: Int) {
        resetShortcutAdapter()
        bottomAdapter?.changeBlendMode(position)
        setCurrentLayerByBlendMode(position)
    }

    private fun onBackClick(view: View) {
        onBackPressedSupport()
    }

    private fun onPopupClick(view: View) {
        if (!isTouchEnabled) return
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        } else {
            popupWindow.showNearView(view)
        }
    }

    private var extendDialog: ShortcutExtendDialog? = null

    private fun onExtendClick(view: View) {
        val adapter = bottomAdapter ?: return
        // Created once and reused on later taps. It shows the label that the current shortcut set
        // chose.
        if (extendDialog == null) {
            extendDialog = ShortcutExtendDialog(adapter)
        }
        extendDialog?.showWithTitle(shortcutLabelRes, supportFragmentManager, "ShortcutExtendDialog")
    }

    private fun onStackKeyReported(key: String) {
        reportUsage(false, key)
    }

    private fun onGlobalStackKey(key: String) {
        // Queues a snapshot key posted by a tool as an undo entry.
        globalStack.enqueueTask(key)
    }

    /**
     * The posted value is ignored; a commit (graft_cleanRedo) drops the redo side, the undo steps
     * stay (an album pick leaves its one starting entry, see canFinishWithoutSave).
     */
    private fun onStackReset(ignored: Any?) {
        globalStack.clearRedo()
    }

    /**
     * true selects blend type 1 (front) and false selects 2 (back) on the shortcut adapter.
     */
    private fun onShortcutToggle(isFront: Boolean) {
        val type = if (isFront) 1 else 2
        (binding.secondRecyclerView.adapter as? ShortcutAdapter)?.setBlendType(type)
    }

    /**
     * Turning the flag on records the current snapshot. Turning it off, if a snapshot was
     * recorded, queues that snapshot and commits it. The result is one undo entry that holds the
     * state from before the temporary edit began.
     */
    private fun onCacheFlagChanged(cache: Boolean) {
        if (cache) {
            binding.blendView.renderContent?.createSnapshot()?.let { lastStackKey = it }
        } else if (lastStackKey.isNotEmpty()) {
            BlendEvents.stackKeyEvent().post(lastStackKey)
            BlendEvents.stackCommitEvent().post(true)
        }
    }

    private fun onBlendModeChanged(it: Int) {
        // The shortcut display follows the posted mode, while the bottom adapter is always set to
        // mode 2.
        switchShortcutDisplay(it)
        bottomAdapter?.changeBlendMode(2)
    }

    private fun onVipStatusChanged(isVip: Boolean) {
        // Becoming VIP hides and collapses the banner and detaches its listener. A false value
        // changes nothing.
        if (isVip) {
            binding.adBannerView.visibility = View.GONE
            binding.adBannerView.adsBannerViewListener = null
            binding.adBannerView.collapse()
        }
    }


    /** The file the bitmap cache [dirName] (the default cache when null) keeps [key] in; null without a key. */
    private fun buildCacheFileFor(dirName: String?, key: String?): File? {
        if (key == null) return null
        return BitmapCache.getInstance(dirName).fileOf(key)
    }

    /**
     * Copies the cutout result into this session's cache and places it in the foreground slot. It
     * puts a solid color or the source image in the background slot, then waits for both.
     * Afterwards it fits the foreground to the view, crops it, and opens the image-change tool.
     */
    private fun applyImageLayers(
        renderContent: RenderContent,
        info: CutoutResultInfo
    ) {
        lifecycleScope.launch(Dispatchers.IO) {
            renderContent.workDir = graftCacheKey
            try {
                val resFile = buildCacheFileFor(
                    info.resultCacheDisName,
                    info.maskSourceKey
                ) ?: return@launch

                // A missing result file ends the coroutine without adding any layer.
                if (!resFile.exists()) return@launch

                // The copy is stored under a fresh random key in this session's directory, so it
                // never overwrites an existing entry.
                val resImgKey = randomUUID().toString()
                val resCacheFile = buildCacheFileFor(graftCacheKey, resImgKey)

                // A failed copy ends the coroutine without showing a message.
                if (!FileUtils.copy(resFile, resCacheFile)) return@launch

                val resImageSource = ImageSource.Factory.fromFile(resCacheFile)

                renderContent.workDir = graftCacheKey

                // Completes once both the foreground and the background layer are added
                val dDeferred = CompletableDeferred<Boolean>()
                // Counts the two slots, foreground and background. Every path, including one where
                // no background is added, decrements it exactly once, so await returns only after
                // both are done.
                val safeSign = AtomicInteger(2)

                //移花接木目标层
                addSingleImage(
                    renderContent.fgRenderLayers[1],
                    /*isBg*/ false,
                    resImageSource
                ) {
                    if (safeSign.decrementAndGet() == 0) {
                        dDeferred.complete(false)
                    }
                }

                val sourceCache = info.sourceKey
                var targetColorInt: Int? = null

                if (sourceCache != null) {
                    // A "color:" key means a solid background. The rest goes to Color.parseColor
                    // (e.g. "#FF0000"). A bad value throws, and the catch at the end of the
                    // coroutine reports it, so the layers are left unfinished.
                    if (sourceCache.startsWith("color:")) {
                        val result = sourceCache.removePrefix("color:")
                        val targetColor = Color.parseColor(result)
                        targetColorInt = targetColor
                        LogUtils.e("test_", targetColor, sourceCache)
                        //实际安排一张纯色底，应该使用源图尺寸
                        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                        // Only the bounds are decoded, to size the color bitmap to the cutout
                        // result.
                        resImageSource.decode(options)
                        val width = options.outWidth
                        val height = options.outHeight
                        if (width>0 && height>0) {

                            val limit = 1024;
                            // The longer side is capped at 1024. For example, 3000×2000 scales by
                            // 1024/3000 to 1024×683, 800×2400 scales to 341×1024, and 800×600
                            // stays as it is.
                            val needScale: Float = if (width>=height && width>limit) {
                                1f*limit/width
                            } else if (width<height && height>limit) {
                                1f*limit/height
                            } else {
                                1f
                            }

                            val scaleW = (width * needScale).roundToInt()
                            val scaleH = (height * needScale).roundToInt()
                            val bgTmpBitmap: Bitmap? =
                                ColorBitmapCache.getInstance().getColorBitmapSized(targetColor, scaleW, scaleH)
                            //底图
                            val isBgLayer = true
                            addSingleImage(
                                renderContent.fgRenderLayers[0],
                                isBgLayer,
                                ImageSource.Factory.from(bgTmpBitmap)
                            ) {
                                if (safeSign.decrementAndGet() == 0) {
                                    dDeferred.complete(false)
                                }
                            }
                        } else if (safeSign.decrementAndGet() == 0) {
                            dDeferred.complete(false)
                        }


                    } else {
                        val sourceCacheFile =
                            buildCacheFileFor(info.sourceCacheName, info.sourceKey)
                        // A missing or absent source file adds no background and counts the slot
                        // as done.
                        if (sourceCacheFile != null && sourceCacheFile.exists()) {
                            val isBgLayer = true
                            addSingleImage(
                                renderContent.fgRenderLayers[0],
                                isBgLayer,
                                ImageSource.Factory.fromFile(sourceCacheFile)
                            ) {
                                if (safeSign.decrementAndGet() == 0) {
                                    dDeferred.complete(false)
                                }
                            }
                        } else if (safeSign.decrementAndGet() == 0) {
                            dDeferred.complete(false)
                        }
                    }

                } else {
                    // 未能加入底图
                    if (safeSign.decrementAndGet() == 0) {
                        dDeferred.complete(false)
                    }
                }

                dDeferred.await()

                // Maps a rect to the view's fit rect with CENTER, which scales uniformly and
                // centers. The same matrix is post-concatenated to both the layer matrix and the
                // border matrix so they stay aligned.
                val fgFitRect = with(UiUtils) { binding.blendView.getRect() }
                val fgLayer = renderContent.fgRenderLayers[1]
                val imgFitRect =
                    RectF(
                        0f,
                        0f,
                        fgLayer.getLayerIndex().toFloat(),
                        fgLayer.getZIndex().toFloat()
                    )
                fgLayer.delegate.layerMatrix.mapRect(imgFitRect)


                //自动缩放到范围
                var matx = Matrix()
                matx.setRectToRect(imgFitRect, fgFitRect, Matrix.ScaleToFit.CENTER)
                fgLayer.delegate.layerMatrix.postConcat(matx)
                fgLayer.delegate.borderMatrix.postConcat(matx)

                //自动裁切
                val lrd = fgLayer.getDelegateOfType(BitmapLayerDelegate::class.java)
                val oldF = lrd?.srcRender
                // Cropping may replace the source bitmap. When the reference changed, the new
                // bitmap is cached in the delegate's directory under a new key and the delegate
                // points at it, so a later restore loads the cropped image.
                LayerCropper.cropLayer(renderContent.fgRenderLayers[1], true)
                if (oldF != lrd?.srcRender) {
                    //有变动
                    lrd?.let {
                        it.srcRender?.let { bitmap ->
                            val generateKey = it.createCacheKey()
                            BitmapCache.forDir(it.cacheDir).put(generateKey, bitmap)
                            it.cacheKey = generateKey
                        }
                    }

                }

                // Opens the controller of bottom item 1. If it is the image-change tool, it is
                // told to finish on exit and to preselect the background color, which is null when
                // the source was not a color.
                withContext(Dispatchers.Main) {
                    //切换到前景
                    bottomAdapter?.data?.get(1)?.blendCtl?.let { ctl ->
                        if (ctl is ChangeImageController) {
                            ctl.finishOnExit = true
                            ctl.selectedItemId = targetColorInt
                        }
                        currentController = ctl
                        ctl.checkVisibilityDefault()
                    }
                }

            } catch (e: Exception) {
                // A failure at any step is reported, loading is hidden and a toast is shown.
                // Layers added before the failure stay in place.
                Analytics.reportException(e)
                withContext(Dispatchers.Main) {
                    hideLoad()
                    toast(R.string.choose_image_have_error)
                }
            }
        }
    }

    private fun draftPathTask(renderContent: RenderContent) {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                GraftDraftManager.restoreCache(renderContent, globalStack)
            }
        }
    }

    /**
     * Mirrors a selected layer on the tabs, the bottom list and the shortcut strip. No layer
     * selects tab 0 and hides the shortcuts. Background types select 2. Foreground types select 1,
     * with text using shortcut mode 3 and the default foreground hiding them. Other types select 0
     * or 2 depending on whether a source exists.
     */
    private fun syncLayerUi(curLayer: RenderLayer?, renderContent: RenderContent) {
        lifecycleScope.launch {
            if (curLayer == null) {
                indicatorAdapter.selectIndex(0)
                bottomAdapter?.setSelectedPosition(0)

                switchShortcutDisplay(0)

            } else {
                if (binding.controlGroup.visibility == View.VISIBLE) {
                    binding.firstSelectionView.visibility = View.VISIBLE
                }
                val type = curLayer.getLayerType()
                when (type) {
                    "BG_IMAGE_LAYER",
                    "BG_PAINT_LAYER" -> {
                        bottomAdapter?.setSelectedPosition(2)
                        indicatorAdapter.selectIndex(2)
                        switchShortcutDisplay(2)
                    }

                    "FG_IMAGE_LAYER",
                    "DEFAULT_FG_LAYER",
                    "FG_PAINT_LAYER",
                    "FG_TEXT_LAYER" -> {

                        if (curLayer.getLayerType() == "FG_TEXT_LAYER") {
                            switchShortcutDisplay(3)
                        } else if (curLayer.getLayerType() == "DEFAULT_FG_LAYER") {
                            //踢出动作切换标签
                            switchShortcutDisplay(0)
                        } else {
                            switchShortcutDisplay(1)
                        }

                        indicatorAdapter.selectIndex(1)
                        bottomAdapter?.setSelectedPosition(1)

                    }

                    else -> {

                        switchShortcutDisplay(0)

                        if (curLayer.getDelegateHolder().srcRender == null) {
                            indicatorAdapter.selectIndex(0)
                            bottomAdapter?.setSelectedPosition(0)
                        } else {
                            indicatorAdapter.selectIndex(2)
                            bottomAdapter?.setSelectedPosition(2)
                        }
                    }
                }


            }

            // A shown controller is told about the new focus last, after the tabs and lists have
            // been updated.
            currentController?.takeIf { it.shown }?.onItemFocus(renderContent, curLayer)
        }
    }
}
