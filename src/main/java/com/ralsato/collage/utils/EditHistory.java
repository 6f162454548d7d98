/*
 * Keeps two bounded lists of snapshots and publishes them through ObservableFields so that
 * registered callbacks hear of each change. Subclasses decide how undo and redo use the lists. The
 * callbacks must be set with the setters before bindCallbacks registers them.
 */
package com.ralsato.collage.utils;

import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import java.util.LinkedList;

public abstract class EditHistory<T> {
    public LinkedList<T> undoStack = new LinkedList<>();
    public LinkedList<T> redoStack = new LinkedList<>();
    public ObservableField<LinkedList<T>> undoObservable = new ObservableField<>();
    public ObservableField<LinkedList<T>> redoObservable = new ObservableField<>();

    public Observable.OnPropertyChangedCallback redoCallback, undoCallback;

    public abstract void undo();

    public abstract void redo();

    public int redoCount() {
        return redoStack.size();
    }

    public int undoCount() {
        return undoStack.size();
    }

    public void bindCallbacks() {
        redoObservable.addOnPropertyChangedCallback(redoCallback);
        undoObservable.addOnPropertyChangedCallback(undoCallback);
    }

    public void notifyChanged() {
        redoObservable.set(redoStack);
        // ObservableField.set does not notify when it is given the object it already holds, which
        // happens here while the list objects stay the same, so the explicit notifyChange calls
        // below are what reach the callbacks.
        undoObservable.set(undoStack);

        redoObservable.notifyChange();
        undoObservable.notifyChange();
    }

    public void pushRedo(T t) {
        // Caps the stack at 10 entries: with 10 present, the oldest entry at the front is dropped
        // and the new one is appended, which leaves 10.
        if (redoStack.size() >= 10) redoStack.removeFirst();
        redoStack.add(t);
        notifyChanged();

    }

    public void pushUndo(T t) {
        if (undoStack.size() >= 10) undoStack.removeFirst();
        undoStack.add(t);
        notifyChanged();

    }

    public void clearRedo() {
        redoStack.clear();
        notifyChanged();
    }


    public void setRedoCallback(Observable.OnPropertyChangedCallback redoCallback) {
        this.redoCallback = redoCallback;
    }

    public void setUndoCallback(Observable.OnPropertyChangedCallback undoCallback) {
        this.undoCallback = undoCallback;
    }
}
