/*
 * Draws text as a sticker. resizeText lays the text out at the maximum size in a StaticLayout as
 * wide as its longest line. It then sets the box to that layout plus 16 px of padding on each
 * side. draw fills the box with the background drawable, then draws the layout inset by the
 * padding, all through the sticker's matrix. getWidth, getHeight and draw lay the text out on
 * first use, but later text changes need an explicit resizeText.
 */
package com.ralbenex.design.cup.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import androidx.annotation.NonNull;

/**
 * A sticker of text: laid out on one or more lines at the largest size (up to the maximum text
 * size, in pixels) that fits its box; resizeText sizes the box to the text.
 */
public class TextSticker extends Sticker {

    private static final int PADDING = 16;

    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
    private final Rect realBounds = new Rect();
    private StaticLayout staticLayout;
    private String text = "";
    private float maxTextSizePixels;

    public TextSticker(Context context) {
        // 32 sp converted to pixels for this screen, such as 64 px at a density scale of 2.
        maxTextSizePixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32,
                context.getResources().getDisplayMetrics());
        textPaint.setTextSize(maxTextSizePixels);
        textPaint.setColor(Color.BLACK);
    }

    public TextSticker setText(String text) {
        // No new layout is made here. Once a layout exists, the old size stays until resizeText is
        // called.
        this.text = text == null ? "" : text;
        return this;
    }

    public String getText() {
        return text;
    }

    public float getMaxTextSizePixels() {
        return maxTextSizePixels;
    }

    public TextSticker setMaxTextSize(float sizePixels) {
        maxTextSizePixels = sizePixels;
        resizeText();
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        resizeText();
        return this;
    }

    public TextSticker setTextColor(int color) {
        textPaint.setColor(color);
        return this;
    }

    /** Lays the text out at the maximum size and fits the sticker's box around it. */
    public TextSticker resizeText() {
        // The size is kept at least 1 px, so a zero or negative maximum still gives a usable
        // paint.
        textPaint.setTextSize(Math.max(1f, maxTextSizePixels));
        String[] lines = text.split("\n", -1);
        // Each line is measured on its own, so the layout is as wide as the longest line rather
        // than the whole string. Starting at 1 keeps the width positive for empty text.
        float width = 1;
        for (String line : lines) {
            width = Math.max(width, textPaint.measureText(line));
        }
        // Centred alignment puts shorter lines in the middle. Lines measuring 40 and 80 px give an
        // 80 px layout, and the box becomes 112 px wide.
        staticLayout = new StaticLayout(text, textPaint, (int) Math.ceil(width),
                Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        realBounds.set(0, 0, staticLayout.getWidth() + PADDING * 2, staticLayout.getHeight() + PADDING * 2);
        return this;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (staticLayout == null) {
            resizeText();
        }
        canvas.save();
        canvas.concat(getMatrix());
        drawable.setBounds(realBounds);
        drawable.draw(canvas);
        // Moves past the padding so the text sits 16 px inside the background on each side.
        canvas.translate(PADDING, PADDING);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        if (staticLayout == null) {
            resizeText();
        }
        return realBounds.width();
    }

    @Override
    public int getHeight() {
        if (staticLayout == null) {
            resizeText();
        }
        return realBounds.height();
    }

    @Override
    public TextSticker setDrawable(@NonNull Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    @NonNull
    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public TextSticker setAlpha(int alpha) {
        // Alpha goes to the text paint only; the background drawable keeps its own.
        textPaint.setAlpha(alpha);
        return this;
    }
}
