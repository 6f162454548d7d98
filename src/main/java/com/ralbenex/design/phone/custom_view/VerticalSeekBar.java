/*
 * Turns the horizontal seek bar on its side by swapping width and height while measuring and
 * sizing, and by rotating the canvas before the base draws, so progress grows from bottom to top.
 * Touch is handled here instead of by the base: the touch's y is mapped to progress, and the
 * stored listener gets onStartTrackingTouch on down and onStopTrackingTouch on up or cancel,
 * around the progress changes.
 */
package com.ralbenex.design.phone.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A SeekBar standing upright: 0 at the bottom, max at the top; its listener hears the same calls
 * as a flat one's.
 */
public class VerticalSeekBar extends AppCompatSeekBar {

    /**
     * Kept here because onTouchEvent calls the tracking callbacks itself.
     */
    private OnSeekBarChangeListener mListener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        mListener = l;
        super.setOnSeekBarChangeListener(l);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The base measured a horizontal bar against the swapped specs; swapping its result back
        // makes the view tall and thin.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // After turning by -90 degrees the drawing would sit above the view; shifting by the
        // height brings the track back inside, with its start at the bottom.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Re-running onSizeChanged with the current size makes the base lay out the thumb again
        // for the new value.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar returns false so the touch can go to other views.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                setProgressFromTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgressFromTouch(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setProgressFromTouch(event);
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return true;
        }
    }

    private void setProgressFromTouch(MotionEvent event) {
        int height = getHeight();
        // Skipped before layout, when there is no height to divide by.
        if (height <= 0) {
            return;
        }
        // Clamping y to the view keeps progress in 0..max, and 1 minus the ratio puts max at the
        // top; e.g. height 200, y 50 and max 100 give fraction 0.75 and progress 75.
        float fraction = 1f - Math.max(0f, Math.min(1f, event.getY() / height));
        int progress = Math.round(getMax() * fraction);
        // SeekBar tells the listener itself.
        super.setProgress(progress);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
