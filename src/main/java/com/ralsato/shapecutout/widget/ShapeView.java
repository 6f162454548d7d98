/*
 * Shows a picture clipped by a shape bitmap, lets the user move and scale the picture by touch,
 * and exports the clipped result. A preview is decoded from an ImageSource, and a PreviewScaler
 * can later supply a full-size decode for export. The view keeps one matrix and bounds per bitmap:
 * srcMatrix is what touch gestures act on, and shapeMatrix stays fitted to the view. onSizeChanged
 * and the setters refit both bitmaps, and onDraw and cutOut use the DST_IN blend so source pixels
 * survive only where the shape has alpha.
 */
package com.ralsato.shapecutout.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.ralsato.common_ui.movescale.ImageMatrix;
import com.ralsato.common_ui.movescale.MultiTouchDetector;
import com.ralsato.common_utils.BitmapDrawHelper;
import com.ralsato.common_utils.BitmapUtils2;
import com.ralsato.common_utils.LogHelper;
import com.ralsato.common_utils.source.ImageSource;
import com.ralsato.common_utils.source.PreviewScaler;
import com.ralsato.cutout.R;

import bus.EventBus;
import preview.PreviewDecoderKt;
import preview.PreviewResult;

/**
 * 形状预览控件
 */
public class ShapeView extends View {

    private static final int MAX_SIZE = 1024;

    private PreviewScaler sourceHandler;
    private ImageSource imgSource;
    private Paint paint;
    private Bitmap drawCache;
    private Bitmap srcBitmap;
    private Bitmap shapeBitmap;
    private RectF srcBounds, shapeBounds;
    private Matrix srcMatrix, shapeMatrix;
    private PorterDuffXfermode dstInXfermode, srcInXfermode;
    private PaintFlagsDrawFilter drawFilter;
    private MultiTouchDetector touchHelper;
    private ImageMatrix moveScaleHelper;
    private int viewWidth;
    private int viewHeight;

    public ShapeView(Context context) {
        super(context);
        initState();
    }

