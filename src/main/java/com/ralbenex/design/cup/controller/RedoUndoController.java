package com.ralbenex.design.cup.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Undo and redo of the cup design's main bitmap. The undo and redo buttons are the first and
 * second child of the parent view; each edit that asks to be recorded pushes the old bitmap.
 */
public class RedoUndoController {

    private final Activity mActivity;
    private final View mUndo;
    private final View mRedo;
    private final List<Bitmap> mUndoList = new ArrayList<>();
    private final List<Bitmap> mRedoList = new ArrayList<>();
    private Bitmap mCurrent;
    private OnBitmapChangeListener mListener;

    /** Told which bitmap to show after an undo or redo. */
    public interface OnBitmapChangeListener {
        void onBitmapChange(Bitmap bitmap);
    }

    public RedoUndoController(Activity activity, View parent) {
        mActivity = activity;
        ViewGroup group = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        mUndo = group != null && group.getChildCount() > 0 ? group.getChildAt(0) : null;
        mRedo = group != null && group.getChildCount() > 1 ? group.getChildAt(1) : null;
        if (mUndo != null) {
            mUndo.setOnClickListener(v -> undo());
        }
        if (mRedo != null) {
            mRedo.setOnClickListener(v -> redo());
        }
        updateButtons();
    }

    public void setOnBitmapChangeListener(OnBitmapChangeListener listener) {
        mListener = listener;
    }

    /** Records that the main bitmap changed from oldBit to newBit; clears the redo steps. */
    public void switchMainBit(Bitmap oldBit, Bitmap newBit) {
        if (oldBit != null) {
            mUndoList.add(oldBit);
        }
        mRedoList.clear();
        mCurrent = newBit;
        updateButtons();
    }

    public void undo() {
        if (mUndoList.isEmpty()) {
            return;
        }
        mRedoList.add(mCurrent);
        mCurrent = mUndoList.remove(mUndoList.size() - 1);
        notifyChange();
    }

    public void redo() {
        if (mRedoList.isEmpty()) {
            return;
        }
        mUndoList.add(mCurrent);
        mCurrent = mRedoList.remove(mRedoList.size() - 1);
        notifyChange();
    }

    private void notifyChange() {
        updateButtons();
        if (mListener != null && mCurrent != null) {
            mListener.onBitmapChange(mCurrent);
        }
    }

    private void updateButtons() {
        if (mUndo != null) {
            mUndo.setEnabled(!mUndoList.isEmpty());
        }
        if (mRedo != null) {
            mRedo.setEnabled(!mRedoList.isEmpty());
        }
    }
}
