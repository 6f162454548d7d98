/*
 * Fills the save screen from the image parameters and the SaveController's answers, then calls the
 * callback once the layout is done. The invoke runs top to bottom. Each block asks the controller
 * one question and shows, hides or checks the matching views, and later blocks read the view state
 * set by earlier ones. Two steps do real work: a background read of the user-centre result, and a
 * bitmap check run through async that picks PNG or JPG. The final visibility pass depends on the
 * check boxes already being set.
 */
package com.ralsato.common_ui.save.utils

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.common_ui.R
import com.ralsato.common_ui.databinding.SaveViewBinding
import com.ralsato.common_ui.save.adapter.RoutingAdapter
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import app.codes.ComponentRouter

/**
 * Holds the binding, parameters, controller and completion callback for one run of invoke; it
 * keeps no other state.
 */
class SaveViewUpdateLambda(
    private val binding: SaveViewBinding,
    private val params: ImageParams,
    private val controller: SaveController,
    private val callback: () -> Unit
) {

    private fun onRoutingItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Clicks on routing items are ignored here.
    }

    /**
     * Declared as a CoroutineScope extension inside the class, so a caller needs both this object
     * and a scope in context. It writes views directly and only moves to Main explicitly for the
     * upgrade layout, so it expects to start on the main thread.
     */
    suspend operator fun CoroutineScope.invoke() {
        val bitmap = params.previewBitmap
        controller.setLoading(true)
        val originalSize = params.getSize("original_image_size")
        if (originalSize != null) {
            // For example, a max of 2000 marks the image as large and 1499 does not. When the size
            // is missing, setLargeImage is never called.
            controller.setLargeImage(originalSize.max >= 1500)
        }

        binding.tvTitle.setText(controller.titleText())

        val isShowHd = controller.isNextEnabled()
        controller.setVisible(isShowHd, binding.tvHdAction)

        val showChange = controller.isFileNameEditable()
        controller.setVisible(showChange, binding.tvSaveName, binding.edFileName)
        // The default name is filled in only if the field really is visible after the setVisible
        // call above.
        if (binding.edFileName.isVisible) binding.edFileName.setText(
            "KnockoutImg"
        )

        val showCutYes = controller.isAlbumVisible()
        controller.setVisible(showCutYes, binding.ivCutYes, binding.tvClipAction)

        val showClip = controller.isStickerVisible()
        controller.setVisible(showClip, binding.ivClip, binding.tvOriginalAction)

        val showCutNo = controller.isCommunityVisible()
        controller.setVisible(showCutNo, binding.ivCutNo, binding.tvCutAction)

        val showClarity = controller.isShareVisible()
        controller.setVisible(showClarity, binding.ivClarity, binding.tvOrdinaryAction)

        val visiblesFolow =
            listOf(binding.ivCutYes, binding.ivClip, binding.ivCutNo, binding.ivClarity)
                .filter { it.isVisible }

        // The icons are re-anchored only when exactly two are visible. With 0, 1, 3 or 4 visible,
        // the layout's own constraints stay in place.
        if (visiblesFolow.size == 2) {
            val left = visiblesFolow[0]
            val right = visiblesFolow[1]

            ConstraintSet().apply {
                clone(binding.constraintLayout)
                // These four connections chain left and right to each other and to both parent
                // edges, so the pair spreads across the width.
                connect(left.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                connect(left.id, ConstraintSet.RIGHT, right.id, ConstraintSet.LEFT)
                connect(right.id, ConstraintSet.LEFT, left.id, ConstraintSet.RIGHT)
                connect(right.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            }.applyTo(binding.constraintLayout)

            // This second set clones the layout after the first applyTo, so zeroing the margins
            // keeps the new connections.
            ConstraintSet().apply {
                clone(binding.constraintLayout)
                setMargin(left.id, ConstraintSet.LEFT, 0)
                setMargin(left.id, ConstraintSet.START, 0)
                setMargin(left.id, ConstraintSet.END, 0)
                setMargin(left.id, ConstraintSet.RIGHT, 0)
                setMargin(right.id, ConstraintSet.LEFT, 0)
                setMargin(right.id, ConstraintSet.START, 0)
                setMargin(right.id, ConstraintSet.END, 0)
                setMargin(right.id, ConstraintSet.RIGHT, 0)
            }.applyTo(binding.constraintLayout)
        }


        // When HD is not supported, neither box is checked here and both keep their earlier state.
        if (controller.supportsHighDefinition()) {
            if (controller.shouldSelectHighDefinition()) {
                binding.cbHighDefinition.isChecked = true
            } else {
                binding.cbOrdinary.isChecked = true
            }
        }

        // The original-size row needs both the controller's approval and a size in the parameters.
        // Otherwise the crown is hidden as well.
        if (controller.isOriginalImageAvailable() && originalSize != null) {
            controller.setVisible(
                true,
                binding.cbOriginalImage,
                binding.tvOriginalSize
            )
            controller.setSizeText(
                binding.tvOriginalSize,
                params.getString("original_image_size")
            )
            binding.ivOriginalCrown.isVisible = controller.isOriginalCrownVisible()
        } else {
            controller.setVisible(
                false,
                binding.cbOriginalImage,
                binding.tvOriginalSize,
                binding.ivOriginalCrown
            )
        }

        val shareSize = params.getString("common_image_size")
        controller.setSizeText(binding.tvOrdinarySize, shareSize)

        val hdSize = params.getString("hd_image_size", shareSize)
        controller.setSizeText(binding.tvHdSize, hdSize)

        binding.let {

            val isShowDraft = controller.isDraftBoxAvailable()
            // All four draft views follow availability first; the prompt alone is then narrowed by
            // isDraftPromptShown.
            controller.setVisible(isShowDraft, binding.tvDraftBox, binding.tvDraftBoxPrompt,binding.cbYes,binding.cbNo)
            if (controller.isDraftBoxAvailable()) {
                val showDraftBox = controller.isDraftPromptShown()
                controller.setVisible(showDraftBox, binding.tvDraftBoxPrompt)
                if (showDraftBox) {
                    controller.updateDraftBox(it)
                }
                // The yes and no boxes are always set as opposites, so exactly one is checked.
                if (controller.isYesSelected()) {
                    binding.cbYes.isChecked = true
                    binding.cbNo.isChecked = false
                } else {
                    binding.cbYes.isChecked = false
                    binding.cbNo.isChecked = true
                }
            }

        }

        val showRouting = controller.isRoutingVisible()
        controller.setVisible(showRouting, binding.rvRouting, binding.tvContinueEditing)
        if (controller.isRoutingVisible()) {
            val recyclerView = binding.rvRouting
            // A horizontal CenterLayoutManager and a fresh RoutingAdapter for the current
            // routingMode are set each time invoke runs.
            recyclerView.layoutManager =
                CenterLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
            recyclerView.adapter =
                RoutingAdapter(controller.routingMode(), recyclerView.context)
                    .also { adapter ->
                        adapter.setOnItemClickListener(this@SaveViewUpdateLambda::onRoutingItemClick)
                    }
        }
        if (!BuildEnv.isHuawei()) {
            binding.adButton.setText(R.string.save_ad_button)
        }

        binding.shareUpgradeLayout.run {
            // The user-centre result is read on Default, and the view is changed only after
            // switching back to Main.
            withContext(Dispatchers.Default) {
                val canUseHighImage =
                    (ComponentRouter.getUserCenterResult()["CC_NULL_KEY"] as? Boolean) == false
                withContext(Dispatchers.Main) {
                    controller.setVisible(canUseHighImage, root)
                }

            }
        }
        if (controller.isClippingEnabled().not()) {
            CheckableGroup(0).addButtons(binding.cbCutYes, binding.cbCutNo)
        } else {
            // async is awaited at once, so this is sequential and runs in the receiver scope's
            // context.
            val hasTran = async {
                CUtils.BEQjgQeaN(bitmap)
            }
            // A true result from CUtils.BEQjgQeaN shows cb and selects PNG; false hides cb and
            // selects JPG.
            if (hasTran.await()) {
                binding.cb.isVisible = true
                binding.cbPng.isChecked = true
            } else {
                binding.cb.isVisible = false
                binding.cbJpg.isChecked = true
            }
        }

        // This pass must come after the format branch because it reads cb.isVisible and
        // cbJpg.isChecked set there.
        controller.setVisible(controller.isClippingEnabled(), binding.saveImg, binding.mask)
        controller.setVisible(controller.isClippingEnabled() && binding.cb.isVisible, binding.cb)
        controller.setVisible(!controller.isClippingEnabled(), binding.tvClip, binding.cbCutYes, binding.cbCutNo,binding.tvCutExplain)
        controller.setVisible(controller.isCustomColorEnabled() && binding.cbJpg.isChecked, binding.tvTransparentBackground)
        // When clipping is disabled cbPng was not touched above, so its earlier checked state is
        // reported.
        controller.setPngChecked(binding.cbPng.isChecked)
        callback()
    }


}
