/*
 * Base of every sticker. It owns one Matrix that maps its local box of getWidth by getHeight onto
 * the view. From that matrix it derives the corner points, bounding box, centre, scale and angle
 * that StickerView uses for drawing, hit testing and gestures. Subclasses supply the size, the
 * drawing and the drawable.
 */
package com.ralbenex.design.cup.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * One item on a StickerView: its content of getWidth() x getHeight() drawn through its matrix.
 */
public abstract class Sticker {

    private final Matrix matrix = new Matrix();
    private boolean isFlippedHorizontally;

    @NonNull
    public Matrix getMatrix() {
        return matrix;
    }

    public Sticker setMatrix(Matrix matrix) {
        // Values are copied, so later changes to the caller's matrix do not move the sticker.
        // getMatrix, by contrast, returns the live matrix.
        this.matrix.set(matrix);
        return this;
    }

    public boolean isFlippedHorizontally() {
        return isFlippedHorizontally;
    }

    public Sticker setFlippedHorizontally(boolean flipped) {
        isFlippedHorizontally = flipped;
        return this;
    }

    public abstract void draw(@NonNull Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract Sticker setDrawable(@NonNull Drawable drawable);

    @NonNull
    public abstract Drawable getDrawable();

    public abstract Sticker setAlpha(int alpha);

    /** The four corners on the view: x0,y0 (top-left), x1,y1, x2,y2, x3,y3 (bottom-right). */
    public float[] getMappedBoundPoints() {
        float[] points = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        float[] dst = new float[8];
        matrix.mapPoints(dst, points);
        return dst;
    }

    public RectF getMappedBound() {
        RectF bound = new RectF(0, 0, getWidth(), getHeight());
        // For a turned sticker, this is the axis-aligned box around the rotated corners, not the
        // sticker's own outline.
        matrix.mapRect(bound);
        return bound;
    }

    public PointF getMappedCenterPoint() {
        float[] center = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(center);
        return new PointF(center[0], center[1]);
    }

    public float getCurrentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Taking the length of the first column keeps the scale independent of rotation. For
        // example, scale 2 turned by 90 degrees gives entries 0 and 2, hence 2.
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    public float getCurrentAngle() {
        float[] values = new float[9];
        matrix.getValues(values);
        // For a rotation by 30 degrees, the skew X entry holds minus the sine term, so negating
        // atan2 yields 30.
        return (float) Math.toDegrees(-Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]));
    }

    /** Whether the view point (x, y) lies on the sticker. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix with zero scale has no inverse, and such a sticker contains no point.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }

    public void release() {
    }
}
