package com.ralbenex.design.cup.listener;

/**
 * A text colour was chosen in the colour list.
 */
public interface TextColorListener {
    void onClickItemColor(int position, int color);
}
