/*
 * Hosts the cutout editor screen. It asks DelegateFactory for a render delegate and, depending on
 * which one comes back, restores a draft, loads a passed or album-picked image, runs a single
 * cutout, or walks through a batch of images. The cutout view reports back through a
 * DataEventCallback whose integer codes drive the loader, the undo/redo button state, tip bubbles
 * and template fragments. Undo, redo and reset run on Dispatchers.Default, and the TransitionInfo
 * they return is posted back to the UI thread. CutoutDraftManager and TransitionStack are shared
 * singletons: they are saved on pause, reset on destroy and cleared on exit, and the finished and
 * initialLaunch flags decide which of these steps happen.
 */
package com.ralsato.cutout

import analytics.Analytics
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import callback.ExitCallback
import com.billy.cc.core.component.CCUtil
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.album.Album
import com.ralsato.album.wrapper.AlbumChoiceWrapper
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_base.BaseFragment
import com.ralsato.common_ui.bubble.Bubble
import com.ralsato.common_ui.dialog.AiCutoutTipDialog
import com.ralsato.common_ui.dialog.BecomeVipTask
import com.ralsato.common_ui.dialog.PicubDialog
import com.ralsato.common_ui.dialog.base.DialogController
import com.ralsato.common_ui.save.SaveFragment
import com.ralsato.common_ui.save.utils.ExitDialogFactory
import com.ralsato.common_ui.save.utils.ImageParams
import com.ralsato.common_ui.save.utils.ImageSaver
import com.ralsato.common_ui.save.utils.SaveUtils
import com.ralsato.common_ui.utils.SourceDispatcher
import com.ralsato.common_ui.utils.UiUtils
import com.ralsato.common_utils.ConstraintSetHelper
import com.ralsato.common_utils.UserPreferences
import com.ralsato.common_utils.draft.DraftCallback
import com.ralsato.common_utils.draft.OnDraftListener
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager
import com.ralsato.common_utils.net.NetworkApi
import com.ralsato.common_utils.net.NetworkState
import com.ralsato.common_utils.picub.PicubManager
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.common_utils.transitions.TransitionInfo
import com.ralsato.cutout.adapter.CutoutCtlAdapter
import com.ralsato.cutout.controller.AiCutoutController
import com.ralsato.cutout.controller.HairOptimizationController
import com.ralsato.cutout.controller.MoveScaleController
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.cutout.databinding.BubbleClipReminderBinding
import com.ralsato.cutout.databinding.BubbleResetReminderBinding
import com.ralsato.cutout.delegation.ImageListRenderDelegate
import com.ralsato.cutout.delegation.CutoutRenderDelegate
import com.ralsato.cutout.delegation.RenderDelegateBase
import com.ralsato.cutout.delegation.DelegateFactory
import com.ralsato.cutout.draft.CutoutDraftManager
import com.ralsato.cutout.transitions.ResetTransition
import com.ralsato.cutout.transitions.TransitionStack
import com.ralsato.cutout.utils.CutoutHelper
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.toImageSource
import export.DefaultExportConfig
import selection.SelectionData
import ext.RecyclerViewExt
import kotlinx.coroutines.Dispatchers
import me.yokeyword.fragmentation.ISupportFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.callback2.DataEventCallback
import app.editor.save.AsyncImageSaver
import router.ModuleRouter
import processing.BubbleBean
import toolkit.Toolkit
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt

/**
 * Implements ExitCallback so the exit dialog can call back into draft saving and exiting.
 * Implements AsyncImageSaver so the save flow can pull bitmaps and preview parameters from the
 * cutout view.
 */
class CutoutActivity : BaseActivity<ActivityCutoutBinding>(), ExitCallback, AsyncImageSaver {

    /**
     * Set in loadInitialContent. Null means the plain single-image path with drafts, and an
     * ImageListRenderDelegate means batch mode. Any other delegate goes through loadCutout. Its
     * runtime type decides how confirm, onBatchNext and loadInitialContent behave.
     */
    private var batchDelegation: RenderDelegateBase<*>? = null
    private lateinit var ctlAdapter: CutoutCtlAdapter
    private lateinit var centerLayoutManager: CenterLayoutManager
    /**
     * Set only in the overridden finish(). When it is true, onPause skips the draft save and
     * onDestroy clears the cutout cache. Paths that call super.finish() leave it false.
     */
    private var finished = false
    /**
     * Kept across repeated network failures in runProcessCutout so the same dialog handles each
     * error. It is set back to null on success and whenever a dialog callback falls back to the
     * default tool, so the next failure builds a fresh dialog.
     */
    private var errorDialog: PicubDialog? = null
    /**
     * Holds the clip or reset reminder bubble; back and confirm dismiss it and set it to null. Tip
     * bubbles from showTipBubble are never stored here.
     */
    private var bubble: Bubble? = null
    /**
     * Makes confirm run only once; awaitPreview sets it back to false, which lets confirm run
     * again after the save flow has asked for its preview.
     */
    private var saving = false
    /**
     * Stays true until loadCutout finishes. While it is true, confirm opens SaveFragment and
     * exitActivity calls ModuleRouter.onExit(). Once it is false, confirm hands the content to the
     * delegate and finishes directly.
     */
    private var initialLaunch = true
    /**
     * restoreDraft sets this; it is false only when a draft file came in through the navigation
     * params. The exit dialog is built from its negation when first used, so the value must be
     * settled before then.
     */
    private var draftSuccess = true
    /**
     * Follows the checkbox in the clip reminder bubble. It is passed to CutoutRenderDelegate.setClip()
     * on confirm.
     */
    private var clipChecked = true
    /**
     * Passed to the render content as its selection when a background was replaced; both confirm
     * paths use it.
     */
    val exportParams: SelectionData by lazy { DefaultExportConfig() }
    /**
     * Shared by the error callback in runProcessCutout and the load dialog's cancel listener.
     * compareAndSet means the cancel work runs once per request, and the error callback shows
     * nothing after a cancel.
     */
    private val cancelled by lazy { AtomicBoolean(false) }

