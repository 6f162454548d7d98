/*
 * Turns presses on shortcut buttons into edits of the current layer of a RenderContent.
 * handleShortcut maps the button's drawable id to an action code and latches the first code of a
 * press in pendingAction. It then acts by mode: in modes 1 and 3, move, scale and rotate codes
 * start a 50 ms repeat loop, while layer, fill, centre, convert and flip codes run once on
 * release; mode 2 runs its own set only on release. The repeat loop runs as an IO coroutine but
 * applies each step on the main thread, and it ends once pendingAction returns to ACTION_NONE.
 * Reordering acts directly on fgRenderLayers, whose index 0 the code checks for a background
 * layer.
 */
package com.ralsato.graft.blend.delegate

import android.view.MotionEvent
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.LayerActions
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderLayer
import events.EventBus
import java.util.Collections
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A press ends through an ACTION_UP event, reset or resetPendingAction; until then pendingAction
 * keeps the first action and any repeat loop keeps stepping.
 */
class ShortcutHandler(val renderContent: RenderContent) {

    private var executor: ExecutorService? = null
    /**
     * Modes 1 and 3 behave the same in handleShortcut, and 2 selects the release-only set and
     * skips the final step in reset; any other value makes handleShortcut do nothing, though reset
     * still applies a final step.
     */
    private var mode = 1
    /**
     * True once a repeat loop has been started for the current press; reset sets it back to false.
     */
    var active = false
    /**
     * Written by handleShortcut and reset, and read by the repeat coroutine on an IO thread, hence
     * volatile; ACTION_NONE means nothing is latched.
     */
    @Volatile
    private var pendingAction = ShortcutCode.ACTION_NONE
    /**
     * The latest repeat coroutine; startRepeatLoop cancels it before launching another.
     */
    private var repeatJob: Job? = null

    fun getMode(): Int = mode

    fun setMode(mode: Int) {
        this.mode = mode
    }

    /**
     * Clears the latch without a final step and without clearing active, so a running loop ends
     * after its next pass, but in modes 1 and 3 no new loop starts until reset clears active.
     */
    fun resetPendingAction() {
        pendingAction = ShortcutCode.ACTION_NONE
    }

    /**
     * Also clears active, so the next press in modes 1 or 3 can start a fresh loop, while the
     * running loop sees ACTION_NONE and ends.
     */
    fun reset() {
        // Treated like a release: outside mode 2 the latched action is applied one last time
        // before it is cleared.
        if (mode != 2) applyPendingAction()
        pendingAction = ShortcutCode.ACTION_NONE
        active = false
    }

