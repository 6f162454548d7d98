/*
 * Keeps an undo list and a redo list of bitmap operations as two static instances of this
 * LinkedList subclass. Both are created together on the first getInstance call, which is the only
 * way to obtain one since the constructor is private. undo and redo move the newest entry between
 * the two lists, and a successful add empties the redo list. Example: with undo [A, B], undo()
 * gives [A] and redo [B], and redo() restores [A, B].
 */
package com.ralsato.beautify.operation;

import java.util.LinkedList;

public class OperationHistory extends LinkedList<BitmapOperation> {

    private static OperationHistory undoStack;
    private static OperationHistory redoStack;
    /**
     * Changed only through the setters; reset clears both.
     */
    private static BitmapOperation lastUndo;
    private static BitmapOperation lastRedo;

    private OperationHistory() {
    }

    public static BitmapOperation getLastUndo() {
        return lastUndo;
    }

    public static OperationHistory getInstance() {
        if (undoStack == null) {
            undoStack = new OperationHistory();
            redoStack = new OperationHistory();
        }
        return undoStack;
    }

    public static BitmapOperation getLastRedo() {
        return lastRedo;
    }

    public static void setLastUndo(BitmapOperation lastUndo) {
        OperationHistory.lastUndo = lastUndo;
    }

    public static void setLastRedo(BitmapOperation lastRedo) {
        OperationHistory.lastRedo = lastRedo;
    }

    @Override
    public boolean add(BitmapOperation s) {
        boolean hasInsertSuccess = super.add(s);

        if (hasInsertSuccess) {
            //清空redo
            redoStack.clear();
        }
        return hasInsertSuccess;
    }

    /**
     * LinkedList.pop removes the head, which is the earliest added entry, and throws
     * NoSuchElementException on an empty list.
     */
    public BitmapOperation popUndo() {
        return undoStack.pop();
    }

    public void redo() {
        if (redoStack.size() <= 0) {
            return;
        }

        BitmapOperation o = redoStack.pollLast();
        // addLast does not go through add(), so the redo stack is kept
        undoStack.addLast(o);
    }

    public void reset() {
        undoStack.clear();
        redoStack.clear();
        lastUndo = null;
        lastRedo = null;
    }

    public void undo() {
        if (undoStack.size() <= 0) {
            return;
        }

        BitmapOperation o = undoStack.pollLast();
        redoStack.addLast(o);
    }
}