    /**
     * Built lazily on first use, so it captures draftSuccess as it is at that moment; later
     * changes to draftSuccess do not reach it.
     */
    private val exitDialog: DialogController by lazy {
        ExitDialogFactory.create(
            this,
            !draftSuccess,
            this
        )
    }
    /**
     * Routes cutout view events by code. 1001 shows a toast and finishes, 1002 clears the tool
     * selection, and 1003 shows the loader. 1004 and 1005 update the undo/redo buttons, and 1004
     * also hides the loader. 1006 redoes, 1007 undoes, 1008 shows a tip bubble and 1009 opens a
     * template. Unknown codes, and messages of the wrong type, are ignored.
     */
    private val messageListener by lazy {
        object : DataEventCallback {
            override fun onEvent(eventCode: Int, message: Any?) {
                when (eventCode) {
                    1001 -> {
                        Toolkit.toast(R.string.choose_image_have_error)
                        finish()
                    }

                    1002 -> {
                        // -1 leaves no tool highlighted in the list.
                        ctlAdapter.selectPosition = -1
                    }

                    // Only a message equal to true passes true; null or any other value shows the
                    // loader with false.
                    1003 -> showLoad(message == true)
                    1004 -> {
                        // A message that is not a TransitionInfo becomes null, which
                        // updateTransitionButtons ignores, so the buttons keep their state while
                        // the loader is still hidden.
                        updateTransitionButtons(message as? TransitionInfo)
                        hideLoad()
                    }

                    1005 -> {
                        updateTransitionButtons(message as? TransitionInfo)
                    }

                    1006 -> refreshTransitionPreview()
                    1007 -> requestSaveConfirm()
                    1008 -> {
                        if (message is BubbleBean) {
                            showTipBubble(message)
                        }
                    }

                    1009 -> {
                        if (message is String) {
                            openTemplate(message)
                        }
                    }
                }
            }
        }
    }

    private fun getMessageListener(): DataEventCallback = messageListener

    init {
        // Set before any lifecycle call; loadInitialContent and loadImageSource pass it as the
        // module argument to Analytics.trackEvent.
        moduleName = "抠图"
    }

    override fun cancel() {
    }

    /**
     * Clears the cutout cache and resets the draft only if a manager already exists (peekInstance
     * may return null), then leaves through exitActivity.
     */
    override fun exitWithoutSave() {
        val draft = CutoutDraftManager.peekInstance()
        if (draft != null) {
            draft.clearCutoutCache()
            draft.reset()
        }
        exitActivity()
    }

    /**
     * Clears the box file on an existing manager, then saves through getInstance and passes the
     * listener straight through.
     */
    override fun saveDraft(onDraftListener: OnDraftListener) {
        CutoutDraftManager.peekInstance()?.setBoxFile(null)
        CutoutDraftManager.getInstance().save(false, onDraftListener)
    }

    /**
     * Exits from both callbacks, so a failed draft save still closes the screen; the loader is
     * hidden before exitActivity runs.
     */
    override fun saveDraftAndExit() {
        showLoad(true)
        CutoutDraftManager.getInstance().save(false, object : DraftCallback {
            override fun onError() {
                hideLoad()
                exitActivity()
                LogUtils.e("test_", "onError")
            }

            override fun onSuccess() {
                hideLoad()
                exitActivity()
                LogUtils.e("test_", "onSuccess")
            }
        })
    }

    override fun setDraft(draft: DraftCallback) {
        CutoutDraftManager.getInstance().save(false, draft)
    }

    override fun save2() {
    }

    /**
     * Same box-file clearing as saveDraft, followed by the loader-and-exit flow of
     * saveDraftAndExit.
     */
    override fun saveDraftWithOriginalRatio() {
        CutoutDraftManager.peekInstance()?.setBoxFile(null)
        saveDraftAndExit()
    }