    fun handleShortcut(resId: Int, event: MotionEvent) {
        // Unknown resource ids map to ACTION_NONE.
        val action = mapShortcutToAction(resId)

        // Only the first event of a press latches; later events, even from another button, leave
        // pendingAction alone. Each latch posts true to shortcutSaveStackEvent, and an unmapped id
        // posts true yet leaves the latch at ACTION_NONE, so its next event posts again.
        if (pendingAction == ShortcutCode.ACTION_NONE) {
            GraftEventBus.shortcutSaveStackEvent.post(true)
            pendingAction = action
        }

        // Without a current layer nothing happens here, but the reset on ACTION_UP below still
        // runs.
        renderContent.currentLayer?.let { delegate ->
            LayerActions.transform.run {
                when (mode) {
                    1, 3 -> when (pendingAction) {
                        ShortcutCode.ACTION_LEFT, ShortcutCode.ACTION_UP,
                        ShortcutCode.ACTION_DOWN,
                        ShortcutCode.ACTION_RIGHT, ShortcutCode.ACTION_PLUS,
                        ShortcutCode.ACTION_MINUS,
                        ShortcutCode.ACTION_LEFT_ROTATE, ShortcutCode.ACTION_RIGHT_ROTATE -> {
                            // Only the first event of the press starts the loop, and the loop sets
                            // the pace, so extra events do not add steps.
                            if (!active) {
                                active = true
                                startRepeatLoop()
                            }
                        }

                        ShortcutCode.ACTION_LAYER_UP -> {
                            // One-shot actions fire only on ACTION_UP, and only when the released
                            // button maps to the latched code; a press that starts on layer up and
                            // ends on fill runs nothing. Each posts false to
                            // shortcutSaveStackEvent before the change.
                            if (event.action == MotionEvent.ACTION_UP && pendingAction == action) {
                                GraftEventBus.shortcutSaveStackEvent.post(false)
                                moveToTop()
                            }
                        }

                        ShortcutCode.ACTION_LAYER_DOWN -> {
                            if (event.action == MotionEvent.ACTION_UP && pendingAction == action) {
                                GraftEventBus.shortcutSaveStackEvent.post(false)
                                moveToSecondPosition()
                            }
                        }

                        ShortcutCode.ACTION_FILL -> {
                            if (event.action == MotionEvent.ACTION_UP && pendingAction == action) {
                                GraftEventBus.shortcutSaveStackEvent.post(false)
                                fillLayer()
                            }
                        }

                        // deleteLayer, called here, centres the current layer.
                        ShortcutCode.ACTION_CENTRE -> {
                            if (event.action == MotionEvent.ACTION_UP && pendingAction == action) {
                                GraftEventBus.shortcutSaveStackEvent.post(false)
                                deleteLayer()
                            }
                        }


                        ShortcutCode.ACTION_CONVERT -> {
                            if (event.action == MotionEvent.ACTION_UP && pendingAction == action) {
                                GraftEventBus.shortcutSaveStackEvent.post(false)
                                convertLayer()
                            }
                        }

                        ShortcutCode.ACTION_FLIP_VERTICAL -> {
                            if (event.action == MotionEvent.ACTION_UP && pendingAction == action) {
                                GraftEventBus.shortcutSaveStackEvent.post(false)
                                flipVertical()
                            }
                        }

                        ShortcutCode.ACTION_FLIP_HORIZONTAL -> {
                            if (event.action == MotionEvent.ACTION_UP && pendingAction == action) {
                                GraftEventBus.shortcutSaveStackEvent.post(false)
                                flipHorizontal()
                            }
                        }
                    }

                    // Mode 2 acts only on ACTION_UP. Here the drawables delete and rotate_90
                    // reach ACTION_LEFT and ACTION_UP through mapShortcutToAction.
                    2 -> if (event.action == MotionEvent.ACTION_UP) when (pendingAction) {

                        // Unlike modes 1 and 3, the released button is not compared with the
                        // latched code, so the latched action runs whichever button the press ends
                        // on.
                        ShortcutCode.ACTION_LEFT -> {
                            GraftEventBus.shortcutSaveStackEvent.post(false)
                            clearBackground()
                        }

                        ShortcutCode.ACTION_UP -> {
                            GraftEventBus.shortcutSaveStackEvent.post(false)
                            // A single 90 rotation per release, with no repeat loop.
                            setLayerRotation(delegate, 90F)
                        }

                        ShortcutCode.ACTION_CONVERT -> {
                            GraftEventBus.shortcutSaveStackEvent.post(false)
                            EventBus.processingStartEvent().post(true)
                            // duplicateLayer runs on Dispatchers.Default after
                            // processingStartEvent is posted; the inner Main launch starts only
                            // after it returns, so selectLastLayer and layersUpdatedEvent follow
                            // the duplicate.
                            GlobalScope.launch {
                                renderContent.layerManager.duplicateLayer(
                                    renderContent.fgRenderLayers[0]
                                )
                                GlobalScope.launch(Dispatchers.Main) {
                                    renderContent.layerManager.selectLastLayer()
                                    EventBus.layersUpdatedEvent().post(true)
                                }
                            }
                        }

                        ShortcutCode.ACTION_FLIP_VERTICAL -> {
                            GraftEventBus.shortcutSaveStackEvent.post(false)
                            flipVertical()
                        }

                        ShortcutCode.ACTION_FLIP_HORIZONTAL -> {
                            GraftEventBus.shortcutSaveStackEvent.post(false)
                            flipHorizontal()
                        }
                    }
                }
            }
        }
        renderContent.currentLayer?.getDelegateOfType(BitmapLayerDelegate::class.java)
            ?.isNotRenderTarget

        // Release is a reset: outside mode 2 it applies one final step. A quick tap therefore
        // still moves the layer by 1.5 or rotates it by 0.6.
        if (event.action == MotionEvent.ACTION_UP) reset()
    }

    /**
     * Centres the current layer with centerLayer; without a current layer nothing happens.
     */
    private fun deleteLayer() {
        val layer = renderContent.currentLayer
        if (layer != null) {
            LayerActions.transform.run {
                centerLayer(layer)
            }
            layer.delegate.isNotRenderTarget
        }
    }

