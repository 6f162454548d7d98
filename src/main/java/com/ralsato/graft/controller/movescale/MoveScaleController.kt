/*
 * Drives a move, scale and rotate panel for the selected render layer: eight repeat-touch buttons
 * send bit codes to onAction, and a rotation seek bar turns the layer through
 * LayerHelper.transform. When the panel is shown, and whenever a layer is clicked, the layer's
 * matrix, center, rotation, scale magnitudes and flip flags are copied into layerValues, once per
 * layerId. The reset handlers use those copies to undo only position, rotation or flip. cancel
 * writes whole matrices back, while hide keeps the edits and posts the drafts fetched at show time
 * as an undo event. Both rotation sync helpers run only from posts to the seek bar's queue, and
 * they refill the bound rotation value from the layer.
 */
package com.ralsato.graft.controller.movescale

import com.blankj.utilcode.util.GsonUtils
import android.animation.ValueAnimator
import android.graphics.Matrix
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableFloat
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_ui.seekbar.IndicatorSeekBar.OnSeekBarChangeListener
import com.ralsato.common_utils.operate.OperationListener
import com.ralsato.common_utils.operate.RepeatTouchListener
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.LayerHelper
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.draft.GraftDraft
import com.ralsato.graft.blend.getScaleMagnitudeX
import com.ralsato.graft.blend.getScaleMagnitudeY
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlMoveScaleRotateBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The binding, renderLayer, renderContent and scope used below are inherited from BlendController;
 * the two listener interfaces receive repeat-button actions and seek bar changes.
 */
