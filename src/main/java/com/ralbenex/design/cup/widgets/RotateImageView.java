/*
 * Draws a bitmap turned by a whole-degree angle about the view's centre, optionally mirrored on
 * either axis and scaled so that the turned box fills the view's width, over a white backing
 * rectangle covering that box. addBit prepares the bitmap and a destination box centred on a given
 * rectangle. draw then maps that box through the rotation to get its bounds, scales the canvas to
 * fit them, and draws the bitmap through a matrix that centres, scales and mirrors it. Both
 * helpers reset the shared matrix field, so within one draw calculateWrapBox has to run before
 * calculateSrcBox.
 */
package com.ralbenex.design.cup.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralbenex.design.cup.utils.AlphaBoundUtil;

public class RotateImageView  extends View {

    private Paint bottomPaint;
    private Paint paint = null;

    private RectF dstRect;

    private float scale;

    private Rect srcRect;
    private Bitmap bitmap;

    /**
     * Reused by calculateWrapBox and calculateSrcBox, and each of them resets it first.
     */
    private Matrix matrix = new Matrix();
    /**
     * Axis-aligned bounds of dstRect after rotating it about the view's centre.
     */
    private RectF wrapRect = new RectF();

    /**
     * Degrees kept by rotateImage between -359 and 359, with the sign of the input preserved.
     */
    private int rotateAngle;
    /**
     * Always 1 or -1; symmetryX() negates it, and it serves as the vertical scale sign in
     * calculateSrcBox.
     */
    private float symmetryY;
    private float symmetryX;

    private Rect maxRect;

    /**
     * Size of the bitmap last passed to addBit, before any rework; getImageNewRect rotates it in
     * place.
     */
    private RectF originImageRect;


