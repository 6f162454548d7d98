/*
 * Draws a shaded crop frame over an image whose screen bounds it is given, and lets the user drag
 * it about. setRatioCropRect places the largest centred frame, free or at a width / height ratio,
 * and records both bounds and ratio. On touch, a press near a corner resizes the frame from that
 * corner with the opposite corner fixed, and any other press moves the whole frame. Every move is
 * clamped to the image bounds. getCropRect hands the frame out as a copy.
 */
package com.ralbenex.design.cup.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop frame over the cup's image: kept inside the image's screen bounds, moved by its
 * inside, resized by its corners, at a fixed width / height ratio when one is set.
 */
public class CropImageView extends View {

    /**
     * Smallest side a corner drag asks for, before the result is clamped to the image.
     */
    private static final float MIN_SIZE = 60f;
    /**
     * A press counts as on a corner when it is within this many pixels of it on both axes.
     */
    private static final float TOUCH_SLOP = 48f;

    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadePaint = new Paint();
    private final RectF mCropRect = new RectF();
    private final RectF mImageRect = new RectF();
    /**
     * Width over height of the frame; any value of 0 or less means free.
     */
    private float mRatio = -1f;
    /**
     * Corner held since ACTION_DOWN (see cornerAt), or -1 when a drag moves the whole frame.
     */
    private int mCorner = -1;
    /**
     * Pointer position at the last event, so each move applies only its own delta.
     */
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(4f);
        mShadePaint.setColor(0x88000000);
    }

    /** The frame covers the whole image, free ratio. */
    public void setCropRect(RectF imageRect) {
        setRatioCropRect(imageRect, -1f);
    }

    /** The largest frame of ratio (width / height; -1 free) centred in imageRect. */
    public void setRatioCropRect(RectF imageRect, float ratio) {
        if (imageRect == null) {
            return;
        }
        mImageRect.set(imageRect);
        mRatio = ratio;
        float width = imageRect.width();
        float height = imageRect.height();
        // Trims the longer side so the frame keeps the ratio. For a 400x300 image with ratio 0.75,
        // 400/300 is about 1.33, which is over 0.75, so width becomes 300 * 0.75 = 225 and the
        // frame is 225x300.
        if (ratio > 0) {
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        float left = imageRect.centerX() - width / 2f;
        float top = imageRect.centerY() - height / 2f;
        mCropRect.set(left, top, left + width, top + height);
        invalidate();
    }

    /** Turns the ratio over (3:4 becomes 4:3) in imageRect. */
    public void setExachange(RectF imageRect) {
        // 0.75 becomes about 1.33; a free ratio stays free. Like any call of setRatioCropRect,
        // this replaces the user's frame with a new centred one.
        setRatioCropRect(imageRect, mRatio > 0 ? 1f / mRatio : mRatio);
    }

    public RectF getCropRect() {
        return new RectF(mCropRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Top and bottom bands span the full width; the side bands below run only between frame
        // top and bottom, so no area is shaded twice.
        canvas.drawRect(0, 0, getWidth(), mCropRect.top, mShadePaint);
        canvas.drawRect(0, mCropRect.bottom, getWidth(), getHeight(), mShadePaint);
        canvas.drawRect(0, mCropRect.top, mCropRect.left, mCropRect.bottom, mShadePaint);
        canvas.drawRect(mCropRect.right, mCropRect.top, getWidth(), mCropRect.bottom, mShadePaint);
        canvas.drawRect(mCropRect, mFramePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Decided once per gesture; a press anywhere that is not near a corner, inside the
                // frame or not, moves the frame.
                mCorner = cornerAt(x, y);
                mLastX = x;
                mLastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mCorner >= 0) {
                    moveCorner(x, y);
                } else {
                    // The delta is clamped between the gap to the image's left edge (zero or less)
                    // and the gap to its right edge. With the frame 10 px inside the left edge and
                    // a drag of -30, dx is max(-10, -30) = -10.
                    float dx = Math.max(mImageRect.left - mCropRect.left, Math.min(x - mLastX, mImageRect.right - mCropRect.right));
                    float dy = Math.max(mImageRect.top - mCropRect.top, Math.min(y - mLastY, mImageRect.bottom - mCropRect.bottom));
                    mCropRect.offset(dx, dy);
                }
                // Updated even when the move was clamped, so a drag back away from an edge takes
                // effect at once.
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            default:
                // Up, cancel and any other action end the corner drag.
                mCorner = -1;
                return true;
        }
    }

    /** 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, -1 none. */
    private int cornerAt(float x, float y) {
        float[][] corners = {{mCropRect.left, mCropRect.top}, {mCropRect.right, mCropRect.top},
                {mCropRect.right, mCropRect.bottom}, {mCropRect.left, mCropRect.bottom}};
        for (int i = 0; i < corners.length; i++) {
            // Corners are tried in order, so on a frame narrower than twice the slop the first
            // corner that matches wins.
            if (Math.abs(corners[i][0] - x) < TOUCH_SLOP && Math.abs(corners[i][1] - y) < TOUCH_SLOP) {
                return i;
            }
        }
        return -1;
    }

    private void moveCorner(float x, float y) {
        // The finger is clamped to the image first, so the frame cannot be dragged past its edges.
        x = Math.max(mImageRect.left, Math.min(x, mImageRect.right));
        y = Math.max(mImageRect.top, Math.min(y, mImageRect.bottom));
        boolean leftSide = mCorner == 0 || mCorner == 3;
        boolean topSide = mCorner == 0 || mCorner == 1;
        // The corner opposite the grabbed one stays where it is.
        float fixedX = leftSide ? mCropRect.right : mCropRect.left;
        float fixedY = topSide ? mCropRect.bottom : mCropRect.top;
        float width = Math.max(MIN_SIZE, Math.abs(x - fixedX));
        float height = Math.max(MIN_SIZE, Math.abs(y - fixedY));
        if (mRatio > 0) {
            // Height follows width. If that would pass the image edge, height is capped and width
            // is recomputed: at ratio 0.5 a 200-wide frame wants 400 high, and with 300 of room it
            // becomes 150x300.
            height = width / mRatio;
            float maxHeight = topSide ? fixedY - mImageRect.top : mImageRect.bottom - fixedY;
            if (height > maxHeight) {
                height = maxHeight;
                width = height * mRatio;
            }
        }
        float left = leftSide ? fixedX - width : fixedX;
        float top = topSide ? fixedY - height : fixedY;
        // A last clamp to the image. In free mode MIN_SIZE can push an edge outside the image, and
        // this cuts it back, so the frame can end up smaller than MIN_SIZE.
        mCropRect.set(Math.max(mImageRect.left, left), Math.max(mImageRect.top, top),
                Math.min(mImageRect.right, left + width), Math.min(mImageRect.bottom, top + height));
    }
}
