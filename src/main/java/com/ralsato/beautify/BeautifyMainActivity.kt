/*
 * Runs the portrait beautify screen. It loads an image passed by the caller or picked from the
 * album, wraps a sampled-down copy in the BitmapTransform held by editor, and shows it in the
 * drawing view. A private GL thread owns FuConstants: the bitmap is uploaded there, and EventBus
 * messages trigger render passes whose read-back either replaces the cached bitmap or becomes a
 * mask. Undo and redo move cached bitmaps through BeautifyTransitionStack in step with
 * OperationHistory. That history is replayed onto a decoded original when a large image is saved.
 * editor must be set before the function list and GL thread are set up.
 */
package com.ralsato.beautify

import analytics.Analytics
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.ralsato.album.Album
import com.ralsato.album.wrapper.AlbumChoiceWrapper
import com.ralsato.beautify.adapter.BeautifyFunctionAdapter
import com.ralsato.beautify.controller.BaseBeautifyController
import com.ralsato.beautify.controller.EngineBeautifyController
import com.ralsato.beautify.controller.BeautifyProcessorFactory
import com.ralsato.beautify.controller.WrinkleKillerController
import com.ralsato.beautify.databinding.ActivityBeautifyBinding
import com.ralsato.beautify.digest.FuConstants
import com.ralsato.beautify.digest.RenderMatrices
import com.ralsato.beautify.fu.gles.core.GlUtils
import com.ralsato.beautify.fu.utils.BitmapUtils
import com.ralsato.beautify.operation.UriBitmapOperation
import com.ralsato.beautify.utils.ScaleState
import com.ralsato.beautify.widget.AlertView
import com.ralsato.beautify.widget.AlertViewUtils
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_ui.save.SaveFragment
import com.ralsato.common_ui.save.utils.ImageParams
import com.ralsato.common_ui.save.utils.ImageSaver
import com.ralsato.common_ui.save.utils.SaveUtils
import com.ralsato.common_ui.utils.SourceDispatcher
import com.ralsato.common_utils.CanvasPool
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.ImageSaveHelper
import com.ralsato.common_utils.ToastUtils
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.common_utils.draft.DraftCallback
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.isEmpty
import com.ralsato.material.bean.toImageSource
import event.EventBus
import event.EventMessage
import app.beautify.BeautifyTransition
import app.beautify.BeautifyTransitionStack
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.codes.ComponentRouter
import app.editor.save.AsyncImageSaver
import app.beauty.BitmapTransform
import app.beauty.BeautyParams
import java.util.UUID
import kotlin.math.max
import com.blankj.utilcode.util.LogUtils
import com.ralsato.beautify.operation.OperationHistory
import com.ralsato.beautify.operation.TextureOperation
import com.ralsato.common_ui.save.utils.BitmapEncoder
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.MediaShareUtils

/**
 * 美图页
 *
 */
