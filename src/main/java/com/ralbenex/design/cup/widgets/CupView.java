/*
 * Shows a bitmap inside a bound rectangle, where the user can drag it and callers can scale it
 * around its own centre, while its drawn top-left corner is held inside a computed range.
 * centerMax fits the bitmap to the bound and centres it, which sets the fit scale and an unclamped
 * corner. limitBound turns the bound and the current scale into the range the corner may take.
 * updateMatrix clamps the corner and builds the draw matrix. Touch input moves the unclamped
 * corner through the move detector, and then the matrix is rebuilt.
 */
package com.ralbenex.design.cup.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralsato.common_utils.gesture.MoveGestureDetector;

public class CupView extends View {

    private final static String TAG = "CupView";

    /**
     * Area the bitmap is fitted into and kept within; only setmBoundRect assigns it, storing the
     * caller's object by reference.
     */
    private RectF mBoundRect = null;

    private Bitmap mCupBmp = null;

    private Matrix mCupMatrix = null;

    private Paint mPaint = null;

    /**
     * Fit scale from centerMax, at which the whole bitmap just fits the bound; setmScale
     * multiplies it.
     */
    private float mScale = 1.0f;

    /**
     * Scale actually drawn: mScale times the factor last given to setmScale, or mScale itself
     * right after centerMax.
     */
    private float mScaleCopy = 1.0f;

    private MoveGestureDetector mMoveGestureDetector = null;

    /**
     * Top-left corner of the bitmap at the fit scale; drags add to it with no clamping.
     */
    private float mFocusX;

    /**
     * Top-left corner actually drawn, derived in updateMatrix from mFocusX for the current scale
     * and clamped to mBoundRectF; mFocusY2 is its vertical counterpart.
     */
    private float mFocusX2;

    private float mFocusY;

    private float mFocusY2;

    private boolean isShow;

    /**
     * Range the drawn corner may take so that the scaled bitmap stays inside mBoundRect, filled in
     * by limitBound.
     */
    private RectF mBoundRectF;

    /**
     * Set by callers, then read and cleared by updateUi.
     */
    private boolean needUpdate;

    public void setmCupViewListener(CupViewListener mCupViewListener) {
        this.mCupViewListener = mCupViewListener;
    }

    private CupViewListener mCupViewListener = null;

    public interface CupViewListener {
        void onClickItemMaxValue(float maxScale);
    }

