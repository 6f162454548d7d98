package com.ralsato.graft.adapter

import android.animation.ValueAnimator
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.graft.BR
import com.ralsato.graft.R
import com.ralsato.graft.controller.addchangeimage.AddImageController
import com.ralsato.graft.controller.ai.GraftAICutoutController
import com.ralsato.graft.controller.base.BaseBlendController
import com.ralsato.graft.controller.beautify.BeautifyController
import com.ralsato.graft.controller.changeimage.ChangeImageController
import com.ralsato.graft.controller.crop.CropController
import com.ralsato.graft.controller.cutout.CutoutImageController
import com.ralsato.graft.controller.erase.EraseController
import com.ralsato.graft.controller.erasepen.EraseOpenController
import com.ralsato.graft.controller.filter.FilterController
import com.ralsato.graft.controller.graffiti.GraffitiController
import com.ralsato.graft.controller.group.GraftGroupController
import com.ralsato.graft.controller.layer.LayerController
import com.ralsato.graft.controller.mask.MaskController
import com.ralsato.graft.controller.mix.MixController
import com.ralsato.graft.controller.more.MoreController
import com.ralsato.graft.controller.movescale.MoveScaleController
import com.ralsato.graft.controller.outline.OutlineController
import com.ralsato.graft.controller.shadow.ShadowController
import com.ralsato.graft.controller.shape.ShapeController
import com.ralsato.graft.controller.sticker.StickerController
import com.ralsato.graft.controller.template.TemplateController
import com.ralsato.graft.controller.text.TextController
import com.ralsato.graft.controller.toning.ToningController
import com.ralsato.graft.databinding.GraftActivityBinding
import com.ralsato.graft.databinding.GraftItemGraftBottomCtlBinding

/**
 * The graft screen's bottom tool bar. Its items depend on the blend mode: 0 works on the whole
 * picture, 1 on the selected foreground, 2 on the background. Each item carries its controller and
 * a function id (the ids BlendActivity.getToolName names).
 */