class MoveScaleController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderContentHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    onShowCallback: (() -> Unit)? = null,
    onHideCallback: (() -> Unit)? = null
) : BlendController<GraftCtlMoveScaleRotateBinding>(
    activity,
    rootLayout, DB, renderContentBindView,
    showAnimListener, hideAnimListener, onShowCallback, onHideCallback
), OperationListener, OnSeekBarChangeListener {
    companion object {
        /**
         * Copies the layer's rotation into the bound value and lifts a negative angle by one turn,
         * e.g. -90 becomes 270. Only a single 360 is added, so -400 becomes -40. Unlike
         * syncRotationValue, an angle of exactly 360 stays 360.
         */
        private fun syncRotation(controller: MoveScaleController) {
            controller.renderLayer?.let { layer ->
                val rotation = layer.rotation
                controller.rotation.set(if (rotation < 0) rotation + 360 else rotation)
            }

            // ObservableFloat.set notifies only on a changed value, so notifyChange forces bound
            // views to update even when the angle is unchanged or no layer is selected.
            controller.rotation.notifyChange()
            controller.binding?.seekBar?.invalidate()
        }

        /**
         * Normalises the angle like syncRotation, then folds exactly 360 to 0. Any angle from -360
         * to 360 therefore ends in [0, 360), e.g. -360 → 0 and 360 → 0.
         */
        private fun syncRotationValue(controller: MoveScaleController) {
            controller.renderLayer?.let { layer ->
                val rotation = layer.rotation
                val normalized = if (rotation < 0) rotation + 360 else rotation
                controller.rotation.set(if (normalized == 360f) 0f else normalized)
            }

            controller.rotation.notifyChange()
            controller.binding?.seekBar?.invalidate()
        }
    }

    /**
     * Reset to 0 each time the panel shows and refilled only by the two sync helpers.
     */
    val rotation = ObservableFloat()
    /**
     * Amounts used per onAction call: moveStep as a position offset, scaleStep as a factor of 1 ±
     * 0.01, and rotateStep as the angle passed to setLayerRotation.
     */
    private val moveStep = 1.5f
    private val scaleStep = 0.01f
    private val rotateStep = 1.0f
    /**
     * Reports button presses back to this controller as its OperationListener; bindViews sets its
     * touchCallback to seekBarListener.
     */
    val operateHelper = RepeatTouchListener(this)
    /**
     * Sets renderContent.touchMode to 4 while a repeat button is down and back to 0 on release. It
     * then marks the seek bar as moving only while a rotate button (flag 128 or 64) is held. It
     * compares e.action rather than the masked action, so only plain DOWN and UP events match.
     */
    var seekBarListener: ((Int, MotionEvent) -> Unit)? = { _, e ->
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                renderContent?.let { content ->
                    content.touchMode = 4
                }
            }

            MotionEvent.ACTION_UP -> {
                renderContent?.let { content ->
                    content.touchMode = 0
                }
            }
        }

        binding?.let { binding ->
            binding.seekBar.setMove(
                operateHelper.hasFlag(128) ||
                        operateHelper.hasFlag(64)
            )
            // The redraw is launched on Dispatchers.Main so it runs on the UI thread.
            scope.launch(Dispatchers.Main) {
                binding.seekBar.invalidate()
            }
        }
    }

    /**
     * Snapshots keyed by layerId. The map is null while the panel is hidden;
     * checkVisibilityDefault clears or creates it, and cancel and hide set it back to null. While
     * it is null, storeLayerValues records nothing.
     */
    var layerValues: HashMap<String, FloatArray>? = null

    // Slots 0-8 hold the layer matrix; the slots below hold the saved layer state.
    val valueCount = 23
    /**
     * Flip flags are stored as 1f for true and 0f for false, and are read back by comparing with
     * 1f.
     */
    val flipXIndex = 16
    val flipYIndex = 17
    /**
     * The layer's center at snapshot time; onMoveReset translates back to it.
     */
    val posXIndex = 18
    val posYIndex = 19
    val rotationIndex = 20
    /**
     * Unsigned scale magnitudes; onFlipReset rebuilds the scale from them and picks each sign by
     * the flip state.
     */
    val scaleXIndex = 21
    val scaleYIndex = 22

    var transformMatrix = Matrix()

    /**
     * Records the current layer once per layerId. If an entry exists it returns without
     * overwriting, so the first snapshot taken after show survives later edits and clicks.
     * Matrix.getValues fills slots 0-8, which cancel later passes to Matrix.setValues.
     */
    private fun storeLayerValues() {
        renderLayer?.let { layer ->
            layer.getMatrixOrIdentity().let { matrix ->
                layerValues?.let { values ->
                    if (values.contains(layer.delegate.layerId)) {
                        // This return leaves storeLayerValues itself, because the enclosing
                        // lambdas are inline. postSyncRotation is therefore skipped on this path.
                        return
                    }
                }

                val values = FloatArray(valueCount)
                matrix.getValues(values)
                layer.centerPoint.let { centerPoint ->
                    values[posXIndex] = centerPoint.x
                    values[posYIndex] = centerPoint.y
                }

                // Raw rotation, which may be negative; onRotateReset measures its correction from
                // this value.
                values[rotationIndex] = layer.rotation
                values[scaleXIndex] = matrix.getScaleMagnitudeX()
                values[scaleYIndex] = matrix.getScaleMagnitudeY()
                values[flipXIndex] = if (layer.delegate.flipHorizontal) 1f else 0f
                values[flipYIndex] = if (layer.delegate.flipVertical) 1f else 0f
                // The put is skipped when layerValues is null.
                layerValues?.put(layer.delegate.layerId, values)
                postSyncRotation()
            }
        }
    }

    /**
     * Queues syncRotationValue on the seek bar, so it reads the rotation after the current
     * transform call has finished. Does nothing while binding is null.
     */
    fun postSyncRotation() {
        binding?.let { binding ->
            binding.seekBar.post { syncRotationValue(this@MoveScaleController) }
        }
    }

    var drafts: List<GraftDraft>? = null
    /**
     * Snapshots a newly clicked layer so the resets and cancel can restore it; layers already
     * stored stay as they were. Always returns true.
     */
    override fun onItemClick2(
        renderContent: RenderContent,
        layer: RenderLayer?
    ): Boolean {
        storeLayerValues()
        return true
    }

    /**
     * The setup runs only when checkVisibility hands the lambda the value 1. Always returns true.
     */
    override fun checkVisibilityDefault(): Boolean {
        super.checkVisibility {
            if (it == 1) {
                binding?.let { binding ->
                    binding.moveScaleController = this@MoveScaleController
                    rotation.set(0f)
                    // Clear-or-create: an existing map is emptied, and a null map (after hide or
                    // cancel) is replaced, so each showing starts with no snapshots.
                    layerValues?.clear()

                    if (layerValues == null) {
                        layerValues = hashMapOf()
                    }

                    // Without a selected layer, no snapshot is taken, no drafts are fetched and no
                    // touch handler is installed.
                    renderLayer?.let {
                        storeLayerValues()

                        renderContent?.let { content ->
                            drafts = content.getDrafts()
                            content.setControllerActive(true)
                            // Content touches pass through touchListener first, so the seek bar
                            // can show a moving state during gestures.
                            content.preTouchHandler = touchListener
                        }
                    }
                }
            }
        }

        return true
    }

    /**
     * Deselects the layer, centers it with centerLayer and refreshes; no snapshot is involved.
     */
    fun onConfirmMove(view: View) {
        renderLayer?.let {
            it.setSelectedState(false)
            LayerHelper.transform.centerLayer(it)
            it.delegate.refresh()
        }
    }

    /**
     * Fits the selected layer to content.renderLayers[0], so that list must hold at least one
     * layer.
     */
    fun onUndoRestore(view: View) {
        renderContent?.let { content ->
            content.selectedLayer?.let { layer ->
                layer.setSelectedState(false)
                LayerHelper.transform.fitLayerTo(content.renderLayers[0], layer)
                layer.delegate.refresh()
            }
        }
    }

    /**
     * Translates by the saved center minus the current center, e.g. saved (100, 200) and current
     * (130, 180) give translateBy(-30, 20). Scale, rotation and flips are untouched. Without a
     * snapshot, only refresh runs.
     */
    fun onMoveReset(view: View) {
        renderLayer?.let { layer ->
            layer.setSelectedState(false)
            layer.delegate?.let {
                layerValues?.let { values ->
                    values[it.layerId]?.let { array ->
                        val currentCenterPoint = it.centerPoint

                        it.translateBy(
                            array[posXIndex] - currentCenterPoint.x,
                            array[posYIndex] - currentCenterPoint.y
                        )
                    }
                }
                it.refresh()
            }
        }
    }

    /**
     * Rotates about the center by the saved angle minus the current handle angle, e.g. saved 30
     * and current 75 give -45; then queues a seek bar sync.
     */
    fun onRotateReset(view: View) {
        renderLayer?.let { layer ->
            layer.setSelectedState(false)
            layer.delegate?.let {
                layerValues?.let { values ->
                    values[it.layerId]?.let { array ->
                        val angle = array[rotationIndex]
                        it.rotateAroundCenter(angle - it.getRotateHandleAngle())
                        postSyncRotation()
                    }
                }
                it.refresh()
            }
        }
    }

    /**
     * Restores the saved scale magnitudes and flip flags while keeping the layer's current center.
     */
    fun onFlipReset(view: View) {
        renderLayer?.let { layer ->
            layer.setSelectedState(false)
            layer.delegate?.let {
                layerValues?.let { values ->
                    values[it.layerId]?.let { array ->
                        val currentCenterPoint =
                            PointF().also { point -> point.set(it.centerPoint) }

                        // Each branch preScales by saved magnitude over current magnitude per
                        // axis. An axis whose flip flag differs from the saved flag gets a
                        // negative factor, which mirrors it, and the saved flag is then stored.
                        // E.g. saved scaleX 1, current 2 and a mismatched X flip give a factor of
                        // -0.5.
                        if (it.flipHorizontal == (array[flipXIndex] == 1f) &&
                            it.flipVertical == (array[flipYIndex] == 1f)
                        ) {
                            it.layerMatrix.preScale(
                                array[scaleXIndex] / it.layerMatrix.getScaleMagnitudeX(),
                                array[scaleYIndex] / it.layerMatrix.getScaleMagnitudeY()
                            )
                        } else if (it.flipHorizontal != (array[flipXIndex] == 1f) &&
                            it.flipVertical != (array[flipYIndex] == 1f)
                        ) {
                            it.layerMatrix.preScale(
                                -array[scaleXIndex] / it.layerMatrix.getScaleMagnitudeX(),
                                -array[scaleYIndex] / it.layerMatrix.getScaleMagnitudeY()
                            )
                            it.flipHorizontal = (array[flipXIndex] == 1f)
                            it.flipVertical = (array[flipYIndex] == 1f)
                        } else if (it.flipHorizontal != (array[flipXIndex] == 1f)) {
                            it.layerMatrix.preScale(
                                -array[scaleXIndex] / it.layerMatrix.getScaleMagnitudeX(),
                                array[scaleYIndex] / it.layerMatrix.getScaleMagnitudeY()
                            )
                            it.flipHorizontal = (array[flipXIndex] == 1f)
                        } else if (it.flipVertical != (array[flipYIndex] == 1f)) {
                            it.layerMatrix.preScale(
                                array[scaleXIndex] / it.layerMatrix.getScaleMagnitudeX(),
                                -array[scaleYIndex] / it.layerMatrix.getScaleMagnitudeY()
                            )
                            it.flipVertical = (array[flipYIndex] == 1f)
                        } else {
                            it.layerMatrix.preScale(
                                array[scaleXIndex] / it.layerMatrix.getScaleMagnitudeX(),
                                array[scaleYIndex] / it.layerMatrix.getScaleMagnitudeY()
                            )
                        }

                        // preScale works about the layer's local origin and can shift the center;
                        // translating by old minus new center puts it back.
                        val newCenterPoint = it.centerPoint
                        it.translateBy(
                            currentCenterPoint.x - newCenterPoint.x,
                            currentCenterPoint.y - newCenterPoint.y
                        )
                    }
                }
                it.refresh()
            }
        }
    }

    /**
     * Pre-touch hook on the content. It marks the seek bar moving on DOWN, MOVE and POINTER_DOWN
     * and clears it on UP and any other action. Always returns false.
     */
    var touchListener: (MotionEvent) -> Boolean = { e ->
        binding?.let { binding ->
            binding.seekBar.setMove(
                when (e.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        true
                    }

                    MotionEvent.ACTION_UP -> {
                        false
                    }

                    else -> {
                        e.actionMasked == MotionEvent.ACTION_MOVE ||
                                e.actionMasked == MotionEvent.ACTION_POINTER_DOWN
                    }
                }
            )

            // While moving, every touch event queues a rotation sync, so the seek bar follows
            // gesture rotation.
            scope.launch(Dispatchers.Main) {
                if (binding.seekBar.isMoving) {
                    postSyncRotation()
                }
                binding.seekBar.invalidate()
            }
        }

        false
    }

    /**
     * Sends repeat-button touches to seekBarListener and seek bar changes to this controller.
     */
    override fun bindViews() {
        binding?.let { binding ->
            operateHelper.touchCallback = seekBarListener
            binding.seekBar.onSeekBarChangeListener = this
        }
    }

    override fun getBindingViewId(): Int {
        return R.id.ll_ctl_layout
    }

    override fun getControlViewId(): Int {
        return R.id.ctl_move_scale
    }

    override fun getTitleStringId(): Int {
        return R.string.graft_btn_ctl_move_zoom
    }

    override fun getLayoutId(): Int {
        return R.layout.graft_ctl_move_scale_rotate
    }

    override fun getContainerId(): Int {
        return R.id.ctl_move_scale_stub
    }

    /**
     * Gives each button a distinct power-of-two code: 1, 2, 8 and 4 for left, top, right and
     * bottom moves; 16 and 32 for scaling up and down; 128 and 64 for rotating up and down. Any
     * other view gets 0, for which onAction applies no transform.
     */
    override fun codeForViewId(viewId: Int): Int {
        return when (viewId) {
            R.id.siv_btn_move_left -> {
                1
            }

            R.id.siv_btn_move_top -> {
                2
            }

            R.id.siv_btn_move_right -> {
                8
            }

            R.id.siv_btn_move_bottom -> {
                4
            }

            R.id.siv_btn_scale_add -> {
                16
            }

            R.id.siv_btn_scale_less -> {
                32
            }

            R.id.siv_btn_rotate_add -> {
                128
            }

            R.id.siv_btn_rotate_less -> {
                64
            }

            else -> {
                0
            }
        }
    }

    /**
     * Only user drags rotate the layer; progress changes that do not come from touch leave it
     * alone.
     */
    override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUserTouch: Boolean) {
        renderLayer?.let { layer ->
            if (fromUserTouch) {
                LayerHelper.transform.alignLayerRotation(layer, progress)
                // Uses syncRotation, which keeps an angle of exactly 360 instead of folding it to
                // 0.
                binding?.seekBar?.post { syncRotation(this@MoveScaleController) }
                layer.delegate.refresh()
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {}

    fun refresh() {}

    // Restores every layer to the state saved when the controller was shown.
    override fun cancel(callback: ((Int) -> Unit)?) {
        // Any exception during the restore is caught and dropped, so super.cancel runs in every
        // case.
        try {
            renderContent?.let { content ->
                for (layer in content.renderLayers) {
                    // Stops once every snapshot has been applied.
                    if (layerValues?.isEmpty() == true) {
                        break
                    }
                    if (layerValues?.containsKey(layer.delegate.layerId) == true) {
                        layerValues?.get(layer.delegate.layerId)?.let { values ->
                            layerValues?.remove(layer.delegate.layerId)
                            layer.delegate.flipHorizontal = values[flipXIndex] == 1f
                            layer.delegate.flipVertical = values[flipYIndex] == 1f
                            layer.delegate.layerMatrix.setValues(values)
                        }
                    }
                }
                // One render request after all layers are restored.
                content.requestRender()
            }
            layerValues?.clear()
            layerValues = null
        } catch (e: Exception) {
        }
        super.cancel(callback)
    }

    /**
     * Does not restore layers, so edits are kept. It posts the drafts captured at show time as
     * JSON to the undo event, clears redo, and drops drafts and snapshots.
     */
    override fun hide(callback: ((Int) -> Unit)?) {
        GraftEventBus.undoEvent.post(GsonUtils.toJson(drafts))
        GraftEventBus.cleanRedoEvent.post(true)
        drafts = null
        layerValues?.clear()
        layerValues = null
        super.hide(callback)
    }

    /**
     * Hands the base class these four fixed layer names.
     */
    override fun getAllowedLayerNames(): Array<String> {
        return arrayOf(
            "DEFAULT_BG_LAYER",
            "DEFAULT_FG_LAYER",
            "BG_IMAGE_LAYER",
            "BG_PAINT_LAYER"
        )
    }

    // Codes are the ones returned by codeForViewId.
    override fun onAction(keyCode: Int) {
        // Does nothing without content or a selected layer. Otherwise the layer is deselected and
        // a render is requested even for code 0.
        renderContent?.let { content ->
            content.selectedLayer?.let { layer ->
                layer.setSelectedState(false)
                LayerHelper.transform.apply {
                    when (keyCode) {
                        // Codes 1 and 2 use negative offsets on x and y; codes 4 and 8 use
                        // positive ones.
                        1 -> {
                            setLayerPosition(layer, -moveStep, 0f)
                        }

                        2 -> {
                            setLayerPosition(layer, 0f, -moveStep)
                        }

                        4 -> {
                            setLayerPosition(layer, 0f, moveStep)
                        }

                        8 -> {
                            setLayerPosition(layer, moveStep, 0f)
                        }

                        // Code 16 scales by 1.01 and code 32 by 0.99.
                        16 -> {
                            setLayerScale(layer, 1 + scaleStep)
                        }

                        32 -> {
                            setLayerScale(layer, 1 - scaleStep)
                        }

                        // Both rotate codes queue a seek bar sync after turning the layer.
                        128 -> {
                            setLayerRotation(layer, rotateStep)
                            postSyncRotation()
                        }

                        64 -> {
                            setLayerRotation(layer, -rotateStep)
                            postSyncRotation()
                        }
                    }
                }
                content.requestRender()
            }
        }
    }
}
