/*
 * Runs the shadow editing panel for a render layer by reading and writing the shadow state of that
 * layer's BitmapLayerDelegate. The panel has a function grid, a color list and three seek bars.
 * checkVisibilityDefault and onItemFocus record layers in `layers` and seed default shadow values.
 * The bars are then synced from the stored state, and user edits flow back through
 * onProgressChanged and onColorSelected. selectedIndex, set by grid clicks, decides what the
 * shared commonBar edits. show restores shadows from their backups, and hide posts the undo
 * snapshot held in pendingMessage.
 */
package com.ralsato.graft.controller.shadow

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlShadowBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import draleza.initRecyclerView
import java.text.DecimalFormat

/**
 * Acts as its own grid click listener and as the listener for all three seek bars, so the
 * callbacks below tell sources apart by position or by seekBar identity.
 */
class ShadowController(
    private val activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderContentHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    onShowCallback: (() -> Unit)? = null,
    onHideCallback: (() -> Unit)? = null
) :
    BlendController<GraftCtlShadowBinding>(
        activity,
        rootLayout,
        DB,
        renderContentBindView,
        showAnimListener,
        hideAnimListener,
        onShowCallback,
        onHideCallback
    ),
    OnItemClickListener,
    IndicatorSeekBar.OnSeekBarChangeListener {

    /**
     * Layer names this controller declares to BlendController as the ones it works with.
     */
    override fun getAllowedLayerNames(): Array<String> =
        arrayOf("DEFAULT_BG_LAYER", "DEFAULT_FG_LAYER", "BG_IMAGE_LAYER", "BG_PAINT_LAYER", "FG_TEXT_LAYER")

    override fun getControlViewId(): Int =
        R.id.ctl_shadow

    override fun getBindingViewId(): Int =
        R.id.ll_ctl_layout

    override fun getTitleStringId(): Int =
        R.string.graft_btn_ctl_shadow

    override fun getLayoutId(): Int =
        R.layout.graft_ctl_shadow

    override fun getContainerId(): Int =
        R.id.ctl_shadow_stub

    /**
     * Layers touched while the panel is open. checkVisibilityDefault resets it to the selected
     * layer, and each onItemFocus appends to it, so the same layer can appear more than once. show
     * walks every entry.
     */
    private val layers = ArrayList<RenderLayer>()

    /**
     * Shared default step used on focus and on visibility checks. It sizes the shadow, backs up an
     * already offset shadow and fills a missing max distance. Only an unmoved shadow gets the
     * preset values. It then syncs the bars and regenerates the shadow bitmap.
     */
    private fun applyDefaultShadow() {
        updateShadowBounds()
        renderLayer?.let { layer ->
            val d = layer.getDelegateOfType(BitmapLayerDelegate::class.java)
            d?.let { d1 ->
                if (d1.shadowState.shadowTranslateX != 0.0f || d1.shadowState.shadowTranslateY != 0.0f) {
                    // A nonzero translation means the user already placed the shadow, so it is
                    // copied into shadowBackup for show to restore.
                    d1.copyShadow(d1.shadowState, d1.shadowBackup)
                }
                if (d1.shadowState.shadowMaxDistance <= 0) {
                    d1.srcRender?.let {
                        // Max distance is half the longer side of the source bitmap, so for
                        // 800x600 it is 800 / 2 = 400.
                        d1.shadowState.shadowMaxDistance = (it.width.coerceAtLeast(it.height) / 2f).toInt()
                    }
                }

                // only apply when there is not modify
                if (d1.shadowState.shadowTranslateX == 0.0f && d1.shadowState.shadowTranslateY == 0.0f) {
                    d1.shadowState.shadowRotateDegree = 45.0f
                    d1.shadowState.shadowAlpha = 75
                    d1.setShadowColor(Color.BLACK)
                    d1.setShadowDistance(18)
                }

                syncSeekBars()

                // Rebuilds the shadow bitmap from the source so the values set above become
                // visible.
                d1.generateShadowBitmap(d1.srcRender!!)
            }
        }
    }

    /**
     * Pushes the delegate's stored shadow state into the bars and the color list. commonBar is
     * only set for the mode in selectedIndex.
     */
    private fun syncSeekBars() {
        renderLayer?.let { layer ->
            val d = layer.getDelegateOfType(BitmapLayerDelegate::class.java)
            d?.let { d1 ->
                binding?.distanceBar?.progress = d1.shadowState.shadowDistance.toFloat()
                binding?.directionBar?.progress = d1.shadowState.shadowRotateDegree
                // The color adapter is only rebound when the stored index differs from the shown
                // one.
                if (colorAdapter.selectedPosition != d1.shadowState.shadowColorIndex) {
                    colorAdapter.selectedPosition = d1.shadowState.shadowColorIndex
                    colorAdapter.notifyDataSetChanged()
                }
                when (selectedIndex) {
                    SHADOW_SCALE -> binding?.commonBar?.progress = d1.shadowState.shadowScale
                    // The blur bar shows twice the stored strength, or 1 when blur is off, so a
                    // strength of 10 shows as 20. This matches the halving in onProgressChanged.
                    SHADOW_BLUR -> binding?.commonBar?.progress = if (d1.shadowState.ifShadowBlur) d1.shadowState.shadowBlurStrength * 2 else 1f
                    SHADOW_ALPHA -> binding?.commonBar?.progress = d1.shadowState.shadowAlpha.toFloat()
                }
            }
        }
    }

    /**
     * Created on first use, which is normally bindViews or syncSeekBars.
     */
    private val colorAdapter: ShadowColorAdapter by lazy { ShadowColorAdapter(activity) }

    /**
     * These values are compared with grid positions in onItemClick and with selectedIndex
     * elsewhere, so they must match the item order of shadowFunAdapter.
     */
    private val SHADOW_NOT_USE = 0
    private val SHADOW_SCALE = 1
    private val SHADOW_COLOR = 2
    private val SHADOW_BLUR = 3
    private val SHADOW_ALPHA = 4

    /**
     * Color list positions with special handling: 1 opens the color picker dialog and 0 starts
     * on-screen color picking.
     */
    private val noneColorIndex = 1
    private val customColorIndex = 0

    /**
     * The last grid position clicked; it decides which property commonBar reads and writes.
     */
    private var selectedIndex = 0

    /**
     * Gives the shadow the size of the selected layer's source bitmap. It returns quietly if the
     * content, layer, delegate or bitmap is missing.
     */
    private fun updateShadowBounds() {
        val content = renderContent ?: return
        val layer = content.selectedLayer ?: return
        val d = layer.getDelegateOfType(BitmapLayerDelegate::class.java)
        val b = d?.srcRender ?: return
        d.setShadowDimensions(true, b.width, b.height)
    }

    /**
     * Position 1 defers to the dialog, whose result arrives in onPositive. Position 0 sets the
     * color later, from the picking callback. Any other position applies its color at once.
     */
    private fun onColorSelected(color: Int, colorIndex: Int) {
        val content = renderContent ?: return
        val layer = content.selectedLayer ?: return
        val d = layer.getDelegateOfType(BitmapLayerDelegate::class.java) ?: return
        val previousIndex = colorAdapter.selectedPosition
        colorAdapter.selectedPosition = colorIndex
        if (colorIndex == noneColorIndex) {
            showColorPicker()
        } else if (colorIndex == customColorIndex) {
            pickColorView.startPicking { color -> d.setShadowColor(color) }
        } else  {
            d.setShadowColor(color)
        }
        // Redraws right away; with on-screen picking the color has not changed yet at this point.
        d.invalidate()
        // Both the new and the previous positions are refreshed so the old highlight is cleared.
        colorAdapter.notifyItemChanged(colorIndex)
        colorAdapter.notifyItemChanged(previousIndex)
        // The index is stored in the shadow state so syncSeekBars can restore the highlight later.
        d.shadowState.shadowColorIndex = colorIndex
    }

    /**
     * Records the newly focused layer for show and seeds its defaults before the base class
     * handles focus.
     */
    override fun onItemFocus(renderContent: RenderContent, layer: RenderLayer?): Boolean {
        layer?.let {
            layers.add(it)
        }
        applyDefaultShadow()
        return super.onItemFocus(renderContent, layer)
    }

    /**
     * Assigned only in bindViews; onItemClick depends on it being set first.
     */
    lateinit var shadowFunAdapter: ShadowFunAdapter

    /**
     * Fills a missing max distance, wires the adapters and listeners, then applies the same preset
     * values applyDefaultShadow uses and syncs the bars.
     */
    override fun bindViews() {
        renderContent?.let { content ->
            content.selectedLayer?.let { layer ->
                val d = layer.getDelegateOfType(BitmapLayerDelegate::class.java)
                d?.let {
                    d.srcRender?.let { b ->
                        if (d.shadowState.shadowMaxDistance <= 0) {
                            // Uses the same half-of-longer-side rule as applyDefaultShadow.
                            d.shadowState.shadowMaxDistance = (b.width.coerceAtLeast(b.height) / 2f).toInt()
                        }
                    }
                }
            }
        }
        shadowFunAdapter = ShadowFunAdapter(activity)
        binding?.controllerList?.adapter = shadowFunAdapter
        binding?.controllerList?.layoutManager = GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false)
        binding?.colorList?.adapter = colorAdapter
        binding?.colorList?.initRecyclerView(0)
        colorAdapter.setOnColorSelectListener { color, position -> onColorSelected(color, position)}
        shadowFunAdapter.setOnItemClickListener(this)
        binding?.directionBar?.onSeekBarChangeListener = this
        binding?.distanceBar?.onSeekBarChangeListener = this
        binding?.commonBar?.onSeekBarChangeListener = this

        renderLayer?.let { layer ->
            val d = layer.getDelegateOfType(BitmapLayerDelegate::class.java)
            d?.let { d ->
                if (d.shadowState.shadowTranslateX == 0.0f && d.shadowState.shadowTranslateY == 0.0f) {
                    d.shadowState.shadowRotateDegree = 45.0f
                    d.shadowState.shadowDistance = 18
                    d.shadowState.shadowAlpha = 75
                    d.setShadowColor(Color.BLACK)
                    d.setShadowDistance(18)
                }
                syncSeekBars()
            }
        }
    }

    override fun prepareAnimation() {}

    /**
     * Marks the clicked grid item, then shows the offset group, the color list or commonBar for
     * that mode. For bar modes it also sets the bar's range, number format and current value.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        shadowFunAdapter.setClickable(false)
        shadowFunAdapter.setSelectIndex(position)
        shadowFunAdapter.setClickable(true)
        shadowFunAdapter.notifyDataSetChanged()
        selectedIndex = position
        when(position) {
            SHADOW_NOT_USE -> {
                binding?.offsetGroup?.visibility = View.VISIBLE
                binding?.colorList?.visibility = View.INVISIBLE
                binding?.commonBar?.visibility = View.INVISIBLE
            }

            SHADOW_SCALE -> {
                binding?.offsetGroup?.visibility = View.INVISIBLE
                binding?.colorList?.visibility = View.INVISIBLE
                binding?.commonBar?.visibility = View.VISIBLE
                // Scale runs from 0 to 2, shown with one decimal place.
                binding?.commonBar?.maxValue = 2.0f
                binding?.commonBar?.minValue = 0.0f
                val format = DecimalFormat("0.0")
                binding?.commonBar?.decimalFormat = format
                renderLayer?.let { layer ->
                    layer.getDelegateOfType(BitmapLayerDelegate::class.java)?.shadowState?.shadowScale?.let {
                        binding?.commonBar?.progress = it
                    }
                }
            }

            SHADOW_COLOR -> {
                binding?.offsetGroup?.visibility = View.INVISIBLE
                binding?.colorList?.visibility = View.VISIBLE
                binding?.commonBar?.visibility = View.INVISIBLE
            }

            SHADOW_BLUR -> {
                binding?.offsetGroup?.visibility = View.INVISIBLE
                binding?.colorList?.visibility = View.INVISIBLE
                binding?.commonBar?.visibility = View.VISIBLE
                val format = DecimalFormat("#")
                binding?.commonBar?.maxValue = 100.0f
                binding?.commonBar?.minValue = 1.0f
                binding?.commonBar?.decimalFormat = format
                // The blur value comes from the blurStrength field, which show and
                // onProgressChanged keep updated.
                binding?.commonBar?.progress = blurStrength
            }

            SHADOW_ALPHA -> {
                binding?.offsetGroup?.visibility = View.INVISIBLE
                binding?.colorList?.visibility = View.INVISIBLE
                binding?.commonBar?.visibility = View.VISIBLE
                val format = DecimalFormat("#")
                binding?.commonBar?.maxValue = 100.0f
                binding?.commonBar?.minValue = 0.0f
                binding?.commonBar?.decimalFormat = format
                val alpha = renderLayer?.let { layer ->
                    layer.getDelegateOfType(BitmapLayerDelegate::class.java)?.let {
                        it.shadowState.shadowAlpha
                    }
                }
                // Needs renderLayer with a BitmapLayerDelegate to read the alpha.
                binding?.commonBar?.progress = alpha?.toFloat()!!
            }
        }
    }

    /**
     * Result of the color picker dialog: sets the selected layer's shadow color and redraws the
     * whole content.
     */
    override fun onPositive(color: Int) {
        renderContent?.selectedLayer?.let { layer ->
            layer.getDelegateOfType(BitmapLayerDelegate::class.java)?.let { delegate ->
                delegate.setShadowColor(color)
            }
        }
        renderContent?.invalidate()
    }

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {}

    override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUser: Boolean) {
        // Only user drags write state, so the programmatic progress sets in syncSeekBars and
        // onItemClick do not feed back here.
        if (fromUser) {
            renderContent?.selectedLayer?.getDelegateOfType(BitmapLayerDelegate::class.java)?.let {
                // Any user edit marks the shadow as shown, which show checks before restoring from
                // the backup.
                it.shadowState.ifShowShadow = true
                if(seekBar == binding?.directionBar) {
                    it.setShadowRotateDegree(progress)
                } else if (seekBar == binding?.distanceBar) {
                    it.setShadowDistance(progress.toInt())
                } else if (seekBar == binding?.commonBar) {
                    when (selectedIndex) {
                        SHADOW_SCALE -> it.setShadowScale(progress)
                        SHADOW_BLUR -> {
                            // A bar value of 1 means no blur. Otherwise the stored strength is
                            // half the bar value, so a bar value of 40 gives strength 20 with blur
                            // on.
                            it.shadowState.ifShadowBlur = progress != 1.0f
                            it.shadowDirty = progress != 1.0f
                            blurStrength = progress
                            it.shadowState.shadowBlurStrength = progress / 2
                        }
                        SHADOW_ALPHA -> it.setShadowAlpha(progress.toInt())
                    }
                }
                it.invalidate()
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}

    /**
     * The blur bar value, which is twice the stored blur strength, or 1 when blur is off.
     */
    var blurStrength = 1.0f

    /**
     * Undo snapshot taken in checkVisibilityDefault. While it is empty, hide posts nothing.
     */
    private var pendingMessage = ""

    /**
     * For each recorded layer whose shadow is shown, restores the state from shadowBackup, resyncs
     * the bars and blurStrength, then resets the backup.
     */
    override fun show(function: ((Int) -> Unit)?) {
        super.show(function)
        layers.forEach {
            it.getDelegateOfType(BitmapLayerDelegate::class.java)?.let { d ->
                if (!d.shadowState.ifShowShadow) return@forEach
                d.copyShadow(d.shadowBackup)
                syncSeekBars()
                blurStrength = if (d.shadowBackup.ifShadowBlur) d.shadowBackup.shadowBlurStrength * 2 else 1f
                d.shadowBackup.reset()
            }
        }
        // Cleared last, so hide posts an undo only if a snapshot is taken again after this point.
        pendingMessage = ""
    }

    /**
     * When a snapshot is pending, it is posted as an undo entry and the redo history is cleared.
     */
    override fun hide(function: ((Int) -> Unit)?) {
        super.hide(function)
        if (pendingMessage.isNotEmpty()) {
            GraftEventBus.undoEvent.post(pendingMessage)
            GraftEventBus.cleanRedoEvent.post(true)
        }
    }

    /**
     * The snapshot is taken before layers is reset and applyDefaultShadow changes the shadow, so
     * undo returns to the state before the panel's defaults were applied.
     */
    override fun checkVisibilityDefault(): Boolean {
        renderContent?.createSnapshot()?.let { pendingMessage = it }
        layers.clear()
        renderContent?.selectedLayer?.let { layers.add(it) }
        applyDefaultShadow()
        return super.checkVisibilityDefault()
    }
}