    /**
     * Acts only in batch mode. It disables the current controller, drops the previous image's
     * undo/redo history, refreshes the buttons, and then asks the delegate for the next image
     * inside the lifecycle scope.
     */
    fun onBatchNext() {
        if (batchDelegation is ImageListRenderDelegate) {
            val controller = binding.cutoutView.controller
            if (controller != null) {
                controller.setEnable(false)
            }
            TransitionStack.getInstance().clear()
            runOnUiThread { refreshTransitionState() }
            lifecycleScope.launch {
                val delegation = batchDelegation as ImageListRenderDelegate
                delegation.processNext()
            }
        }
    }

    /**
     * Supplies a bitmap to the save flow. Type 2 returns the foreground bitmap, and any other type
     * returns a mutable copy of the full render bitmap. The task returns null when the view has no
     * content.
     */
    override fun loadBitmap(type: Int): SaveUtils.ProgressTask<Bitmap, Int> {
        return object : SaveUtils.ProgressTask<Bitmap, Int> {
            override suspend fun run(progress: ImageSaver.ProgressListener<Int>?): Bitmap? {
                val renderContent = binding.cutoutView.renderContent ?: return null
                return if (type == 2) {
                    val foreground = renderContent.foregroundBitmap
                    // never hand out the bitmap that is still used for rendering
                    if (foreground == renderContent.renderBitmap()) {
                        foreground.copy(foreground.config, true)
                    } else {
                        foreground
                    }
                } else {
                    val renderBitmap = renderContent.renderBitmap()
                    renderBitmap.copy(renderBitmap.config, true)
                }
            }
        }
    }

    /**
     * Builds the preview parameters from the render bitmap's size and pixels, and adds an original
     * size taken from the background source when a background was replaced. Returns null when the
     * view has no content. It also clears saving, which re-enables confirm.
     */
    override suspend fun awaitPreview(): ImageParams? {
        saving = false
        val content = binding.cutoutView.renderContent
        content?.run {
            val renderBitmap = renderBitmap()
            val hasReplaceBg = hasReplacedBackground()
            val builder = ImageParams.ImageParamsBuilder().withCommonSize(
                renderBitmap.width,
                renderBitmap.height
            ).withPreviewBitmap(renderBitmap)
            if (hasReplaceBg) {
                val requestPickBgImage = getBackgroundSource()
                val options = BitmapFactory.Options()
                // Only the bounds are decoded into outWidth and outHeight; no pixels are
                // allocated. If nothing is decoded they stay non-positive, and the size check
                // below skips withOriginalSize.
                options.inJustDecodeBounds = true
                requestPickBgImage.decode(options)
                var bgOriginWidth: Int
                var bgOriginHeight: Int
                // width and height are swapped for rotated sources
                if (builder.isSampleSizeLarge(requestPickBgImage.getOrientation())) {
                    bgOriginWidth = options.outHeight
                    bgOriginHeight = options.outWidth
                } else {
                    bgOriginWidth = options.outWidth
                    bgOriginHeight = options.outHeight
                }
                // The background is scaled relative to the foreground's width. For example, a 4000
                // px wide background over a 1000 px wide foreground gives a scale of 4.0. With a
                // crop frame and a foreground size of 500 x 300, the original size becomes 2000 x
                // 1200. Without a crop frame, the background's own size is used.
                if (bgOriginWidth > 0 && bgOriginHeight > 0) {
                    val scale = bgOriginWidth.toDouble() / foregroundBitmap.width
                    if (this.getCropFrame() != null) {
                        bgOriginWidth = (getForegroundWidth() * scale).roundToInt()
                        bgOriginHeight = (getForegroundHeight() * scale).roundToInt()
                    }
                    builder.withOriginalSize(bgOriginWidth, bgOriginHeight)
                }
            }
            return builder.build()
        }
        return null
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_cutout
    }

    override fun initUi() {
        // The adapter must exist before loadInitialContent runs, because loading looks up
        // controllers through ctlAdapter. Listeners are attached only after loading returns, and
        // the loader is made non-cancelable from then on.
        binding.setActivity(this)
        initRecyclerView()
        lifecycleScope.launch {
            loadInitialContent()
            setupListeners()
            setLoadCancelable(false)
        }
    }

    /**
     * Dismisses any bubble first. With at most one back stack entry, the editor's own back logic
     * runs; otherwise the default handling pops the top fragment, such as SaveFragment or a
     * template.
     */
    override fun onBackPressedSupport() {
        bubble?.dismiss()
        bubble = null
        if (supportFragmentManager.backStackEntryCount <= 1) {
            back(null)
        } else {
            super.onBackPressedSupport()
        }
    }

