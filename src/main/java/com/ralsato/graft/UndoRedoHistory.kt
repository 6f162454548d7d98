/*
 * Base for an undo/redo history that keeps two LinkedList stacks, each wrapped in an
 * ObservableField. Each mutator ends with notifyChanged so bound views see the new stacks.
 * Subclasses supply saving and loading.
 */
package com.ralsato.graft

import androidx.databinding.ObservableField
import java.util.LinkedList

abstract class UndoRedoHistory<T> {
    var undoStack = LinkedList<T>()
    var redoStack = LinkedList<T>()
    var undoObservable=ObservableField<LinkedList<T>>()
    var redoObservable=ObservableField<LinkedList<T>>()

    open fun pushUndo(data: T) {
        undoStack.add(data)
        notifyChanged()
    }

    open fun notifyChanged(){
        redoObservable.set(redoStack)
        undoObservable.set(undoStack)
        // The stacks are changed in place and set again with the same instance, which does not
        // raise a change by itself, so notifyChange is called explicitly.
        redoObservable.notifyChange()
        undoObservable.notifyChange()
    }

    open fun pushRedo(data: T) {
        redoStack.add(data)
        notifyChanged()
    }

    abstract fun saveHistory()

    abstract fun loadHistory()

    open fun clearAll() {
        undoStack.clear()
        redoStack.clear()
        notifyChanged()
    }

    open fun clearRedo() {
        redoStack.clear()
        notifyChanged()
    }

}
