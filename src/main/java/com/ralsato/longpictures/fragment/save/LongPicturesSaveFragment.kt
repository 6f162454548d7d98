/*
 * Renders the previous fragment's long picture at a chosen pixel size, copies it into the device
 * album, and then saves, shares or hands it to another editing screen. Every action goes through
 * loadOrSaveImage. It checks pageCache by pixel value, or renders on the IO dispatcher via
 * ImageSaver.saveImage and then copies the result with saveImageToAlbum. Shared state is
 * pageCache, the saving flag (set once the delete-original step runs, after which nothing new is
 * rendered) and resultShown. Result dialogs are wrapped in suspendCoroutine, so each click handler
 * reads as a straight sequence of steps.
 */
package com.ralsato.longpictures.fragment.save

import android.os.Build
import android.os.Bundle
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.MediaStore
import android.content.ContentValues
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.FileUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.common_base.BaseFragment
import com.ralsato.common_ui.databinding.DialogSuperBinding
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.controller.SuperDialogController
import com.ralsato.common_ui.save.SaveStateProvider
import com.ralsato.common_ui.save.adapter.RoutingAdapter
import com.ralsato.common_ui.save.utils.BitmapEncoder
import com.ralsato.common_ui.save.utils.CheckableGroup
import com.ralsato.common_ui.save.utils.VipChecker
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.MediaShareUtils
import com.ralsato.common_utils.ToastUtils
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.longpictures.R
import com.ralsato.longpictures.databinding.FragmentLongPicturesSaveBinding
import app.codes.ComponentRouter
import events.EventBus
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LongPicturesSaveFragment : BaseFragment<FragmentLongPicturesSaveBinding>(),
    OnItemClickListener, SaveStateProvider {


    /**
     * 缓存页面图片信息
     */
    private val pageCache: HashMap<Int, MediaShareUtils.SavedImage> by lazy { hashMapOf() }

    /**
     * Shows the progress reported through the onProgress callbacks, which switch to Main, and
     * every caller dismisses it once loadOrSaveImage returns.
     */
    private val progressDialog: SaveProgressDialog by lazy {
        SaveProgressDialog(_mActivity)
    }

    /**
     * One instance is reused by every showConfirmDialog call, which replaces its listener and
     * texts each time. It cannot be cancelled, so only the three listener callbacks close it and
     * resume the waiting coroutine.
     */
    private val confirmDialog: SuperDialogController by lazy {
        DialogBuildFactory(this)
            .createDialogBuilder()
            .setTitleRes(R.string.v_dialog_title)
            .setNeutralRes(R.string.dialog_confirm)
            .setCancelRes(R.string.dialog_cancel)
            .setPrimaryText("")
            .setCanceledOnTouchOutside(false)
            .setDimmed(false)
            .setCancelable(false)
            .build()
    }

    /**
     * Filled lazily by getMaxPixelDialog, so the dialog and its tvPixel callback are created only
     * once.
     */
    private var maxPixelDialog: MaximumPixelSelectDialog? = null

    /**
     * Set to true only by deleteOriginalDrawing. After that, cache misses return null, failures
     * show the no-resources toast, the delete prompt is skipped, and pop finishes the activity.
     */
    private var saving = false
    /**
     * Set on the first loadOrSaveImage call and reported through isSaveRequested.
     */
    var resultShown = false

    companion object {
        fun newInstance(): LongPicturesSaveFragment {
            val bundle = Bundle()
            val fragment = LongPicturesSaveFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutResId() = R.layout.fragment_long_pictures_save

    override fun openDataBind(): Boolean {
        return true
    }

    override fun initUi() {
        val binding = binding ?: return

        // Only a value that is exactly true hides the VIP views. A missing key gives null, so has
        // != true holds and the views are shown.
        val has = ComponentRouter.getUserCenterResult()["CC_NULL_KEY"] as? Boolean

        setVipViewsVisible(has != true)


        // Keeps the VIP promotion views in step with later membership changes: true hides them.
        EventBus.isVipLiveData().observe(this) {
            setVipViewsVisible(!it)
        }

        val checkableGroup = CheckableGroup(0)

        // Whether cbYes is checked later decides whether the delete-original prompt follows a
        // successful save.
        checkableGroup.addButtons(binding.cbYes, binding.cbNo)

        val adapter = RoutingAdapter(-1, _mActivity)
        binding.rvRouting.layoutManager =
            LinearLayoutManager(_mActivity, LinearLayoutManager.HORIZONTAL, false)

        adapter.setRoutingTypes(
            _mActivity,
            0,
            4,
            5
        )

        // Each item click goes through onItemClick to shareByType, which dispatches on the item's
        // type.
        adapter.setOnItemClickListener(this)
        binding.rvRouting.adapter = adapter

        // Created eagerly so the tvPixel callback is attached and selectedPixels can be read
        // before the user first opens the dialog.
        getMaxPixelDialog()

        binding.tvPixel.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }

            getMaxPixelDialog().showDialog()
        }

        binding.btnPixel.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }

            getMaxPixelDialog().showDialog()
        }

        binding.btnSave.setOnClickListener(this::onSaveClicked)

        binding.tvSave.setOnClickListener(this::onSaveClicked)


        binding.btnDirectSave.setOnClickListener(this::onDirectSaveClicked)

        binding.tvDirectSave.setOnClickListener(this::onDirectSaveClicked)

        binding.btnBack.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }

            pop()
        }

        binding.tvSubscribe.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            ComponentRouter.openSdVv()
        }
    }

    /**
     * GONE rather than INVISIBLE, so hidden views take no layout space.
     */
    private fun setViewsVisible(visible: Boolean, vararg views: View) {
        for (v in views) {
            v.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * If binding is null, nothing happens. Any exception from the refresh calls is swallowed, so
     * the visibility change is then skipped.
     */
    private fun setVipViewsVisible(visible: Boolean) {
        try {
            binding?.let {
                it.vipViewOne.refresh()
                it.vipViewTwo.refresh()
                setViewsVisible(visible, it.bgVip, it.tvSubscribe, it.tvSubscribeContentOne, it.tvSubscribeContentTwo)
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * Returns the cached image, or null once saving is set, or else renders and saves on IO. Any
     * exception returns null. Example: the first save at a VIP-unlocked size consumes one purchase
     * and clears vipUnlocked. A second save at the same size hits the cache and consumes nothing.
     */
    private suspend fun loadOrSaveImage(onProgress: suspend (progress: Int) -> Unit): MediaShareUtils.SavedImage? {
        resultShown = true
        val pixels = getMaxPixelDialog().selectedPixels
        val cv = pageCache[pixels]
        if (cv != null) {
            // 当前缓存了
            return cv
        }

        // Checked after the cache, so sizes already rendered stay usable after the delete-original
        // step.
        if (saving) {
            // 原图已删除，无法再保存
            return null
        }

        return withContext(Dispatchers.IO) {
            try {
                // 未缓存下来当前值，则进行保存
                val file = (preFragment as? ImageSaver)?.saveImage(pixels, onProgress) ?: return@withContext null

                val savedImage = saveImageToAlbum(file) ?: return@withContext null


                pageCache[pixels] = savedImage

                // Reported only after the album copy has succeeded, not when rendering finishes.
                onProgress(100)

                // The purchase is consumed only after a successful save, so failed attempts keep
                // the unlock.
                if (getMaxPixelDialog().vipUnlocked) {
                    // 完成了进行消耗权益次数
                    VipChecker.removeMaterialPurchase("long_pictures_save_pixel_num")
                    getMaxPixelDialog().vipUnlocked = false
                }
                savedImage
            } catch (ignore: Exception) {
                null
            }
        }
    }

    /**
     * On Android Q and later the image goes through MediaStore into DCIM/Knockout and only uri is
     * set. Earlier versions copy to BitmapEncoder's directory and set only resultFile. The source
     * file is deleted only when the copy succeeds. Every early null return leaves it in place.
     */
    private fun saveImageToAlbum(file: File): MediaShareUtils.SavedImage? {
        LogUtils.e("test_", file, file.exists())
        if (!file.exists()) {
            return null
        }

        var uri: Uri? = null
        var resultFile: File? = null
        val directoryPath = File(BitmapEncoder.getSaveDirectory())
        val appContext = BaseApp.getContext()

        // The current time in milliseconds is used as the file or display name.
        val displayName = System.currentTimeMillis().toString()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues()
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, displayName)
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg")
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, "DCIM/Knockout")
            val contentResolver = appContext.contentResolver
            uri = contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values
            )
            if (uri == null) {
                return null
            }

            //直接使用uri进行保存
            val os = contentResolver.openOutputStream(uri) ?: run { contentResolver.delete(uri, null, null); return null }

            // Copies in 512 KiB chunks and writes only byteCount bytes, so the last short read is
            // not padded. use closes both streams even when a read or write throws, and the
            // exception reaches loadOrSaveImage's catch.
            BufferedOutputStream(os, 512 * 1024).use { bos ->
                FileInputStream(file).use { fis ->

                    val buffer = ByteArray(1024 * 512)
                    var byteCount: Int
                    while (true) {
                        byteCount = fis.read(buffer)
                        if (byteCount == -1) {
                            break
                        }

                        bos.write(buffer, 0, byteCount)
                    }
                }
            }
        } else {
            // mkdirs failing while the directory is still missing means the save cannot proceed.
            if (!directoryPath.exists() && !directoryPath.mkdirs()) {
                // 创建文件夹失败
                return null
            }

            val dest = File(directoryPath, "$displayName.jpg")
            resultFile = dest

            if (!FileUtils.copy(file, dest)) {
                return null
            }

            // Older versions do not index a plain file copy on their own, so a scan is requested
            // for the gallery to see it.
            MediaScannerConnection.scanFile(appContext, arrayOf(dest.path), null, null)
        }

        file.delete()

        return MediaShareUtils.SavedImage(uri, resultFile)
    }


    /**
     * A negative progress value is kept as an error code, and code starts at 1 for the generic
     * error. Outcomes: failure shows a toast (when saving) or an error dialog. Success with cbYes
     * checked goes to the delete prompt only. Otherwise a success dialog appears, and any answer
     * but confirm finishes the activity.
     */
    private fun onSaveClicked(view: View) {
        if (isFastClick()) {
            return
        }

        showLoad(true)

        lifecycleScope.launch {
            var code = 1
            val savedImage = loadOrSaveImage { progress ->
                withContext(Dispatchers.Main) {
                    if (progress >= 0) {
                        progressDialog.setProgress(progress)
                    } else {
                        code = progress
                    }
                }
            }
            // Dismissed before any result UI so the dialogs do not stack on the progress view.
            progressDialog.dismiss()

            if (savedImage == null) {
                if (saving) {
                    ToastUtils.showToast(context, R.string.label_save_fail_no_resources, 1)
                } else {
                    showSaveErrorDialog(code)
                }
                hideLoad()
                return@launch
            }


            // 已选删除原图
            if (binding?.cbYes?.isChecked == true && !saving) {
                // 进行了保存，且已选删除图片
                confirmDeleteOriginal(false)
                hideLoad()
                return@launch
            }

            if (!showConfirmDialog(
                    R.string.label_save_success,
                    subtitleTextRes = R.string.label_save_album_success_item1
                )
            ) {
                _mActivity.finish()
            }

            hideLoad()
        }
    }

    /**
     * Negative progress values are ignored here and failures appear only as toasts. On success the
     * optional delete prompt runs first and the share sheet opens afterwards.
     */
    private fun onDirectSaveClicked(view: View) {
        if (isFastClick()) {
            return
        }

        showLoad(true)

        lifecycleScope.launch {
            val savedImage = loadOrSaveImage { progress ->
                withContext(Dispatchers.Main) {
                    if (progress >= 0) {
                        progressDialog.setProgress(progress)
                    }
                }
            }
            progressDialog.dismiss()

            if (savedImage == null) {
                if (saving) {
                    ToastUtils.showToast(context, R.string.label_save_fail_no_resources, 1)
                } else {
                    ToastUtils.showToast(context, R.string.label_save_error, 1)
                }
            } else {
                if (binding?.cbYes?.isChecked == true && !saving) {
                    // 进行了保存，且已选删除图片
                    confirmDeleteOriginal(true)
                }

                MediaShareUtils.shareContent(_mActivity, 1000, 2002, null, savedImage)
            }

            hideLoad()
        }
    }

    /**
     * The lambda runs after the dialog text is set and drops its last character. A text of n
     * characters keeps the first n-1, and empty text is left alone. Only a confirm answer leads to
     * deleteOriginalDrawing.
     */
    private suspend fun confirmDeleteOriginal(showToast: Boolean) {
        if (showConfirmDialog(
                R.string.label_delete_original_image,
                R.string.label_delete,
                R.string.label_not_allow,
                function = { binding ->
                    val text = binding.tvContent1.text
                    if (text.isNotEmpty()) {
                        binding.tvContent1.setText(
                            text.subSequence(
                                0,
                                text.length - 1
                            )
                        )
                    }
                }
            )) {

            deleteOriginalDrawing(showToast)
        }
    }


    /**
     * Only -3, sent through onProgress, selects the no-resources message. Any other code,
     * including the initial 1, shows the generic error.
     */
    private suspend fun showSaveErrorDialog(code: Int) {
        showConfirmDialog(if (code == -3) R.string.label_save_fail_no_resources else R.string.label_save_error)
    }

    /**
     * Suspends until the user answers: confirm resumes with true, cancel or the bottom prompt with
     * false. The texts are set before function runs so it can adjust them, and showSafely comes
     * last.
     */
    private suspend fun showConfirmDialog(
        @StringRes cancelTextRes: Int,
        @StringRes confirmTextRes: Int = R.string.dialog_confirm,
        @StringRes subtitleTextRes: Int = R.string.dialog_cancel,
        function: ((DialogSuperBinding) -> Unit)? = null
    ): Boolean {

        return suspendCoroutine {
            confirmDialog.setListener(object : SuperDialogController.Listener {
                override fun onBottomPromptReady(tvBottom: TextView) {
                    confirmDialog.dismiss2()
                    it.resume(false)
                }

                override fun onCancelReady(tvCancel: TextView) {
                    confirmDialog.dismiss2()
                    it.resume(false)
                }

                override fun onConfirmReady(tvConfirm: TextView) {
                    confirmDialog.dismiss2()
                    it.resume(true)
                }
            })

            val binding = confirmDialog.binding

            binding.tvContent1.setText(cancelTextRes)
            binding.tvConfirm.setText(confirmTextRes)
            binding.tvCancel.setText(subtitleTextRes)


            function?.invoke(binding)

            confirmDialog.showSafely()
        }
    }

    /**
     * 删除原图
     */
    private suspend fun deleteOriginalDrawing(showToast: Boolean) {
        // Without an ImageSaver, saving stays false and nothing is shown.
        val drawingSaver = preFragment as? ImageSaver ?: return

        // Set before the permission check, so further rendering is blocked whichever message
        // follows.
        saving = true

        // The result message depends only on hasStoragePermission. showToast picks a toast over a
        // blocking dialog.
        if (drawingSaver.hasStoragePermission()) {
            if (showToast) {
                ToastUtils.showToast(
                    context,
                    R.string.label_delete_original_drawing_success,
                    1
                )
            } else {
                showConfirmDialog(R.string.label_delete_original_drawing_success)
            }
        } else {
            if (showToast) {
                ToastUtils.showToast(
                    context,
                    R.string.label_delete_original_drawing_fail,
                    1
                )
            } else {
                showConfirmDialog(R.string.label_delete_original_drawing_fail)
            }
        }
    }

    /**
     * Memoised, so the pixel choice and the vipUnlocked flag persist across openings. The callback
     * copies the chosen label into tvPixel.
     */
    private fun getMaxPixelDialog(): MaximumPixelSelectDialog {
        maxPixelDialog?.let {
            return it
        }

        val dialog = MaximumPixelSelectDialog(_mActivity)
        maxPixelDialog = dialog

        dialog.callback = { s ->
            binding?.tvPixel?.text = s
        }

        return dialog
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (isFastClick()) {
            return
        }

        // Clicks from any other adapter type are ignored.
        if (adapter !is RoutingAdapter) {
            return
        }

        shareByType(adapter.getItem(position).type)
    }


    /**
     * Loads or renders the image, wraps it in an ImageParcelable and opens the screen for the
     * given type. The activity is then finished unless already destroyed, and that includes types
     * with no matching branch.
     */
    private fun shareByType(type: Int) {
        lifecycleScope.launch(Dispatchers.Main) {
            val savedImage = loadSavedImage() ?: return@launch
            val image = ImageParcelable(uri = savedImage.uri, path = savedImage.file?.path)

            // The load returned a SavedImage but without a usable uri or path, so nothing is
            // opened and the activity stays.
            if (image.isEmpty) {
                // 保存资源为空
                return@launch
            }
            when (type) {
                -4 -> {
                    ComponentRouter.openBeautify(image)
                }

                -3 -> {
                    ComponentRouter.openCollageWithImage(image)
                }

                -2 -> {
                    ComponentRouter.openId_PhotoWithImage(image)
                }

                0 -> {
                    ComponentRouter.openCutoutWithImage(image)
                }

                10 -> {
                    ComponentRouter.openPhotoRestorationWithImage(image)
                }

                2 -> {
                    ComponentRouter.openAiCutoutWithImage(image)
                }

                3 -> {
                    ComponentRouter.openReplaceSkyWithImage(image)
                }

                4 -> {
                    ComponentRouter.openPhotoEditWithImage(image)
                }

                5 -> {
                    ComponentRouter.openEraseWithImage(image)
                }

                6 -> {
                    ComponentRouter.openGraftBackground(image, false)
                }

                7 -> {
                    ComponentRouter.openShapeCutoutWithImage(image)
                }
            }

            if (_mActivity.isDestroyed) {
                return@launch
            }

            _mActivity.finish()
        }
    }

    /**
     * Same flow as the direct-save button but without sharing or failure toasts. A null result is
     * simply returned to shareByType, which then stops.
     */
    private suspend fun loadSavedImage(): MediaShareUtils.SavedImage? {
        showLoad(true)

        val savedImage = loadOrSaveImage { progress ->
            withContext(Dispatchers.Main) {
                if (progress >= 0) {
                    progressDialog.setProgress(progress)
                }
            }
        }

        progressDialog.dismiss()

        if (savedImage != null) {
            // Like the two save buttons, this path checks `saving` before offering the delete
            // prompt.
            if (binding?.cbYes?.isChecked == true && !saving) {
                // 进行了保存，且已选删除图片
                confirmDeleteOriginal(true)
            }
        }

        hideLoad()
        return savedImage
    }

    override fun onPause() {
        super.onPause()
        // Closes the pixel dialog so it is not left showing while the fragment is paused.
        maxPixelDialog?.dismiss()
    }

    /**
     * Once saving is set, leaving finishes the whole activity instead of calling super.pop.
     */
    override fun pop() {
        if (saving) {
            _mActivity.finish()
            return
        }

        super.pop()
    }

    /**
     * True once any save or share has started loading the image, whether or not it succeeded.
     */
    override fun isSaveRequested(): Boolean {
        return resultShown
    }
}
