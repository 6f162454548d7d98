package com.ralsato.common_ui.save

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.codes.ComponentRouter
import app.editor.save.ImageSaver
import com.ralsato.common_ui.R
import com.ralsato.common_ui.databinding.SaveViewBinding
import com.ralsato.common_ui.save.adapter.RoutingAdapter
import com.ralsato.common_ui.save.utils.BitmapEncoder
import com.ralsato.common_ui.save.utils.CheckableGroup
import com.ralsato.common_ui.save.utils.ImageParamKeys
import com.ralsato.common_ui.save.utils.ImageParams
import com.ralsato.common_ui.save.utils.SaveController
import com.ralsato.common_ui.save.utils.SaveViewUpdateLambda
import com.ralsato.common_ui.save.utils.VipChecker
import com.ralsato.common_ui.utils.SourceDispatcher
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.MediaShareUtils
import com.ralsato.common_utils.MediaShareUtils.SavedImage
import com.ralsato.common_utils.draft.DraftCallback
import com.ralsato.common_utils.source.ImageParcelable
import events.AppEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Drives the save screen (save_view): shows the job's preview and its sizes, saves the image the
 * job hands over into the gallery folder (ordinary size for everyone; HD and original size behind
 * the VIP gate), then offers to share it and to continue in another tool with it.
 */
class SaveViewController(private val host: Fragment) : SaveController {

    val binding: SaveViewBinding = SaveViewBinding.inflate(LayoutInflater.from(host.requireContext()))

    private var saveTask: ImageSaver? = null
    private var params: ImageParams? = null
    private var saveType = -1
    private var cutting = false
    private var largeImage = false

    /** 0 cutout, 1 batch cutout, 2 AI cutout, 8 batch matting: SaveFragment's cutout jobs. */
    private val cutout get() = saveType in intArrayOf(0, 1, 2, 8)
    private val batch get() = saveType == 1 || saveType == 8

    /** The last image this screen saved, null until a save succeeds. */
    var savedImage: SavedImage? = null
        private set

    @StringRes
    var buttonTextRes: Int = R.string.save_view_share
        private set

    @StringRes
    var upgradeTitleRes: Int = R.string.label_save_album_success_title
        private set

    var upgradeTitle: String? = null
        private set

    init {
        binding.controller = this
        binding.shareUpgradeLayout.root.visibility = View.GONE
        // One format and one draft answer at a time.
        CheckableGroup(1).addButtons(binding.cbJpg, binding.cbPng)
        CheckableGroup(2).addButtons(binding.cbYes, binding.cbNo)
    }

    fun setSaveTask(task: ImageSaver) {
        saveTask = task
    }

    /**
     * Shows the preview and the tools the result can continue in once saved; SaveViewUpdateLambda
     * fills the rest from this controller's answers, then runs [onShown].
     */
    suspend fun saveWithParams(params: ImageParams, saveType: Int, onShown: () -> Unit) {
        this.params = params
        this.saveType = saveType
        binding.saveImg.setOriginalBitmap(params.previewBitmap)
        val routing = RoutingAdapter(saveType, host.requireContext())
        routing.setOnItemClickListener { _, _, position -> continueIn(routing.getItem(position).type) }
        binding.rvRouting.layoutManager = GridLayoutManager(host.requireContext(), 4)
        binding.rvRouting.adapter = routing
        coroutineScope { SaveViewUpdateLambda(binding, params, this@SaveViewController, onShown).run { invoke() } }
    }

    override fun setLoading(loading: Boolean) {
        if (loading) AppEvents.loadingEvent().post(true) else AppEvents.finishLoading()
    }

    override fun setLargeImage(large: Boolean) {
        largeImage = large
    }

    override fun titleText() = R.string.save_view_title

    /** The saved/share block shares the saved image, so it shows once one is saved (showSaved). */
    override fun setVisible(visible: Boolean, vararg views: View) =
        views.forEach { it.isVisible = visible && (it != binding.shareUpgradeLayout.root || savedImage != null) }

    override fun setSizeText(view: TextView, size: String?) {
        view.text = size.orEmpty()
    }

    /** HD is offered when the job reports an HD size. */
    override fun isNextEnabled() = params?.getSize(ImageParamKeys.HD_IMAGE_SIZE_KEY) != null

    /** A batch writes many files, so only a single image gets a name. */
    override fun isFileNameEditable() = !batch

    /** A single cut-out is saved with its border cut away or kept; other results at ordinary or original size. */
    override fun isAlbumVisible() = cutout && !batch

    override fun isStickerVisible() = !isAlbumVisible()

    override fun isCommunityVisible() = isAlbumVisible()

    override fun isShareVisible() = !isAlbumVisible()

    override fun supportsHighDefinition() = isNextEnabled()

    override fun shouldSelectHighDefinition() = CUtils.isPremiumActive()

    /** The original size gets its own row for a large original (1500 px or more). */
    override fun isOriginalImageAvailable() = largeImage

    override fun isOriginalCrownVisible() = !CUtils.isPremiumActive()

    /** The editors whose drafts the Draft tab lists (cutout, graft) keep one from here when asked. */
    override fun isDraftBoxAvailable() = saveType == 0 || saveType == 6

    override fun isDraftPromptShown() = true

    override fun updateDraftBox(binding: SaveViewBinding) {
        binding.tvDraftBoxPrompt.setText(R.string.save_draft_box_tips2)
    }

    override fun isYesSelected() = false

    /** The tools to continue in are offered once the image is saved. */
    override fun isRoutingVisible() = savedImage != null

    override fun routingMode() = saveType

    override fun isClippingEnabled() = !batch

    /** A cut-out saved as JPG gets a background colour in place of its transparency. */
    override fun isCustomColorEnabled() = cutout

    override fun setPngChecked(checked: Boolean) {
        binding.saveImg.setImageFormat(if (checked) SaveImageView.ImageFormat.CHECKER else SaveImageView.ImageFormat.COLOR)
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

    /** Original size: for VIP members only. A job that reports no original size saves its full size (HD). */
    fun onSaveWithoutCutClick(view: View) {
        startSave(if (params?.getSize(ImageParamKeys.ORIGINAL_IMAGE_SIZE_KEY) != null) MODE_ORIGINAL else MODE_HIGH, gated = true)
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
        if (binding.cbYes.isVisible && binding.cbYes.isChecked) saveTask?.setDraft(draftKept)
        showSaved()
        return image
    }

    private val draftKept = object : DraftCallback {
        override fun onSuccess() {}
        override fun onError() {}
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
        const val MODE_ORIGINAL = 0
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