class BeautifyMainActivity : BaseActivity<ActivityBeautifyBinding>(),
    FuConstants.OnTrackingStatusChangedListener, FuConstants.OnRenderListener, AsyncImageSaver {

    /**
     * Built on glThread inside startGlThread, so it stays null until that posted block has run.
     */
    private var fuController: FuConstants? = null
    /**
     * Wraps the working bitmap decoded by loadScaledBitmap. It is set once loading finishes, and
     * several handlers use !! on it.
     */
    private var editor: BitmapTransform? = null
    /**
     * Set when the next read-back should replace the cached bitmap. onRenderBitmapRead clears it
     * after doing so.
     */
    private var saveRequested: Boolean = false
    private var modified: Boolean = false
    private var currentController: BaseBeautifyController<*>? = null
    private lateinit var beautifyControllerFactory: BeautifyProcessorFactory
    /**
     * Set from the last drawFrame return value in detectFaces. It is then passed to
     * readRenderResult as its texture argument.
     */
    private var faceCount: Int = 0
    /**
     * Texture of the working bitmap, uploaded on glThread by onBitmapReady. While it is 0,
     * detectFaces returns false.
     */
    private var textureId: Int = 0
    /**
     * Size of the last bitmap given to onBitmapReady. It is set on the caller's thread before the
     * upload is posted.
     */
    private var imageWidth: Int = 0
    private var imageHeight: Int = 0
    private lateinit var glThread: HandlerThread
    /**
     * Null until startGlThread runs. Every glHandler?.post before then is skipped.
     */
    private var glHandler: Handler? = null
    private var imageSource: ImageSource? = null
    /**
     * Non-null when a caller wants the result put into its cache rather than saved. It is nulled
     * after the success result is sent, so onDestroy sends an error only if nothing was returned.
     */
    private var keyAndName: Array<String?>? = null
    @Volatile private var renderPending: Boolean = false
    /**
     * When set, the next read-back becomes the editor's mask. onRenderBitmapRead reads and clears
     * it on the UI thread.
     */
    @Volatile var resultReady: Boolean = false
    /**
     * While true, back closes the open controller or asks through the back dialog. Once it is
     * false, back goes straight to the default handling.
     */
    private var backEnabled: Boolean = true
    /**
     * Set by undo and redo. The next function click clears it and sets modified.
     */
    private var editedSinceRender: Boolean = false
    private var scale: Float = 1f
    /**
     * When true, saving a render result also stores the editor's matrix.
     */
    var needsSnapshot: Boolean = false
    /**
     * Completed by the background decode in awaitPreview, with the original scaled to the target
     * size or with null. loadEditedBitmap waits on it.
     */
    private var bitmapDeferred: Deferred<Bitmap?>? = null
    /**
     * Full-size result built by loadEditedBitmap. Each replayed operation and scaleResultBitmap
     * replace it.
     */
    private var resultBitmap: Bitmap? = null
    /**
     * Built on first use. The tapped position goes to onResetChoice, where -1 only dismisses.
     */
    private val resetDialog: AlertView by lazy {
        AlertView(
            getString(R.string.alt_reset_title),
            getString(R.string.alt_reset_msg),
            getString(R.string.alt_reset_no),
            arrayOf(getString(R.string.alt_reset_out))
        , null, this, AlertView.Style.Alert) { _, position ->
            onResetChoice(position)
        }
    }
    private val backDialog: AlertView by lazy {
        AlertView(
            getString(R.string.alt_back_title),
            getString(R.string.alt_back_msg),
            getString(R.string.alt_no),
            arrayOf(getString(R.string.alt_out))
        , null, this, AlertView.Style.Alert) { _, position ->
            onBackChoice(position)
        }
    }
    /**
     * Counts drawFrame attempts in detectFaces. It is a field, so the count adds up across calls,
     * and from 10 on detection reports failure.
     */
    private var retryCount: Int = 1
    /**
     * Tells onRenderFinished which flags the next finished frame should set. Event 5 or 3 sets it,
     * and it returns to NONE after one frame.
     */
    private var pendingAction: Int = RenderType.NONE

    override fun getLayoutResId(): Int = R.layout.activity_beautify

    override fun openDataBind(): Boolean = true

    /**
     * Without an ImageParcelable nav param, the album picker opens and onImageSelected continues.
     * Otherwise the image is decoded on IO and the same setup runs here. In both paths editor is
     * set before startGlThread, because that method uploads editor's bitmap.
     */
    override fun initUi() {
        beautifyControllerFactory = BeautifyProcessorFactory()
        supportActionBar?.hide()
        // Initialised only if no earlier call has done so.
        if (!FuConstants.isInitialized()) {
            FuConstants.init(this)
        }
        val sourceData: ImageParcelable? = CCUtil.getNavigateParam(this, "ImageParcelable", null)
        keyAndName = CCUtil.getNavigateParam(this, "beautify_key_and_name", null)
        if (sourceData == null) {
            (Album.with(this).choice() as AlbumChoiceWrapper)
                .onResult { imageBean -> onImageSelected(imageBean) }
                .start()
        } else {
            lifecycleScope.launch {
                val bitmap: Bitmap? = withContext(Dispatchers.IO) {
                    loadBitmapFromParcelable(sourceData)
                }
                editor = BitmapTransform(bitmap!!)
                // Fitting waits for a layout pass, because fitImageToView needs the drawing view's
                // width and height. The listener removes itself, so it runs once.
                requireBinding().drawingView.viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            requireBinding().drawingView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            fitImageToView()
                        }
                    })
                startGlThread()
                observeEvents()
                setupFunctionList()
                // From here, back uses the default handling in onBackPressedSupport.
                backEnabled = false
            }
        }
        requireBinding().adBanner.adsBannerViewListener = bannerListener
    }

    /**
     * Runs on the IO dispatcher. Before decoding, it sets imageSource and the ScaleState sizes as
     * side effects.
     */
    private fun loadBitmapFromParcelable(source: ImageParcelable): Bitmap? {
        imageSource = ImageSource.Creator.create(source)
        readImageBounds()
        return loadScaledBitmap()
    }

    /**
     * The last item only dispatches a source event. Position 3 sends the image to the erase
     * screen, and any other position becomes the active controller. Every other click first
     * snapshots the cached bitmap into BitmapCache as an undo step and clears the redo side.
     */
    private fun setupFunctionList() {
        requireBinding().rvFunction.run {
            adapter = BeautifyFunctionAdapter()
            layoutManager = GridLayoutManager(this@BeautifyMainActivity, 1, GridLayoutManager.HORIZONTAL, false)
            addItemDecoration(SpaceItemPositionDecoration(1001, DensityUtils.dp2px(this@BeautifyMainActivity, 1f)))
            (adapter as BeautifyFunctionAdapter).setOnItemClickListener { adapter1, _, position ->
                if (position == adapter1.itemCount - 1) {
                    SourceDispatcher.dispatch("人像美容")
                    return@setOnItemClickListener
                }

                requireBinding().btnCompare.visibility = View.GONE
                this@BeautifyMainActivity.lifecycleScope.launch(Dispatchers.IO) {
                    bus.EventBus.showLoading()
                    // A random key gives each snapshot its own cache entry, and the transition
                    // keeps that key for undo and redo.
                    val key = "beautify/" + UUID.randomUUID()
                    BitmapCache.getInstance().put(key, editor?.getCachedBitmap())
                    BeautifyTransitionStack.getInstance().pushUndo(BeautifyTransition(key))
                    editor?.setMask(null)
                    bus.EventBus.hideLoading()
                }

                // A new edit makes the redo history invalid, so it is cleared right away on the UI
                // thread.
                BeautifyTransitionStack.getInstance().getState().redoCount.clear()

                this@BeautifyMainActivity.updateUndoRedoButtons()

                if (position == 3) {
                    fetchSavedImage()
                } else {
                    // Changes made by undo or redo count as a modification once the user moves on
                    // to another function.
                    if (this@BeautifyMainActivity.editedSinceRender) {
                        this@BeautifyMainActivity.editedSinceRender = false
                        this@BeautifyMainActivity.modified = true
                    }
                    // Engine controllers also receive editor as their params and become the
                    // drawing view's controller, so they draw over the image.
                    currentController = beautifyControllerFactory.getProcessor(position, requireBinding())
                    if (currentController is EngineBeautifyController<*>) {
                        (currentController as EngineBeautifyController<*>).params = editor
                        this@BeautifyMainActivity.requireBinding().drawingView.controller = currentController as EngineBeautifyController<*>
                    }
                    currentController?.show()
                }
            }
        }

        // Android's 3x3 matrix stores the x scale at index 0 and the y scale at index 4.
        val matrix = FloatArray(9)
        val tempMatrix = Matrix()
        editor?.getMatrix()?.let { tempMatrix.set(it) }
        tempMatrix.getValues(matrix)
        // This is the ratio of output pixels to working bitmap pixels: the image is not fitted yet,
        // so the matrix is still the identity and 4000 / 1000 gives 4. Its users map the screen
        // back to the working bitmap first. editor must already be set, or the !! throws.
        ScaleState.setDefaultScale(ScaleState.targetWidth / editor?.getCachedBitmap()?.width?.toFloat()!! * matrix[0],
            ScaleState.targetHeight / editor?.getCachedBitmap()?.height?.toFloat()!! * matrix[4])

        bindClickListeners()
    }

    /**
     * Decodes twice. The first pass reads only the size. The second decodes with a sample size
     * equal to the longer side divided by 1000, using integer division. Example: 4032x3024 gives
     * 4, so the result is about 1008x756. 1999 px gives 1, so there is no reduction. BitmapFactory
     * rounds a sample size down to a power of two, so 3 acts as 2.
     */
    private fun loadScaledBitmap(): Bitmap {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        imageSource?.decode(options)

        // Images of 1000 px or less on the longer side keep the default sample size of 1.
        if (options.run { max(outHeight, outWidth) } > 1000) {
            options.inScaled = true
            options.inSampleSize = options.run { max(outHeight, outWidth) } / 1000
        }

        options.inJustDecodeBounds = false
        return imageSource?.decode(options)!!
    }

    /**
     * The transition stack, ScaleState and OperationHistory are shared singletons, so they are
     * cleared here rather than dropped with the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        BeautifyTransitionStack.getInstance().clear()
        // The surface is destroyed on the GL thread that created it. quitSafely lets messages
        // already queued before it finish.
        glHandler?.post {
            fuController?.onSurfaceDestroyed()
            try {
                glThread.quitSafely()
            } catch (e: Exception) {
            }
        }
        ScaleState.reset()
        OperationHistory.getInstance().clear()
        // A caller still waiting for a cache result gets an error instead.
        if (keyAndName != null) {
            CC.sendCCResult(CCUtil.getNavigateCallId(this), CCResult.error("没有使用结果"))
        }
    }

    /**
     * Returns a preview built from a copy of the working bitmap and, in parallel, starts the
     * full-size decode used for saving. That job scales the original to ScaleState's target size
     * and completes bitmapDeferred, which loadEditedBitmap waits on. For large images the params
     * also carry the decoded size.
     */
    override suspend fun awaitPreview(): ImageParams? {
        val deferred = CompletableDeferred<Bitmap?>()
        bitmapDeferred = deferred
        val w = ScaleState.targetWidth
        val h = ScaleState.targetHeight

        lifecycleScope.launch(Dispatchers.IO) {
            val source = imageSource
            val bitmap = if (source == null) null else source.decodeDefault()
            if (bitmap != null) {
                val params = Matrix()
                // These are Float divisions because the target sizes are Floats. Example: a 4000
                // target over a 6000 px wide original gives about 0.667.
                val scaleX = w / bitmap.width
                val scaleY = h / bitmap.height
                params.postScale(scaleX, scaleY)

                val result = Bitmap.createBitmap(w.toInt(), h.toInt(), Bitmap.Config.ARGB_8888)
                val canvas = CanvasPool.obtain()
                canvas.setBitmap(result)
                canvas.drawBitmap(bitmap, params, null)

                deferred.complete(result)

                CanvasPool.recycle(canvas)
            } else {
                // A failed decode completes with null, so waiters never hang.
                deferred.complete(null)
            }
        }

        // Without an editor, no preview is returned, but the decode above is already running.
        val editor = editor ?: return null
        val resultBitmap = editor.getCachedBitmap().copy(Bitmap.Config.ARGB_8888, true)
        val largeImage = isLargeImage()
        return ImageParams.ImageParamsBuilder().withCommonSize(resultBitmap.width, resultBitmap.height)
            .withPreviewBitmap(resultBitmap).also {
                if (largeImage) {
                    it.withDecodedSize(imageSource)
                }
            }.build()
    }

    override fun setDraft(onDraftListener: DraftCallback) {
    }

    /**
     * Builds the bitmap to save. When the working bitmap already has the original's pixel count,
     * it is returned from the cache. Otherwise the method waits for awaitPreview's decode, replays
     * OperationHistory onto it and, when a target height is known, redraws it at near full size.
     * If awaitPreview never ran, resultBitmap is returned as it stands.
     */
    private suspend fun loadEditedBitmap(): Bitmap? {
        if (!isLargeImage()) {
            return editor?.getCachedBitmap()
        }
        val deferred = bitmapDeferred
        if (deferred != null) {
            resultBitmap = deferred.await()
            // renderLocked is switched on from the GL thread's dispatcher, the thread that runs
            // the engine's work.
            glHandler?.asCoroutineDispatcher()?.let {
                withContext(it) {
                    fuController?.renderLocked = true
                }
            }
            // The recorded edits are replayed onto the decoded original while the live render is
            // locked. An original that could not be decoded stays null.
            if (resultBitmap != null) applyOperations()
        }

        fuController?.renderLocked = false
        // With a targetHeight of 0, the scale in scaleResultBitmap would be infinite.
        if (ScaleState.targetHeight != 0f) {
            scaleResultBitmap()
        }
        return resultBitmap
    }

    /**
     * Redraws resultBitmap from the target size onto a canvas near the original size, then
     * recycles the old bitmap. Example: an 8000x6000 original has a target of 4000x3000. The
     * canvas is 8000x6000 (48 MP, under the cap), so both scales are 2.
     */
    private fun scaleResultBitmap() {
        val source = resultBitmap ?: return
        val canvas = CanvasPool.obtain()
        val scaledBitmap = createCanvasBitmap()
        canvas.setBitmap(scaledBitmap)
        val matrix = Matrix()
        matrix.postScale(
            scaledBitmap.width / ScaleState.targetWidth,
            scaledBitmap.height / ScaleState.targetHeight
        )
        canvas.drawBitmap(source, matrix, null)
        CanvasPool.recycle(canvas)
        // The old bitmap is recycled only after drawing. The field then points at the new bitmap.
        source.recycle()
        resultBitmap = scaledBitmap
    }

    // Shrinks the full-size canvas until it stays below 60 megapixels.
    private fun createCanvasBitmap(): Bitmap {
        var width = ScaleState.imageWidth
        var height = ScaleState.imageHeight
        // Each pass keeps 0.9025 of the area. Example: 10000x8000 is 80 MP. After two passes it is
        // still about 72.2 MP. After three it is 8573x6859, about 58.8 MP, so the loop stops.
        while (width * height > 60000000) {
            width *= 0.95f
            height *= 0.95f
        }
        return Bitmap.createBitmap(width.toInt(), height.toInt(), Bitmap.Config.ARGB_8888)
    }

    /**
     * Runs on the GL thread. Returns false while no texture or size is known. Draws frames until
     * faceDetected is set or the attempt count reaches 10, and on failure shows a toast and
     * returns false. On success it draws twice more and keeps the second return value in
     * faceCount.
     */
    private fun detectFaces(): Boolean {
        if (textureId == 0 || imageWidth == 0 || imageHeight == 0) return false
        // faceDetected is set only by onTrackStatusChanged, so the loop depends on the engine
        // calling back.
        while (!faceDetected && retryCount < 10) {
            fuController?.drawFrame(textureId, imageWidth, imageHeight)
            retryCount++
        }
        if (retryCount >= 10) {
            ToastUtils.showToast(this, R.string.beautify_face_detector_error, 500)
            return false
        }
        fuController?.drawFrame(textureId, imageWidth, imageHeight)
        faceCount = fuController?.drawFrame(textureId, imageWidth, imageHeight)!!
        return true
    }

    /**
     * Tints each button dark when its side of the stack has entries and light gray otherwise. The
     * buttons stay clickable, and their handlers check the counts themselves.
     */
    private fun updateUndoRedoButtons() {
        val stack = BeautifyTransitionStack.getInstance()
        val hasUndo = stack.getState().undoCount.size > 0
        val hasRedo = stack.getState().redoCount.size > 0
        if (hasUndo) {
            requireBinding().btnUndo.setColorFilter(ContextCompat.getColor(this, R.color.gray_900))
        } else {
            requireBinding().btnUndo.setColorFilter(ContextCompat.getColor(this, R.color.gray_400))
        }
        if (hasRedo) {
            requireBinding().btnRedo.setColorFilter(ContextCompat.getColor(this, R.color.gray_900))
        } else {
            requireBinding().btnRedo.setColorFilter(ContextCompat.getColor(this, R.color.gray_400))
        }
    }

    /**
     * Reads the texture back with the shared render matrices and hands the bitmap to
     * onRenderBitmapRead on the UI thread. renderPending is cleared on this thread once process
     * returns.
     */
    private fun readRenderResult(textureId: Int, width: Int, height: Int) {
        BitmapUtils.process(textureId, RenderMatrices.textureMatrix, RenderMatrices.mvpMatrix, width, height,
            { bitmap -> runOnUiThread { onRenderBitmapRead(bitmap) } }, false, false)
        renderPending = false
    }

    /**
     * Routes a read-back bitmap by its flags. With resultReady set, it becomes the editor's mask,
     * the wrinkle controller redraws, and finishEdit queues another render. With saveRequested
     * set, it replaces the cached bitmap. Both can apply to the same bitmap.
     */
    private fun onRenderBitmapRead(bitmap: Bitmap) {
        try {
            if (resultReady) {
                resultReady = false
                editor!!.setMask(bitmap)
                (currentController as WrinkleKillerController).redrawMask()
                finishEdit()
            }
            if (saveRequested) {
                editor?.setCachedBitmap(bitmap)
                if (needsSnapshot) {
                    editor?.saveMatrix()
                }
                saveRequested = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Posted on every path, including after an error. Type 2 invalidates the drawing view.
        EventBus.get().post(EventMessage(2))
    }

    /**
     * Creates the GL thread and its handler, then builds the engine on that thread with one face
     * and one human, face beauty and hair on, and the other modules off.
     */
    private fun startGlThread() {
        this@BeautifyMainActivity.glThread = HandlerThread("BeautifyMainActivity_FU").apply { start() }
        this@BeautifyMainActivity.glHandler = Handler(this@BeautifyMainActivity.glThread.looper).apply {
            post {
                fuController = FuConstants.Builder(this@BeautifyMainActivity)
                    .maxFaces(1)
                    .maxHumans(1)
                    .inputTextureType(0)
                    .inputImageOrientation(0)
                    .createEglContext(false)
                    .needBodySlim(false)
                    .needMakeup(false)
                    .needAnimoji(false)
                    .setOnFuDebugListener(null)
                    .needFaceBeauty(true)
                    .needBeautyHair(true)
                    .setOnTrackingStatusChangedListener(this@BeautifyMainActivity)
                    .build()
                this@BeautifyMainActivity.fuController?.setOnRenderListener(this@BeautifyMainActivity)
                // onBitmapReady posts the upload to this same handler. The upload therefore runs
                // after this block, once onSurfaceCreated has returned.
                this@BeautifyMainActivity.editor?.getCachedBitmap()?.let { bitmap ->
                    this@BeautifyMainActivity.onBitmapReady(bitmap)
                }
                this@BeautifyMainActivity.fuController?.onSurfaceCreated()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindClickListeners() {
        requireBinding().btnRestore.setOnClickListener {
            Analytics.trackEvent(
                "人像美容-恢复原图", "人像美容", "人像美容",
                "人像美容-恢复原图"
            )
            // Restore puts a copy of the source back into the cache, re-uploads it, and wipes
            // undo, redo and operation history, so it cannot be undone.
            this@BeautifyMainActivity.editor?.let { it.setCachedBitmap(it.copySource()) }
            this@BeautifyMainActivity.onBitmapReady(this@BeautifyMainActivity.editor?.getCachedBitmap()!!)
            this@BeautifyMainActivity.requireBinding().btnCompare.visibility = View.GONE
            this@BeautifyMainActivity.requireBinding().drawingView.invalidate()
            BeautifyTransitionStack.getInstance().getState().clear()
            this@BeautifyMainActivity.updateUndoRedoButtons()
            this@BeautifyMainActivity.modified = true
            OperationHistory.getInstance().clear()
        }
        // Pressing posts type 6 with true, and release or cancel posts false. observeEvents passes
        // that to editor.setUseSource, so the original shows only while the button is held. Every
        // touch is consumed.
        requireBinding().btnCompare.setOnTouchListener(View.OnTouchListener { _, event ->
                when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    Analytics.trackEvent(
                        "人像美容-对比原图", "人像美容", "人像美容",
                        "人像美容-对比原图"
                    )
                    EventBus.get().post(EventMessage(6, true))
                    true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    EventBus.get().post(EventMessage(6, false))
                    true
                }
                else -> true
            }
        })

        // Undo restores a cached bitmap through the transition and steps OperationHistory back.
        // This keeps the replay list for large saves in step. The texture is not re-uploaded here;
        // editedSinceRender records the change.
        requireBinding().btnUndo.setOnClickListener {
            val stack = BeautifyTransitionStack.getInstance()
            if (stack.getState().undoCount.size > 0) {
                Analytics.trackEvent(
                    "人像美容-撤回", "人像美容", "人像美容",
                    "人像美容-撤回"
                )
                val popUndo = stack.popUndo()
                if (popUndo != null) {
                    popUndo.undo(BitmapCache.getInstance(), this@BeautifyMainActivity.editor!!)
                }

                this@BeautifyMainActivity.editedSinceRender = true
                this@BeautifyMainActivity.requireBinding().drawingView.invalidate()
                this@BeautifyMainActivity.updateUndoRedoButtons()
                OperationHistory.getInstance().undo()
            }
        }
        // Mirrors undo. It pops from the redo side and steps OperationHistory forward.
        requireBinding().btnRedo.setOnClickListener {
            val stack = BeautifyTransitionStack.getInstance()
            if (stack.getState().redoCount.size > 0) {
                Analytics.trackEvent(
                    "人像美容-重做", "人像美容", "人像美容",
                    "人像美容-重做"
                )
                val popRedo = stack.popRedo()
                if (popRedo != null) {
                    popRedo.redo(BitmapCache.getInstance(), this@BeautifyMainActivity.editor!!)
                }

                this@BeautifyMainActivity.editedSinceRender = true
                this@BeautifyMainActivity.requireBinding().drawingView.invalidate()
                this@BeautifyMainActivity.updateUndoRedoButtons()
                OperationHistory.getInstance().redo()
            }
        }
        requireBinding().btnSave.setOnClickListener {
            Analytics.trackEvent(
                "人像美容-保存", "人像美容", "人像美容",
                "人像美容-保存"
            )
            // Without keyAndName, the save fragment opens with this activity as its saver. With
            // it, the cached bitmap goes back to the caller and the screen closes.
            if (this@BeautifyMainActivity.keyAndName == null) {
                this@BeautifyMainActivity.loadRootFragment(this@BeautifyMainActivity.requireBinding().flContainer.id, SaveFragment.newInstance(9, this@BeautifyMainActivity))
            } else {
                bus.EventBus.showLoading()
                // Index 0 names the caller's cache and index 1 the key it reads back. The bitmap is
                // written there before the success result is sent.
                val key = keyAndName!![0]!!
                val name = keyAndName!![1]!!
                this@BeautifyMainActivity.lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        BitmapCache.getInstance(key).put(name, editor?.getCachedBitmap())
                    }
                    CC.sendCCResult(CCUtil.getNavigateCallId(this@BeautifyMainActivity), CCResult.successWithNoKey(true))
                    bus.EventBus.hideLoading()
                    this@BeautifyMainActivity.keyAndName = null
                    this@BeautifyMainActivity.finish()
                }
            }
        }
    }

    /**
     * Records the size at once but uploads on the GL thread, where the GL context lives. textureId
     * keeps its old value until the upload runs.
     */
    private fun onBitmapReady(bitmap: Bitmap) {
        imageWidth = bitmap.width
        imageHeight = bitmap.height
        glHandler?.post {
            textureId = GlUtils.uploadBitmap(bitmap)
        }
    }

    /**
     * Dispatches EventBus messages by type. 0 and 1 show and hide the loader, and 2 redraws. 5 and
     * 3 run a face render whose read-back is saved or used as a mask. 6 switches to the source
     * image, 7 shows the reset dialog, and 11 and 10 close the current controller.
     */
    private fun observeEvents() {
        EventBus.get().observe(this@BeautifyMainActivity, Observer { event ->
            when (event?.type) {
                0 -> showLoad(true)
                1 -> hideLoad()
                2 -> requireBinding().drawingView.invalidate()
                // Type 5 marks the next finished frame as a beauty result. On the GL thread it
                // detects a face and reads the frame back with saveRequested set, so the result
                // replaces the cached bitmap.
                5 -> {
                    this@BeautifyMainActivity.requestRender()
                    this@BeautifyMainActivity.pendingAction = RenderType.BEAUTY
                    this@BeautifyMainActivity.glHandler?.post {
                        val bitmap = this@BeautifyMainActivity.editor?.getCachedBitmap()
                        if (bitmap != null && this@BeautifyMainActivity.detectFaces()) {
                            this@BeautifyMainActivity.saveRequested = true
                            this@BeautifyMainActivity.readRenderResult(faceCount, bitmap.width, bitmap.height)
                        }
                    }
                }
                // Type 3 pushes BeautyParams to the engine first and then does the same with
                // resultReady set, so the read-back becomes the mask.
                3 -> {
                    BeautyParams.getInstance().applyToEngine()
                    this@BeautifyMainActivity.requestRender()
                    this@BeautifyMainActivity.pendingAction = RenderType.WRINKLE
                    this@BeautifyMainActivity.glHandler?.post {
                        val bitmap = this@BeautifyMainActivity.editor?.getCachedBitmap()
                        if (bitmap != null && this@BeautifyMainActivity.detectFaces()) {
                            this@BeautifyMainActivity.resultReady = true
                            this@BeautifyMainActivity.readRenderResult(faceCount, bitmap.width, bitmap.height)
                        }
                    }
                }
                6 -> {
                    // data must be a Boolean, as the compare button sends.
                    this@BeautifyMainActivity.editor?.setUseSource(event!!.data as Boolean)
                    requireBinding().drawingView.invalidate()
                }
                7 -> AlertViewUtils.showAlert(resolveResetDialog())
                // Type 11 keeps the edit. It refreshes the buttons, re-uploads the cached bitmap
                // and drops the controller. Compare is shown only when there is something to undo.
                11 -> {
                    this@BeautifyMainActivity.updateUndoRedoButtons()
                    this@BeautifyMainActivity.editor?.getCachedBitmap()?.let { this@BeautifyMainActivity.onBitmapReady(it) }
                    this@BeautifyMainActivity.modified = true
                    this@BeautifyMainActivity.requireBinding().drawingView.controller = null
                    this@BeautifyMainActivity.currentController = null
                    this@BeautifyMainActivity.requireBinding().btnCompare.visibility =
                        if (BeautifyTransitionStack.getInstance().getState().undoCount.size > 0) View.VISIBLE else View.GONE
                }
                // Type 10 drops the controller without re-uploading and resets the drawing view's
                // pan and zoom.
                10 -> {
                    this@BeautifyMainActivity.requireBinding().drawingView.controller = null
                    this@BeautifyMainActivity.currentController = null
                    this@BeautifyMainActivity.requireBinding().btnCompare.visibility =
                        if (BeautifyTransitionStack.getInstance().getState().undoCount.size > 0) View.VISIBLE else View.GONE
                    this@BeautifyMainActivity.requireBinding().drawingView.resetMoveScale()
                }
            }
        })
    }

    /**
     * Marks a render as needed both on the calling thread and, through requestRender, on the GL
     * thread.
     */
    private fun finishEdit() {
        BeautyParams.getInstance().applyToEngine()
        fuController?.setNeedRender(true)
        requestRender()
    }

    private fun requestRender() {
        this@BeautifyMainActivity.glHandler?.post {
            this@BeautifyMainActivity.fuController?.setNeedRender(true)
        }
    }

    companion object {
        /**
         * Shared between the tracking callback, detectFaces and applyOperations.
         */
        @JvmField
        var faceDetected: Boolean = false
    }

    /**
     * Type 2 builds the full-size edited result. Any other type returns a mutable copy of the
     * working bitmap. Returns null while no image is loaded.
     */
    override fun loadBitmap(type: Int): SaveUtils.ProgressTask<Bitmap, Int> {
        return object : SaveUtils.ProgressTask<Bitmap, Int> {
            override suspend fun run(progress: ImageSaver.ProgressListener<Int>?): Bitmap? {
                val editor = this@BeautifyMainActivity.editor ?: return null
                return if (type == 2) {
                    loadEditedBitmap()
                } else {
                    editor.getCachedBitmap().copy(Bitmap.Config.ARGB_8888, true)
                }
            }
        }
    }

    override fun onTrackStatusChanged(type: Int, status: Int) {
        // Any non-zero status counts as detected. Of the shown code, only applyOperations clears
        // the flag.
        if (status != 0) faceDetected = true
    }

    /**
     * Turns pendingAction into flags for the next read-back. A beauty render sets saveRequested, a
     * wrinkle render sets resultReady, and both set renderPending. The action then returns to
     * NONE, so a later frame sets nothing.
     */
    override fun onRenderFinished() {
        if (pendingAction == RenderType.BEAUTY) {
            saveRequested = true
            renderPending = true
        } else if (pendingAction == RenderType.WRINKLE) {
            renderPending = true
            resultReady = true
        }
        pendingAction = RenderType.NONE
    }

    /**
     * Scales editor so the image fits inside the drawing view and centres it, then saves that
     * matrix as the base. Example: a 1000x1500 bitmap in a 1080x1200 view. The width fit gives
     * 1.08, but 1620 exceeds 1200, so a further 1200/1620 ≈ 0.741 is applied. The result is
     * 800x1200 at x 140, y 0.
     */
    private fun fitImageToView() {
        EventBus.get().post(EventMessage(0))
        editor?.getCachedBitmap()?.let { bitmap ->
            val rawScale = this@BeautifyMainActivity.requireBinding().drawingView.width.toFloat() / bitmap.width
            this@BeautifyMainActivity.editor?.scaleUniform(rawScale)
            var scale = 1f
            if (bitmap.height * rawScale > this@BeautifyMainActivity.requireBinding().drawingView.height) {
                scale = this@BeautifyMainActivity.requireBinding().drawingView.height / (bitmap.height * rawScale)
                this@BeautifyMainActivity.editor?.scaleUniform(scale)
            }
            val scaledW = bitmap.width * rawScale * scale
            val scaledH = bitmap.height * rawScale * scale
            val transX = this@BeautifyMainActivity.requireBinding().drawingView.width / 2f - scaledW / 2f
            val transY = this@BeautifyMainActivity.requireBinding().drawingView.height / 2f - scaledH / 2f
            this@BeautifyMainActivity.editor?.translate(transX, transY)
            this@BeautifyMainActivity.editor?.saveMatrix()
            this@BeautifyMainActivity.editor?.updateMatrix()
            // The view draws the fitted image; the controllers draw over it.
            this@BeautifyMainActivity.editor?.let { requireBinding().drawingView.setRenderContent(it) }
        }
        EventBus.get().post(EventMessage(1))
    }

    override fun save2() {
    }

    private fun requireBinding(): ActivityBeautifyBinding = binding

    // The layout's ids under the names this screen uses.
    private val ActivityBeautifyBinding.drawingView get() = dvMain
    private val ActivityBeautifyBinding.rvFunction get() = rvBeautifyControllers
    private val ActivityBeautifyBinding.btnCompare get() = btnSee
    private val ActivityBeautifyBinding.btnUndo get() = btnLast
    private val ActivityBeautifyBinding.btnRedo get() = btnNext
    private val ActivityBeautifyBinding.btnRestore get() = btnRefresh
    private val ActivityBeautifyBinding.btnSave get() = btnShare
    private val ActivityBeautifyBinding.flContainer get() = flWrapper

    /**
     * True when the working bitmap has fewer pixels than the original, meaning it was sampled
     * down. Example: 4032x3024 decoded to 1008x756 is large, but an 800x600 image decoded whole is
     * not.
     */
    private fun isLargeImage(): Boolean {
        val editor = editor ?: return false
        val bitmap = editor.getCachedBitmap() ?: return false
        return bitmap.width * bitmap.height < ScaleState.imageWidth * ScaleState.imageHeight
    }

    /**
     * Writes the cached bitmap to a cache file and opens the erase screen with it. On success, the
     * returned image is drawn over the cached bitmap, scaled to its size. A UriBitmapOperation is
     * also recorded so that a full-size save can replay it.
     */
    private fun fetchSavedImage() {
        showLoad()
        lifecycleScope.launch(Dispatchers.Default) {
            val savedImage = withContext(Dispatchers.IO) {
                ImageSaveHelper.saveToCache(this@BeautifyMainActivity, editor?.getCachedBitmap())
            }
            if (savedImage != null) {
                Log.e("debug", "bean is not null: " + ImageSaveHelper.lastSavedFile.absolutePath)
            }
            val imageUri = savedImage?.file?.let { Uri.fromFile(it) }
            val sourceData = ImageParcelable(uri = imageUri)
            // When no file was written the parcelable is empty, so the loader is hidden and
            // nothing opens.
            if (sourceData.isEmpty) {
                hideLoad()
                return@launch
            }
            ComponentRouter.openEraseForResult(sourceData) { _, result ->
                if (result != null && result.isSuccess()) {
                    val bean = result.getDataItemWithNoKey<MediaShareUtils.SavedImage>()
                    Uri.fromFile(bean.file)
                    val savedBitmap = MediaStore.Images.Media.getBitmap(contentResolver, bean.uri)
                    val editor = editor
                    if (editor != null) {
                        val currentBitmap = editor.getCachedBitmap()
                        val tempCanvas = CanvasPool.obtain()
                        // The result is drawn into the cached bitmap itself. The undo snapshot for
                        // this edit was taken when the item was clicked.
                        tempCanvas.setBitmap(currentBitmap)
                        val matrix = Matrix()
                        matrix.postScale(
                            currentBitmap.width.toFloat() / savedBitmap.width,
                            currentBitmap.height.toFloat() / savedBitmap.height
                        )
                        tempCanvas.drawBitmap(savedBitmap, matrix, null)
                        CanvasPool.recycle(tempCanvas)
                        if (bean.uri != null) {
                            OperationHistory.getInstance().add(UriBitmapOperation(bean.uri))
                        }
                    }
                    requireBinding().drawingView.invalidate()
                }
            }
            hideLoad()
        }
    }

    // Reads the source size and caps the output size at 4000 px on the longer side.
    private fun readImageBounds() {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        imageSource?.decode(options)
        ScaleState.imageWidth = options.outWidth.toFloat()
        ScaleState.imageHeight = options.outHeight.toFloat()
        // Example: 6000x4500 becomes 4000x3000, and 3000x2000 keeps its own size.
        if (max(ScaleState.imageHeight, ScaleState.imageWidth) > 4000f) {
            // Ties take the width branch, so 5000x5000 becomes 4000x4000.
            if (ScaleState.imageHeight > ScaleState.imageWidth) {
                ScaleState.targetHeight = 4000f
                ScaleState.targetWidth = 4000f * ScaleState.imageWidth / ScaleState.imageHeight
            } else {
                ScaleState.targetWidth = 4000f
                ScaleState.targetHeight = 4000f * ScaleState.imageHeight / ScaleState.imageWidth
            }
        } else {
            ScaleState.targetHeight = ScaleState.imageHeight
            ScaleState.targetWidth = ScaleState.imageWidth
        }
    }

    private fun resolveResetDialog(): AlertView = resetDialog

    /**
     * -1 only dismisses. Any other choice resets BeautyParams: fully when no engine controller is
     * open, and only the values when one is. It then posts type 5 to re-render and lets the
     * controller reset itself.
     */
    private fun onResetChoice(index: Int) {
        if (index == -1) {
            AlertViewUtils.dismissIfShowing(this@BeautifyMainActivity.resolveResetDialog())
        } else {
            AlertViewUtils.dismissIfShowing(this@BeautifyMainActivity.resolveResetDialog())
            if (this@BeautifyMainActivity.currentController !is EngineBeautifyController<*>) {
                BeautyParams.getInstance().resetAll()
            } else {
                BeautyParams.getInstance().resetValues()
            }
            EventBus.get().post(EventMessage(5))
            this@BeautifyMainActivity.currentController?.onReset()
        }
    }

    private fun resolveBackDialog(): AlertView = backDialog

    /**
     * -1 only dismisses, and any other choice leaves the screen.
     */
    private fun onBackChoice(index: Int) {
        if (index == -1) {
            AlertViewUtils.dismissIfShowing(this@BeautifyMainActivity.resolveBackDialog())
        } else {
            AlertViewUtils.dismissIfShowing(this@BeautifyMainActivity.resolveBackDialog())
            finish()
        }
    }

    /**
     * With a controller open, back releases and hides it rather than leaving. With none open, the
     * back dialog asks first.
     */
    override fun onBackPressedSupport() {
        Analytics.trackEvent(
            "人像美容-返回", "人像美容", "人像美容",
            "人像美容-返回"
        )
        if (!backEnabled) {
            super.onBackPressedSupport()
            return
        }
        if (currentController != null) {
            currentController?.onRelease()
            currentController?.hide()
        } else {
            AlertViewUtils.showAlert(resolveBackDialog())
        }
    }

    /**
     * Only the home button is handled, and it acts like back.
     */
    fun onViewClick(v: View) {
        if (v.id == R.id.btn_home) {
            onBackPressedSupport()
        }
    }

    /**
     * An empty pick closes the screen. Otherwise it repeats initUi's setup for the chosen image,
     * but starts the GL thread and event observer before the layout listener is added, and leaves
     * backEnabled true.
     */
    private fun onImageSelected(imageBean: ImageBean) {
        if (!imageBean.isEmpty()) {
            imageSource = imageBean.toImageSource()
            lifecycleScope.launch {
                showLoad()
                val bitmap: Bitmap? = withContext(Dispatchers.IO) {
                    readImageBounds()
                    loadScaledBitmap()
                }
                hideLoad()
                Log.e("debug", "imgBitmap: ${bitmap?.width} : ${bitmap?.height}")
                editor = BitmapTransform(bitmap!!)
                startGlThread()
                observeEvents()
                requireBinding().drawingView.viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            requireBinding().drawingView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            fitImageToView()
                        }
                    })
                setupFunctionList()
            }
        } else {
            finish()
        }
    }

    // Which render result the next finished frame belongs to.
    @Retention(AnnotationRetention.SOURCE)
    annotation class RenderType {
        companion object {
            const val NONE = 1
            const val BEAUTY = 2
            const val WRINKLE = 3
        }
    }


    // Replays every recorded operation onto the result bitmap
    private suspend fun applyOperations() = withContext(Dispatchers.Default) {
        Log.e("jdoe", " getHDResultContent Name: " + Thread.currentThread().name)
        for (operation in OperationHistory.getInstance()) {
            if (operation is TextureOperation) {
                faceDetected = false
                fuController?.hdMode = true
                operation.setEngine(fuController)
            }
            resultBitmap = operation.render(BitmapDrawHelper.getInstance(), resultBitmap)
        }
    }

    /**
     * Builds the edited result in a coroutine and stores it under key in the named cache.
     */
    private fun cacheResultBitmap(cacheName: String, key: String) {
        lifecycleScope.launch {
            val bitmap = loadEditedBitmap()
            LogUtils.e("test_", bitmap, cacheName, key)
            BitmapCache.of(cacheName).putBitmap(key, bitmap)
        }
    }

    /**
     * Adds a one-shot layout listener that fits, installs and redraws the editor. It then decodes
     * the sampled-down working bitmap on IO, which also sets the ScaleState sizes.
     */
    private suspend fun prepareResultBitmap(): Bitmap {
        binding.dvMain.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                fitImageToView()
                val editor = editor
                if (editor != null) {
                    binding.dvMain.setRenderContent(editor)
                }
                binding.dvMain.invalidate()
                binding.dvMain.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        return withContext(Dispatchers.IO) {
            readImageBounds()
            loadScaledBitmap()
        }
    }

    /**
     * Works like prepareResultBitmap, but first sets imageSource from the parcelable and decodes
     * at the default size instead of sampling it down.
     */
    private suspend fun setImageSourceAndLoad(parcelable: ImageParcelable): Bitmap? {
        binding.dvMain.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                fitImageToView()
                val editor = editor
                if (editor != null) {
                    binding.dvMain.setRenderContent(editor)
                }
                binding.dvMain.invalidate()
                binding.dvMain.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        return withContext(Dispatchers.IO) {
            imageSource = ImageSource.Creator.create(parcelable)
            readImageBounds()
            imageSource?.decodeDefault()
        }
    }

    private val bannerListener = object : com.belroro.ads.AdBannerView.BannerListener {
        override fun onAdReady() {}

        override fun hide() {}

        override fun show() {}
    }

    /**
     * Encodes the cached bitmap into the cache directory on the IO dispatcher. editor must be set,
     * or the !! throws.
     */
    private suspend fun createSavedImage(): MediaShareUtils.SavedImage? = withContext(Dispatchers.IO) {
        BitmapEncoder.encode(editor!!.getCachedBitmap(), cacheDir, null, false, true, true, false, false)
    }
}
