/*
 * Lets the user trace a freehand outline with one finger and, once the finger lifts, turns that
 * outline into a filled shape that can then be moved, rotated and scaled. While showBitmap is
 * null, onTouchEvent feeds touchDown, touchMove and touchUp, which build makePath. touchUp fills
 * the closed path into a view-sized bitmap and hands it to setShowBitmap. setShowBitmap fits that
 * bitmap into the view with matrix. From then on touches go to gestureUtils, whose onMove,
 * onRotate and onScale callbacks post changes onto the same matrix. getShowBitmap renders the
 * transformed result into a new bitmap.
 */
package com.ralbenex.editvideo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralsato.common_utils.BaseApp;
import com.ralsato.common_utils.BitmapDrawHelper;
import com.ralsato.common_utils.LogHelper;
import com.ralsato.common_utils.gesture.GestureUtils;
import com.ralsato.common_utils.gesture.RotateGesture;

public class PathShapeView extends View implements GestureUtils.GestureListener {
    public Paint paint;
    private Path makePath;
    /**
     * Bounds of showBitmap in its own pixels; getMapRect maps it through matrix to get the
     * on-screen bounds.
     */
    public final RectF shapeRectF = new RectF();
    public final RectF mapShapeRectF = new RectF();
    public Bitmap showBitmap;
    /**
     * Minimum movement in pixels, on either axis, before a new point is added to the outline.
     */
    private final static float TOUCH_TOLERANCE = 4;
    /**
     * Set by every accepted ACTION_MOVE and cleared on ACTION_DOWN and ACTION_POINTER_DOWN;
     * touchUp builds a shape only while it is true.
     */
    public boolean moving;

    private Matrix matrix;
    public GestureUtils gestureUtils;
    /**
     * lastPos is the last point appended to the outline, so the tolerance is measured from it
     * rather than from the previous raw event.
     */
    public PointF firstPos, lastPos;

    /**
     * Returns the shared mapShapeRectF, which the next call overwrites, so callers must copy it to
     * keep it; before any bitmap is set it returns the unmapped shapeRectF.
     */
    public RectF getMapRect() {
        if (matrix != null) {
            matrix.mapRect(mapShapeRectF, shapeRectF);
            return mapShapeRectF;
        }
        return shapeRectF;
    }

    /**
     * Returns a new view-sized bitmap holding showBitmap drawn through the current matrix, so
     * moves, rotations and scales are included; returns null when there is no shape yet.
     */
    public Bitmap getShowBitmap() {
        Bitmap copy = null;
        if (showBitmap != null) {
            copy = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = BitmapDrawHelper.obtainCanvas();
            canvas.setBitmap(copy);
            canvas.drawBitmap(showBitmap, matrix, paint);
            BitmapDrawHelper.releaseCanvas(canvas);
        }
        return copy;
    }

    public PathShapeView(Context context) {
        super(context);
        init();
    }

    public PathShapeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PathShapeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setColor(0xFFFF0000);
        paint.setStrokeWidth(4f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        gestureUtils = new GestureUtils(BaseApp.getContext(), 6, this);

        firstPos = new PointF();
        lastPos = new PointF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With SRC_OUT, black is kept only where the destination is still transparent, so the
        // pixels the shape covers are cleared and everything around it turns black.
        if (showBitmap != null) {
            canvas.drawBitmap(showBitmap, matrix, paint);
            canvas.drawColor(Color.BLACK, PorterDuff.Mode.SRC_OUT);
        } else if (makePath != null && !makePath.isEmpty()) {
            canvas.drawPath(makePath, paint);
        }
    }

    /**
     * Gesture callbacks arrive only through the showBitmap branch of onTouchEvent, and
     * setShowBitmap has created matrix by then.
     */
    @Override
    public boolean onMove(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        matrix.postTranslate(-distanceX, -distanceY);
        return true;
    }

    @Override
    public boolean onRotate(RotateGesture rotate) {
        LogHelper.logTest(">>>>>>>>>>>>>onRotate:  " + rotate.getAngle());
        // Rotation and scaling pivot on the centre of the shape's current on-screen bounds, not on
        // the gesture focus point.
        matrix.postRotate(-rotate.getAngle(), getMapRect().centerX(), getMapRect().centerY());
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), getMapRect().centerX(), getMapRect().centerY());
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (showBitmap != null) {
            boolean b = gestureUtils.handleTouch(event);
            invalidate();
            return b;
        }

        float x = event.getX();
        float y = event.getY();
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastPos.x = firstPos.x = x;
                lastPos.y = firstPos.y = y;
                moving = false;
                touchDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
                touchUp(x, y);
                break;
            // A second finger clears moving, so a later lift builds a shape only if another move
            // arrives after this.
            case MotionEvent.ACTION_POINTER_DOWN:
                moving = false;
                break;
        }
        // Every drawing event redraws so the partial outline follows the finger.
        invalidate();
        return true;
    }

    public void setShowBitmap(Bitmap bitmap) {
        this.showBitmap = bitmap;
        if (bitmap == null) {
            invalidate();
            return;
        }

        shapeRectF.set(0, 0, showBitmap.getWidth(), showBitmap.getHeight());

        if (matrix == null) matrix = new Matrix();
        matrix.reset();

        // Fit-centre scaling uses the smaller ratio. For a 1000x800 view and a 500x500 bitmap, the
        // ratios are 2 and 1.6, so the scale is 1.6, the drawn size is 800x800 and the offset is
        // (100, 0).
        float widthRatio = getWidth() * 1f / showBitmap.getWidth();
        float heightRatio = getHeight() * 1f / showBitmap.getHeight();

        float ratio = widthRatio > heightRatio ? heightRatio : widthRatio;
        float realWith = ratio * bitmap.getWidth(), realHeight = ratio * bitmap.getHeight();
        float translationX = getWidth() / 2f - realWith / 2f;
        float translationY = getHeight() / 2f - realHeight / 2f;
        matrix.postScale(ratio, ratio);
        matrix.postTranslate(translationX, translationY);

        invalidate();
    }

    public void touchDown(float x, float y) {
        if (makePath == null) makePath = new Path();
        makePath.reset();
        makePath.moveTo(x, y);
    }

    public void touchMove(float x, float y) {
        paint.setStyle(Paint.Style.STROKE);
        float dx = Math.abs(x - lastPos.x);
        float dy = Math.abs(y - lastPos.y);
        // For example, from (100,100) a move to (102,103) is skipped, but a move to (105,101) is
        // appended because dx is 5.
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            lastPos.x = x;
            lastPos.y = y;
            makePath.lineTo(x, y);
        }
        moving = true;
    }

    public void touchUp(float x, float y) {
        if (moving) {
            makePath.lineTo(x, y);
            // Adding the lift point and closing the path turns the stroke into a fillable outline.
            makePath.close();
            Bitmap tempBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = BitmapDrawHelper.obtainCanvas();
            canvas.setBitmap(tempBitmap);
            if (makePath != null && !makePath.isEmpty()) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawPath(makePath, paint);
                // SRC_IN keeps black only where the filled path is, so the bitmap becomes an
                // opaque black shape on a transparent background.
                canvas.drawColor(Color.BLACK, PorterDuff.Mode.SRC_IN);
                // The path is cleared so the outline is not drawn again if showBitmap is later set
                // to null.
                makePath.reset();
            }
            BitmapDrawHelper.releaseCanvas(canvas);
            setShowBitmap(tempBitmap);
        }
    }
}
