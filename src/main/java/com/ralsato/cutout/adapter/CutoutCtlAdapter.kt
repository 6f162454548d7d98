/*
 * Builds the cutout screen's tool bar, where each row pairs an icon and title with a controller
 * that works on the shared activity binding, and the row order matches the ToolType constants.
 * Taps go through setOnItemClick, which ignores them while the current controller has rendered
 * content it can go back from. getController then logs an analytics event, stores the row's
 * controller as current and sets its mode to the row position. Selection lives in selectPosition,
 * which toggles off on a repeated value and marks rows through their beans, while setItemChecked
 * enables or disables single rows.
 */
package com.ralsato.cutout.adapter

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import analytics.Analytics
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.cutout.R
import com.ralsato.cutout.controller.AiCutoutController
import com.ralsato.cutout.controller.BackgroundController
import com.ralsato.cutout.controller.BaseCutoutController
import com.ralsato.cutout.controller.CropController
import com.ralsato.cutout.controller.DenoisingController
import com.ralsato.cutout.controller.EmergenceController
import com.ralsato.cutout.controller.EmptyController
import com.ralsato.cutout.controller.EraseController
import com.ralsato.cutout.controller.HairOptimizationController
import com.ralsato.cutout.controller.LassoController
import com.ralsato.cutout.controller.ManualCutoutController
import com.ralsato.cutout.controller.MoveScaleController
import com.ralsato.cutout.controller.RangEraseController
import com.ralsato.cutout.controller.RemoveWhiteEdgeController
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.cutout.databinding.ItemCutoutCtlBinding

class CutoutCtlAdapter(activity: AppCompatActivity, private val binding: ActivityCutoutBinding) : BaseQuickAdapter<CutoutCtlBean, BaseDataBindingHolder<ItemCutoutCtlBinding>>(R.layout.item_cutout_ctl, null) {
    private var selectedPosition = 0
    private var currentController: BaseCutoutController<*>? = null

