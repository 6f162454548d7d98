/*
 * Removes the selected sticker when the finger lifts from this icon. Press and drag do nothing, so
 * removal waits for the release wherever it happens.
 */
package com.ralbenex.design.cup.sticker;

import android.view.MotionEvent;

/**
 * The close icon: releasing it removes the current sticker.
 */
public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }
}
