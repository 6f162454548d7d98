/*
 * Hosts the screen that restores one photo with a remote converter, then lets the user save or
 * share the result. The image source comes in through the fragment arguments. initUi runs one
 * background coroutine that checks the image size, applies the daily limit for non-premium users,
 * loads the image into restorationView and awaits restoreImage. All controls except back stay
 * disabled until restoreImage puts the result on the view. save and exportImage both go through
 * getRestoredResult, which caches the saved file in restoredResult so it is written once.
 */
package com.ralsato.photorestoration

import analytics.Analytics
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.get
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.ContainerActivity
import com.ralsato.cutout.R
import com.ralsato.cutout.databinding.FragmentPhotoRestorationBinding
import com.ralsato.common_base.BaseFragment
import com.ralsato.common_base.ViewContract
import com.ralsato.common_ui.dialog.BecomeVipTask
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.LoadDialog
import com.ralsato.common_ui.dialog.controller.SuperDialogController
import com.ralsato.common_ui.save.utils.VipChecker
import com.ralsato.common_ui.utils.SourceDispatcher
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.MediaShareUtils
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.common_utils.volcanoEngine.PhotoConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import message.MessageHelper
import java.net.SocketTimeoutException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PhotoRestorationFragment : BaseFragment<FragmentPhotoRestorationBinding>(), ViewContract {
    /**
     * Set only in onCreate, and only when the arguments hold a Parcelable under IMAGE_SOURCE_KEY;
     * hasImageSource reports whether that happened.
     */
    private lateinit var imageSource: ImageSource
    /**
     * Cache filled by getRestoredResult on its first successful save; it stays null while saving
     * fails, so a later tap tries again.
     */
    private var restoredResult: MediaShareUtils.SavedImage? = null

    override fun getLayoutResId(): Int = R.layout.fragment_photo_restoration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = this.arguments
        val value = args?.getParcelable<Parcelable>(IMAGE_SOURCE_KEY)
        // Missing arguments leave imageSource uninitialized rather than throwing; initUi then
        // takes the onLoadError path and leaves the screen.
        value?.let { this.imageSource = ImageSource.create(it) }
    }

    fun helpMe(view: View) {
        SourceDispatcher.dispatch("AI抠图")
    }

    override fun hideLoad() {
        // Resets load-dialog cancelability before hiding, since initUi makes the dialog cancelable
        // for the duration of the restoration.
        this.setLoadCancelable(false)
        super.hideLoad()
    }

    override fun initUi() {
        if(!this.hasImageSource()) {
            this.onLoadError()
            return
        } else {
            val binding = this.requireBinding()
            binding.backButton.setOnClickListener { it: View -> this.pop()}
            binding.saveText.setOnClickListener { it: View -> this.save()}
            binding.helpMeButton.setOnClickListener { it: View -> this.helpMe(it)}
            // Every direct child of the root except backButton is disabled and unclickable until
            // restoreImage succeeds and enables them again.
            setViewsEnabled(false, this.requireBinding(), this.requireBinding().backButton)
            val loadDialog = this.loadDialog

            loadDialog?.let {
                loadDialog.setCancelable(true)
                // Cancelling the load dialog while restoration runs abandons the screen through
                // onLoadDialogCancel.
                loadDialog.setOnCancelListener { this.onLoadDialogCancel(loadDialog, it) }
                // scale is 2dp in pixels, e.g. 6px at density 3, which gives a rect of left 24,
                // top 6 plus the status bar, right 144, bottom 126 plus the status bar.
                val scale = SizeUtils.dp2px(2F).toFloat()
                val statusBarHeight = BarUtils.getStatusBarHeight()
                // Area of the loading dialog that lets the user cancel, placed below the status bar
                val dialogCancelRect = RectF(
                    scale * 4,
                    scale + statusBarHeight,
                    scale * 24,
                    scale * 21 + statusBarHeight
                )
                loadDialog.showWithCancelRect(dialogCancelRect)
            }

            lifecycleScope.launch(Dispatchers.Default) {
                // An oversized image whose compression the user declines, or a fragment destroyed
                // before the dialog opens, ends the screen through exitWithError.
                if (!this@PhotoRestorationFragment.checkImageSize(this@PhotoRestorationFragment.imageSource)) {
                    withContext(Dispatchers.Main) { this@PhotoRestorationFragment.exitWithError() }
                    return@launch
                }

                // Premium users skip the daily count. For others, a false addAndSave shows the
                // limit dialog and stops the coroutine before any restoration.
                if (!CUtils.isPremiumActive()) {
                    val termData = TermData().refresh()
                    if (!termData.addAndSave()) {
                        withContext(Dispatchers.Main) {
                            this@PhotoRestorationFragment.showConfirmDialog(
                                R.string.label_number_photo_restorations,
                                R.string.label_come_again_tomorrow,
                                R.string.become_vip,
                                onNegative = { this@PhotoRestorationFragment.pop() },
                                onPositive = {
                                    val becomeVipTask =
                                        BecomeVipTask(_mActivity) { becomeVip: Boolean ->
                                            if (becomeVip) {
                                                this@PhotoRestorationFragment.exitWithError()
                                            } else {
                                                this@PhotoRestorationFragment.pop()
                                            }
                                        }
                                    becomeVipTask.message = "照片修复-次数用尽"
                                    becomeVipTask.run()
                                },
                                configure = { dialogController ->
                                    val text =
                                        _mActivity.getString(
                                            R.string.label_number_photo_restorations,
                                            termData.maxCount
                                        )
                                    dialogController.setContent1Text1(text)
                                }
                            )
                        }
                        return@launch
                    }
                }
                // loadSource fills restorationView.src. When src is null the let block is skipped,
                // bitmap stays null and onLoadError runs; otherwise restoreImage is awaited and
                // bitmap is the source, not the restored result.
                val bitmap: Bitmap? = this@PhotoRestorationFragment.requireBinding().restorationView.apply {
                    this.loadSource(this@PhotoRestorationFragment.imageSource)
                }.src?.let {
                    this@PhotoRestorationFragment.restoreImage(it)
                    it
                }
                withContext(Dispatchers.Main) {
                    if (bitmap == null) {
                        this@PhotoRestorationFragment.onLoadError()
                    }
                    // Runs on both outcomes. After a failed restoreImage it closes only the load
                    // dialog, not the retry dialog.
                    this@PhotoRestorationFragment.hideLoad()
                }
            }
            // exportImage shares the same cached saved file that save writes.
            this.requireBinding().shareButton.setOnClickListener { view ->
                this@PhotoRestorationFragment.exportImage()
            }
        }
    }

    // Images larger than 2000px on a side are only used if the user agrees to compress them
    private suspend fun checkImageSize(imageSource: ImageSource): Boolean {
        val opts = BitmapFactory.Options()
        opts.inJustDecodeBounds = true
        // With inJustDecodeBounds set, decode fills only outWidth and outHeight and does not
        // allocate pixels. For example, 3000x1500 fails the 2000 check because of the width, while
        // 2000x2000 passes.
        imageSource.decode(opts)
        if (opts.outWidth <= 2000 && opts.outHeight <= 2000) {
            return true
        }
        val confirm = withContext(Dispatchers.Main) {
            // A destroyed fragment cannot show the dialog, so the check answers false at once
            // instead of suspending forever.
            if (this@PhotoRestorationFragment.isDestroy) {
                return@withContext false
            }
            // The dialog cannot be dismissed by touch or back. The coroutine resumes only from one
            // of its two buttons: confirm (compress and continue) resumes true, cancel resumes false.
            suspendCoroutine<Boolean> {

                this@PhotoRestorationFragment.showConfirmDialog(
                    R.string.label_picture_too_large,
                    null,
                    R.string.label_continue_after_compressing,
                    {
                        it.resume(true)
                    },
                    {
                        it.resume(false)
                    },
                    null
                )
            }
        }
        if (confirm) {
            return true
        }
        return false
    }


    /**
     * Reflective check on the lateinit field, so callers can test it without triggering
     * UninitializedPropertyAccessException.
     */
    private fun hasImageSource() = this::imageSource.isInitialized
    override fun onBackPressedSupport(): Boolean = false
    /**
     * Closes the whole host activity, not just this fragment. exitWithError calls super.pop
     * instead so the activity can switch to its fallback rather than finish.
     */
    override fun pop() {
        super.pop()
        _mActivity.finish()
        this.hideLoad()
    }

    /**
     * Throws when the view binding is null, so callers must only run while the view exists.
     */
    private fun requireBinding(): FragmentPhotoRestorationBinding =
        binding ?: throw RuntimeException("not binding view")

    private suspend fun restoreImage(inputBitmap: Bitmap) {
        val bitmap = withContext(Dispatchers.IO) {
            // The network call runs on the IO dispatcher. A non-null result also consumes the
            // purchase recorded under "old_photo_fix_save".
            val restoredBitmap = this@PhotoRestorationFragment.restoreBitmap(inputBitmap)
            if (restoredBitmap != null) {
                VipChecker.removeMaterialPurchase("old_photo_fix_save")
            }
            restoredBitmap
        }
        withContext(Dispatchers.Main) {
            // The result arrives after a suspension, so the fragment may be gone; it is then
            // dropped without touching views.
            if (this@PhotoRestorationFragment.isDestroy) {
                return@withContext
            }
            if (bitmap != null) {
                this@PhotoRestorationFragment.requireBinding().restorationView.restorationBitmap = bitmap
                val binding = this@PhotoRestorationFragment.requireBinding()
                // Enables every root child except backButton, which was never disabled.
                this@PhotoRestorationFragment.setViewsEnabled(
                    true,
                    binding,
                    this@PhotoRestorationFragment.requireBinding().backButton
                )
            } else {
                this@PhotoRestorationFragment.showConfirmDialog(
                    R.string.label_loading_error,
                    R.string.dialog_confirm,
                    R.string.dialog_retry,
                    onPositive = {
                        this@PhotoRestorationFragment.lifecycleScope.launch(Dispatchers.Default) {
                            this@PhotoRestorationFragment.restoreImage(inputBitmap)
                        }
                    },
                    onNegative = {
                        this@PhotoRestorationFragment.exitWithError()
                    },
                    null
                )
            }
        }
    }

    /**
     * Hides the load dialog, asks a ContainerActivity host to switch to its fallback, then removes
     * only this fragment.
     */
    fun exitWithError() {
        this.hideLoad()
        val activity = this._mActivity
        if(activity is ContainerActivity) {
            activity.switchToFallback()
        }
        super.pop()
    }

    private fun showConfirmDialog(
        @StringRes titleRes: Int,
        @StringRes cancelTextRes: Int? = null,
        @StringRes neutralTextRes: Int? = null,
        onPositive: (() -> Unit)? = null,
        onNegative: (() -> Unit)? = null,
        configure: ((SuperDialogController) -> Unit)? = null,
    ) {
        // Every dialog built here can only be closed by its buttons: touch outside and back are
        // disabled.
        val builder = DialogBuildFactory(this@PhotoRestorationFragment).createDialogBuilder()
            .setTitleRes(R.string.v_dialog_title)
            .setMessageRes(titleRes)
            .setCanceledOnTouchOutside(false)
            .setCancelable(false)
            .setDimmed(false)
        cancelTextRes?.let {
            builder.setCancelRes(it)
        }
        neutralTextRes?.let {
            builder.setNeutralRes(it)
        }
        val controller = builder.build()
        // configure runs after build and before the listener is set, so it can change texts on the
        // built controller.
        configure?.invoke(controller)
        controller.setListener(object : SuperDialogController.Listener {
            override fun onConfirmReady(textView: TextView) {
                // Each button dismisses the dialog before running its callback, so a callback that
                // shows a new dialog does not stack it over this one.
                controller.dismiss2()
                onPositive?.invoke()
            }

            override fun onCancelReady(textView: TextView) {
                controller.dismiss2()
                onNegative?.invoke()
            }

            override fun onBottomPromptReady(textView: TextView) {
            }
        })
        controller.showSafely()
    }

    private suspend fun restoreBitmap(inputBitmap: Bitmap): Bitmap? {
        try {
            // A null result from convertPhoto is returned as null with no analytics event; only a
            // non-null result is tracked as a success.
            return PhotoConverter.convertPhoto(inputBitmap)?.also {
                Analytics.trackEventValues(
                    "PhotoRepairUsageCount",
                    "照片修复",
                    "成功",
                )
            }
        } catch (e: Exception) {
            // Coroutine cancellation is rethrown so that leaving the screen stops the coroutine
            // rather than reporting a conversion failure.
            if (e is kotlinx.coroutines.CancellationException) throw e
            // Timeouts and other exceptions are logged as separate outcomes, and the exception
            // message goes only with the second. Both paths then fall through to return null.
            if (e is SocketTimeoutException) {
                Analytics.trackEventValues(
                    "PhotoRepairUsageCount",
                    "照片修复",
                    "超时",
                )
            } else {
                Analytics.trackEventValues(
                    "PhotoRepairUsageCount",
                    "照片修复",
                    "失败",
                    "异常",
                    e.message ?: "null",
                )
            }
        }
        return null
    }


    private fun onLoadError() {
        MessageHelper.showMessage(R.string.choose_image_have_error)
        this.exitWithError()
    }

    private fun save() {
        // isFastClick drops rapid repeat taps, so two saves do not start together.
        if (this.isFastClick()) {
            return
        }
        this.showLoad(true)
        this.lifecycleScope.launch(Dispatchers.Main) {
            val savedImage = this@PhotoRestorationFragment.getRestoredResult()
            // If the fragment was destroyed while saving, the coroutine returns without hiding the
            // load dialog or showing any message.
            if (this@PhotoRestorationFragment.isDestroy) {
                return@launch
            } else {
                if (savedImage != null) {
                    // A single-argument call: no extra buttons and no callbacks, so the dialog
                    // only informs and then closes.
                    this@PhotoRestorationFragment.showConfirmDialog(R.string.label_save_album_success)
                } else {
                    MessageHelper.showMessage(R.string.label_save_error)
                }

                hideLoad()
            }
        }
    }

    private fun onLoadDialogCancel(loadDialog: LoadDialog, dialog: DialogInterface) {
        // Clearing cancelability and the listener first keeps a second cancel event from tracking
        // and popping twice.
        loadDialog.setCancelable(false)
        loadDialog.setOnCancelListener(null)
        Analytics.trackEventValues("PhotoRepairUsageCount", "照片修复", "手动取消")
        this.pop()
    }

    // The saved image is cached so that saving and sharing write it only once
    private suspend fun getRestoredResult(): MediaShareUtils.SavedImage? {
        val lastResult = this.restoredResult
        if (lastResult != null) {
            return lastResult
        }
        // A null restorationBitmap, meaning restoration has not succeeded, returns null without
        // saving or caching.
        val result: Bitmap? = this.requireBinding().restorationView.restorationBitmap
        return result?.let { bitmap ->
            withContext(Dispatchers.IO) {
                val savedImage = MediaShareUtils.saveToKnockoutDir(
                    bitmap,
                    null,
                    true,
                    false,
                    false,
                )
                // Assigned inside the IO block, so the cache is set before the result returns to
                // save or exportImage.
                this@PhotoRestorationFragment.restoredResult = savedImage
                savedImage
            }
        }
    }

    private fun setViewsEnabled(enabled: Boolean, binding: ViewDataBinding, vararg views: View) {
        val rootView = binding.root
        // Only direct children of a ViewGroup root are changed; nested views and a root that is
        // not a ViewGroup are left alone.
        if (rootView !is ViewGroup) return

        val childCount = rootView.childCount
        for (i: Int in 0 until childCount) {
            val childAt = rootView[i]
            // Excluded views keep their current enabled and clickable state.
            if (!views.contains(childAt)) {
                childAt.isEnabled = enabled
                childAt.isClickable = enabled
            }
        }
    }

    private fun exportImage() {
        if (this.isFastClick()) {
            return
        }
        // Uses the same cached file as save, so sharing after a save does not write the image
        // again.
        this.showLoad(true)
        this.lifecycleScope.launch(Dispatchers.Main) {
            val savedImage = this@PhotoRestorationFragment.getRestoredResult()
            if (this@PhotoRestorationFragment.isDestroy) {
                return@launch
            }
            if (savedImage != null) {
                // The argument values are passed to shareContent unchanged; this class does not
                // use them anywhere else.
                MediaShareUtils.shareContent(
                    _mActivity,
                    1000,
                    2002,
                    null,
                    savedImage,
                )
            } else {
                MessageHelper.showMessage(R.string.label_save_error)
            }

            this@PhotoRestorationFragment.hideLoad()
        }
    }

    companion object FACTORY {
        private const val IMAGE_SOURCE_KEY = "ImageSource"

        @JvmStatic
        fun newInstance(image: Parcelable): PhotoRestorationFragment = run {
            val args = Bundle()
            // onCreate reads the value back under the same key and wraps it with
            // ImageSource.create.
            args.putParcelable(IMAGE_SOURCE_KEY, image)
            PhotoRestorationFragment().apply {
                this.arguments = args
            }
        }
    }


    override fun openDataBind(): Boolean {
        return true
    }

}
