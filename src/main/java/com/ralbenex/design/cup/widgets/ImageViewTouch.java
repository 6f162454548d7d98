/*
 * Adds pinch zoom and one-finger panning to the base image view through its postScale and
 * postTranslate. Zoom is kept between the user matrix's 1x and 4x. When scaling is disabled,
 * touches go to the base view's own handling.
 */
package com.ralbenex.design.cup.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.ralbenex.design.cup.widgets.base.ImageViewTouchBase;

/**
 * ImageViewTouchBase with pinch zoom (1x to 4x) and drag, when scaling is enabled.
 */
public class ImageViewTouch extends ImageViewTouchBase {

    /**
     * Upper bound on the user matrix's scale; 1x is the lower bound.
     */
    private static final float MAX_SCALE = 4f;

    private boolean mScaleEnabled = true;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new total scale is clamped first and only the step to it is applied. At
                // scale 3.5 with a factor of 1.5, 5.25 is clamped to 4, and the matrix is scaled
                // by 4 / 3.5.
                float target = Math.max(1f, Math.min(MAX_SCALE, getScale() * detector.getScaleFactor()));
                postScale(target / getScale(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning is allowed only while zoomed in; at 1x a drag does nothing.
                if (getScale() > 1f) {
                    postTranslate(-distanceX, -distanceY);
                }
                return true;
            }
        });
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mScaleEnabled) {
            // With scaling off, nothing here consumes the event.
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        // Scroll detection is skipped while a pinch runs, so two fingers do not pan as well as
        // zoom.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // Always consumed, so the view keeps receiving the rest of the gesture.
        return true;
    }
}
