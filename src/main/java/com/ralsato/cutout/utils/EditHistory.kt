/*
 * Runs one edit session on the shared TransitionStack. Construction remembers the stack's current
 * state as the base, switches the stack to a fresh working state, and snapshots the editor's
 * output bitmap, visibility and file path. While the session is open, undo and redo act on the
 * stack and notify the editor with message codes. The session ends with either commitEdit, which
 * applies or discards the snapshot depending on whether any undo step exists, or popMask, which
 * moves the newest working transition onto the base state. Both endings restore the base state and
 * release the remaining working transitions on an IO coroutine.
 */
package com.ralsato.cutout.utils

import android.graphics.Bitmap
import com.blankj.utilcode.util.LogUtils
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.transitions.Transition
import com.ralsato.cutout.transitions.TransitionStack
import com.ralsato.common_utils.transitions.TransitionInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class EditHistory(
        private val renderContent: CutoutEditor
) {
    private val transitionStack = TransitionStack.getInstance()
    /**
     * These are read before init replaces the current state, so baseState is the state that was
     * active before this session began.
     */
    private val baseState = transitionStack.getState()
    private val workState = transitionStack.newState()
    private val bitmap = renderContent.outputBitmap
    private val previewEnabled = renderContent.isVisible
    private val label = renderContent.filePath


    /**
     * From here on, getTransitionInfo, undo and redo act on the stack while workState is its
     * current state, until restoreBaseState switches it back.
     */
    init {
        transitionStack.setState(workState)
    }

    private fun release(transition: Transition) {
        transition.release(transitionStack.cacheDisk)
    }

    private fun releaseAllInBackground() {
        try {
            // 在子线程中执行
            GlobalScope.launch(Dispatchers.IO) {
                // This runs after restoreBaseState, so only transitions still left in workState
                // are released; popMask removes its kept transition first.
                workState.redoCount.forEach { release(it) }
                workState.undoCount.forEach { release(it) }
            }
        } catch (e: Exception) {

        }
    }

    private fun restoreBaseState() {
        val base = baseState
        // Only a state other than the base is cleared, so the base history is never cleared here.
        if (transitionStack.getState() != base) {
            transitionStack.getState().clear()
            transitionStack.setState(base)
        }
    }

    fun commitEdit() {
        renderContent.let {
            val current = workState.getTransitionInfo()
            // With no undo step, nothing was edited, so the snapshot bitmap is recycled and only a
            // changed visibility is put back.
            if (current.undoNum == 0) {
                bitmap.recycle()
                if (previewEnabled != it.isVisible) {
                    it.setVisibleState(previewEnabled)
                    it.notifyChanged()
                }
            } else {
                // With edits present, the snapshot bitmap becomes the mask, and the saved path and
                // visibility are restored.
                it.setMaskBitmap(bitmap)
                it.filePath = label
                LogUtils.e("test_", previewEnabled, it.isVisible)
                it.setVisibleState(previewEnabled)
                it.notifyChanged()
            }
        }
        restoreBaseState()
        releaseAllInBackground()
    }

    fun getTransitionInfo(): TransitionInfo {
        return transitionStack.transitionInfo
    }

    fun undo(): TransitionInfo? {
        val info = getTransitionInfo()
        if (info.hasUndo) {
            info.undo()
            renderContent.handleMessage(1007)
            return info
        }
        return null
    }

    fun popMask() {
        renderContent.let {
            val current = workState.getTransitionInfo()
            if (current.undoNum == 0) {
                restoreBaseState()
            } else {
                // The first undo entry is taken out before restoreBaseState, because that call
                // clears workState, which is the current state at this point.
                val maskTransition = workState.undoCount.removeFirst()
                restoreBaseState()
                transitionStack.pushUndoOnly(maskTransition)

                it.handleMessage(1005, transitionStack.transitionInfo)
            }
        }

        // The snapshot bitmap is recycled in both branches, so it must not be used after popMask.
        bitmap.recycle()
        releaseAllInBackground()

    }

    fun redo(): TransitionInfo? {
        val info = getTransitionInfo()
        if (info.hasRedo) {
            info.redo()
            renderContent.handleMessage(1006)
            return info
        }
        return null
    }


}