    /**
     * Saves the layer cache and clips the current layer against the bottom layer, then reorders so
     * the current layer ends up at index 0; it does nothing when the current layer is absent from
     * fgRenderLayers.
     */
    private fun convertLayer() {
        val layer = renderContent.currentLayer
        if (layer != null) {
            var layerInd = renderContent.fgRenderLayers.indexOf(layer)
            if (layerInd >= 0) {
                LayerActions.transform.saveLayerCache(layer,true)
                renderContent.layerManager.clipLayer(layer, renderContent.fgRenderLayers[0])
                // A DEFAULT_BG_LAYER bottom is dropped and the current layer is swapped to 0: [bg,
                // A, B] with B current becomes [A, B], then [B, A]. With only one layer left, it
                // already sits at 0.
                if (renderContent.fgRenderLayers[0].getLayerType() == "DEFAULT_BG_LAYER") {
                    renderContent.fgRenderLayers.removeAt(0)
                    if (renderContent.fgRenderLayers.size > 1) {
                        // Recomputed because removing index 0 shifts every later layer down by
                        // one.
                        layerInd = renderContent.fgRenderLayers.indexOf(layer)
                        if (layerInd >= 0) Collections.swap(renderContent.fgRenderLayers, 0, layerInd)
                    }
                } else {
                    // Otherwise the current layer trades places with the bottom one, and that
                    // former bottom layer, now at layerInd, is removed if it has no srcRender: [X,
                    // A, B] with A current becomes [A, X, B], then [A, B].
                    Collections.swap(renderContent.fgRenderLayers, 0, layerInd)
                    if (renderContent.fgRenderLayers[layerInd].delegate.srcRender == null) {
                        renderContent.fgRenderLayers.removeAt(layerInd)
                    }
                }
                // Runs after reordering, so the selection follows the new order.
                renderContent.layerManager.selectLastLayer()
            }
        }
    }

    /**
     * Passes 1 to flipLayer and redraws; flipVertical passes 2.
     */
    private fun flipHorizontal() {
        val layer = renderContent.currentLayer
        if (layer != null) {
            renderContent.layerManager.flipLayer(layer, 1)
            renderContent.invalidateView()
        }
    }

    private fun flipVertical() {
        val layer = renderContent.currentLayer
        if (layer != null) {
            renderContent.layerManager.flipLayer(layer, 2)
            renderContent.invalidateView()
        }
    }

    /**
     * fitLayerTo gets the bottom layer first and the current layer second; fgRenderLayers must not
     * be empty.
     */
    private fun fillLayer() {
        val layer = renderContent.currentLayer
        if (layer != null) {
            LayerActions.transform.fitLayerTo(renderContent.fgRenderLayers[0], layer)
            renderContent.invalidateView()
        }
    }

    /**
     * Acts only when index 0 is a background layer: it recycles that layer's srcRender, nulls
     * srcRender and cacheKey, and posts 2 to shortcutDisplayEvent.
     */
    private fun clearBackground() {
        if (renderContent.fgRenderLayers[0].isBackgroundLayer()) {
            val bk = renderContent.fgRenderLayers[0].getDelegateOfType(BitmapLayerDelegate::class.java)
            if (bk != null) {
                bk.srcRender?.recycle()
                bk.srcRender = null
                bk.cacheKey = null
            }
            GraftEventBus.shortcutDisplayEvent.post(2)
        }
    }

    /**
     * This is a swap, not a shift: [A, B, C] with A current becomes [C, B, A].
     */
    private fun moveToTop() {
        if (renderContent.currentLayer != null) {
            renderContent.currentLayer?.let {
                moveLayerTo(
                    it,
                    renderContent.fgRenderLayers.size - 1
                )
            }
        }
    }

    /**
     * A swap with index 1: [A, B, C] with C current becomes [A, C, B]. With one layer, position 1
     * is out of range and nothing changes.
     */
    private fun moveToSecondPosition() {
        if (renderContent.currentLayer != null) {
            renderContent.currentLayer?.let {
                moveLayerTo(
                    it,
                    1
                )
            }
        }
    }

    // Swaps the layer with the one currently at the given position
    private fun moveLayerTo(layer: RenderLayer, position: Int) {
        // The layer must be in fgRenderLayers; a position outside 0 until size is ignored.
        val layerPos = renderContent.fgRenderLayers.indexOf(layer)
        if (position < renderContent.fgRenderLayers.size && position >= 0) {
            renderContent.fgRenderLayers[layerPos] = renderContent.fgRenderLayers[position]
            renderContent.fgRenderLayers[position] = layer
        }
    }

    /**
     * Applies one step to the current layer per call. Codes other than the eight transform codes,
     * ACTION_NONE included, change nothing. Holding right for one second gives about 20 loop steps
     * of 1.5, roughly 30 units, plus the step from reset on release.
     */
    private fun applyPendingAction() {
        renderContent.currentLayer?.let { dy ->
            LayerActions.transform.run {
                when (pendingAction) {
                    ShortcutCode.ACTION_LEFT -> setLayerPosition(dy, -1.5F, 0F)
                    ShortcutCode.ACTION_UP -> setLayerPosition(dy, 0F, -1.5F)
                    ShortcutCode.ACTION_DOWN -> setLayerPosition(dy, 0F, 1.5F)
                    ShortcutCode.ACTION_RIGHT -> setLayerPosition(dy, 1.5F, 0F)
                    ShortcutCode.ACTION_PLUS -> setLayerScale(dy, 1.01f)
                    ShortcutCode.ACTION_MINUS -> setLayerScale(dy,  0.99f)
                    ShortcutCode.ACTION_LEFT_ROTATE -> setLayerRotation(dy, -0.6F)
                    ShortcutCode.ACTION_RIGHT_ROTATE -> setLayerRotation(dy, 0.6F)
                }
                if (renderContent.currentLayer?.getLayerType() == "FG_TEXT_LAYER") {
                    (renderContent.currentLayer?.getDelegateOfType(TextDelegate::class.java))
                        ?.isNotRenderTarget
                } else renderContent.currentLayer?.getDelegateOfType(BitmapLayerDelegate::class.java)
                    ?.isNotRenderTarget
            }
        }
    }

