package com.ralsato.common_ui.save

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.codes.ComponentRouter
import app.editor.save.ImageSaver
import com.ralsato.common_ui.R
import com.ralsato.common_ui.databinding.SaveViewBinding
import com.ralsato.common_ui.save.adapter.RoutingAdapter
import com.ralsato.common_ui.save.utils.BitmapEncoder
import com.ralsato.common_ui.save.utils.ImageParamKeys
import com.ralsato.common_ui.save.utils.ImageParams
import com.ralsato.common_ui.save.utils.VipChecker
import com.ralsato.common_ui.utils.SourceDispatcher
import com.ralsato.common_utils.MediaShareUtils
import com.ralsato.common_utils.MediaShareUtils.SavedImage
import com.ralsato.common_utils.source.ImageParcelable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Drives the save screen (save_view): shows the job's preview and its sizes, saves the image the
 * job hands over into the gallery folder (ordinary size for everyone; HD and original size behind
 * the VIP gate), then offers to share it and to continue in another tool with it.
 */
class SaveViewController(private val host: Fragment) {

    val binding: SaveViewBinding = SaveViewBinding.inflate(LayoutInflater.from(host.requireContext()))

    private var saveTask: ImageSaver? = null
    private var params: ImageParams? = null
    private var saveType = -1
    private var cutting = false

    /** The last image this screen saved, null until a save succeeds. */
    var savedImage: SavedImage? = null
        private set

    @StringRes
    var buttonTextRes: Int = R.string.v_dialog_share_app
        private set

    @StringRes
    var upgradeTitleRes: Int = R.string.label_save_album_success_title
        private set

    var upgradeTitle: String? = null
        private set

    init {
        binding.controller = this
        binding.shareUpgradeLayout.root.visibility = View.GONE
    }

    fun setSaveTask(task: ImageSaver) {
        saveTask = task
    }

    /**
     * Shows the preview and the sizes the job reports, and the tools the result can continue in;
     * [onShown] runs once the screen is filled.
     */
    fun saveWithParams(params: ImageParams, saveType: Int, onShown: () -> Unit) {
        this.params = params
        this.saveType = saveType
        binding.saveImg.setOriginalBitmap(params.previewBitmap)
        showSize(binding.tvOrdinarySize, params, ImageParamKeys.COMMON_IMAGE_SIZE_KEY)
        showSize(binding.tvHdSize, params, ImageParamKeys.HD_IMAGE_SIZE_KEY)
        showSize(binding.tvOriginalSize, params, ImageParamKeys.ORIGINAL_IMAGE_SIZE_KEY)
        val routing = RoutingAdapter(saveType, host.requireContext())
        routing.setOnItemClickListener { _, _, position -> continueIn(routing.getItem(position).type) }
        binding.rvRouting.layoutManager = GridLayoutManager(host.requireContext(), 4)
        binding.rvRouting.adapter = routing
        binding.tvContinueEditing.visibility = View.GONE
        binding.rvRouting.visibility = View.GONE
        onShown()
    }

    private fun showSize(view: android.widget.TextView, params: ImageParams, key: String) {
        val size = params.getSize(key)
        view.text = size?.toString() ?: ""
    }

    fun helpMe(view: View) {
        SourceDispatcher.dispatch("save")
    }

    fun onCutChanged(button: CompoundButton, checked: Boolean) {
        cutting = checked
        binding.saveImg.setCut(checked)
    }

    /** Saves with the transparent border cut away. */
    fun onSaveClick(view: View) {
        cutting = true
        startSave(MODE_ORDINARY, gated = false)
    }

    /** Saves as the image is, border included. */
    fun onPlaceholderClick(view: View) {
        cutting = false
        startSave(MODE_ORDINARY, gated = false)
    }

    /** Ordinary size: free. */
    fun onSaveAgainClick(view: View) {
        startSave(MODE_ORDINARY, gated = false)
    }

    /** HD: for VIP members only. */
    fun onSaveButtonClick(view: View) {
        startSave(MODE_HIGH, gated = true)
    }