    /**
     * These values are the positions of the tools in the list built below. getController also maps
     * them to analytics names, so reordering the list means updating both.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ToolType {
        companion object {
            const val TOOL_MANUAL_CUTOUT = 0
            const val TOOL_AI_CUTOUT = 1
            const val TOOL_MAGIC = 2
            const val TOOL_MOVE_ZOOM = 3
            const val TOOL_ERASE = 4
            const val TOOL_REMOVE_WHITE_EDGE = 5
            const val TOOL_BACKGROUND = 6
            const val TOOL_LASSO = 7
            const val TOOL_DENOISING = 8
            const val TOOL_EMERGENCE = 9
            const val TOOL_HAIR_OPTIMIZATION = 10
            const val TOOL_OUTLINE = 11
            const val TOOL_CROP = 12
            const val TOOL_HELP = 13
        }
    }

    init {
        val rangEraseController = RangEraseController(activity, binding, R.string.cutout_magic)
        val eraseController = EraseController(activity, binding, R.string.cutout__erase_recovery)
        // One background controller serves both the background row and the outline row.
        // getController tells them apart by setting its mode to 6 or 11.
        val backgroundController = BackgroundController(activity, binding, R.string.cutout_background, R.string.cutout_outline)
        // The help row is built with isVisibleFlag false, so convert binds it by hand instead of
        // through the data-binding item.
        setNewInstance(arrayListOf(
            CutoutCtlBean(R.drawable.ic_manual_cutout, R.string.cutout_manual_cutout, ManualCutoutController(activity, binding, R.string.cutout_manual_cutout)),
            CutoutCtlBean(R.drawable.ic_ai_cutout, R.string.cutout_ai_cutout, AiCutoutController(activity, binding, R.string.cutout_ai_cutout)),
            CutoutCtlBean(R.drawable.ic_magic, R.string.cutout_magic, rangEraseController),
            CutoutCtlBean(R.drawable.ic_move_scale, R.string.cutout_move_zoom, MoveScaleController(activity, binding, R.string.cutout_move_zoom)),
            CutoutCtlBean(R.drawable.ic_erase, R.string.cutout__erase_recovery, eraseController),
            CutoutCtlBean(R.drawable.ic_remove_white_edge, R.string.cutout_remove_white_edge, RemoveWhiteEdgeController(activity, binding, R.string.cutout_remove_white_edge)),
            CutoutCtlBean(R.drawable.ic_background, R.string.cutout_background, backgroundController),
            CutoutCtlBean(R.drawable.ic_lasso, R.string.cutout_lasso, LassoController(activity, binding, R.string.cutout_lasso)),
            CutoutCtlBean(R.drawable.ic_denoising, R.string.cutout_denoising, DenoisingController(activity, binding, R.string.cutout_denoising)),
            CutoutCtlBean(R.drawable.ic_emergence, R.string.cutout_emergence, EmergenceController(activity, binding, R.string.cutout_emergence)),
            CutoutCtlBean(R.drawable.ic_hair_optimization, R.string.cutout_hair_optimization, HairOptimizationController(activity, binding, R.string.cutout_hair_optimization)),
            CutoutCtlBean(R.drawable.ic_outline, R.string.cutout_outline, backgroundController),
            CutoutCtlBean(R.drawable.ic_crop, R.string.cutout_crop, CropController(activity, binding, R.string.cutout_crop)),
            CutoutCtlBean(R.drawable.help_me, R.string.label_help, EmptyController(activity, binding), isVisibleFlag = false)
        ))
    }

    override fun convert(holder: BaseDataBindingHolder<ItemCutoutCtlBinding>, item: CutoutCtlBean) {
        val position = holder.layoutPosition
        holder.dataBinding?.let { binding ->
            if (item.isVisibleFlag) {
                // Visible rows are drawn through data binding. The selected flag is recomputed
                // from selectPosition on every bind, so a recycled holder picks up the current
                // selection.
                binding.root.isEnabled = item.isEnabled()
                item.setSelected(selectPosition == position)
                binding.item = item
            } else {
                // A recycled holder lets go of its earlier tool, whose colour changes would rebind it as that tool.
                binding.item = null
                LogUtils.e("test_", binding.itemImage.imageTintList, binding.itemImage.colorFilter)
                // Tint and colour filter are cleared so that the help icon shows its own colours
                // rather than a tint left behind by a bound tool.
                binding.itemImage.imageTintList = null
                binding.itemImage.clearColorFilter()
                binding.itemImage.setImageResource(item.imgResId)
                binding.itemText.setText(item.titleResId)
                // observableColor holds a colour resource id, which is resolved here against the
                // row's context.
                binding.itemText.setTextColor(ContextCompat.getColor(binding.root.context, item.observableColor.get()))
            }
            // The position is captured at bind time, so a row that moves without being rebound
            // reports its old position.
            binding.root.setOnClickListener {
                setOnItemClick(it, position)
            }
        }
    }

    /**
     * Returns the controller for a row and makes it current. Every call logs a usage event, and
     * the position is not range-checked here.
     */
    fun getController(position: Int): BaseCutoutController<*> {
        val toolName = when (position) {
            ToolType.TOOL_MANUAL_CUTOUT -> "手动抠图"
            ToolType.TOOL_AI_CUTOUT -> "AI抠图"
            ToolType.TOOL_MAGIC -> "魔法棒"
            ToolType.TOOL_MOVE_ZOOM -> "移动缩放"
            ToolType.TOOL_ERASE -> "擦除"
            ToolType.TOOL_REMOVE_WHITE_EDGE -> "去白边"
            ToolType.TOOL_BACKGROUND -> "背景"
            ToolType.TOOL_LASSO -> "套索"
            ToolType.TOOL_DENOISING -> "去噪"
            ToolType.TOOL_EMERGENCE -> "羽化"
            ToolType.TOOL_HAIR_OPTIMIZATION -> "发丝优化"
            ToolType.TOOL_OUTLINE -> "轮廓"
            ToolType.TOOL_CROP -> "剪裁"
            ToolType.TOOL_HELP -> "移花接木"
            else -> ""
        }
        // An unknown position is logged with an empty tool name.
        Analytics.trackEvent("CutOutUsageCount", null, "抠图", toolName, false)
        currentController = getItem(position).controller
        // Setting mode to the position is what lets the shared background controller act as either
        // background or outline.
        currentController?.mode = position
        return currentController!!
    }

    /**
     * Reapplies the selected state to one bean. Positions outside the list, including -1, are
     * ignored.
     */
    private fun refreshItem(position: Int) {
        if (isValidPosition(position)) {
            getItem(position).setSelected(position == selectedPosition)
        }
    }

    private fun isValidPosition(position: Int): Boolean = position in 0 until itemCount

    /**
     * Only changes the bean's enabled state. convert reads it back through isEnabled the next time
     * the row is bound.
     */
    fun setItemChecked(enable: Boolean, position: Int) {
        if (isValidPosition(position)) {
            getItem(position).setEnabled(enable)
        }
    }

    override fun setOnItemClick(v: View, position: Int) {
        // Clicks are swallowed while the current controller is busy
        val controller = currentController
        // A tap is dropped only when both checks hold, so a controller with nothing rendered, or
        // nothing to go back to, still lets the user switch tools.
        if (controller != null && controller.canGoBack() && controller.hasRenderContent()) {
            return
        }
        super.setOnItemClick(v, position)
    }

    var selectPosition: Int
        get() = selectedPosition
        set(position) {
        val previousPosition = selectedPosition
        // Assigning the current position again clears it to -1. With row 3 selected, assigning 3
        // deselects it, while assigning 5 selects row 5. Both the old row and the new row are then
        // refreshed, so the old one is unmarked.
        selectedPosition = if (position == previousPosition) -1 else position
        refreshItem(previousPosition)
        refreshItem(selectedPosition)
    }
}
