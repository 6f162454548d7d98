/*
 * A clickable text span that forwards clicks to a View.OnClickListener and draws its text in a
 * fixed color with no underline. The String constructor parses the color with Color.parseColor,
 * which throws IllegalArgumentException for an unrecognized color string.
 */
package com.ralsato.common_utils;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkClickSpan extends ClickableSpan implements View.OnClickListener {
    private final View.OnClickListener clickListener;
    private final int linkColor;

    public LinkClickSpan(String linkColor, View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        this.linkColor = Color.parseColor(linkColor);
    }

    public LinkClickSpan(int linkColor, View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        this.linkColor = linkColor;
    }

    @Override
    public void onClick(View v) {
        clickListener.onClick(v);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(linkColor);
        ds.setUnderlineText(false);
    }
}
