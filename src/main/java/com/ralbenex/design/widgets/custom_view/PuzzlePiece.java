/*
 * Draws one bitmap inside a rectangle. setArea or set rebuilds a matrix that scales the bitmap to
 * cover the rectangle and centres it, translate moves the image within it, and draw clips to the
 * rectangle with rounded corners before drawing through the matrix.
 */
package com.ralbenex.design.widgets.custom_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * One image of a PuzzleView, filling its area (centre-crop) and moved inside it by the user.
 */
public class PuzzlePiece {

    private Bitmap bitmap;
    private Object source;
    private final RectF area = new RectF();
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public PuzzlePiece(Bitmap bitmap, Object source) {
        this.bitmap = bitmap;
        this.source = source;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Where the image came from (a uri or an ImageParcelable), or null. */
    public Object getSource() {
        return source;
    }

    public void set(Bitmap bitmap, Object source) {
        this.bitmap = bitmap;
        this.source = source;
        fillArea();
    }

    public RectF getArea() {
        return area;
    }

    /** Puts the piece in area and scales its image to cover it. */
    public void setArea(RectF area) {
        this.area.set(area);
        fillArea();
    }

    private void fillArea() {
        // Reset first, so a new area or bitmap drops any earlier translate; with no bitmap or an
        // empty area the matrix stays the identity.
        matrix.reset();
        if (bitmap == null || area.isEmpty()) {
            return;
        }
        // The larger ratio covers both sides; e.g. a 200 by 100 bitmap in a 100 by 100 area gets
        // scale 1 and an x shift of -50, and the clip in draw cuts off the overflow.
        float scale = Math.max(area.width() / bitmap.getWidth(), area.height() / bitmap.getHeight());
        matrix.postScale(scale, scale);
        matrix.postTranslate(area.centerX() - bitmap.getWidth() * scale / 2f,
                area.centerY() - bitmap.getHeight() * scale / 2f);
    }

    public void translate(float dx, float dy) {
        matrix.postTranslate(dx, dy);
    }

    public boolean contains(float x, float y) {
        return area.contains(x, y);
    }

    public void draw(Canvas canvas, float radian) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // save and restore keep the clip from reaching whatever is drawn next.
        canvas.save();
        Path path = new Path();
        path.addRoundRect(area, radian, radian, Path.Direction.CW);
        canvas.clipPath(path);
        canvas.drawBitmap(bitmap, matrix, paint);
        canvas.restore();
    }
}
