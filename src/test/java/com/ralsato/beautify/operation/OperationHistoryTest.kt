/*
 * Tests the OperationHistory singleton with steps that only pass their bitmap through, comparing
 * the recorded steps by identity after add, undo and redo.
 */
package com.ralsato.beautify.operation

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** The beautify history: undo moves the newest step aside, redo brings it back, a new step drops redo. */
class OperationHistoryTest {
    private val first = Step()
    private val second = Step()

    private class Step : BitmapOperation {
        override fun render(canvas: Canvas?, sourceBm: Bitmap?): Bitmap? = sourceBm
    }

    @Before
    fun reset() {
        // The history is a shared singleton, so steps left by another test would otherwise show up
        // in toList.
        OperationHistory.getInstance().reset()
    }

    @Test
    fun undoThenRedoRestoresTheNewestStep() {
        val history = OperationHistory.getInstance()
        history.add(first)
        history.add(second)
        history.undo()
        assertEquals(listOf<BitmapOperation>(first), history.toList())
        history.redo()
        assertEquals(listOf<BitmapOperation>(first, second), history.toList())
    }

    @Test
    fun aNewStepAfterUndoDropsTheRedoStep() {
        val history = OperationHistory.getInstance()
        history.add(first)
        history.undo()
        history.add(second)
        history.redo()
        // The add after undo dropped the undone step, so this redo has nothing to restore and the
        // list stays [second].
        assertEquals(listOf<BitmapOperation>(second), history.toList())
    }
}
