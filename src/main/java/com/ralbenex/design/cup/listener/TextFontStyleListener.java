package com.ralbenex.design.cup.listener;

/**
 * A font was chosen in the font list; name is the font file's name.
 */
public interface TextFontStyleListener {
    void onClickItemFontStyle(int position, String name);
}