    /** Original size: for VIP members only. */
    fun onSaveWithoutCutClick(view: View) {
        startSave(MODE_HIGH, gated = true)
    }

    fun onUpgradeClick(view: View) {
        ComponentRouter.openSdVv()
    }

    /** Shares the saved image through the system chooser. */
    fun onOpenAlbumClick(view: View) {
        val image = savedImage ?: return
        val activity = host.activity ?: return
        MediaShareUtils.shareContent(
            activity, MediaShareUtils.ShareRequestCode.SHARE_CHOOSER,
            MediaShareUtils.ShareRequestCode.SHARE_IMAGE, null, image
        )
    }

    private fun startSave(mode: Int, gated: Boolean) {
        host.lifecycleScope.launch(Dispatchers.Main) {
            // The gate answers "locked" for everyone who has not paid and asks to upgrade.
            if (gated && VipChecker.checkVipAsync(REQUEST_HD, vipIdOf(saveType))) {
                return@launch
            }
            save(mode)
        }
    }

    /**
     * Asks the job for the bitmap of [mode] (the preview when it hands no task) and writes it into
     * the gallery folder: PNG when the job's image keeps its alpha, else JPEG.
     */
    suspend fun save(mode: Int): SavedImage? {
        val task = saveTask?.loadBitmap(mode)
        val bitmap: Bitmap? = withContext(Dispatchers.IO) { task?.run(null) } ?: params?.previewBitmap
        val keepAlpha = bitmap?.hasAlpha() == true && !binding.cbJpg.isChecked
        val name = binding.edFileName.text?.toString()?.takeIf { it.isNotBlank() }
        val image = withContext(Dispatchers.IO) {
            BitmapEncoder.saveToGallery(bitmap, name, keepAlpha, cutting, false, false)
        }
        if (image == null) {
            Toast.makeText(host.requireContext(), R.string.label_save_error, Toast.LENGTH_SHORT).show()
            return null
        }
        savedImage = image
        saved = true
        showSaved()
        return image
    }

    private fun showSaved() {
        binding.shareUpgradeLayout.root.visibility = View.VISIBLE
        binding.shareUpgradeLayout.saveController = this
        binding.shareUpgradeLayout.executePendingBindings()
        binding.tvContinueEditing.visibility = View.VISIBLE
        binding.rvRouting.visibility = View.VISIBLE
    }

    /** Opens the tool of a routing item with the saved image. */
    private fun continueIn(type: Int) {
        val image = savedImage ?: return
        val source = ImageParcelable(uri = image.uri, path = image.file?.absolutePath)
        // Leaving for another tool ends the job's save screen.
        saveTask?.save()
        when (type) {
            0 -> ComponentRouter.openCutoutWithImage(source)
            2 -> ComponentRouter.openAiCutoutWithImage(source)
            3 -> ComponentRouter.openReplaceSkyWithImage(source)
            4 -> ComponentRouter.openPhotoEditWithImage(source)
            5 -> ComponentRouter.openEraseWithImage(source)
            6 -> ComponentRouter.openGraftBackground(source, true)
            7 -> ComponentRouter.openShapeCutoutWithImage(source)
            10 -> ComponentRouter.openPhotoRestorationWithImage(source)
            RoutingAdapter.TYPE_COLLAGE -> ComponentRouter.openCollageWithImage(source)
            RoutingAdapter.TYPE_ID_CARD -> ComponentRouter.openId_PhotoWithImage(source)
            RoutingAdapter.TYPE_BEAUTIFY -> ComponentRouter.openBeautify(source)
        }
    }

    companion object {
        const val MODE_ORDINARY = 1
        const val MODE_HIGH = 2
        private const val REQUEST_HD = 2002

        /** Set once any save screen has saved; the main screen reads and clears it. */
        @JvmStatic
        var saved = false

        /** The HD-unlock fee point of each job's save type; other types are VIP-only. */
        private fun vipIdOf(saveType: Int) = when (saveType) {
            0, 1 -> 1010
            2 -> 1011
            6 -> 1012
            else -> 0
        }
    }
}