    /**
     * Back is handled in this order: the controller may consume it, an open and closable
     * controller is closed, and any undo or redo history brings up the exit dialog. If none of
     * these apply, or no draft manager exists, the screen exits directly.
     */
    fun back(view: View?) {
        if (CutoutDraftManager.peekInstance() != null) {
            val controller = binding.cutoutView.controller
            if (controller != null) {
                if (controller.handleBack()) {
                    return
                }
                if (controller.isOpen() && controller.canClose()) {
                    controller.close()
                    return
                }
            }
            val transition = TransitionStack.getInstance().transitionInfo
            if (transition.hasUndo || transition.hasRedo) {
                exitDialog.showSafely()
                return
            }
        }
        exitActivity()
    }

    /**
     * Once CutoutHelper grants access, clears the mark toggle, resets the cutout view off the main
     * thread, and updates the buttons from the returned TransitionInfo.
     */
    fun saveAndFinish() {
        if (BaseActivity.isFastClick) {
            return
        }
        CutoutHelper.requestAccess(this) { b ->
            if (b) {
                showLoad(false)
                binding.markImage.let {
                    if (it.isSelected) {
                        it.isSelected = false
                    }
                }
                lifecycleScope.launch(Dispatchers.Default) {
                    val info = binding.cutoutView.reset()
                    runOnUiThread {
                        hideLoad()
                        updateTransitionButtons(info)
                    }
                }
            }
        }
    }

    /**
     * Ignored while saving is true. While initialLaunch holds, it opens SaveFragment with batch
     * type 1 if a batch delegate still has input, and 0 otherwise. After that, it lets the
     * delegate process the content and finishes when that completes. It finishes at once when
     * there is no content or no delegate.
     */
    fun confirm() {
        bubble?.dismiss()
        bubble = null
        if (saving) {
            return
        }
        saving = true
        if (initialLaunch) {
            val delegation = batchDelegation
            val batchType = if (delegation is ImageListRenderDelegate && delegation.hasInput()) 1 else 0
            LogUtils.e("test_", batchType)
            val renderContent = binding.cutoutView.renderContent
            if (renderContent != null) {
                if (renderContent.hasReplacedBackground()) {
                    renderContent.setSelection(exportParams)
                }
                loadRootFragment(binding.guideContent.id, SaveFragment.newInstance(batchType, this))
            }
        } else {
            val renderContent = binding.cutoutView.renderContent
            var handled = false
            if (renderContent != null) {
                showLoad()
                if (renderContent.hasReplacedBackground()) {
                    renderContent.setSelection(exportParams)
                }
                (batchDelegation as? CutoutRenderDelegate)?.enabled = clipChecked
                // The clip checkbox state is applied to a CutoutRenderDelegate before processing.
                // The completion uses super.finish(), so finished stays false: onDestroy keeps the
                // cutout cache, and onPause still saves a draft.
                val delegation = batchDelegation
                if (delegation != null) {
                    delegation.processAsync(renderContent) {
                        super@CutoutActivity.finish()
                        hideLoad()
                    }
                    handled = true
                }
            }
            if (!handled) {
                super.finish()
            }
        }
    }

    /**
     * Undoes on the cutout view off the main thread, then hides the loader and updates the buttons
     * on the UI thread; event code 1007 triggers it.
     */
    fun requestSaveConfirm() {
        showLoad(false)
        lifecycleScope.launch(Dispatchers.Default) {
            val info = binding.cutoutView.undo()
            runOnUiThread {
                hideLoad()
                updateTransitionButtons(info)
            }
        }
    }

