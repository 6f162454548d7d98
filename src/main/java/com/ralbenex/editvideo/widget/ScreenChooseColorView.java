/*
 * Shows a bitmap fitted and centred in the view, with a round marker at the last touch. Each touch
 * that falls inside the drawn image is converted back into bitmap pixel coordinates and reported
 * through TouchCallback. calculation builds the fitting matrix and the on-screen image bounds.
 * setBitmap and onSizeChanged both call it, so the fit is recomputed after layout. onDestroy
 * recycles the bitmap when the view receives lifecycle events.
 */
package com.ralbenex.editvideo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class ScreenChooseColorView extends View implements LifecycleObserver {
    private int mBitmapWidth;
    private int mBitmapHeight;
    private Bitmap bitmap;
    public Bitmap zoomBmp;
    private Matrix matrix;
    public Matrix invertMatrix;
    /**
     * src holds the last touch in view coordinates and positions the marker. Before any touch it
     * is (0, 0).
     */
    public float[] src = new float[2];
    public float[] dst = new float[2];
    private RectF borderRect;
    private Paint paint;
    public TouchCallback touchCallback;
    public interface TouchCallback {
        void move(int x, int y);
    }

    public ScreenChooseColorView(Context context) {
        this(context, null);
    }

    public ScreenChooseColorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenChooseColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(50);
        paint.setColor(Color.BLACK);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap != null) {
            calculation();
        }
    }

    /**
     * Requires a non-null bitmap. For example, a 1000x800 view and a 2000x1000 bitmap give ratios
     * 0.5 and 0.8, so the scale is 0.5, the offset is (0, 150) and borderRect becomes (0, 150,
     * 1000, 650). If called before layout, the view size is 0, so the scale is 0 until
     * onSizeChanged runs it again.
     */
    public void calculation() {
        float widthRatio = getWidth() * 1f / bitmap.getWidth();
        float heightRatio = getHeight() * 1f / bitmap.getHeight();

        float ratio = widthRatio > heightRatio ? heightRatio : widthRatio;
        float realWidth = ratio * bitmap.getWidth(), realHeight = ratio * bitmap.getHeight();

        float translationX = getWidth() / 2f - realWidth / 2f;
        float translationY = getHeight() / 2f - realHeight / 2f;

        if (matrix == null) matrix = new Matrix();
        matrix.reset();
        matrix.setScale(ratio, ratio);
        matrix.postTranslate(translationX, translationY);

        if (borderRect == null) {
            borderRect = new RectF();
        }
        // The image bounds in bitmap pixels, mapped by the same matrix into the on-screen area
        // that touches are tested against.
        borderRect.set(0, 0, mBitmapWidth, mBitmapHeight);
        matrix.mapRect(borderRect);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, null);
        }
        if (src != null) {
            // A radius of 10 with a 50-pixel stroke draws a solid-looking black dot of radius 35.
            canvas.drawCircle(src[0], src[1], 10, paint);
        }
    }

    /**
     * Requires a bitmap to have been set, since borderRect and matrix are created only in
     * calculation. Every event type, including down, move and up, is reported.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        src[0] = event.getX();
        src[1] = event.getY();
        // The touch is mapped on a copy, so src keeps the view coordinates for the marker.
        dst = src.clone();
        if (borderRect.contains(src[0], src[1])) {
            if (touchCallback != null) {
                if (invertMatrix == null) {
                    invertMatrix = new Matrix();
                }
                matrix.invert(invertMatrix);
                // Inverting the fitting matrix undoes the scale and offset. With the example from
                // calculation, a touch at (500, 400) maps to (1000, 500). The int cast truncates
                // toward zero.
                invertMatrix.mapPoints(dst);
                touchCallback.move((int) dst[0], (int) dst[1]);
            }
        }
        invalidate();
        return true;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // A null bitmap leaves the previous sizes, matrix and bounds unchanged.
        if (bitmap == null)
            return;
        mBitmapWidth = bitmap.getWidth();
        mBitmapHeight = bitmap.getHeight();
        calculation();
        invalidate();
    }

    public void setTouchCallback(TouchCallback touchCallback) {
        this.touchCallback = touchCallback;
    }
}
