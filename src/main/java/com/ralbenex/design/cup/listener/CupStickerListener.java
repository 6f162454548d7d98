package com.ralbenex.design.cup.listener;

/**
 * A sticker was chosen in the share page's sticker list; integer is its drawable id.
 */
public interface CupStickerListener {
    void onClickItemInteger(int position, int integer);
}