    /**
     * Same pattern as requestSaveConfirm but calls redo; event code 1006 triggers it.
     */
    fun refreshTransitionPreview() {
        showLoad(false)
        lifecycleScope.launch(Dispatchers.Default) {
            val info = binding.cutoutView.redo()
            runOnUiThread {
                hideLoad()
                updateTransitionButtons(info)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enabled here and disabled in onDestroy, so the two calls pair over the activity's
        // lifetime; the loader shown next is hidden by whichever loading path completes.
        PicubManager.getInstance().enable()
        showLoad(true)
    }

    override fun finish() {
        // Paths that must keep the cutout cache and the pause-time draft save call super.finish()
        // instead of this.
        finished = true
        super.finish()
    }

    override fun onDestroy() {
        // The cache is cleared only for screens closed through the overridden finish. Without a
        // draft manager only the shared transition history is cleared; otherwise only the manager
        // is reset.
        if (finished) {
            CutoutDraftManager.peekInstance()?.clearCutoutCache()
        }
        val draft = CutoutDraftManager.peekInstance()
        if (draft == null) {
            TransitionStack.getInstance().clear()
        } else {
            draft.reset()
        }
        PicubManager.getInstance().disable()
        super.onDestroy()
    }

    override fun onPause() {
        Log.e("test_", "=======" + finished + "  ----is null " + (CutoutDraftManager.peekInstance() == null))
        // Every pause writes a draft (saveDraft with true) unless finish() was called, so leaving
        // the app mid-edit keeps a restorable state.
        if (!finished) {
            CutoutDraftManager.peekInstance()?.saveDraft(true)
            Log.e("test_", "synchronizeMakeDraft end")
        }
        super.onPause()
    }

    override fun onChildFragmentDestroy(
        tag: String?,
        clazz: Class<in BaseFragment<*>>,
        data: Any?
    ) {
        // When a child fragment such as SaveFragment or a template goes away, the bubbles are made
        // visible again, except while an open HairOptimizationController is attached.
        if (!isDestroyed) {
            val controller = binding.cutoutView.controller
            if (controller is HairOptimizationController) {
                if (controller.isOpen()) {
                    return
                }
            }
            CutoutHelper.bubbleVisibility().post(true)
        }
    }

    override fun openDataBind(): Boolean {
        return true
    }

    fun exitActivity() {
        // ModuleRouter.onExit() runs only while initialLaunch is true; finish() then marks the
        // screen finished.
        if (initialLaunch) {
            ModuleRouter.onExit()
        }
        finish()
    }

    private fun setupListeners() {
        binding.cutoutView.onMessageListener = getMessageListener()
        // Taps do nothing while a controller is active. The help item is recognised by its
        // drawable and dispatches instead of attaching a tool. For AiCutoutController under
        // restricted preferences, the tip dialog must be accepted first. Selection and centering
        // change only when attachController returns true.
        ctlAdapter.setOnItemClickListener { _, _, position ->
            if (binding.cutoutView.isControllerActive) {
                return@setOnItemClickListener
            }
            if (ctlAdapter.getItem(position).imgResId == R.drawable.help_me) {
                SourceDispatcher.dispatch("抠图")
                return@setOnItemClickListener
            }
            val controller =
                ctlAdapter.getController(position)
            if (controller is AiCutoutController && UserPreferences().isRestricted()) {
                AiCutoutTipDialog(this, {
                    if (binding.cutoutView.attachController(controller)) {
                        ctlAdapter.selectPosition = position
                        centerLayoutManager.smoothScrollToCenter(position)
                    }
                }, {}).show()
                return@setOnItemClickListener
            }
            if (binding.cutoutView.attachController(controller)) {
                ctlAdapter.selectPosition = position
                centerLayoutManager.smoothScrollToCenter(position)
            }
        }
    }

    private fun initRecyclerView() {
        ctlAdapter = CutoutCtlAdapter(this, binding)
        // A horizontal, non-reversed layout; item change animations are set to zero and adapter
        // animations are turned off.
        centerLayoutManager = CenterLayoutManager(baseContext, 0, false)
        val rv = binding.ctlRecyclerView
        centerLayoutManager.setRecyclerView(rv)
        rv.layoutManager = centerLayoutManager
        RecyclerViewExt.applyStyle(rv, 0)
        rv.clearAnimation()
        rv.itemAnimator?.changeDuration = 0
        rv.adapter = ctlAdapter
        ctlAdapter.animationEnable = false
        // The adapter item at index 3 must be a MoveScaleController, or this cast throws
        // ClassCastException.
        binding.cutoutView.moveScaleController = ctlAdapter.getController(3) as MoveScaleController
    }

    /**
     * Used for any delegate other than an ImageListRenderDelegate. It resets the draft manager,
     * builds the content on the IO dispatcher and installs it in the view. A null result or any
     * exception closes the screen through super.finish(), so finished stays false. In every case
     * initialLaunch becomes false afterwards.
     */
    private suspend fun loadCutout() {
        CutoutDraftManager.peekInstance()?.reset()
        val draftRenderContent = withContext(Dispatchers.IO) { batchDelegation?.createResult() }
        if (draftRenderContent == null) {
            super@CutoutActivity.finish()
        } else {
            try {
                if (batchDelegation is CutoutRenderDelegate) {
                    // Only a CutoutRenderDelegate gets the clip reminder bubble, a 94 dp bottom
                    // margin on the cutout view and a 50 dp top margin on the back button.
                    showClipReminder()
                    ConstraintSetHelper(binding.rootLayout).beginBuilder()
                        .setBottomMargin(R.id.cutout_view, SizeUtils.dp2px(94f)).applyConstraints()
                    ConstraintSetHelper(binding.head).beginBuilder()
                        .setTopMargin(R.id.iv_back, SizeUtils.dp2px(50f)).applyConstraints()
                }
                binding.confirmText.setText(R.string.cutout_use)
                binding.cutoutView.renderContent = draftRenderContent
                // toolMode serves as both the controller index and the adapter position, so the
                // two lists must share the same order.
                binding.cutoutView.attachController(ctlAdapter.getController(draftRenderContent.toolMode))
                if (ctlAdapter.selectPosition != draftRenderContent.toolMode) {
                    ctlAdapter.selectPosition = draftRenderContent.toolMode
                    centerLayoutManager.smoothScrollToCenter(ctlAdapter.selectPosition)
                }
                // Tools the delegate lists in requiredSteps are disabled in the tool list.
                batchDelegation?.requiredSteps()?.forEach {
                    ctlAdapter.getItem(it).setEnabled(false)
                }
            } catch (e: Exception) {
                super@CutoutActivity.finish()
            }
        }
        initialLaunch = false
    }

    private suspend fun loadInitialContent() {
        // Chooses how to start: no delegate means a draft or a fresh image, a non-batch delegate
        // goes through loadCutout, and an ImageListRenderDelegate starts batch mode. hide records
        // whether this method hides the loader itself. The parcelable and album paths, and batch
        // mode, set it false and leave hiding to their own flows.
        val delegation = DelegateFactory.create(this)
        batchDelegation = delegation
        var hide = true
        when {
            delegation == null -> {
                // Crash events trigger a draft save on this path, and in batch mode once an image
                // is chosen.
                Toolkit.crashEvent().observe(this, ::saveDraftOnError)
                // A draft file from the navigation params replaces the manager instance and is
                // restored with isSuccess false. That deletes the fallback cache instead of the
                // cached draft and builds the exit dialog with true.
                val mDraft = CCUtil.getNavigateParam(this, "is_graft_draft", null as File?)
                when {
                    mDraft != null -> {
                        fromPage = "草稿箱"
                        Analytics.trackEvent("FunctionsUsageCount", fromPage, moduleName, null, false)
                        CutoutDraftManager.peekInstance()?.reset()
                        CutoutDraftManager.getInstanceFromFile(mDraft)
                        restoreDraft(false)
                        hideLoad()
                        // Returns early because the loader is already hidden.
                        return
                    }

                    else -> {
                        CutoutDraftManager.getInstance()
                        // A complete draft takes priority over any passed ImageParcelable or album
                        // pick.
                        if (CutoutDraftManager.getInstance().hasCompleteDraft()) {
                            restoreDraft()
                        } else {
                            // Without a complete draft, a passed ImageParcelable is loaded with
                            // init false. Otherwise the album picker opens; its pick is loaded
                            // with init true, or the screen finishes when the pick cannot become
                            // an ImageSource.
                            val parcelable = CCUtil.getNavigateParam(this, "ImageParcelable", null as ImageParcelable?)
                            when {
                                parcelable != null -> {
                                    loadImageSource(ImageSource.ParcelableSource.from(parcelable), false)
                                }

                                else -> {
                                    (Album.with(this).choice() as AlbumChoiceWrapper)
                                        .onResult { source: ImageBean ->
                                            val imageSource = source.toImageSource()
                                            when {
                                                imageSource != null -> {
                                                    loadImageSource(
                                                        imageSource,
                                                        true
                                                    )
                                                }
                                                else -> {
                                                    finish()
                                                }
                                            }
                                        }
                                        .start()
                                }
                            }
                            hide = false
                        }
                    }
                }
            }
            delegation !is ImageListRenderDelegate -> {
                loadCutout()
            }
            else -> {
                initBatchMode()
                hide = false
            }
        }
        if (hide) {
            hideLoad()
        }
    }

    private fun initBatchMode() {
        (batchDelegation as ImageListRenderDelegate).selectImages(this) { content ->
            when {
                content == null -> finish()
                else -> {
                    CutoutDraftManager.peekInstance()?.reset()
                    CutoutDraftManager.getInstance().setController(content)
                    binding.cutoutView.renderContent = content
                    binding.cutoutView.attachController(ctlAdapter.getController(content.toolMode))
                    if (ctlAdapter.selectPosition != content.toolMode) {
                        ctlAdapter.selectPosition = content.toolMode
                        centerLayoutManager.smoothScrollToCenter(ctlAdapter.selectPosition)
                    }
                    Log.e("test_", "注册异常监听")
                    Toolkit.crashEvent().observe(this, ::saveDraftOnError)
                    batchDelegation?.requiredSteps()?.forEach {
                        ctlAdapter.getItem(it).setEnabled(false)
                    }
                    runProcessCutout()
                }
            }
        }
    }

    /**
     * Saves the current state as a draft when an error is reported.
     */
    private fun saveDraftOnError(error: String) {
        Log.e("test_", "出现异常，开始保存状态")
        // Does nothing when no draft manager exists; otherwise writes the draft with true, as
        // onPause does.
        val drawPath = CutoutDraftManager.peekInstance()
        drawPath?.saveDraft(true)
        Log.e("test_", "出现异常，保存状态结束")
    }

    /**
     * isSuccess decides which cache is deleted before loading: the cached draft on true, the
     * fallback cache on false. The delete's result is only logged. On success the view gets the
     * restored content, no tool is selected and the list scrolls to its toolMode. On failure a
     * toast shows, the cache is cleared and the screen exits.
     */
    private fun restoreDraft(isSuccess: Boolean = true) {
        draftSuccess = isSuccess
        val instance = CutoutDraftManager.getInstance()
        LogUtils.e("test_", "isSuccess:" + if (isSuccess) instance.deleteCachedDraft() else instance.deleteFallbackCache())
        instance.load(this, object :
            DraftCallback {
            override fun onSuccess() {
                // A successful load that yields no content leaves the view unchanged.
                val renderContent = instance.getController() ?: return
                updateTransitionButtons(TransitionStack.getInstance().transitionInfo)
                binding.cutoutView.renderContent = renderContent
                ctlAdapter.selectPosition = -1
                centerLayoutManager.smoothScrollToCenter(renderContent.toolMode)
            }

            override fun onError() {
                toast(R.string.cutout_failed_to_restore_draft)
                CutoutDraftManager.getInstance().clearCutoutCache()
                exitActivity()
            }
        })
    }

    private fun loadImageSource(
        imageSource: ImageSource,
        init: Boolean
    ) {
        // Decodes the image into the cutout view on the IO dispatcher, then logs usage on Main.
        // Only when the content has no mask yet does it continue: with init true it starts the
        // online cutout, otherwise it attaches the default tool and hides the loader.
        lifecycleScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) { binding.cutoutView.setImage(imageSource) }
            fromPage = "首页的图标"
            Analytics.trackEvent("FunctionsUsageCount", fromPage, moduleName, null, false)
            if (binding.cutoutView.renderContent?.getMask() == null) {
                when {
                    init -> runProcessCutout()
                    else -> {
                        applyDefaultController()
                        hideLoad()
                    }
                }
            }
        }
    }

