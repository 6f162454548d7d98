/*
 * Runs the size-picker bottom panel for the photo view. prepareAndShow renders a small preview
 * before the base show logic runs. initViews builds a horizontal list from that preview.
 * updateViews saves the current type and refreshes the rows when the preview changes. Tapping row
 * 0 opens the custom size dialog, and any other row sets photoView.idType directly. Cancelling the
 * panel restores the type saved by updateViews.
 */
package com.ralsato.newidphoto.controller

import android.graphics.Bitmap
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.newidphoto.R
import com.ralsato.newidphoto.adapter.SpecificationsAdapter
import com.ralsato.newidphoto.databinding.ControllerSpecificationsBinding
import com.ralsato.newidphoto.databinding.FragmentNewIdPhotoBinding
import com.ralsato.newidphoto.dialog.NewCustomSizeDialog
import com.ralsato.newidphoto.utils.IDType

/**
 * 规格
 */
class SpecificationsController(
    activity: AppCompatActivity,
    binding: FragmentNewIdPhotoBinding,
    index:Int
) : BasePanelController<ControllerSpecificationsBinding>(activity, binding,index),
    OnItemClickListener,
    NewCustomSizeDialog.DialogCallback {
    override fun getViewId(): Int {
        return R.id.specifications_inflated
    }

    override fun getStubId(): Int {
        return R.id.specifications_stub
    }

    /**
     * Built on first tap of row 0. It registers this controller so that the dialog's confirm and
     * cancel buttons reach onConfirm and onCancel.
     */
    private val customSizeDialog: NewCustomSizeDialog by lazy {
        NewCustomSizeDialog(activity).apply {
            listener = this@SpecificationsController
        }
    }

    /**
     * The delegated property gets a generated getter with the same JVM name, so this function is
     * renamed to avoid the signature clash.
     */
    @JvmName("obtainCustomSizeDialog")
    private fun getCustomSizeDialog():NewCustomSizeDialog{
        return customSizeDialog
    }

    /**
     * Set only by prepareAndShow. While it is null, initViews skips building the list and
     * updateViews skips refreshing it.
     */
    private var previewBitmap: Bitmap? = null
    private lateinit var specificationsAdapter: SpecificationsAdapter

    override fun initViews() {

        previewBitmap?.let {
            // The adapter gets the photo view's type as it is at inflation, plus the preview
            // bitmap.
            specificationsAdapter = SpecificationsAdapter(photoView.idType, it)

            specificationsAdapter.setOnItemClickListener(this)
            specificationsAdapter.animationEnable = false

            inflatedBinding?.run {
                specificationsList
            }?.also { r ->
                r.setAdapter(specificationsAdapter)
                // Zero durations make row changes redraw at once, matching the disabled adapter
                // animation.
                r.itemAnimator?.apply {
                    moveDuration = 0
                    removeDuration = 0
                    addDuration = 0
                    changeDuration = 0
                }
                r.layoutManager = LinearLayoutManager(r.context, RecyclerView.HORIZONTAL, false)

            }
        }
    }

    /**
     * Snapshot of the type when the panel was last updated. onCancelClick writes it back, undoing
     * any size chosen since.
     */
    private var idType: IDType = photoView.idType

    override fun updateViews() {
        idType = photoView.idType
        previewBitmap?.let {
            //预览图变化时才刷新列表
            if (specificationsAdapter.previewBitmap != it) {
                specificationsAdapter.previewBitmap = it
                // Rebinds every row so that each one redraws with the new preview.
                specificationsAdapter.notifyItemRangeChanged(0, specificationsAdapter.itemCount)
            }
        }
    }

    override fun onCancelClick(view: View) {
        photoView.idType = idType
        super.onCancelClick(view)

    }

    /**
     * A confirmed custom size replaces the type. onCancel only closes the dialog and leaves the
     * type as it was.
     */
    override fun onConfirm(dialog: NewCustomSizeDialog, idType: IDType) {
        photoView.idType = idType
        dialog.dismiss()
    }

    override fun onCancel(dialog: NewCustomSizeDialog) {
        dialog.dismiss()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Row 0 is the custom-size entry. Tapping position 3, for example, sets photoView.idType
        // to the adapter's item 3.
        if (position != 0) {
            photoView.idType = specificationsAdapter.getItem(position) as IDType
        } else {
            getCustomSizeDialog().show()
        }
    }

    override fun stopAnimations()=Unit
    override fun isBottomPanel()=true

    override fun prepareAndShow(animation: Boolean) {
        // Rendered before the base call, so previewBitmap is current by the time the base show
        // logic runs.
        previewBitmap = photoView.renderResult(200)
        super.prepareAndShow(animation)
    }

}