    private void init(Context context) {
        srcRect = new Rect();
        dstRect = new RectF();
        maxRect = new Rect();
        bottomPaint = newRotateBottomImagePaint();
        originImageRect = new RectF();
        symmetryY = 1f;
        symmetryX = 1f;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    /**
     * Opaque white with Paint's default fill style, so the backing rectangle is drawn filled.
     */
    public static Paint newRotateBottomImagePaint() {
        Paint bottomPaint = new Paint();
        bottomPaint.setColor(0xffffffff);
        bottomPaint.setStrokeWidth(3);
        return bottomPaint;
    }

    public void addBit(Bitmap b, RectF rectF) {
        // For angles that are not multiples of 90, the bitmap becomes a copy turned back by the
        // angle and passed through AlphaBoundUtil.calculateAlphaBoundAndCut. Otherwise b is used as is.
        bitmap = getOriginalBitmap(b);
        if (bitmap == null) {
            bitmap = b;
        }
        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        float centerX = rectF.centerX();
        float centerY = rectF.centerY();
        // Integer halves make dstRect one pixel narrower or shorter than a bitmap of odd size;
        // calculateSrcBox scales the bitmap to make up for that.
        int halfWidth = bitmap.getWidth() / 2;
        int halfHeight = bitmap.getHeight() / 2;
        dstRect.set(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
        // Records the size of b, not of the reworked bitmap, for later use by getImageNewRect.
        originImageRect.set(0, 0, b.getWidth(), b.getHeight());
        invalidate();
    }

    private Matrix calculateSrcBox() {
        matrix.reset();
        // center the source inside the destination box
        float dx = (dstRect.width() - srcRect.width()) / 2;
        float dy = (dstRect.height() - srcRect.height()) / 2;
        float tx = dstRect.left - srcRect.left + dx;
        float ty = dstRect.top - srcRect.top + dy;
        matrix.postTranslate(tx, ty);
        // scale to the destination width and apply mirroring
        float scale = dstRect.width() / srcRect.width();
        // Mirroring about the box centre keeps a flipped bitmap in the same place; a factor of -1
        // flips that axis.
        matrix.postScale(symmetryX * scale, symmetryY * scale, dstRect.centerX(), dstRect.centerY());
        return matrix;
    }

    private void calculateWrapBox() {
        wrapRect.set(dstRect);
        matrix.reset();
        // Pivots on the view's centre, the same point the canvas rotates about in draw, so
        // wrapRect bounds the turned box the bitmap is drawn into.
        int centerX = getWidth() >> 1;
        int centerY = getHeight() >> 1;
        matrix.postRotate(
                rotateAngle,
                centerX,
                centerY);
        matrix.mapRect(wrapRect);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (bitmap == null) {
            return;
        }
        maxRect.set(0, 0, getWidth(), getHeight());
        calculateWrapBox();
        scale = 1f;
        // Fits the turned bounds to the view's width. A 100-square box at 45 degrees has bounds
        // about 141.4 wide, so a view 100 wide draws at about 0.707.
        scale = (float) getWidth() / wrapRect.width();
        // save and restore keep this scale and rotation from lasting past this call.
        canvas.save();
        canvas.scale(scale, scale, getWidth() >> 1, getHeight() >> 1);
        // The rectangle is drawn after the scale but before the rotation, so it stays axis-aligned
        // around the turned bitmap.
        canvas.drawRect(wrapRect, bottomPaint);
        canvas.rotate(rotateAngle, getWidth() >> 1, getHeight() >> 1);
        canvas.drawBitmap(bitmap, calculateSrcBox(), paint);
        canvas.restore();
    }

    public synchronized int getRotateAngle() {
        return rotateAngle;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public RotateImageView(Context context) {
        super(context);
        init(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RotateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The canvas takes the bounds of the bitmap turned by minus the angle, so the turned bitmap
     * fits; lx and ly centre the unturned bitmap in it before the rotation applies.
     */
    private Bitmap getOriginalBitmap(Bitmap bitmap) {
        RectF originRetF = getImageOriginRect(bitmap);
        if (originRetF == null) {
            return null;
        }
        Bitmap sourceBit = Bitmap.createBitmap((int) originRetF.width(), (int) originRetF.height(), Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(sourceBit);
        int dx = bitmap.getWidth() >> 1;
        int dy = bitmap.getHeight() >> 1;
        float fx = originRetF.width() / 2.0f;
        float fy = originRetF.height() / 2.0f;
        float lx = fx - dx;
        float ly = fy - dy;
        RectF rectF = new RectF(lx, ly, lx + bitmap.getWidth(), ly + bitmap.getHeight());
        canvas.save();
        canvas.rotate(-getRotateAngle(), originRetF.width() / 2.0f, originRetF.height() / 2.0f);
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), rectF, null);
        canvas.restore();

        return AlphaBoundUtil.calculateAlphaBoundAndCut(sourceBit);
    }

    /**
     * Rotates the stored rect in place and returns that same object, so each call turns the bounds
     * from the previous call again.
     */
    public RectF getImageNewRect() {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateAngle, originImageRect.centerX(), originImageRect.centerY());
        matrix.mapRect(originImageRect);
        return originImageRect;
    }

    public RectF getImageOriginRect(Bitmap bitmap) {
        // Java's remainder keeps the sign, so 0, -90 and -180 all count as right angles here.
        if (rotateAngle % 90 == 0) {
            return null;
        }
        RectF rectF = new RectF();
        rectF.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Matrix matrix = new Matrix();
        // For example, a 100x50 bitmap at 45 degrees gives bounds of about 106.1 by 106.1.
        matrix.postRotate(-rotateAngle, rectF.centerX(), rectF.centerY());
        matrix.mapRect(rectF);
        return rectF;
    }

    public void rotateImage(int angel) {
        // For example, 370 becomes 10 and -450 becomes -90.
        rotateAngle = angel % 360;
        invalidate();
    }

    /**
     * Puts the scale, the angle and both flips back, so the view shows its bitmap as it is.
     */
    public void reset(){
        scale =1f;
        rotateAngle = 0;
        symmetryX = 1f;
        symmetryY = 1f;
        invalidate();
    }

    /** -1 while the picture is flipped across (mirrored left to right), else 1. */
    public float getSymmetryX() {
        return symmetryX;
    }

    /** -1 while the picture is flipped upside down, else 1. */
    public float getSymmetryY() {
        return symmetryY;
    }

    public synchronized float getScale() {
        return scale;
    }

    public void symmetryX() {
        // Negates symmetryY, which calculateSrcBox applies to the vertical axis.
        symmetryY *= -1;
        invalidate();
    }

    public void symmetryY() {
        // Negates symmetryX, the horizontal factor in calculateSrcBox.
        symmetryX *= -1;
        invalidate();
    }

    public void setBitmap(Bitmap bitmap) {
        // Replaces the bitmap without touching srcRect or dstRect, which keep the sizes addBit
        // last set.
        this.bitmap = bitmap;
        invalidate();
    }

}
