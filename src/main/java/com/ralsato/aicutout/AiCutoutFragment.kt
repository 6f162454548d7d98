/*
 * Hosts an image cutout screen: it loads the image source passed in the arguments into a portrait
 * view, runs an asynchronous separation through a presenter, and shows the returned mask along
 * with edge controls. The fragment serves as the presenter's handler and receives its loading,
 * result, error and task callbacks; errors and empty results close both the fragment and its
 * activity. Export writes the source and the mask to a disk bitmap cache, then opens a separate
 * cutout editor whose returned mask is applied back here. Saving gives this fragment to a save
 * screen, which pulls a preview and composed bitmaps through the saver interface.
 */
package com.ralsato.aicutout

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_base.BaseFragment
import com.ralsato.common_ui.dialog.BecomeVipTask
import com.ralsato.common_ui.dialog.PicubDialog
import com.ralsato.common_ui.dialog.PrivacyAgreementDialog
import com.ralsato.common_ui.imageSeparation.AiCutoutPresenter
import com.ralsato.common_ui.imageSeparation.SeparationHandler
import com.ralsato.common_ui.imageSeparation.SeparationTask
import com.ralsato.common_ui.save.SaveFragment
import com.ralsato.common_ui.save.utils.ImageParams
import com.ralsato.common_ui.save.utils.ImageSaver
import com.ralsato.common_ui.save.utils.SaveUtils
import com.ralsato.common_ui.utils.SourceDispatcher
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.UserPreferences
import com.ralsato.common_utils.anim.ViewAnimUtils
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.draft.DraftCallback
import com.ralsato.common_utils.picub.PicubManager
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.cutout.R
import com.ralsato.cutout.databinding.FragmentAiCutoutBinding

