/*
 * Builds a horizontal list of blend-mode previews. Each item is a string resource id read from a
 * typed array, and it is paired by position with a PorterDuff mode. A ModeView draws each item
 * from one shared background bitmap, one shared foreground bitmap and their matrices.
 * bindRenderContent copies the first layer's and the selected layer's bitmaps and transforms from
 * a RenderContent, scales them down to the item size, and selects and centres the item whose mode
 * matches the selected layer. convert pushes these shared fields into every row, so a data refresh
 * must follow bindRenderContent before the previews change.
 */
package com.ralsato.graft.controller.mix

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PorterDuff
import androidx.annotation.StringRes
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_base.RadioBaseQuickAdapter
import com.ralsato.common_base.setViewSelected
import com.ralsato.common_utils.BlendModeMapper
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager
import com.ralsato.graft.ModeView
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.getRotation
import com.ralsato.graft.blend.getScale
import com.ralsato.graft.blend.getTranslation

class MixAdapter(context: Context) :
    RadioBaseQuickAdapter<Int, BaseViewHolder>(R.layout.graft_item_mix) {
    /**
     * Shared preview sources set by bindRenderContent and read by every row in convert. They stay
     * null until a bound content supplies a BitmapLayerDelegate.
     */
    var bg: Bitmap? = null
    var fg: Bitmap? = null
    var bgMatrix: Matrix? = null
    var fgMatrix: Matrix? = null
    /**
     * Must be assigned before bindRenderContent runs with a selected bitmap layer, because binding
     * scrolls through it.
     */
    lateinit var centerLayoutManage: CenterLayoutManager
    var renderContent: RenderContent? = null
        private set
    /**
     * Parallel to the adapter data: modes[i] is the mode for item i, or null when toPorterMode has
     * no match for that string id.
     */
    lateinit var modes: Array<PorterDuff.Mode?>
    var radius = 3f
    /**
     * Item size in pixels. Only the larger of the two values is used, as the target edge for the
     * scale ratio in bindRenderContent.
     */
    var width = 0
    var height = 0

    init {
        width = DensityUtils.dp2px(context, 58.0f)
        height = DensityUtils.dp2px(context, 78.0f)
        radius = DensityUtils.dp2px(context, 6.0f).toFloat()
        // Each entry is read as a string id, with empty_str as the fallback. It is added as data
        // and mapped to a mode at the same index, which keeps the data list and modes aligned.
        context.resources.obtainTypedArray(R.array.paint_modes).apply {
            modes = arrayOfNulls(this.length())
            for (i in 0 until this.length()) {
                val modeId = this.getResourceId(i, R.string.empty_str)
                addData(modeId)
                modes[i] = toPorterMode(modeId)
            }
        }.recycle()
    }

    override fun convert(holder: BaseViewHolder, item: Int) {
        val modeView: ModeView = holder.getView(R.id.modeView)
        modeView.bg = bg
        modeView.bgMatrix = bgMatrix
        modeView.fg = fg
        modeView.fgMatrix = fgMatrix
        modeView.radius = radius
        // Indexes modes by layout position, which relies on the data keeping the length and order
        // built in init.
        modeView.mode = modes[holder.layoutPosition]
        holder.setViewSelected(R.id.riv_item_img, isSelectByIndex(holder.layoutPosition))
        holder.setText(R.id.aft_item_text, item)
    }

    /**
     * Unknown ids, including the empty_str fallback, give null.
     */
    fun toPorterMode(@StringRes mode: Int): PorterDuff.Mode? {
        return when (mode) {
            R.string.graft_mode_clear -> PorterDuff.Mode.CLEAR
            R.string.graft_mode_src -> PorterDuff.Mode.SRC
            R.string.graft_mode_dst -> PorterDuff.Mode.DST
            R.string.graft_mode_src_over -> PorterDuff.Mode.SRC_OVER
            R.string.graft_mode_dst_over -> PorterDuff.Mode.DST_OVER
            R.string.graft_mode_src_in -> PorterDuff.Mode.SRC_IN
            R.string.graft_mode_dst_in -> PorterDuff.Mode.DST_IN
            R.string.graft_mode_src_out -> PorterDuff.Mode.SRC_OUT
            R.string.graft_mode_dst_out -> PorterDuff.Mode.DST_OUT
            R.string.graft_mode_src_atop -> PorterDuff.Mode.SRC_ATOP
            R.string.graft_mode_dst_atop -> PorterDuff.Mode.DST_ATOP
            R.string.graft_mode_xor -> PorterDuff.Mode.XOR
            R.string.graft_mode_darken -> PorterDuff.Mode.DARKEN
            R.string.graft_mode_lighten -> PorterDuff.Mode.LIGHTEN
            R.string.graft_mode_multiply -> PorterDuff.Mode.MULTIPLY
            R.string.graft_mode_screen -> PorterDuff.Mode.SCREEN
            R.string.graft_mode_add -> PorterDuff.Mode.ADD
            R.string.graft_mode_overlay -> PorterDuff.Mode.OVERLAY
            else -> null
        }
    }

    fun bindRenderContent(renderContent: RenderContent?) {
        this.renderContent = renderContent
        renderContent?.apply {
            // Stays 1 when the first layer has no bitmap delegate, so the foreground then keeps
            // its full view scale.
            var ratio = 1f
            // Assumes the content has at least one layer; an empty layer list would throw here.
            val bgLayer: RenderLayer = layerList()[0]
            bgLayer.getDelegateOfType(BitmapLayerDelegate::class.java)?.apply {
                bg = srcRender
                // Example: with width 116, height 156 and a viewSize of 1080×1920, ratio = 156 /
                // 1920 = 0.08125, which is applied to both scale and translation.
                val point = this@MixAdapter.renderContent!!.viewSize
                // scale the canvas down to the item size
                ratio = kotlin.math.max(this@MixAdapter.width, this@MixAdapter.height).toFloat() /
                    kotlin.math.max(point.x, point.y)
                // The background matrix carries only scale and translation; any rotation of that
                // layer is not reproduced.
                val matrix = Matrix()
                val scale = layerMatrix.getScale() * ratio
                matrix.postScale(scale, scale)
                val translation = layerMatrix.getTranslation()
                matrix.postTranslate(translation.x * ratio, translation.y * ratio)
                bgMatrix = matrix
            }
            selectedLayer?.getDelegateOfType(BitmapLayerDelegate::class.java)?.apply {
                // Compares through toDraftMode, so two modes that map to the same draft value
                // match. Every match is selected in turn, so the last matching index wins.
                mode?.apply {
                    for (i in modes.indices) {
                        modes[i]?.also {
                            if (BlendModeMapper.toDraftMode(this) == BlendModeMapper.toDraftMode(it)) {
                                setSelectIndex(i)
                                centerLayoutManage.smoothScrollToCenter(i)
                            }
                        }
                    }
                } ?: run {
                    setSelectIndex(0)
                    centerLayoutManage.smoothScrollToCenter(0)
                }
                fg = srcRender
                val matrix = Matrix()
                val scale = layerMatrix.getScale() * ratio
                matrix.postScale(scale, scale)
                val rotate = layerMatrix.getRotation()
                fg?.run {
                    // Rotates about the centre of the scaled bitmap after scaling and before
                    // translation. This turns the bitmap in place before it is moved to its
                    // offset.
                    matrix.postRotate(
                        rotate,
                        this.width * scale / 2,
                        this.height * scale / 2
                    )
                }
                val translation = layerMatrix.getTranslation()
                matrix.postTranslate(translation.x * ratio, translation.y * ratio)
                fgMatrix = matrix
            }
        }
    }
}
