/*
 * Drives the clothing panel. Three gender tabs choose which clothing set the adapter loads.
 * Tapping an item loads its bitmap off the main thread and places it on the photo view as a
 * sticker. updateViews sets the adapter's vipUnlocked flag and stopAnimations clears it, and a tap
 * applies its sticker only while the flag is set. initViews must run first, since every other
 * method uses the clothingAdapter it creates.
 */
package com.ralsato.newidphoto.controller

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.common_ui.selection.SelTextView
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.newidphoto.R
import com.ralsato.newidphoto.adapter.ClothingAdapter
import com.ralsato.newidphoto.databinding.ControllerClothingBinding
import com.ralsato.newidphoto.databinding.FragmentNewIdPhotoBinding
import com.ralsato.newidphoto.utils.SelectionGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IDPhotoClothingController(
    activity: AppCompatActivity,
    DB: FragmentNewIdPhotoBinding,
    toolbarIndex: Int
) : BasePanelController<ControllerClothingBinding>(activity, DB, toolbarIndex),
    OnItemClickListener,
    SelectionGroup.SelectionListener<SelTextView> {

    override fun getStubId(): Int {
        return R.id.clothing_stub
    }

    override fun getViewId(): Int {
        return R.id.clothing_inflated
    }


    /**
     * Reading this before initViews has assigned it, including when inflatedBinding was null
     * there, throws UninitializedPropertyAccessException.
     */
    private lateinit var clothingAdapter: ClothingAdapter

    override fun isBottomPanel(): Boolean = false


    override fun updateViews() {
        clothingAdapter.vipUnlocked = true
    }

    override fun stopAnimations() {
        clothingAdapter.vipUnlocked = false
    }

    override fun initViews() {
        // The selection group's listener is this controller, so tab changes arrive in
        // onSelectionChanged.
        inflatedBinding?.let { binding ->
            SelectionGroup(
                0,
                binding.stvWoman,
                binding.stvMan,
                binding.stvChild,
            ).listener = this


            clothingAdapter = ClothingAdapter(
                coroutineScope = activity.lifecycleScope,
            ).apply {
                setOnItemClickListener(this@IDPhotoClothingController)
            }

            binding.clothingList.apply {
                addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(context, 5f)))
                layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = clothingAdapter
                // Glide requests are paused while the list is dragged or settling and resumed once
                // it is idle, which keeps image loading out of the way of scrolling. Exceptions
                // thrown here, such as from Glide.with on an unusable context, are ignored.
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        try {
                            val requestManager = Glide.with(context)
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                if (requestManager.isPaused) requestManager.resumeRequests()
                            } else {
                                if (!requestManager.isPaused) requestManager.pauseRequests()
                            }
                        } catch (_: Exception) {
                        }
                    }
                })
            }
        }
    }

    override fun onSelectionChanged(currentSelect: SelTextView, laseSelect: SelTextView) {
        inflatedBinding?.let { binding ->
            val gender = when (currentSelect.id) {
                // Tabs map to gender codes 0 (woman), 1 (man) and 2 (child). Any other view id
                // returns without loading a tab.
                binding.stvWoman.id -> 0
                binding.stvMan.id -> 1
                binding.stvChild.id -> 2
                else -> return
            }
            clothingAdapter.loadTab(gender)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The bitmap loads on IO and is applied on Main. vipUnlocked is checked only after
        // loading, so a tap is not applied if stopAnimations cleared the flag in the meantime.
        launchInLifecycle(Dispatchers.IO) {
            val bitmap = clothingAdapter.loadBitmapSafely(position)
            withContext(Dispatchers.Main) {
                if (clothingAdapter.vipUnlocked) {
                    photoView.sticker = bitmap
                    // The sticker is marked free only when the adapter reports that its position
                    // is not a VIP one.
                    photoView.isFreeSticker = !clothingAdapter.isVipPosition(position)
                }
            }
        }
    }
}
