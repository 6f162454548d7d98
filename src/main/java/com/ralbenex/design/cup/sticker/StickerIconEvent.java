package com.ralbenex.design.cup.sticker;

import android.view.MotionEvent;

/**
 * What a sticker's corner icon does on press, drag and release.
 */
public interface StickerIconEvent {
    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
