/*
 * Shows a bitmap that first covers the whole view, centred and cropped, and lets the user drag it
 * with one finger and pinch-zoom it with two. One Matrix holds the transform, and the fields
 * scale, left, top, bw and bh mirror it so that touch handling and the reset animation can test
 * whether the image still covers the view. While a finger is down the image is drawn at partial
 * alpha. On release it is either animated back toward covering the view, or, if it already covers
 * it, hidden while the visible area is cut from the source bitmap and passed to
 * ClipBitmapCallback. The bitmap is held through a SoftReference, so each path checks that it is
 * still present before use.
 */
package com.ralbenex.editvideo.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.common_utils.LogHelper;

import java.lang.ref.SoftReference;

public class BlendImageView extends View {
    /**
     * The garbage collector may clear this reference under memory pressure, which is why nearly
     * every method checks both the reference and get() for null.
     */
    public SoftReference<Bitmap> bitmap;
    public Matrix matrix;
    public Paint paint;

    /**
     * Position of the bitmap's top-left corner in view pixels, read back from the matrix
     * translation; negative when the image overhangs the top or left edge.
     */
    public float top;
    public float left;
    /**
     * Displayed bitmap width and height, the source size times scale, used to find the right and
     * bottom edges.
     */
    public float bw;
    public float bh;
    /**
     * Finger distance from the previous pinch step; 0 means no pinch is active, so moves only pan.
     */
    public float distanceScale;

    /**
     * Paint alpha from 0 to 255: showAlpha while touching, hideAlpha (fully transparent) at rest.
     */
    public int alpha = 0;
    public int showAlpha = 150;
    public int hideAlpha = 0;

    /**
     * The cover scale found by calculation; the reset animation and ACTION_UP treat any smaller
     * scale as zoomed out too far.
     */
    public float scaleInit;
    /**
     * Zero works as a flag: setBitmap, refreshBitmap and onSizeChanged set it to 0 so the next
     * onDraw runs calculation.
     */
    public float scale; //real time scale
    public VideoView videoView;
    public int videoViewWidth = 0, videoViewHeight = 0;
    public ClipBitmapCallback clipBitmapCallback;

    public BlendImageView(Context context) {
        this(context, null);

    }