    /**
     * Sends the current source bitmap to NetworkApi.cutBitmap. Restricted users skip the request,
     * and offline devices just get the default tool. On success the mask is applied, a
     * ResetTransition is pushed onto the undo stack, a reset reminder may show and the default
     * tool is attached. On failure, unless the request was cancelled, the error dialog handles the
     * error.
     */
    private fun runProcessCutout() {
        if (UserPreferences().isRestricted()) {
            hideLoad()
            return
        }
        when {
            NetworkState.isConnected(true) -> {
                // Reset for each request, so a cancel from an earlier request does not silence
                // this request's errors.
                cancelled.set(false)
                val renderContent = binding.cutoutView.renderContent
                if (renderContent != null) {
                    val bitmap = renderContent.sourceBitmap
                    if (cancelled.get()) {
                        return
                    }
                    loadDialog.showWithCancelRect(RectF(), true)
                    setLoadCancelable(true)
                    val disposable = NetworkApi.cutBitmap(bitmap,
                        { resultBitmap ->
                            errorDialog = null
                            renderContent.setMaskBitmap(resultBitmap, true)
                            renderContent.notifyChanged()
                            TransitionStack.getInstance().pushUndo(ResetTransition())
                            showResetReminder()
                            updateTransitionButtons(TransitionStack.getInstance().transitionInfo)
                            hideLoad()
                            applyDefaultController()
                        }
                    ) { e ->
                        if (!cancelled.get()) {
                            hideLoad()
                            if (errorDialog == null) {
                                errorDialog = createErrorDialog()
                            }
                            errorDialog?.handleError(e)
                        }
                    }
                    val activity = this
                    // compareAndSet makes repeated cancels run this block once. It disposes the
                    // request, makes the loader non-cancelable again, removes itself and attaches
                    // the default tool.
                    loadDialog.setOnCancelListener {
                        if (cancelled.compareAndSet(false, true)) {
                            disposable.dispose()
                            activity.setLoadCancelable(false)
                            activity.loadDialog.setOnCancelListener(null)
                            applyDefaultController()
                        }
                    }
                }
            }

            else -> {
                applyDefaultController()
                hideLoad()
            }
        }
    }