import app.codes.ComponentRouter
import app.editor.save.AsyncImageSaver
import app.event.CutoutRequestEvent
import bus.EventBus

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AiCutoutFragment : BaseFragment<FragmentAiCutoutBinding>(),
    SeparationHandler,
    AsyncImageSaver {
    override fun getLayoutResId() = R.layout.fragment_ai_cutout

    /**
     * Set only in onCreate, and only when the arguments hold a parcelable under IMAGE_SOURCE_KEY;
     * initUi checks hasImageSource first, because reading an uninitialized lateinit would throw.
     */
    private lateinit var imgSource: ImageSource
    override fun openDataBind() = true
    private val hasImageSource: Boolean
        get() = ::imgSource.isInitialized
    /**
     * Throws once the binding is gone, so callbacks that can arrive late check isDestroy before
     * they touch views.
     */
    private val viewBinding: FragmentAiCutoutBinding
        get() = binding
            ?: throw RuntimeException("not binding view")
    /**
     * Becomes true only after an export has written bitmaps, so onDestroy clears the shared cache
     * only when this fragment has put something in it.
     */
    private var hasCachedImages = false
    private val cacheDiskUtils by lazy { BitmapCache.getInstance("event_tem") }
    /**
     * Created lazily on first use, which happens after the view binding exists; the false flag is
     * passed through as given.
     */
    private val bottomController: AiCutoutPresenter by lazy {
        AiCutoutPresenter(viewBinding.ctlAiCutout, this, false)
    }

    /**
     * The state flag is ignored, and any change only dismisses the loading dialog.
     */
    override fun onStateChanged(state: Boolean) {
        if (isDestroy) {
            return
        }
        hideLoad()
    }

    private fun showErrorAndPop() {
        EventBus.showToast(R.string.choose_image_have_error)
        pop()
    }

    /**
     * An error and a completion without a result are handled the same way: a toast and then pop,
     * which also finishes the host activity.
     */
    override fun onError(t: Throwable?) {
        LogUtils.e("test_", t?.message)
        EventBus.showToast(R.string.label_recognition_is_empty)
        pop()
    }

    override fun onComplete() {
        EventBus.showToast(R.string.label_recognition_is_empty)
        pop()
    }

    /**
     * The edge-strength and white-edge controls stay hidden from initUi until a mask actually
     * arrives here.
     */
    override fun onResult(result: Bitmap) {
        if (isDestroy) {
            return
        }
        viewBinding.portraitView.setMask(result)
        viewBinding.ctlAiCutout.refineEdgeSeekBar.visibility = View.VISIBLE
        viewBinding.ctlAiCutout.removeWhiteEdgeSeekBar.visibility = View.VISIBLE
        viewBinding.ctlAiCutout.strengthText.visibility = View.VISIBLE
        viewBinding.ctlAiCutout.whiteEdgeText.visibility = View.VISIBLE
    }

    override fun setDraft(onDraftListener: DraftCallback) {

    }

    fun back(view: View){
        pop()
    }


    /**
     * Puts the screen back in the state initUi leaves it in: the mask is cleared, the external
     * view and inverse selection are turned off, the slider is set to 0, and the edge controls are
     * hidden until the next result.
     */
    fun onResetClick(view: View) {
        viewBinding.portraitView.resetMask()
        viewBinding.secondSelImage.isSelected = false
        viewBinding.portraitView.applyShowExternal(false, false)
        bottomController.clearResult()
        viewBinding.ctlAiCutout.refineEdgeSeekBar.progress = 0.0f
        viewBinding.ctlAiCutout.refineEdgeSeekBar.visibility = View.INVISIBLE
        viewBinding.ctlAiCutout.removeWhiteEdgeSeekBar.visibility = View.INVISIBLE
        viewBinding.ctlAiCutout.strengthText.visibility = View.INVISIBLE
        viewBinding.ctlAiCutout.whiteEdgeText.visibility = View.INVISIBLE
    }


    fun helpMe(view: View){
        SourceDispatcher.dispatch("AI抠图")
    }
    override fun onLoadingChanged(b: Boolean) {
        showLoad(b)
    }

    /**
     * Mode 0 produces no task. Mode 2 composes the external area, and any other value composes the
     * normal cutout; for example, mode 1 gives composeResult(false).
     */
    override fun loadBitmap(mode: Int): SaveUtils.ProgressTask<Bitmap, Int>? {
        if (0 == mode) {
            return null
        }
        val external = mode == 2
        return object : SaveUtils.ProgressTask<Bitmap, Int> {
            override suspend fun run(listener: ImageSaver.ProgressListener<Int>?): Bitmap {
                return viewBinding.portraitView.composeResult(external)
            }
        }
    }

    /**
     * Flips the view's external-area flag and mirrors the new value in the button's selected
     * state.
     */
    fun toggleExternal(view: View) {
        view.isSelected = !viewBinding.portraitView.isShowExternal
        viewBinding.portraitView.isShowExternal = view.isSelected
    }
    /**
     * Clears isSaving, so a later save tap can open another SaveFragment once the save screen has
     * asked for its preview.
     */
    override suspend fun awaitPreview(): ImageParams? {
        isSaving = false
        val result = viewBinding.portraitView.composeResult(false)
        val builder = ImageParams.ImageParamsBuilder().withPreviewBitmap(result).withCommonSizeFrom(result)
        // The decoded size is added only when the segmenter is ready; otherwise the sizes come
        // only from the preview bitmap.
        if (viewBinding.portraitView.isSegmenterReady) {
            builder.withDecodedSize(viewBinding.portraitView.imgSource)
        }
        return builder.build()
    }

    private var isSaving = false
    override fun save2() {
    }

    /**
     * Loads the source off the main thread, hides the edge controls, and then starts analysis on
     * the loaded bitmap; a failed load or a null bitmap pops the screen.
     */
    override fun initUi() {
        if (!hasImageSource) {
            showErrorAndPop()
            return
        }
        showLoad()
        lifecycleScope.launch(Dispatchers.Main) {
            val pairPortrait: Boolean = withContext(Dispatchers.IO) {
                if (viewBinding.portraitView.loadSource(imgSource)) {
                    return@withContext true
                } else {
                    showErrorAndPop()
                    return@withContext false
                }
            }
            if (!pairPortrait) {
                return@launch
            }
            viewBinding.ctlAiCutout.run {
                refineEdgeSeekBar.visibility = View.INVISIBLE
                removeWhiteEdgeSeekBar.visibility = View.INVISIBLE
                strengthText.visibility = View.INVISIBLE
                whiteEdgeText.visibility = View.INVISIBLE
            }
            val src: Bitmap? = viewBinding.portraitView.src
            // Loading cannot be cancelled during the short delay before analysis starts, so there
            // is nothing to cancel yet.
            setLoadCancelable(false)
            delay(200)
            if (null == src) {
                showErrorAndPop()
                return@launch
            }
            // The fragment is bound to the layout only after the source has loaded, which means
            // view click handlers are wired only when there is an image to act on.
            viewBinding.setFragment(this@AiCutoutFragment)
            bottomController.asyncAnalyseFrame(src, lifecycleScope)
            setLoadCancelable(true) // 开启取消才能配合 OnCancelListener 生效
            loadDialog?.setOnCancelListener(DialogInterface.OnCancelListener {
                bottomController.cancelAnalysis()
            })
        }
    }

    /**
     * The export requires both a source and a mask; if either is missing, the tap does nothing.
     */
    fun onExportClick(view: View) {
        ViewAnimUtils.setClickSmallScaleAnim(view)
        LogUtils.e("test_","---->")
        val src = viewBinding.portraitView.src ?: return
        LogUtils.e("test_","---->")
        var mask: Bitmap? = viewBinding.portraitView.mask
        mask = if (null == mask) {
            null
        } else if (viewBinding.portraitView.isShowExternal) {
            // 显示外部区域时反转遮罩
            val temp = mask.copy(mask.config, true)
            val canvas = BitmapDrawHelper.obtainCanvas()
            canvas.setBitmap(temp)
            canvas.drawColor(-0x1, PorterDuff.Mode.SRC_OUT)
            BitmapDrawHelper.releaseCanvas(canvas)
            temp
        } else {
            mask
        }
        if (null == mask) {
            return
        }
        val finalMask = mask
        LogUtils.e("test_","---->")
        hasCachedImages = true
        showLoad()
        // GlobalScope is used so the cache write and the editor launch are not tied to this
        // fragment's lifecycle, and the callback checks isDestroy itself.
        GlobalScope.launch(Dispatchers.Main) {
            val cutoutRequest = GlobalScope.async(Dispatchers.IO) {
                // Random keys stop repeated exports from overwriting one another inside the shared
                // cache.
                val srcKey = UUID.randomUUID().toString()
                val maskKey = UUID.randomUUID().toString()
                cacheDiskUtils.put(srcKey, src)
                cacheDiskUtils.put(maskKey, finalMask)
                val cutoutRequest = CutoutRequestEvent()
                cutoutRequest.cacheName = "event_tem"
                cutoutRequest.srcKey = srcKey
                cutoutRequest.maskKey = maskKey
                cutoutRequest
            }.await()
            hideLoad()
            LogUtils.e("test_","---->")
            ComponentRouter.openCutoutForLiveEvent(cutoutRequest) { _, result ->
                LogUtils.e("test_","---->",result)
                if (result.isSuccess) {
                    if (isDestroy) {
                        return@openCutoutForLiveEvent
                    }
                    // The returned event only needs to carry maskKey; the mask is read back from
                    // this fragment's cache, not from the event.
                    val res = result.getDataItemWithNoKey<CutoutRequestEvent>()
                    val maskKey = res?.maskKey
                    val bitmap =
                        if (null == maskKey) null else cacheDiskUtils.getBitmap(maskKey,
                            viewBinding.portraitView.isShowExternal)
                    if (null == bitmap) {
                        return@openCutoutForLiveEvent
                    }
                    // Here the returned bitmap is inverted in place before it is applied, because
                    // nothing else keeps a reference to it.
                    if (viewBinding.secondSelImage.isSelected) {
                        // 反选时反转遮罩
                        val canvas = BitmapDrawHelper.obtainCanvas()
                        canvas.setBitmap(bitmap)
                        canvas.drawColor(-0x1, PorterDuff.Mode.SRC_OUT)
                        BitmapDrawHelper.releaseCanvas(canvas)
                    }
                    bottomController.applyNewMask(bitmap)
                }
            }
        }
    }
    override fun onBackPressedSupport(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enabled here and disabled in onDestroy, so the two calls are paired over the fragment's
        // lifetime.
        PicubManager.getInstance().enable()
        val bundle = arguments
        if (bundle != null) {
            val parcelable = bundle.getParcelable<Parcelable>(IMAGE_SOURCE_KEY)
            if (parcelable != null) {
                imgSource = ImageSource.Factory.create(parcelable)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        PicubManager.getInstance().disable()
        try {
            // Release runs outside lifecycleScope, which is already cancelled at destroy, so a job
            // launched there would not run.
            GlobalScope.launch {
                bottomController.release()
            }
            if (hasCachedImages) {
                cacheDiskUtils.clear()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Popping also finishes the host activity, which makes every error path close the whole
     * screen.
     */
    override fun pop() {
        super.pop()
        _mActivity.finish()
    }

    /**
     * Hides loading and then, in order, shows either the privacy agreement or the VIP dialog; the
     * user's choice resumes the task through retry() or start().
     */
    override fun attachTask(task: SeparationTask) {
        hideLoad()
        if (isDestroy) {
            return
        }
        val vv = UserPreferences()
        if (vv.isShowPrivacyPolicyAgree) {
            PrivacyAgreementDialog(context as AppCompatActivity,{
                task.retry()
            },{
                task.start()
            },true).showDialog()
            return
        }
        // The dialog is created once and reused, but its callback is replaced on every call so the
        // listeners act on the current task.
        var vipDialog = vipDialog

        if (null == vipDialog) {
            vipDialog = PicubDialog(context as AppCompatActivity, false)
            this.vipDialog = vipDialog
        }
        vipDialog.callback = object : PicubDialog.CombinedListener {
            override fun onGranted(dialog: Dialog) {
                val becomeVipTask = BecomeVipTask(context as AppCompatActivity) {
                    if (it) task.retry() else task.start()
                }
                becomeVipTask.message = "AI抠图-皮卡次数用尽"
                dialog.dismiss()
                becomeVipTask.run()
            }

            override fun onConfirm(dialog: Dialog) {
                dialog.dismiss()
                task.start()
            }

            override fun onCancel(dialog: Dialog) {
                dialog.dismiss()
                task.retry()
            }

            override fun onCancel() {
                task.start()
            }

            override fun onDenied(dialog: Dialog) {
                dialog.dismiss()
                task.start()
            }
        }
        // The task's error is passed to the dialog, which decides what to show to the user.
        vipDialog.handleError(task.getError())
    }

    private var vipDialog: PicubDialog? = null

    /**
     * The isSaving guard stops repeated taps from stacking up save screens until awaitPreview
     * clears it.
     */
    fun save(view: View) {
        if (!isSaving) {
            isSaving = true
            start(SaveFragment.newInstance(2, this))
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(source: Parcelable): AiCutoutFragment {
            val fragment = AiCutoutFragment()
            val bundle = Bundle()
            bundle.putParcelable(IMAGE_SOURCE_KEY,source)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * The same key is used by newInstance to write the source and by onCreate to read it.
         */
        private const val IMAGE_SOURCE_KEY = "ImageSource"
    }

}