class BlendBottomAdapter(
    private val activity: AppCompatActivity,
    private val rootLayout: View,
    private val binding: GraftActivityBinding
) : BaseQuickAdapter<BlendCtlBean, BaseDataBindingHolder<GraftItemGraftBottomCtlBinding>>(R.layout.graft_item_graft_bottom_ctl) {

    private var blendMode = -1
    private var selectedPosition = -1

    /** Function id of each controller, kept with the controller so a rebuilt list reuses it. */
    private val funcIds = LinkedHashMap<BaseBlendController<*>, Int>()
    private val controllers = HashMap<Int, BaseBlendController<*>>()

    private val showAnim: (ValueAnimator?) -> Unit = { anim ->
        anim?.let { binding.recyclerView.alpha = 1f - it.animatedFraction }
    }
    private val hideAnim: (ValueAnimator?) -> Unit = { anim ->
        anim?.let { binding.recyclerView.alpha = it.animatedFraction }
    }

    init {
        changeBlendMode(0)
    }

    private fun controllerFor(funcId: Int): BaseBlendController<*>? {
        controllers[funcId]?.let { return it }
        val db = binding.graftController
        val host = binding.blendView
        val ctl: BaseBlendController<*> = when (funcId) {
            0 -> AddImageController(activity, rootLayout, db, host, showAnim, hideAnim)
            1 -> ChangeImageController(activity, rootLayout, db, host, showAnim, hideAnim)
            // createLayers reads changeBackground as bFront: the picked photo takes the selected layer's place
            2 -> AddImageController(activity, rootLayout, db, true, false, host, showAnim, hideAnim)
            3 -> GraftAICutoutController(activity, rootLayout, db, host, showAnim, hideAnim)
            4 -> LayerController(activity, rootLayout, db, host, showAnim, hideAnim)
            5 -> MoveScaleController(activity, rootLayout, db, host, showAnim, hideAnim)
            6 -> EraseController(activity, rootLayout, db, host, showAnim, hideAnim)
            7 -> CutoutImageController(activity, rootLayout, db, host, showAnim, hideAnim)
            8 -> EraseOpenController(activity, rootLayout, db, host, showAnim, hideAnim)
            9 -> MixController(activity, rootLayout, db, host, showAnim, hideAnim)
            10 -> TextController(activity, rootLayout, db, host, showAnim, hideAnim)
            11 -> GraffitiController(activity, rootLayout, db, host, showAnim, hideAnim)
            12 -> FilterController(activity, rootLayout, db, host, showAnim, hideAnim)
            // hands the selected cut-out to the beautify editor; its result replaces the layer's bitmap
            13 -> BeautifyController(activity, rootLayout, db, host, showAnim, hideAnim)
            14 -> TemplateController(activity, rootLayout, db, host, showAnim, hideAnim)
            15 -> OutlineController(activity, rootLayout, db, host, showAnim, hideAnim)
            16 -> MoreController(activity, rootLayout, db, host, showAnim, hideAnim)
            17 -> CropController(activity, rootLayout, db, host, showAnim, hideAnim)
            18 -> GraftGroupController(activity, rootLayout, db, host, showAnim, hideAnim)
            19 -> StickerController(activity, rootLayout, db, host, showAnim, hideAnim)
            21 -> MaskController(activity, rootLayout, db, host, showAnim, hideAnim)
            22 -> ToningController(activity, rootLayout, db, host, showAnim, hideAnim)
            24 -> ShadowController(activity, rootLayout, db, host, showAnim, hideAnim)
            25 -> ShapeController(activity, rootLayout, db, host, showAnim, hideAnim)
            else -> return null
        }
        controllers[funcId] = ctl
        funcIds[ctl] = funcId
        return ctl
    }

    private fun funcsOf(mode: Int): IntArray = when (mode) {
        // foreground: replace it or the background (BlendActivity opens item 1 after a cutout hand-over), cut out, erase, place, blend and style it
        1 -> intArrayOf(7, 1, 2, 3, 6, 8, 5, 9, 15, 24, 21, 25, 12, 22, 17, 4, 16, 13)
        // background: replace, place, colour and crop it
        2 -> intArrayOf(1, 5, 12, 22, 17, 4, 16)
        // the whole picture
        else -> intArrayOf(14, 10, 19, 11, 12, 22, 17, 4, 16, 18)
    }

    private fun iconOf(funcId: Int): Int = when (funcId) {
        1 -> R.drawable.icon_gallery
        2 -> R.drawable.graft_icon_img
        3 -> R.drawable.ic_placeholder
        4 -> R.drawable.graft_bar_layers
        5 -> R.drawable.graft_layer_move_icon
        6 -> R.drawable.ic_eraser
        7 -> R.drawable.graft_layer_edit_icon
        8 -> R.drawable.erase_foot_brush
        9 -> R.drawable.ic_contrast
        10 -> R.drawable.icon_text
        11 -> R.drawable.graffiti_free
        12 -> R.drawable.filter_img
        13 -> R.drawable.ic_ip_beauty
        14 -> R.drawable.icon_template
        15 -> R.drawable.graft_layer_text_limit_icon
        16 -> R.drawable.icon_add
        17 -> R.drawable.ic_ratio_switch
        18 -> R.drawable.graft_bar_group
        19 -> R.drawable.icon_sticker
        21 -> R.drawable.graft_shape_clear
        22 -> R.drawable.ic_saturation
        24 -> R.drawable.ic_gamma
        25 -> R.drawable.graffiti_rect
        else -> R.drawable.icon_add
    }

    private fun titleOf(funcId: Int): Int = when (funcId) {
        1 -> R.string.graft_background
        2 -> R.string.graft_btn_ctl_img
        3 -> R.string.graft_btn_ctl_ai_cutout
        4 -> R.string.graft_btn_ctl_layer
        5 -> R.string.graft_btn_ctl_move_zoom
        6 -> R.string.graft_btn_ctl_erase
        7 -> R.string.graft_btn_ctl_effects
        8 -> R.string.graft_btn_ctl_erase_open
        9 -> R.string.graft_btn_ctl_blend
        10 -> R.string.graft_btn_ctl_text
        11 -> R.string.graft_btn_ctl_graffiti
        12 -> R.string.graft_btn_ctl_filter
        13 -> R.string.home_fun_btn_photo_beautify
        14 -> R.string.graft_btn_ctl_template
        15 -> R.string.graft_btn_ctl_stroke
        16 -> R.string.graft_btn_ctl_more
        17 -> R.string.graft_btn_ctl_crop
        18 -> R.string.graft_btn_ctl_combine
        19 -> R.string.graft_btn_ctl_sticker
        21 -> R.string.graft_btn_ctl_mask
        22 -> R.string.graft_btn_ctl_toning
        24 -> R.string.graft_btn_ctl_shadow
        25 -> R.string.graft_btn_ctl_shape
        else -> R.string.graft_btn_ctl_add
    }

    /**
     * Rebuilds the items for the mode (0 all, 1 foreground, 2 background); the same mode again
     * keeps the list.
     */
    fun changeBlendMode(mode: Int) {
        if (mode == blendMode) return
        // Layer events also come from the layer loader's IO thread; the items and their
        // controllers are made on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            binding.root.post { changeBlendMode(mode) }
            return
        }
        blendMode = mode
        refreshItems()
    }

    fun currentBlendMode(): Int = blendMode

    fun refreshItems() {
        selectedPosition = -1
        val beans = ArrayList<BlendCtlBean>()
        for (funcId in funcsOf(blendMode)) {
            beanOf(funcId)?.let { beans.add(it) }
        }
        setNewInstance(beans)
    }

    private fun beanOf(funcId: Int): BlendCtlBean? {
        val ctl = controllerFor(funcId) ?: return null
        return BlendCtlBean(
            drawableRes = iconOf(funcId),
            titleRes = titleOf(funcId),
            tint = R.color.graft_head_ctl_un_sel_text_color,
            tintSel = R.color.graft_head_ctl_sel_text_color,
            blendCtl = ctl
        ).apply { drawable = ContextCompat.getDrawable(activity, drawableRes) }
    }

    /**
     * The tools at their function ids (null where no tool has the id): BlendActivity's
     * beginControllerByIndex opens a tool by its id (4 layers, 9 blend, 10 text, 11 graffiti,
     * 0 add image), whichever mode the bar shows.
     */
    fun ctlBeans(): List<BlendCtlBean?> =
        List(28) { funcId -> data.firstOrNull { funcIds[it.blendCtl] == funcId } ?: beanOf(funcId) }

    fun getFuncId(position: Int): Int = data.getOrNull(position)?.let { funcIds[it.blendCtl] } ?: -1

    fun indexOfFunc(funcId: Int): Int = data.indexOfFirst { funcIds[it.blendCtl] == funcId }

    /**
     * Marks the item at position as the current one (-1 clears the mark).
     */
    fun setSelectedPosition(position: Int) {
        data.getOrNull(selectedPosition)?.selected = false
        selectedPosition = position
        data.getOrNull(position)?.selected = true
        notifyDataSetChanged()
    }

    /**
     * A new edit starts: the redo side of the undo history is dropped.
     */
    fun clearRedo() {
        (activity as? com.ralsato.graft.BlendActivity)?.globalStack?.clearRedo()
    }

    override fun convert(holder: BaseDataBindingHolder<GraftItemGraftBottomCtlBinding>, item: BlendCtlBean) {
        holder.dataBinding?.run {
            setVariable(BR.item, item)
            executePendingBindings()
        }
    }
}