    // Repeats the pending transform every 50 ms until the shortcut is released
    private fun startRepeatLoop() {
        // Cancelling the previous job makes an older loop stop at its next suspension point.
        repeatJob?.cancel()
        repeatJob = GlobalScope.launch(Dispatchers.IO) {
            // If reset ran before the coroutine began, it exits without a step.
            if (pendingAction == ShortcutCode.ACTION_NONE) {
                return@launch
            }
            // The first step waits 50 ms, so a shorter tap gets only the release step from reset.
            delay(50)
            while (true) {
                // Each step runs on the main thread, and the loop waits for it, so the interval is
                // 50 ms plus the time the step takes.
                withContext(Dispatchers.Main) {
                    applyPendingAction()
                }
                // The check follows the step, so a loop that finds ACTION_NONE still makes one
                // call, which changes nothing.
                if (pendingAction == ShortcutCode.ACTION_NONE) {
                    break
                }
                delay(50)
            }
        }
    }

    /**
     * Kept only in source; the codes are plain Int constants in its companion.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ShortcutCode {
        companion object {
            const val ACTION_LEFT = 0
            const val ACTION_UP = 1
            const val ACTION_DOWN = 2
            const val ACTION_RIGHT = 3
            const val ACTION_PLUS = 4
            const val ACTION_MINUS = 5
            const val ACTION_LAYER_UP = 6
            const val ACTION_LAYER_DOWN = 7
            const val ACTION_FILL = 8
            const val ACTION_CENTRE = 9
            const val ACTION_LEFT_ROTATE = 10
            const val ACTION_RIGHT_ROTATE = 11
            const val ACTION_CONVERT = 12
            const val ACTION_FLIP_VERTICAL = 13
            const val ACTION_FLIP_HORIZONTAL = 14
            /**
             * No drawable maps to this code and no branch handles it.
             */
            const val ACTION_SPARE = 15
            /**
             * Marks an empty latch and unmapped ids.
             */
            const val ACTION_NONE = 99
        }
    }

    /**
     * delete and rotate_90 reuse ACTION_LEFT and ACTION_UP, so in modes 1 and 3 they move the
     * layer left and up like the arrow buttons.
     */
    private fun mapShortcutToAction(resId: Int): Int {
        return when (resId) {
            R.drawable.graft_shortcut_left -> ShortcutCode.ACTION_LEFT
            R.drawable.graft_shortcut_up -> ShortcutCode.ACTION_UP
            R.drawable.graft_shortcut_down -> ShortcutCode.ACTION_DOWN
            R.drawable.graft_shortcut_right -> ShortcutCode.ACTION_RIGHT
            R.drawable.graft_shortcut_plus -> ShortcutCode.ACTION_PLUS
            R.drawable.graft_shortcut_minus -> ShortcutCode.ACTION_MINUS
            R.drawable.graft_shortcut_left_rotate -> ShortcutCode.ACTION_LEFT_ROTATE
            R.drawable.graft_shortcut_right_rotate -> ShortcutCode.ACTION_RIGHT_ROTATE
            R.drawable.graft_shortcut_layer_up -> ShortcutCode.ACTION_LAYER_UP
            R.drawable.graft_shortcut_layer_down -> ShortcutCode.ACTION_LAYER_DOWN
            R.drawable.graft_shortcut_fill -> ShortcutCode.ACTION_FILL
            R.drawable.graft_shortcut_centre -> ShortcutCode.ACTION_CENTRE
            R.drawable.graft_shortcut_convert -> ShortcutCode.ACTION_CONVERT
            R.drawable.graft_shortcut_flip_vertical -> ShortcutCode.ACTION_FLIP_VERTICAL
            R.drawable.graft_shortcut_flip_horizontal -> ShortcutCode.ACTION_FLIP_HORIZONTAL
            R.drawable.graft_shortcut_delete -> ShortcutCode.ACTION_LEFT
            R.drawable.graft_shortcut_rotate_90 -> ShortcutCode.ACTION_UP
            else -> ShortcutCode.ACTION_NONE
        }
    }
}