    public BlendImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public BlendImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        matrix = new Matrix();
        initResetAnimator();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    }

    public void bindToVideoView(VideoView videoView) {
        this.videoView = videoView;
    }


    public interface ClipBitmapCallback {
        void clipBitmap(Bitmap bitmapClipToVideo);
    }

    public void setClipBitmapCallback(ClipBitmapCallback clipBitmapCallback) {
        this.clipBitmapCallback = clipBitmapCallback;
    }

    public void refreshBitmap() {
        scale = 0f;
        invalidate();
    }


    public void setBitmap(Bitmap bitmap) {
        scale = 0f;
        if (this.bitmap != null) {
            // Only the old reference is cleared; the previous Bitmap object is not recycled here.
            this.bitmap.clear();
        }
        this.bitmap = new SoftReference<>(bitmap);

        invalidate();
    }

    public ValueAnimator valueAnimator;

    public void initResetAnimator() {
        // The animated value falls from 1 to 0, so 1 - value is the fraction of the correction
        // applied so far.
        valueAnimator = ValueAnimator.ofFloat(1f, 0f);
        valueAnimator.addUpdateListener(resetAnimator);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                alpha = hideAlpha;
                invalidate();
                clipBitmapToVideo();
            }
        });
        valueAnimator.setDuration(300);
    }

    /**
     * The increments are applied on every frame to the current matrix, and left and top are reread
     * after each one, so each frame's step is computed from the already corrected position.
     */
    public ValueAnimator.AnimatorUpdateListener resetAnimator = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (bitmap == null) {
                return;
            }
            if (bitmap.get() == null) {
                return;
            }
            float value = (float) animation.getAnimatedValue();
            float s = 1f;
            float l = 0f,
                    t = 0f;
            // Example: scaleInit 1.0, scale 0.8, value 0.75 gives s = 1 + 0.2 * 0.25 = 1.05 for
            // this frame.
            if (scaleInit > scale) {
                s = 1f + (scaleInit - scale) * (1 - value);
            }

            // A gap on the left or top pulls the image back; left 40 at value 0.8 gives l = 32 -
            // 40 = -8. A gap on the right or bottom, checked next, replaces this value.
            if (left > 0) {
                l = left * value - left;
            }
            if (top > 0) {
                t = top * value - top;
            }
            // Example: width 1080, left -100, bw 1000 leaves a 180 px gap on the right; at value
            // 0.5 this gives l = 90.
            if (left + bw < getWidth()) {
                l = (getWidth() - (left + bw)) * (1 - value);
            }
            if (top + bh < getHeight()) {
                t = (getHeight() - (top + bh)) * (1 - value);
            }

            // Scale comes first, because postScale does not refresh left and top, and
            // postTranslate rereads them from the matrix afterwards.
            postScale(s);
            postTranslate(l, t);
            invalidate();
        }
    };

    /**
     * Maps the view rectangle back to source pixels. With scale 2, left -200, top -100 and a
     * 1080x1920 view, the crop starts at (100, 50) and is 540x960.
     */
    public Bitmap clipBitmap() {
        int left_img = (int) (Math.abs(left) / scale),
                top_img = (int) (Math.abs(top) / scale),
                width_img = (int) (getWidth() / scale),
                height_img = (int) (getHeight() / scale);
        if (bitmap == null) {
            return null;
        }
        if (bitmap.get() == null) {
            return null;
        }

        try {

            return Bitmap.createBitmap(bitmap.get(), left_img, top_img, width_img, height_img);
        } catch (Exception e) {

            // Bitmap.createBitmap throws when the rectangle runs past the source or has no area,
            // for example when the view is not fully covered, so the whole bitmap is returned
            // instead.
            return bitmap.get();
        }
    }

    /**
     * Does nothing without a callback or a live bitmap; exceptions from cropping or from the
     * callback are caught and printed.
     */
    public void clipBitmapToVideo() {
        try {
            if (clipBitmapCallback != null) {
                if (bitmap == null) {
                    return;
                }
                if (bitmap.get() == null) {
                    return;
                }

                Bitmap bitmapClipToVideo = clipBitmap();
                clipBitmapCallback.clipBitmap(bitmapClipToVideo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scale = 0;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fit is recomputed lazily here because getWidth and getHeight are only valid once the
        // view has been laid out.
        if (scale == 0) {
            calculation();
        }
        if (bitmap == null) {
            return;
        }
        if (bitmap.get() == null) {
            return;
        }

        paint.setAlpha(alpha);
        LogHelper.logTest("Img onDraw");
        canvas.drawBitmap(bitmap.get(), matrix, paint);


    }

    /**
     * A single static buffer shared by every instance and every helper below, so these helpers
     * expect calls from one thread only.
     */
    private static final float[] mMatrixValues = new float[9];

    /**
     * Returns the rotation in degrees. A 90° rotation has MSKEW_X -1 and MSCALE_X 0, so atan2
     * gives -90, which is negated to 90.
     */
    public static float getMatrixAngle(@NonNull Matrix matrix) {
        return (float) -(Math.atan2(getMatrixValue(matrix, Matrix.MSKEW_X), getMatrixValue(matrix, Matrix.MSCALE_X)) * (180 / Math.PI));
    }

    /**
     * Length of the matrix's x basis vector, which gives the scale whatever the rotation; scale 2
     * rotated 90° has MSCALE_X 0 and MSKEW_Y 2, giving 2.
     */
    public static float getMatrixScale(@NonNull Matrix matrix) {
        return (float) Math.sqrt(Math.pow(getMatrixValue(matrix, Matrix.MSCALE_X), 2) + Math.pow(getMatrixValue(matrix, Matrix.MSKEW_Y), 2));
    }

    /**
     * 获取Matrix中指定的值
     *
     * @param index 0~8
     */
    public static float getMatrixValue(@NonNull Matrix matrix, @IntRange(from = 0, to = 9) int index) {
        matrix.getValues(mMatrixValues);
        return mMatrixValues[index];
    }

    public static float getMatrixScaleX(@NonNull Matrix matrix) {
        return (float) Math.sqrt(Math.pow(getMatrixValue(matrix, Matrix.MSCALE_X), 2) + Math.pow(getMatrixValue(matrix, Matrix.MSKEW_Y), 2));
    }

    public static float getMatrixScaleY(@NonNull Matrix matrix) {
        return (float) Math.sqrt(Math.pow(getMatrixValue(matrix, Matrix.MSCALE_Y), 2) + Math.pow(getMatrixValue(matrix, Matrix.MSKEW_X), 2));
    }

    /**
     * 获取平移的位置
     */
    @NonNull
    public static PointF getMatrixTran(@NonNull Matrix matrix) {
        return new PointF(getMatrixValue(matrix, Matrix.MTRANS_X), getMatrixValue(matrix, Matrix.MTRANS_Y));
    }

    public static PointF getMatrixScaleP(@NonNull Matrix matrix) {
        PointF size = new PointF();
        size.set(getMatrixScaleX(matrix), getMatrixScaleY(matrix));
        return size;
    }


    /**
     * Finds the smallest scale that covers the view, centres the image, and rebuilds the matrix
     * from scratch, discarding any earlier pan or zoom.
     */
    public void calculation() {
        if (bitmap == null) {
            return;
        }
        if (bitmap.get() == null) {
            return;
        }
        Bitmap bitmap_ = bitmap.get();

        // A square bitmap matches neither branch, so scale keeps its current value, usually 0, and
        // the loop below raises it from there.
        if (bitmap_.getWidth() > bitmap_.getHeight()) { //w > h


            if (getWidth() > getHeight()) { //w > h
                //h
                scale = getHeight() * 1f / bitmap_.getHeight();

            } else {
                //w
                scale = getWidth() * 1f / bitmap_.getWidth();

            }
        } else if (bitmap_.getWidth() < bitmap_.getHeight()) { //w < h


            if (getWidth() > getHeight()) { //w > h
                //h
                scale = getHeight() * 1f / bitmap_.getHeight();

            } else {
                //w
                scale = getWidth() * 1f / bitmap_.getWidth();

            }
        }

        // Raises scale in 0.01 steps until both sides cover the view. A 1920x1080 bitmap in a
        // 1080x1920 view starts at 0.5625 and stops near 1.78, once 1080 * scale reaches 1920.
        while (bitmap_.getWidth() * scale < getWidth() || bitmap_.getHeight() * scale < getHeight()) {
            scale = scale + .01f;
        }


        // Centres the overhang; in the example above, left becomes about -1171 and top about -2.6.
        left = -(bitmap_.getWidth() * scale - getWidth()) / 2f;
        top = -(bitmap_.getHeight() * scale - getHeight()) / 2f;
        this.scaleInit = scale;


        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(left, top);

        bw = bitmap.get().getWidth() * scale;
        bh = bitmap.get().getHeight() * scale;

        // Sends the crop of the freshly fitted image to the callback, from within onDraw.
        clipBitmapToVideo();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);


    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        LogHelper.logTest("Img drawing");
    }

    /**
     * Returning false while no bitmap is held lets the touch pass to views underneath.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both checks matter because postScale and postTranslate use bitmap.get() without checking
        // it.
        if (bitmap == null) {
            return false;
        }
        if (bitmap.get() == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                alpha = showAlpha;
                distanceScale = 0;
                // This is the anchor for panning; each move takes its delta from here and then
                // updates it.
                currClickP.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                alpha = showAlpha;
                // Starts a pinch from the distance between the first two pointers.
                distanceScale = distanceP(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                break;
            case MotionEvent.ACTION_POINTER_UP:
                distanceScale = 0;
                // Re-anchors to the pointer that stays down, so the next move does not jump by the
                // distance between the two fingers.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                currClickP.set(event.getX(keep), event.getY(keep));
                break;
            case MotionEvent.ACTION_UP:
                distanceScale = 0;

                // If the image is smaller than the cover scale, or any edge shows a gap, the
                // animator corrects it and crops when it ends; otherwise the image is cropped
                // right away.
                if (scaleInit > scale) { //缩小
                    valueAnimator.start();
                    break;
                }
                if (left > 0 || top > 0 || left + bw < getWidth() || top + bh < getHeight()) {
                    valueAnimator.start();
                    break;
                }
                alpha = hideAlpha;
                clipBitmapToVideo();


                break;
            case MotionEvent.ACTION_MOVE:
                alpha = showAlpha;
                // The pan delta follows pointer 0, measured against the last recorded position.
                float dx = event.getX() - currClickP.x,
                        dy = event.getY() - currClickP.y;


                currClickP.set(event.getX(), event.getY());


                // The ratio is taken against the previous step, not the pinch start: going from
                // 200 to 250 px scales by 1.25, about the midpoint between the two fingers.
                if (distanceScale != 0) {

                    postScale(distanceP(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) / distanceScale, midP(event.getX(0), event.getY(0), event.getX(1), event.getY(1)));
                    // Storing the new distance keeps the next ratio incremental, because the
                    // matrix already holds the zoom so far.
                    distanceScale = distanceP(event.getX(0), event.getY(0), event.getX(1), event.getY(1));

                }


                postTranslate(dx, dy);


                break;

        }

        invalidate();
        return true;
    }


    public float distanceP(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
    }

    /**
     * Equal to the average of the two coordinates; x 100 and 300 give 200.
     */
    public PointF midP(float x1, float y1, float x2, float y2) {
        return new PointF(Math.abs(x2 - x1) / 2f + (x1 > x2 ? x2 : x1), Math.abs(y2 - y1) / 2f + (y1 > y2 ? y2 : y1));
    }

    public PointF currClickP = new PointF();

    /**
     * Rereads left and top from the matrix, so they also take in any shift that an earlier
     * postScale caused.
     */
    public void postTranslate(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        PointF pointF_ = getMatrixTran(matrix);
        left = pointF_.x;
        top = pointF_.y;
    }

    /**
     * Zooms about the view centre and recomputes scale, bw and bh from the matrix. The pivot
     * shifts the translation too, but left and top stay stale until the following postTranslate
     * call.
     */
    public void postScale(float scale_) {
        matrix.postScale(scale_, scale_, (float) getWidth() / 2, (float) getHeight() / 2);
        this.scale = getMatrixScaleX(matrix);

        Log.e("scale_", "====   " + scale + "  bw:" + bw + " bh:" + bh);
        bw = bitmap.get().getWidth() * scale;
        bh = bitmap.get().getHeight() * scale;
    }

    /**
     * Same as above but about a given point, the pinch midpoint; it also needs a live bitmap and a
     * following postTranslate.
     */
    public void postScale(float scale_, PointF pointF) {
        matrix.postScale(scale_, scale_, pointF.x, pointF.y);
        this.scale = getMatrixScaleX(matrix);
        Log.e("scale_", "====   " + scale + "  bw:" + bw + " bh:" + bh);

        bw = bitmap.get().getWidth() * scale;
        bh = bitmap.get().getHeight() * scale;
    }


    /**
     * After this, onDraw and onTouchEvent do nothing until setBitmap is called again.
     */
    public void clearBitmap() {
        if (bitmap != null) {
            bitmap.clear();
            bitmap = null;
        }
    }


}
