/*
 * Touch erase tool. On attach it gives a retouch engine a mutable copy of the layer's source
 * bitmap and wires an EraseBrushMode to the size seek bar. In MODE_NONE each touch goes to the
 * engine together with a matrix filled by the layer, and the brush size is 90% of the seek bar's
 * progress. The brush helper sees every event. During a single-finger stroke a loupe renderer
 * draws in place of the plain layer. All three transition getters return null, so EraseView falls
 * back to its undo stack.
 */
package com.ralsato.photoerase.controller

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.view.MotionEvent
import app.canvas.ImageEditor
import app.eraser.LoupeRenderer
import com.sydetro.touchretouch.EraseListener
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.transitions.TransitionInfo
import com.ralsato.photoerase.databinding.ActivityEraseBinding
import com.ralsato.photoerase.mode.EraseBrushMode
import com.ralsato.photoerase.util.EraseHelper

class TouchEraseController(binding: ActivityEraseBinding) : EraseController2(binding) {

    /**
     * Source-only annotation holding the int values that setMode accepts.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class EraseMode {


        companion object {
            const val MODE_NONE = 0
            const val MODE_RETOUCH = 1

        }
    }

    override fun getRedoTransition(): TransitionInfo? {
        return null
    }

    override fun getClearTransition(): TransitionInfo? {
        return null
    }

    override fun getUndoTransition(): TransitionInfo? {
        return null
    }

    /**
     * Any value is stored, but only these two change the helper's whole-image flag. Only MODE_NONE
     * sends touches to the engine.
     */
    fun setMode(mode: Int) {
        this.mode = mode
        when (mode) {
            EraseMode.MODE_NONE -> modeHelper?.setWholeImage(false)
            EraseMode.MODE_RETOUCH -> {
                modeHelper?.setWholeImage(true)
            }
        }
    }

    private val matrix = Matrix()
    private val strokeHelper by lazy { LoupeRenderer() }
    private val retouchEngine by lazy { EraseHelper.obtainInstance().touchRetouchUtil }

    override fun onReset() {


    }

    /**
     * The listener removes itself after its first completion.
     */
    override fun onEraseContentSet(eraseContent: ImageEditor) {
        try {
            retouchEngine.setEraseListener(object : EraseListener {
                override fun onStart() {

                }

                override fun onComplete(isProcessingStarted: Boolean, isDefectFound: Boolean) {
                    retouchEngine.setState(1)
                    retouchEngine.setEraseListener(null)
                }

            })
            val bitmap = eraseContent.getSourceBitmap()
            // The engine gets its own mutable copy, so its edits do not touch the layer's source
            // bitmap.
            retouchEngine.setInputBitmap(bitmap.copy(bitmap.config, true))
            modeHelper = EraseBrushMode(eraseContent, retouchEngine)


            binding.isbSeekBar.onSeekBarChangeListener = modeHelper

            binding.isbSeekBar.progress = binding.isbSeekBar.progress
        } catch (e: Exception) {
            LogUtils.e("test_", e.message)
        }
    }

    /**
     * The loupe replaces normal drawing only during a single-finger stroke; otherwise the layer is
     * drawn, then the brush overlay.
     */
    override fun drawContent(canvas: Canvas, paint: Paint) {
        if (drawing&&!isPainting()) {
            eraseContent?.let {
                strokeHelper.draw(canvas, it, modeHelper, paint)

            }
        } else {
            super.drawContent(canvas, paint)

            modeHelper?.drawCanvas(canvas)
        }
    }

    override fun onDetach() {
        retouchEngine.setEraseListener(null)
    }

    private var mode = EraseMode.MODE_NONE
    private var modeHelper: EraseBrushMode? = null
    private var drawing = false
    override fun onTouch(event: MotionEvent): Boolean {

        eraseContent?.let {
            if (mode == EraseMode.MODE_NONE) {

                // The layer writes into the shared matrix, which the engine receives with the
                // event. Example: progress 50 gives a brush size of (50 * 0.90).toInt() = 45.
                it.applyInverseTransform(matrix)
                retouchEngine.setBrushSize((binding.isbSeekBar.progress * 0.90f).toInt())

                retouchEngine.handleTouch(event, matrix)


            }

            if (event.action == MotionEvent.ACTION_DOWN) {
                hideControls()
                    // A stroke begins only if no multi-finger gesture is running.
                    if(!isPainting()){
                        drawing = true
                    }

            } else if (MotionEvent.ACTION_UP == event.action) {

                showControls()
                drawing = false
            }


            // The loupe follows the raw view coordinates, not the image coordinates.
            if (drawing) {
                strokeHelper.updateRects(event.x.toInt(), event.y.toInt())
            }

            modeHelper?.handleTouch(event)
        }

        // Always true, so EraseView redraws after every event it forwards here.
        return true
    }

    /**
     * Switching between gesture and stroke also cancels the loupe and resets the brush helper.
     */
    override fun setPainting(painting: Boolean) {
        super.setPainting(painting)
        drawing = false
        modeHelper?.reset()
    }
}
