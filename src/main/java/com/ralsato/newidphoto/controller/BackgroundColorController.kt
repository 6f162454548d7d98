/*
 * Drives the background color panel. It gives the base controller the stub and inflated view ids,
 * and fills a horizontal color list once the panel is inflated. A picked color becomes the photo
 * view's background.
 */
package com.ralsato.newidphoto.controller

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.newidphoto.R
import com.ralsato.newidphoto.adapter.CustomizeColorAdapter
import com.ralsato.newidphoto.databinding.ControllerBackgroundColorBinding
import com.ralsato.newidphoto.databinding.FragmentNewIdPhotoBinding
import com.ralsato.newidphoto.utils.RecyclerScrollUtils

/**
 * Background color controller: handles background color selection panel
 */
class BackgroundColorController(
    activity: AppCompatActivity,
    rootBinding: FragmentNewIdPhotoBinding,
    toolbarIndex: Int
) : BasePanelController<ControllerBackgroundColorBinding>(activity, rootBinding, toolbarIndex),
    CustomizeColorAdapter.ColorSelectListener {

    override fun getStubId(): Int  {
        return R.id.background_color_stub
    }

    override fun getViewId(): Int {
        return R.id.background_color_inflated
    }

    /**
     * Nothing is set up when inflatedBinding is null.
     */
    override fun initViews() {
        inflatedBinding?.let { binding ->
            binding.colorList?.apply {
                // Item spacing decoration
                addItemDecoration(
                    SpaceItemPositionDecoration(
                        1003,
                        DensityUtils.dp2px(activity, 6F)
                    )
                )
                layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                adapter = CustomizeColorAdapter(activity).apply {
                    // Set color selection listener
                    listener = this@BackgroundColorController
                }
                // Starts the list at its first color.
                RecyclerScrollUtils.scrollToPosition(this, 0)
                // With every item animator duration set to zero, item changes, moves, adds and
                // removes appear at once, with no animation.
                itemAnimator?.apply {
                    setChangeDuration(0)
                    setMoveDuration(0)
                    setAddDuration(0)
                    setRemoveDuration(0)
                }
            }
        }
    }

    override fun updateViews() {
        // Nothing to update.
    }

    override fun stopAnimations() {
        // Nothing to stop.
    }

    /**
     * Callback from CustomizeColorAdapter, wired through its listener field in initViews.
     */
    override fun onColorSelected(colorInt: Int) {
        // Only apply the background when the panel is active
        if (!isPanelActive()) return
        // Selections that arrive while the panel is not active are dropped, so this panel changes
        // the background only while it is the active one.
        photoView.bgColor = colorInt
    }

    /**
     * Reports this panel to the base controller as not a bottom panel.
     */
    override fun isBottomPanel(): Boolean = false
}
