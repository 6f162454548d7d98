/*
 * Makes its side length the smaller measured side, or the non-zero one when a side measures 0.
 */
package com.ralsato.collage.puzzle;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A PuzzleView as tall as it is wide.
 */
public class SquarePuzzleView extends PuzzleView {
    public SquarePuzzleView(Context context) {
        super(context);
    }

    public SquarePuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquarePuzzleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Example: 1080x1400 becomes 1080x1080, and 0x500 becomes 500x500.
        int size = (width == 0 || height == 0) ? Math.max(width, height) : Math.min(width, height);
        setMeasuredDimension(size, size);
    }
}
