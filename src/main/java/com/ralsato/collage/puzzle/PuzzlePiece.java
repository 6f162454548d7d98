/*
 * Holds one replaceable drawable and draws it into a given rectangle.
 */
package com.ralsato.collage.puzzle;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * One image of a collage, drawn centre-cropped into its area.
 */
public class PuzzlePiece {
    private Drawable drawable;

    public PuzzlePiece(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    void draw(Canvas canvas, RectF area) {
        if (drawable == null) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // With no intrinsic size, the drawable is simply stretched to the area.
        if (dw <= 0 || dh <= 0) {
            drawable.setBounds((int) area.left, (int) area.top, (int) area.right, (int) area.bottom);
            drawable.draw(canvas);
            return;
        }
        // The larger ratio makes the image cover the area, and the overflow is cut by the caller's
        // clip. Example: 200x100 into 100x100 gives a scale of 1, shifted left by 50 px.
        float scale = Math.max(area.width() / dw, area.height() / dh);
        canvas.save();
        canvas.translate(area.centerX() - dw * scale / 2f, area.centerY() - dh * scale / 2f);
        canvas.scale(scale, scale);
        drawable.setBounds(0, 0, dw, dh);
        drawable.draw(canvas);
        canvas.restore();
    }
}
