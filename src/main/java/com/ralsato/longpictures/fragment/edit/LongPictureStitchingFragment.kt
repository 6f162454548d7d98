/*
 * Hosts the long-picture stitching editor: it wires the toolbar buttons to the host activity,
 * passes list operations on the inherited images list to the edit view, and encodes the stitched
 * result into a temp file. When the images list is empty, interceptOperates applies the incoming
 * operations itself and rebuilds the whole view. Otherwise the per-operation overrides add, remove
 * or move single nodes in the edit view, and onOperatesChanged relays out the view for undoable
 * changes. Saving reads the node chain of the edit view and streams each decoded region through a
 * BitmapRegionEncoder.
 */
package com.ralsato.longpictures.fragment.edit

import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.common_base.ViewContract
import com.ralsato.common_ui.dialog.drawable.ShadowStrokeDrawable
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.ToastUtils
import com.ralsato.longpictures.LongPictureStitchingActivity
import com.ralsato.longpictures.R
import com.ralsato.longpictures.databinding.FragmentLongPictureStitchingBinding
import com.ralsato.longpictures.fragment.edit.module.StitchingTouchController
import com.ralsato.longpictures.fragment.edit.nodeitem.ClipNodeItem
import com.ralsato.longpictures.fragment.edit.nodeitem.TextItem
import com.ralsato.longpictures.fragment.observer.ObserverFragment
import com.ralsato.longpictures.fragment.save.BitmapRegionEncoder
import com.ralsato.longpictures.fragment.save.ImageSaver
import com.ralsato.longpictures.fragment.save.LongPicturesSaveFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt
import ops.ListOperation

