/*
 * Draws a crop rectangle over the view and shades everything outside it; cutRect is the only
 * geometry state. resetRect centres the largest frame that fits, at the aspect ratio when aspect
 * is positive, on every size or aspect change. onTouchEvent sends a drag that starts near a corner
 * to moveCorner, which resizes around the opposite corner, and any other drag to moveRect. onDraw
 * paints the result, and getCutRectF returns a copy so callers cannot move the frame.
 */
package com.ralbenex.editvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The crop frame over the video: a rectangle the user moves by its inside and resizes by its
 * corners, kept inside the view and, when an aspect (width / height) is set, at that ratio.
 */
public class CutView extends View {

    private static final float MIN_SIZE = 60f;
    /**
     * Half the side of the square around each corner, in pixels, that counts as grabbing that
     * corner.
     */
    private static final float TOUCH_SLOP = 48f;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final RectF cutRect = new RectF();
    private float aspect = -1f;
    /**
     * Corner index from cornerAt for the current gesture, or -1 when the gesture moves the whole
     * frame.
     */
    private int dragCorner = -1;
    private float lastX;
    private float lastY;

    public CutView(Context context) {
        this(context, null);
    }

    public CutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4f);
        shadePaint.setColor(0x88000000);
    }

    /** Width / height of the frame; zero or less frees it. The frame is reset to the largest fit. */
    public void setAspect(float aspect) {
        this.aspect = aspect;
        // Before the first layout the size is 0 and resetRect returns early; onSizeChanged then
        // builds the frame with this aspect.
        resetRect(getWidth(), getHeight());
        invalidate();
    }

    /** The frame in this view's pixels. */
    public RectF getCutRectF() {
        return new RectF(cutRect);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetRect(w, h);
    }

    /**
     * Example: a 1000x500 view with aspect 1 has ratio 2 > 1, so width becomes 500 and the frame
     * is 500x500 at left 250, top 0; with aspect 4, 2 < 4, so height becomes 250 and the frame
     * sits at top 125.
     */
    private void resetRect(int w, int h) {
        if (w <= 0 || h <= 0) {
            return;
        }
        float width = w;
        float height = h;
        if (aspect > 0) {
            if (w / (float) h > aspect) {
                width = h * aspect;
            } else {
                height = w / aspect;
            }
        }
        float left = (w - width) / 2f;
        float top = (h - height) / 2f;
        cutRect.set(left, top, left + width, top + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), cutRect.top, shadePaint);
        canvas.drawRect(0, cutRect.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, cutRect.top, cutRect.left, cutRect.bottom, shadePaint);
        canvas.drawRect(cutRect.right, cutRect.top, getWidth(), cutRect.bottom, shadePaint);
        canvas.drawRect(cutRect, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragCorner = cornerAt(x, y);
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragCorner >= 0) {
                    moveCorner(x, y);
                } else {
                    // The offset is taken from the previous event, not the touch-down point, so
                    // each step moves the frame by the finger's latest change.
                    moveRect(x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                dragCorner = -1;
                return true;
        }
    }

    /** 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, -1 none. */
    private int cornerAt(float x, float y) {
        float[][] corners = {{cutRect.left, cutRect.top}, {cutRect.right, cutRect.top},
                {cutRect.right, cutRect.bottom}, {cutRect.left, cutRect.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(corners[i][0] - x) < TOUCH_SLOP && Math.abs(corners[i][1] - y) < TOUCH_SLOP) {
                return i;
            }
        }
        return -1;
    }

    private void moveRect(float dx, float dy) {
        // Example: left 10 and dx -25 gives max(-10, -25) = -10, so the frame stops with its left
        // edge on 0.
        dx = Math.max(-cutRect.left, Math.min(dx, getWidth() - cutRect.right));
        dy = Math.max(-cutRect.top, Math.min(dy, getHeight() - cutRect.bottom));
        cutRect.offset(dx, dy);
    }

    private void moveCorner(float x, float y) {
        x = Math.max(0, Math.min(x, getWidth()));
        y = Math.max(0, Math.min(y, getHeight()));
        // The corner opposite the dragged one stays put.
        float fixedX = (dragCorner == 0 || dragCorner == 3) ? cutRect.right : cutRect.left;
        float fixedY = (dragCorner == 0 || dragCorner == 1) ? cutRect.bottom : cutRect.top;
        // abs lets the finger cross the fixed corner while the frame stays on the dragged corner's
        // side of it.
        float width = Math.max(MIN_SIZE, Math.abs(x - fixedX));
        float height = Math.max(MIN_SIZE, Math.abs(y - fixedY));
        if (aspect > 0) {
            // Width drives the size and height follows the ratio, capped by the room above
            // (corners 0, 1) or below (2, 3) the fixed edge. Example: aspect 2, width 400, corner
            // 0 with fixedY 150 gives height 200 > 150, so height becomes 150 and width 300.
            height = width / aspect;
            float maxHeight = (dragCorner == 0 || dragCorner == 1) ? fixedY : getHeight() - fixedY;
            if (height > maxHeight) {
                height = maxHeight;
                width = height * aspect;
            }
        }
        float left = (dragCorner == 0 || dragCorner == 3) ? fixedX - width : fixedX;
        float top = (dragCorner == 0 || dragCorner == 1) ? fixedY - height : fixedY;
        cutRect.set(Math.max(0, left), Math.max(0, top),
                Math.min(getWidth(), left + width), Math.min(getHeight(), top + height));
    }
}