    /**
     * Attaches controller 0 only when the activity is alive and no controller is attached, so it
     * never replaces a tool that is already in place.
     */
    private fun applyDefaultController() {
        if (!isDestroyed) {
            val cutoutView = binding.cutoutView
            if (cutoutView.controller == null) {
                cutoutView.attachController(ctlAdapter.getController(0))
            }
        }
    }

    private fun showClipReminder() {
        // This bubble never auto-dismisses and follows bubbleVisibility; openTemplate posts false
        // and onChildFragmentDestroy posts true. Each call adds one more observer bound to this
        // activity's lifecycle.
        val horizontal = SizeUtils.dp2px(10f)
        val view = BubbleClipReminderBinding.inflateView(layoutInflater)
        view.cbCrop.run {
            this.setOnCheckedChangeListener { _, isChecked ->
                clipChecked = isChecked
            }
        }
        bubble = Bubble.attach(binding.confirmText)
            .setContentView(view.root)
            .setArrowWidth(25)
            .setArrowHeight(20)
            .setAutoDismiss(false, 5000L)
            .setCornerRadius(40)
            .setBubbleColor(UiUtils.getColorCompat(this, R.color.main_bg_color))
            .setOffset(5)
            .setDirection(Bubble.Direction.BOTTOM)
            .setPadding(horizontal, 0, horizontal, 0)
            .setCancelable(true)
        bubble?.show()?.let {
            it.setClipChildren(false)
            it.setClipToPadding(false)
            CutoutHelper.bubbleVisibility().observe(this, Observer { show ->
                LogUtils.e("test_", "----->$show")
                it.visibility = if (show) View.VISIBLE else View.INVISIBLE
            })
        }
    }