class LongPictureStitchingFragment : ObserverFragment<FragmentLongPictureStitchingBinding>(),
    StitchingTouchController.DragListener, ImageSaver, ViewContract {

    /**
     * Arguments start as an empty Bundle, so callers need nothing beyond this factory.
     */
    companion object {
        fun newInstance(): LongPictureStitchingFragment {
            val args = Bundle()
            val fragment = LongPictureStitchingFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Non-null assertion: the binding may only be read while the view exists, from initUi up to
     * view destruction.
     */
    private val dataBinding: FragmentLongPictureStitchingBinding get() = binding!!

    /**
     * Caps the list at 25 images, and tells observers how many slots are left before the host
     * activity shows the picker. For example, with 10 images the observers get 15 and the second
     * argument is true, since 10 is at least 9.
     */
    private fun onAddClick(v: View) {
        if (isFastClick()) return
        val activity = _mActivity as? LongPictureStitchingActivity
        if (null != activity) {
            if (images.size >= 25) {
                ToastUtils.showToast(
                    _mActivity,
                    R.string.label_pictures_maximum,
                    Toast.LENGTH_LONG
                )
                return
            }
            activity.observer.notifyObservers(25 - images.size)
            activity.showFragment(this, images.size >= 9)
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_long_picture_stitching

    /**
     * Single-clip mode starts out selected, so the edit view keeps its initial interactive state
     * until all-clip is chosen. The image and label of each toolbar action share one handler, so
     * tapping either one does the same thing.
     */
    override fun initUi() {
        setLoadCancelable(false)

        dataBinding.cbAllClip.isSelected = false
        dataBinding.cbSingClip.isSelected = true

        dataBinding.headBg.background = createNormalBackground()
        dataBinding.bottomBg.background = createSelectedBackground()

        dataBinding.cbSingClip.setOnClickListener(::onClipTypeSelected)
        dataBinding.cbAllClip.setOnClickListener(::onClipTypeSelected)

        dataBinding.ivAdd.setOnClickListener(::onAddClick)
        dataBinding.tvAdd.setOnClickListener(::onAddClick)
        dataBinding.ivDelete.setOnClickListener(::onDeleteClick)
        dataBinding.tvDelete.setOnClickListener(::onDeleteClick)
        dataBinding.ivSort.setOnClickListener(::onSortClick)
        dataBinding.tvSort.setOnClickListener(::onSortClick)

        dataBinding.editView.onClipModuleListener = this
        dataBinding.backButton.setOnClickListener {
            _mActivity.onBackPressedSupport()
        }
        dataBinding.saveText.setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            start(LongPicturesSaveFragment.newInstance())
        }
        dataBinding.help.text = "?"
    }

    /**
     * Returning false leaves the back press unconsumed, so the activity handles it, just as the
     * back button does.
     */
    override fun onBackPressedSupport(): Boolean {
        return false
    }

    /**
     * Both backgrounds use the same white fill and translucent shadow colour. This one gets 8dp as
     * the first shadow value and -2dp as the third, while the normal one gets 4dp and +2dp.
     */
    private fun createSelectedBackground(): Drawable {
        val d = ShadowStrokeDrawable()
        d.secondShape.setSolidColor(Color.WHITE)
        d.setFillShadow(SizeUtils.dp2px(8f).toFloat(), 0f, SizeUtils.dp2px(-2f).toFloat(), Color.parseColor("#0D000000"))
        return d
    }

    private fun createNormalBackground(): Drawable {
        val d = ShadowStrokeDrawable()
        d.secondShape.setSolidColor(Color.WHITE)
        d.setFillShadow(SizeUtils.dp2px(4f).toFloat(), 0f, SizeUtils.dp2px(2f).toFloat(), Color.parseColor("#0D000000"))
        return d
    }

    /**
     * Delete and sort both open the same activity screen through showAddImage, so the two buttons
     * differ only in which view was tapped.
     */
    private fun onDeleteClick(v: View) {
        if (isFastClick()) return
        val activity = _mActivity as? LongPictureStitchingActivity
        if (null != activity) {
            activity.showAddImage(this)
        }
    }

    private fun onSortClick(v: View) {
        if (isFastClick()) return
        val activity = _mActivity as? LongPictureStitchingActivity
        if (null != activity) {
            activity.showAddImage(this)
        }
    }

    /**
     * A tap on the mode that is already selected, or any tap while the edit view is clipping, is
     * ignored, so the mode cannot change during a clip. All-clip makes the edit view interactive
     * and single-clip turns that off.
     */
    private fun onClipTypeSelected(v: View) {
        if (v.isSelected || dataBinding.editView.isClipping()) return
        if (v == dataBinding.cbAllClip) {
            dataBinding.cbAllClip.isSelected = true
            dataBinding.cbSingClip.isSelected = false
            dataBinding.editView.setInteractive(true)
        } else {
            dataBinding.cbAllClip.isSelected = false
            dataBinding.cbSingClip.isSelected = true
            dataBinding.editView.setInteractive(false)
        }
    }

    /**
     * Despite its name, this deletes every image in a snapshot of the list and reports whether all
     * deletions worked. An empty list returns true at once. One resolver call that deletes zero
     * rows, a failed File.delete, or any exception gives false. An image with neither a uri nor a
     * path is skipped.
     */
    override suspend fun hasStoragePermission(): Boolean {
        val list = ArrayList(images)
        if (list.isEmpty()) {
            return true
        }
        return withContext(Dispatchers.IO) {
            try {
                for (image in list) {
                    val uri = image.uri
                    val path = image.path
                    // On newer systems images are removed through the content resolver
                    if (BuildEnv.isAndroid10Plus() && uri != null) {
                        if (BaseApp.getContext().contentResolver.delete(
                                uri,
                                null,
                                null
                            ) == 0
                        ) {
                            return@withContext false
                        }
                        continue
                    }
                    // This branch is reached before Android 10, or when the uri is null.
                    if (path != null && !File(path).delete()) {
                        return@withContext false
                    }
                }
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    /**
     * Hides the clip-mode and toolbar controls while a node is dragged, and onDragEnded shows the
     * same eight views again.
     */
    override fun onDragStarted() {
        dataBinding.apply {
            cbAllClip.visibility = View.GONE
            cbSingClip.visibility = View.GONE
            tvAdd.visibility = View.GONE
            ivAdd.visibility = View.GONE

            tvDelete.visibility = View.GONE
            ivDelete.visibility = View.GONE
            tvSort.visibility = View.GONE
            ivSort.visibility = View.GONE
        }
    }

    override fun onDragEnded() {
        dataBinding.apply {
            cbAllClip.visibility = View.VISIBLE
            cbSingClip.visibility = View.VISIBLE
            tvAdd.visibility = View.VISIBLE
            ivAdd.visibility = View.VISIBLE

            tvDelete.visibility = View.VISIBLE
            ivDelete.visibility = View.VISIBLE
            tvSort.visibility = View.VISIBLE
            ivSort.visibility = View.VISIBLE
        }
    }

    /**
     * Each of these overrides runs the base handling first and then mirrors the same change into
     * the edit view's nodes.
     */
    override fun applyAddOperate(operate: ListOperation.AddOperate, iterator: MutableIterator<ListOperation>) {
        super.applyAddOperate(operate, iterator)
        LogUtils.e("test_", operate)
        dataBinding.editView.addImages(operate.elements)
    }

    override fun applyDeletedOperate(operate: ListOperation.DeletedOperate, iterator: MutableIterator<ListOperation>) {
        super.applyDeletedOperate(operate, iterator)
        LogUtils.e("test_", operate)
        dataBinding.editView.removeNodeAt(operate.position)
    }

    override fun applyMovedOperate(operate: ListOperation.MovedOperate, iterator: MutableIterator<ListOperation>) {
        super.applyMovedOperate(operate, iterator)
        LogUtils.e("test_", operate)
        dataBinding.editView.moveNode(operate.fromPosition, operate.toPosition)
    }

    /**
     * Non-undoable changes skip this step. Undoable ones show the loading dialog, and hideLoad
     * runs only after the suspended refreshLayout has returned.
     */
    override fun onOperatesChanged(operates: List<ListOperation>, undoable: Boolean) {
        super.onOperatesChanged(operates, undoable)
        if (!undoable) return
        showLoad(false)
        lifecycleScope.launch {
            dataBinding.editView.refreshLayout()
            hideLoad()
        }
    }

    /**
     * Returns true when the operations are fully handled here. That happens for an empty images
     * list, which is filled directly and stitched anew, or for an empty batch. It also returns
     * true when the last operation is an unset DeletedOperate, and false otherwise.
     */
    override fun interceptOperates(operates: List<ListOperation>): Boolean {
        if (images.isEmpty()) {
            // The dialog starts non-cancelable and becomes cancelable only once replaceItems has
            // finished. Cancelling it then cancels this coroutine during stitchFromFirst, and
            // dismissing it clears both listeners and makes it non-cancelable again.
            loadDialog?.showWithCancelRect(RectF(), false)
            operates.forEach {
                it.apply(images)
            }
            lifecycleScope.launch {
                dataBinding.editView.replaceItems(images)
                loadDialog?.apply {
                    setOnCancelListener {
                        this@launch.cancel()
                    }
                    setOnDismissListener {
                        this.setOnDismissListener(null)
                        this.setOnCancelListener(null)
                        this.setCancelable(false)
                    }
                    this.setCancelable(true)
                }
                dataBinding.editView.stitchFromFirst()
                hideLoad()
            }
            return true
        }
        if (operates.isEmpty()) {
            return true
        }
        val last = operates.last()
        return last is ListOperation.DeletedOperate && last.isUnset
    }

    /**
     * Returns null when the list is empty, the item range is empty, there is no node below the
     * first item, the size or temp file cannot be obtained, or anything fails. Progress is
     * reported as processCount divided by totalCount times 100, so 3 of 12 nodes reports 25. A
     * non-positive size reports -2 and a failed decode reports -3.
     */
    override suspend fun saveImage(quality: Int, onProgress: suspend (progress: Int) -> Unit): File? {
        if (images.size == 0) return null

        // itemRange belongs to the view, so it is read on the main thread before the work moves to
        // IO.
        val range = withContext(Dispatchers.Main) {
            dataBinding.editView.itemRange
        }

        if (range.isEmpty()) return null

        val last = (dataBinding.editView.firstItem?.bottomNode as ClipNodeItem?) ?: return null

        val totalCount = images.size
        var processCount = 0

        return withContext(Dispatchers.IO) {
            var encoder: BitmapRegionEncoder? = null
            try {
                // The requested quality only affects the output size from calculateOutputSize,
                // while the encoder itself is always created with 100.
                val size = LongPictureStitcher.calculateOutputSize(last, quality)
                    ?: return@withContext null

                val width = size.width
                val height = size.height

                val target = LongPictureStitcher.getTempFile(context)
                    ?: return@withContext null

                val dRect = Rect()
                var node: ClipNodeItem? = last

                if (width <= 0) {
                    onProgress(-2)
                    return@withContext null
                } else if (height <= 0) {
                    onProgress(-2)
                    return@withContext null
                }
                encoder = BitmapRegionEncoder(
                    target.path,
                    width, height, 100
                )
                LogUtils.e("test_", width, height)
                val transform = Matrix()
                encoder.start()
                // Walks down through bottomNode and stops at the end of the chain or at the first
                // TextItem. A node whose height, scaled to the output width, is zero or less is
                // skipped but still counted for progress.
                while (node != null && node !is TextItem) {
                    onProgress(((processCount.toFloat() / totalCount) * 100).roundToInt())
                    val w = node.scaledHeight(width)
                    if (w > 0) {
                        node.roundRectBounds(dRect)
                        val b = LongPictureStitcher.decodeRegion(
                            node,
                            dRect,
                            width,
                            transform
                        )

                        if (b == null) {
                            encoder.recycle()
                            onProgress(-3)
                            return@withContext null
                        }

                        // Writes the decoded strip with its scaled height w, so the strips are
                        // stacked in node order to fill the output height.
                        encoder.write(b, w)

                        // decodeRegion may return the node's own bitmap, and that one must not be
                        // recycled here because the node still uses it. Only a separate copy is
                        // freed.
                        if (b != node.getBitmap()) {
                            b.recycle()
                        }
                    }
                    node = node.bottomNode
                    processCount++
                }
                encoder.end()
                target
            } catch (e: Exception) {
                LogUtils.e("test_", e)
                try {
                    encoder?.recycle()
                } catch (ex: Exception) {
                }
                null
            }
        }

    }

}