    private void init(Context context) {
        mCupMatrix = new Matrix();

        mPaint = new Paint();

        mPaint.setColor(Color.BLUE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(10.0f);
        mPaint.setAlpha(128);

        mMoveGestureDetector = new MoveGestureDetector (context, new MoveListener());

        mBoundRectF = new RectF();
    }

    public CupView(Context context) {
        super(context);
        init(context);
    }

    public CupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Fits by the tighter axis. For example, a bound of 1000x500 and a bitmap of 100x100 give
     * scales 10 and 5, so mScale is 5. It returns without changes while no bound is set.
     */
    public void centerMax(Bitmap bmp) {
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();
        if (this.mBoundRect == null) {
            return;
        }
        float boundRight = mBoundRect.right;
        float boundLeft = mBoundRect.left;
        float boundTop = mBoundRect.top;
        float boundBottom = mBoundRect.bottom;
        float boundWidth = boundRight - boundLeft;
        float boundHeight = boundBottom - boundTop;
        float widthScale = boundWidth / bmpWidth;
        float heightScale = boundHeight / bmpHeight;
        mScale = Math.min(widthScale, heightScale);

        // Continuing the example, the offset is round((1000 - 500) * 0.5) = 250 across and 0 down,
        // so the bitmap sits centred.
        float offsetX2 = Math.round((boundWidth - bmpWidth * mScale) * 0.5f);
        float offsetY2 = Math.round((boundHeight - bmpHeight * mScale) * 0.5f);

        mFocusX = offsetX2 + boundLeft;
        mFocusY = offsetY2 + boundTop;

        // Drops any earlier zoom factor, so the drawn scale returns to the fit scale, and the
        // listener receives that value.
        mScaleCopy = mScale;
        if (mCupViewListener != null) {
            mCupViewListener.onClickItemMaxValue(mScaleCopy);
        }
    }

    /**
     * Left and top are the clamped drawn corner, while right and bottom carry the scaled width and
     * height rather than edge positions; a bitmap must be set.
     */
    public Rect getRect() {
        Rect rect = new Rect();
        rect.left = (int) mFocusX2;
        rect.top = (int) mFocusY2;
        rect.right = (int) (mCupBmp.getWidth() * mScaleCopy);
        rect.bottom = (int) (mCupBmp.getHeight() * mScaleCopy);
        return rect;
    }

    /**
     * The range runs from the bound's top-left corner to the bound's far edges minus the scaled
     * size. For example, a bound from 0 to 1000 wide with a 100-wide bitmap at scale 5 lets the
     * corner run from 0 to 500.
     */
    public void limitBound() {
        if (mCupBmp != null && mBoundRect != null && mBoundRectF != null) {
            int width = mCupBmp.getWidth();
            int height = mCupBmp.getHeight();
            float boundRight = mBoundRect.right;
            float boundLeft = mBoundRect.left;
            float boundTop = mBoundRect.top;
            float boundBottom = mBoundRect.bottom;
            float scale = mScaleCopy;
            mBoundRectF.left = boundLeft;
            mBoundRectF.top = boundTop;
            mBoundRectF.right = (boundRight - boundLeft) - (width * scale) + boundLeft;
            mBoundRectF.bottom = (boundBottom - boundTop) - (height * scale) + boundTop;
        }
    }

    public Bitmap getmCupBmp() {
        return mCupBmp;
    }

    public Matrix getmCupMatrix() {
        return mCupMatrix;
    }

    public Paint getmPaint() {
        return mPaint;
    }

    /**
     * Implement this to do your drawing.
     *
     * @param canvas the canvas on which the background will be drawn
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCupBmp != null && mCupMatrix != null) {
            // Nothing is drawn until setShow(true) or updateUi turns drawing on.
            if (isShow) {
                canvas.drawBitmap(mCupBmp, mCupMatrix, mPaint);
            }
        }
    }

    public class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        private MoveListener() {
        }

        /**
         * Adds the detector's movement delta to the unclamped corner; the clamped position is
         * derived later, in updateMatrix.
         */
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF d = detector.getDelta();

            float dx = d.x;
            float dy = d.y;

            mFocusX += dx;
            mFocusY += dy;
            return true;
        }
    }

    /**
     * Implement this method to handle touch screen motion events.
     *
     * @param event The motion event.
     * @return True if the event was handled, false otherwise.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector moves mFocusX and mFocusY first, and then the matrix is rebuilt at the
        // current scale; returning true keeps the rest of the gesture coming to this view.
        mMoveGestureDetector.handleTouch(event);
        updateMatrix(mScaleCopy);
        invalidate();
        return true;
    }

    /**
     * Only stores the bound. setmScale refreshes the range and the matrix, and a new fit waits for
     * setmCupBmp or updateUi.
     */
    public void setmBoundRect(RectF mBoundRect) {
        this.mBoundRect = mBoundRect;
        invalidate();
    }

    public void updateMatrix(float scale) {
        if (mCupBmp == null || mBoundRectF == null || mCupMatrix == null) {
            return;
        }
        // Shifts the corner so that scaling happens about the bitmap's centre. For example, with
        // fit scale 5, drawn scale 10 and width 100, retScale is -5, so x moves by -250, which is
        // half of the extra 500 pixels of width.
        float retScale = 1.0f * mScale - scale;
        float offsetFactorW = mCupBmp.getWidth() * retScale / 2.0f;
        float offsetFactorH = mCupBmp.getHeight() * retScale / 2.0f;
        mFocusX2 = mFocusX + offsetFactorW;
        mFocusY2 = mFocusY + offsetFactorH;

        // When the scaled bitmap is larger than the bound, the range is inverted, and the right
        // and bottom checks run last and win.
        if (mFocusX2 < mBoundRectF.left) {
            mFocusX2 = mBoundRectF.left;
        }

        if (mFocusX2 > mBoundRectF.right) {
            mFocusX2 = mBoundRectF.right;
        }

        if (mFocusY2 < mBoundRectF.top) {
            mFocusY2 = mBoundRectF.top;
        }

        if (mFocusY2 > mBoundRectF.bottom) {
            mFocusY2 = mBoundRectF.bottom;
        }

        // Scaling comes before translation, so the translation is in view pixels and puts the
        // bitmap's top-left corner at the clamped corner.
        mCupMatrix.reset();
        mCupMatrix.postScale(scale, scale);
        mCupMatrix.postTranslate(mFocusX2, mFocusY2);
    }

    public void setmScale(float scale) {
        // Factors below 0.1 are ignored. Otherwise the factor is relative to the fit scale, so 2
        // with a fit scale of 5 draws at 10.
        if (scale < 0.1f) {
            return;
        }
        mScaleCopy = mScale * scale;

        // The range depends on the scale, so it must be refreshed before updateMatrix clamps
        // against it.
        limitBound();
        updateMatrix(mScaleCopy);
        invalidate();
    }

    public void setmCupBmp(Bitmap mCupBmp) {
        this.mCupBmp = mCupBmp;
        // Fit, then range, then matrix: each step reads what the step before it set.
        centerMax(mCupBmp);
        limitBound();
        updateMatrix(mScaleCopy);
        invalidate();
    }

    public void setShow(boolean show) {
        this.isShow = show;
        invalidate();
    }

    /**
     * Does work only once per setNeedUpdate(true): it refits to the bound, rebuilds the range and
     * the matrix, turns drawing on and clears the flag.
     */
    public void updateUi() {
        if (needUpdate) {
            if (mCupBmp != null) {
                centerMax(mCupBmp);
            }
            limitBound();
            updateMatrix(mScaleCopy);
            isShow = true;
            needUpdate = false;
            invalidate();
        }
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }
    public boolean isNeedUpdate() {
        return needUpdate;
    }
}