    private fun showResetReminder() {
        val helper = UserPreferences()
        // Shown only while the preference allows it. The not-prompt button turns the preference
        // off and dismisses the bubble; otherwise the bubble dismisses itself after 5000 ms.
        if (!helper.isShowCutoutResetBubble()) {
            return
        }
        val horizontal = SizeUtils.dp2px(12f)
        val vertical = SizeUtils.dp2px(5f)
        val view = BubbleResetReminderBinding.inflateView(layoutInflater)
        view.notPrompt.run {
            this.setOnClickListener {
                helper.setShowCutoutResetBubble(false)
                bubble?.dismiss()
                bubble = null
            }
        }
        bubble = Bubble.attach(binding.btnReset)
            .setContentView(view.root)
            .setArrowWidth(25)
            .setArrowHeight(20)
            .setAutoDismiss(true, 5000L)
            .setCornerRadius(40)
            .setBubbleColor(UiUtils.getColorCompat(this, R.color.main_bg_color))
            .setOffset(5)
            .setDirection(Bubble.Direction.BOTTOM)
            .setPadding(horizontal, vertical, horizontal, vertical)
            .setCancelable(true)
        bubble?.show()
    }

    private fun showTipBubble(tipInfo: BubbleBean) {
        val horizontal = SizeUtils.dp2px(12f)
        val vertical = SizeUtils.dp2px(10f)
        // Anchored to the view carried in the event and dismissed automatically after 2000 ms; it
        // is not kept in the bubble field, so back and confirm do not dismiss it.
        Bubble.create(this, tipInfo.view)
            .setArrowWidth(25)
            .setArrowHeight(20)
            .setAutoDismiss(true, 2000L)
            .setCornerRadius(40)
            .setBubbleColor(UiUtils.getColorCompat(this, R.color.cutout_select_color))
            .setOffset(5)
            .setDirection(Bubble.Direction.TOP)
            .setPadding(horizontal, vertical, horizontal, vertical)
            .setText(tipInfo.res)
            .setTextSize(1, 16f)
            .setTextColor(-1)
            .setCancelable(true)
            .show()
    }

    private fun openTemplate(type: String) {
        // A null fragment from the router does nothing. Otherwise the bubbles are hidden before
        // the template loads, and onChildFragmentDestroy shows them again.
        val fragment = ModuleRouter.createFragment("CutOut", type)
        fragment?.let {
            CutoutHelper.bubbleVisibility().post(false)
            loadRootFragment(binding.guideContent.id, it as ISupportFragment)
        }
    }

    private fun createErrorDialog(): PicubDialog {
        // Handles cutout failures. onGranted runs BecomeVipTask and retries the cutout if the
        // exchange succeeds, while onCancel(dialog) retries directly. Confirm, deny, the
        // no-argument cancel and a declined exchange drop the dialog and attach the default tool.
        val newDialog = PicubDialog(this, true)
        newDialog.callback = object : PicubDialog.CombinedListener {
            override fun onGranted(dialog: Dialog) {
                val task = BecomeVipTask(this@CutoutActivity) { exchange: Boolean ->
                    dialog.dismiss()
                    if (exchange) {
                        runProcessCutout()
                    } else {
                        errorDialog = null
                        applyDefaultController()
                    }
                }
                task.message = "抠图-皮卡次数用尽"
                task.run()
            }

            override fun onConfirm(dialog: Dialog) {
                dialog.dismiss()
                errorDialog = null
                applyDefaultController()
            }

            override fun onCancel(dialog: Dialog) {
                dialog.dismiss()
                runProcessCutout()
            }

            override fun onCancel() {
                errorDialog = null
                applyDefaultController()
            }

            override fun onDenied(dialog: Dialog) {
                dialog.dismiss()
                errorDialog = null
                applyDefaultController()
            }
        }
        return newDialog
    }

    private fun updateTransitionButtons(info: TransitionInfo?) {
        // A null info leaves both buttons as they are; a selected button means that undo or redo
        // is available.
        if (info != null) {
            binding.btnRedo.isSelected = info.hasRedo
            binding.btnUndo.isSelected = info.hasUndo
        }
    }

    private fun refreshTransitionState() {
        // Reads the current state of the shared stack, for callers such as onBatchNext that have
        // no TransitionInfo to hand.
        updateTransitionButtons(
            TransitionStack.getInstance().transitionInfo
        )
    }

    fun toggleMark(view: View) {
        // Passes the tapped mark view to the cutout view to sync its selected state; saveAndFinish
        // clears the same view's selection before resetting.
        binding.cutoutView.syncSelected(view)
    }

}