    public ShapeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initState();
    }

    /**
     * Builds the matrices before the gesture helper because ImageMatrix is given srcMatrix at
     * construction. When a gesture ends, srcBounds is recomputed from the current srcMatrix
     * without resetting it.
     */
    private void initState() {
        srcMatrix = new Matrix();
        shapeMatrix = new Matrix();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.FILL);
        dstInXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        touchHelper = new MultiTouchDetector();
        moveScaleHelper = new ImageMatrix(1, 1, srcMatrix);
        touchHelper.setListener(new MultiTouchDetector.RectGestureAdapter(moveScaleHelper) {
            @Override
            public void onGestureEnd() {
                fitBitmap(srcBitmap, srcMatrix, srcBounds, false);
            }
        });
        srcBounds = new RectF();
        shapeBounds = new RectF();
    }

    /**
     * Decodes the full picture when an ImageSource is set and returns null if decoding throws.
     * With no source it falls back to the current preview.
     */
    private Bitmap loadSourceBitmap() {
        if (imgSource != null) {
            try {
                return BitmapUtils2.decode(imgSource);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        return getSrcForSource();
    }

    private Bitmap getSrcForSource() {
        return srcBitmap;
    }

    /**
     * 尽量贴满viewWidth
     *
     * @param outMatrix out
     */
    private void fitBitmapToView(Bitmap b, Matrix outMatrix, @Nullable RectF bounds) {
        fitBitmap(b, outMatrix, bounds, true);
    }

    /**
     * With post set, resets the matrix, centres the bitmap, then scales it about the view centre
     * so it fills the width, or the height if the width fit would overflow it. Example: a 1000x800
     * view and a 500x500 bitmap give a width scale of 2, so 1000 > 800 and the scale becomes 1.6,
     * which maps bounds to (100,0,900,800). With post false, only the bounds are remapped through
     * the existing matrix.
     */
    private void fitBitmap(Bitmap b, Matrix outMatrix, @Nullable RectF bounds, boolean post) {
        if (b == null) {
            return;
        }
        float bitmapWidth = b.getWidth();
        float bitmapHeight = b.getHeight();
        if (post) {
            outMatrix.reset();
            outMatrix.postTranslate((viewWidth - bitmapWidth) / 2f, (viewHeight - bitmapHeight) / 2f);
            float scale = viewWidth / bitmapWidth;
            //宽度最大，但是贴满高
            if (bitmapHeight * scale > viewHeight) {
                scale = viewHeight / bitmapHeight;
            }
            outMatrix.postScale(scale, scale, viewWidth / 2f, viewHeight / 2f);
        }

        if (bounds != null) {
            bounds.set(0, 0, bitmapWidth, bitmapHeight);
            outMatrix.mapRect(bounds);
        }
    }

    /**
     * 抠图
     *
     * @param highResolution true:使用原图，false:使用预览图
     */
    public Bitmap cutOut(boolean highResolution) {
        // The local srcBitmap may be the full-size image, while this.srcBitmap is always the
        // on-screen preview.
        if (this.srcBitmap == null) {
            return null;
        }
        //仅在原图可用时才能切换至原图
        highResolution = highResolution & isSourceAvailable();
        Bitmap srcBitmap;
        if (sourceHandler != null) {
            srcBitmap = sourceHandler.selectPreview(highResolution, this::getSrcForSource, this::loadSourceBitmap);
        } else {
            srcBitmap = this.srcBitmap;
        }
        //比例缩放
        if (srcBitmap == null) {
            return null;
        }
        // The fit matrix is inverted and appended to srcMatrix, so clipMatrix holds only the
        // user's move and scale, expressed in preview pixels.
        Matrix clipMatrix = new Matrix();
        Matrix resultMatrix = new Matrix();
        RectF clipBounds = new RectF();
        fitBitmapToView(this.srcBitmap, clipMatrix, clipBounds);
        clipMatrix.invert(resultMatrix);
        clipMatrix.reset();
        clipMatrix.set(this.srcMatrix);
        clipMatrix.postConcat(resultMatrix);

        Canvas canvas = BitmapDrawHelper.obtainCanvas();

        //按形状裁剪
        Bitmap resultBitmap;
        if (shapeBitmap != null) {
            // The ratio of the chosen bitmap to the preview, for example 3 for a 3000-wide
            // original and a 1000-wide preview, or 1 when the preview itself is used.
            float src2preRatioX = srcBitmap.getWidth() * 1f / this.srcBitmap.getWidth();
            float src2preRatioY = srcBitmap.getHeight() * 1f / this.srcBitmap.getHeight();
            // The result size is the chosen bitmap scaled by how large the shape appears relative
            // to the fitted picture. Example: clipBounds 800 wide and shapeBounds 400 wide give a
            // ratio of 2, so a 2000-wide source yields a 1000-wide result.
            float view2srcRatioX = clipBounds.width() / shapeBounds.width();
            float view2srcRatioY = clipBounds.height() / shapeBounds.height();
            float resultWidth = srcBitmap.getWidth() * 1f / view2srcRatioX;
            float resultHeight = srcBitmap.getHeight() * 1f / view2srcRatioY;
            resultBitmap = Bitmap.createBitmap((int) resultWidth, (int) resultHeight, Bitmap.Config.ARGB_8888);
            canvas.setBitmap(resultBitmap);
            // Drawing into a saved layer keeps the DST_IN pass limited to the picture just drawn.
            int saveCount = canvas.saveLayer(0, 0, resultWidth, resultHeight, this.paint);
            resultMatrix.reset();
            // Centres preview-sized content in the result. The preScale then shrinks the larger
            // bitmap to preview units, and the postScale about the result centre enlarges the
            // whole back by the same ratio.
            resultMatrix.postTranslate((resultWidth - this.srcBitmap.getWidth()) / 2f, (resultHeight - this.srcBitmap.getHeight()) / 2f);
            clipMatrix.postConcat(resultMatrix);
            clipMatrix.preScale(1f / src2preRatioX, 1f / src2preRatioY, 0, 0);
            clipMatrix.postScale(src2preRatioX, src2preRatioY, resultWidth / 2f, resultHeight / 2f);
            canvas.drawBitmap(srcBitmap, clipMatrix, this.paint);
            this.paint.setXfermode(dstInXfermode);
            clipMatrix.reset();
            // Stretches the shape to fill the whole result, so the pixels kept are those under the
            // shape's alpha.
            clipMatrix.postTranslate((resultWidth - this.shapeBitmap.getWidth()) / 2f, (resultHeight - this.shapeBitmap.getHeight()) / 2f);
            clipMatrix.postScale(resultWidth / this.shapeBitmap.getWidth(), resultHeight / this.shapeBitmap.getHeight(), resultWidth / 2f, resultHeight / 2f);
            canvas.drawBitmap(this.shapeBitmap, clipMatrix, this.paint);
            this.paint.setXfermode(null);
            canvas.restoreToCount(saveCount);

        } else {
            // Without a shape, the output has the chosen bitmap's own size and only the user's
            // transform is applied.
            float w = srcBitmap.getWidth() * 1f;
            float h = srcBitmap.getHeight() * 1f;
            float src2preRatioX = srcBitmap.getWidth() * 1f / this.srcBitmap.getWidth();
            float src2preRatioY = srcBitmap.getHeight() * 1f / this.srcBitmap.getHeight();
            resultBitmap = Bitmap.createBitmap((int) w, (int) h, Bitmap.Config.ARGB_8888);
            canvas.setBitmap(resultBitmap);
            resultMatrix.reset();
            resultMatrix.postTranslate((w - this.srcBitmap.getWidth()) / 2f, (h - this.srcBitmap.getHeight()) / 2f);
            clipMatrix.postConcat(resultMatrix);
            clipMatrix.preScale(1f / src2preRatioX, 1f / src2preRatioY, 0, 0);
            clipMatrix.postScale(src2preRatioX, src2preRatioY, w / 2f, h / 2f);
            canvas.drawBitmap(srcBitmap, clipMatrix, this.paint);
        }
        BitmapDrawHelper.releaseCanvas(canvas);
        return resultBitmap;
    }

    public ImageSource getImgSource() {
        return imgSource;
    }

    @Nullable
    private Bitmap getDrawBitmap() {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0 || shapeBitmap == null || this.srcBitmap == null) {
            return null;
        }
        if (this.drawCache == null || this.drawCache.getWidth() != width || this.drawCache.getHeight() != height) {
            this.drawCache = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } else {
            this.drawCache.eraseColor(Color.TRANSPARENT);
        }
        Canvas canvas = BitmapDrawHelper.obtainCanvas();
        canvas.setBitmap(this.drawCache);
        canvas.drawBitmap(this.srcBitmap, srcMatrix, this.paint);
        this.paint.setXfermode(dstInXfermode);
        canvas.drawBitmap(shapeBitmap, shapeMatrix, this.paint);
        this.paint.setXfermode(null);
        BitmapDrawHelper.releaseCanvas(canvas);
        return drawCache;
    }

    public Bitmap getShape() {
        return shapeBitmap;
    }

    public Bitmap getSrc() {
        return srcBitmap;
    }

    /**
     * False until setImgSourceFrom has created a handler. After that it follows the handler's
     * oversized flag, and cutOut uses it to decide whether a full-size export is allowed.
     */
    public boolean isSourceAvailable() {
        if (sourceHandler == null) {
            return false;
        }
        return sourceHandler.getOversized();
    }

    /**
     * 加载指定图片源
     *
     * @param source 指定图片源
     * @return 加载成功与否
     */
    public boolean setImgSourceFrom(ImageSource source) {
        // The handler is stored before the zero-size check, so it is kept even when that check
        // rejects the bitmap. Every failure path shows the same toast and returns false.
        try {
            this.imgSource = source;
            PreviewResult result = PreviewDecoderKt.decodePreview(this.imgSource);
            if (result == null) {
                EventBus.showToast(R.string.shape_label_error_setting_picture);
                return false;
            }
            Bitmap bitmap = result.getBitmap();
            sourceHandler = PreviewDecoderKt.toSource(result);
            if (bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
                EventBus.showToast(R.string.shape_label_error_setting_picture);
                return false;
            }
            setSrc(bitmap);
        } catch (Exception e) {
            LogHelper.logTest("-------e" + e);
            e.printStackTrace();
            EventBus.showToast(R.string.shape_label_error_setting_picture);
            return false;
        }
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.srcBitmap == null) {
            return;
        }
        canvas.setDrawFilter(drawFilter);
        // The clip and the saved layer confine the DST_IN blend to the shape's area, so content
        // under the view is not erased. The blend mode is cleared afterwards so the plain branch
        // draws normally.
        if (this.shapeBitmap != null) {
            canvas.clipRect(shapeBounds);
            int saveCount = canvas.saveLayer(shapeBounds, this.paint);
            canvas.drawBitmap(this.srcBitmap, srcMatrix, this.paint);
            this.paint.setXfermode(dstInXfermode);
            canvas.drawBitmap(shapeBitmap, shapeMatrix, this.paint);
            canvas.restoreToCount(saveCount);
            this.paint.setXfermode(null);
        } else {
            canvas.drawBitmap(this.srcBitmap, srcMatrix, this.paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        fitBitmapToView(this.srcBitmap, srcMatrix, srcBounds);
        fitBitmapToView(shapeBitmap, shapeMatrix, shapeBounds);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Forwards every event to the gesture detector, redraws, and always consumes the event.
        super.onTouchEvent(event);
        touchHelper.onTouchEvent(event);
        invalidate();
        return true;
    }

    public void setShape(@Nullable Bitmap bitmap) {
        if (bitmap != null) {
            LogUtils.e("test_", bitmap.hasAlpha(), bitmap.getConfig());
            // Bitmaps marked as opaque have their alpha ignored by DST_IN, so the shape is forced
            // to report alpha for its transparent areas to clip.
            if (!bitmap.hasAlpha()) {
                bitmap.setHasAlpha(true);
            }
            LogUtils.e("test_", bitmap.hasAlpha(), bitmap.getConfig());
        }
        this.shapeBitmap = bitmap;
        fitBitmapToView(this.shapeBitmap, shapeMatrix, shapeBounds);
        invalidate();
    }

    public void setSrc(@Nullable Bitmap bitmap) {
        // Odd dimensions are reduced by one pixel, for example 1001x750 becomes 1000x750. The
        // gesture helper still gets the size of the bitmap that was passed in.
        if (bitmap != null && (bitmap.getWidth() % 2 != 0 || bitmap.getHeight() % 2 != 0)) {
            //宽高为奇数时缩放为偶数
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            this.srcBitmap = Bitmap.createScaledBitmap(bitmap, width % 2 != 0 ? width - 1 : width, height % 2 != 0 ? height - 1 : height, true);
        } else {
            this.srcBitmap = bitmap;
        }
        if (bitmap != null) {
            moveScaleHelper.setViewSize(bitmap.getWidth(), bitmap.getHeight());
        }
        fitBitmapToView(this.srcBitmap, srcMatrix, srcBounds);
        invalidate();
    }
}
