/*
 * Stores drafts as JSON strings in the inherited stacks. undo or redo moves the newest entry of
 * one stack into currentJson. popCurrent or popSnapshot then parses it with Gson into a
 * CollageDraft and clears it, so each moved entry is read at most once.
 */
package com.ralsato.collage.utils;

import app.collage.CollageDraft;

import com.blankj.utilcode.util.GsonUtils;

public class JsonEditHistory extends EditHistory<String> {
    public String currentJson;


    @Override
    public void undo() {
        if (redoStack.size() == 0) return;
            currentJson = redoStack.removeLast();
    }

    @Override
    public void redo() {
        if (undoStack.size() == 0) return;
            currentJson = undoStack.removeLast();
    }

    public CollageDraft popCurrent() {
        // Returns null when no entry is pending or it is empty, which includes a second call after
        // a successful pop.
        if (currentJson == null || currentJson.equals("")) return null;
            CollageDraft bean = GsonUtils.fromJson(currentJson, CollageDraft.class);
            currentJson = null;
            return bean;
    }

    /**
     * Empties both stacks and drops the pending entry, for a fresh editing session.
     */
    public void reset() {
        undoStack.clear();
        redoStack.clear();
        currentJson = null;
        notifyChanged();
    }

    public CollageDraft popSnapshot() {
        if (currentJson == null || currentJson.equals("")) return null;
        CollageDraft bean = GsonUtils.fromJson(currentJson, CollageDraft.class);
        currentJson = null;
        return bean;
    }
}
