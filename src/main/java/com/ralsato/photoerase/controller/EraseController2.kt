/*
 * Base for erase tools tied to the erase screen's view binding. attach hands an image layer to the
 * subclass and shows the brush-size controls, and detach reverses this. Painting state hides those
 * controls while it is set. Subclasses supply touch handling, per-layer setup and undo, redo and
 * clear transitions, where null tells EraseView to use its shared undo stack.
 */
package com.ralsato.photoerase.controller

import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import app.canvas.ImageEditor
import com.ralsato.common_utils.transitions.TransitionInfo
import com.ralsato.photoerase.databinding.ActivityEraseBinding

abstract class EraseController2(val binding: ActivityEraseBinding) {

    var eraseContent: ImageEditor? = null
    private var initialized = false

    /**
     * onEraseContentSet runs before the eraseContent field is assigned, so subclasses must use the
     * parameter, not the field.
     */
    open fun attach(eraseContent: ImageEditor) {
        if (!initialized) {
            onReset()
        }
        onEraseContentSet(eraseContent)
        showControls()
        this.eraseContent = eraseContent
    }

    open fun detach() {
        onDetach()
        hideControls()
        eraseContent = null
    }

    abstract fun onReset()

    abstract fun onEraseContentSet(eraseContent: ImageEditor)
    abstract fun onDetach()
    abstract fun onTouch(event: MotionEvent): Boolean
    private var painting = false
    /**
     * Default drawing is the plain layer; it draws nothing while detached.
     */
    open fun drawContent(canvas: Canvas, paint: Paint) {
        eraseContent?.draw(canvas, paint)

    }

    /**
     * true hides the seek bar, its background and the size label; false shows them again.
     */
    open fun setPainting(painting: Boolean) {
        this.painting = painting
        if (painting) {

            hideControls()
        } else
            showControls()
    }

    fun isPainting(): Boolean {
        return painting
    }

    fun showControls() {
        binding.seekBarBg.visibility = View.VISIBLE
        binding.isbSeekBar.visibility = View.VISIBLE
        binding.sizeText.visibility = View.VISIBLE
    }

    fun hideControls() {
        binding.seekBarBg.visibility = View.GONE
        binding.isbSeekBar.visibility = View.GONE
        binding.sizeText.visibility = View.GONE
    }


    abstract fun getRedoTransition(): TransitionInfo?
    abstract fun getClearTransition(): TransitionInfo?
    abstract fun getUndoTransition(): TransitionInfo?


}
