/*
 * Shows a source bitmap through an editable alpha mask over a checkerboard background, and builds
 * the masked result as a new bitmap. loadSource or setSrc set the image size, fit the image into
 * the view with drawMatrix and install a mask. setMask, drawIntoMask, applyMaskBitmap and
 * resetMask then replace or paint that mask, and each ends in an invalidate that onDraw answers by
 * compositing src and mask in a layer. currentXferMode picks the composite: DST_IN normally, XOR
 * once an external mask is applied. composeResult repeats the composite at the resolution the
 * PreviewScaler picks.
 */
package com.ralsato.aicutout.witget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ThreadUtils;
import com.ralsato.common_utils.BitmapDrawHelper;
import com.ralsato.common_utils.BitmapUtils2;
import com.ralsato.common_utils.source.ImageSource;
import com.ralsato.common_utils.source.PreviewScaler;
import com.ralsato.cutout.R;
import preview.PreviewDecoderKt;
import preview.PreviewResult;

public class PortraitView extends View {

    private final static int MAX_SIZE = 1024;
    /**
     * Shared by onDraw and composeResult. Its tile pattern fills the background and it is also the
     * layer paint. Its xfermode is set only for the mask draw and reset to null right after, so
     * the next source draw is plain.
     */
    private Paint maskPaint;
    private boolean showExternal;
    private PorterDuffXfermode xferModeXor;

    private Bitmap src;
    /**
     * mask is the current mask, which setMask keeps at imageWidth x imageHeight. initialMask is
     * the one loadSource builds and resetMask restores. drawIntoMask and applyMaskBitmap never
     * paint into it.
     */
    private Bitmap mask, initialMask;
    /**
     * Maps image pixels to view pixels. It is rebuilt by fitImageToView and used by onDraw for
     * both src and mask, so the two stay aligned.
     */
    private Matrix drawMatrix;
    private float viewWidth, viewHeight;
    /**
     * Source size in its own pixels. A value of 0 means no image, so onDraw draws only the
     * background and fitImageToView returns early.
     */
    private float imageWidth, imageHeight;
    private PorterDuffXfermode xferModeDstIn;
    private PorterDuffXfermode currentXferMode;
    private RectF imageBounds;
    /**
     * Created in loadSource for each loaded source. While it is null, composeResult returns a
     * plain copy of src.
     */
    private PreviewScaler segmenter;
    private ImageSource imgSource;


    public PortraitView(Context context) {
        super(context);
        initView();
    }


    private Bitmap getSourceBitmap() {
        return src;
    }

    /**
     * Passed to selectPreview as a supplier, so the full decode from imgSource runs only when
     * selectPreview invokes it.
     */
    private Bitmap decodeSource(){
        return BitmapUtils2.decode(imgSource);
    }

    /**
     * Also maps the image rectangle through the current drawMatrix into imageBounds. Called before
     * fitImageToView, the bounds still reflect the old matrix.
     */
    private void setImageSize(int w, int h) {
        this.imageWidth = w;
        this.imageHeight = h;
        imageBounds.set(0, 0, imageWidth, imageHeight);
        drawMatrix.mapRect(imageBounds);
    }

    /**
     * Centers the image, then scales it uniformly about the view center so all of it fits. The
     * test compares the view width with the width the image would have at full view height.
     * Example: a 1000x500 view with a 200x100 image gives 2*500=1000, which is not more than 1000,
     * so scale is 5 and the image fills the view. A 500x1000 view gives 2000>500, so scale is
     * 500/200=2.5 and leaves bands above and below.
     */
    private void fitImageToView() {
        if (imageWidth == 0 || imageHeight == 0) return;
        drawMatrix.reset();
        drawMatrix.postTranslate((viewWidth - imageWidth) / 2, (viewHeight - imageHeight) / 2);
        float scale;
        if (viewWidth >= imageWidth / imageHeight * viewHeight) {
            scale = viewHeight / imageHeight;
        } else {
            scale = viewWidth / imageWidth;
        }
        drawMatrix.postScale(scale, scale, viewWidth / 2, viewHeight / 2);
        // Only refreshes imageBounds with the new matrix; the size itself is unchanged.
        setImageSize((int) imageWidth, (int) imageHeight);
    }

    public Bitmap getAlphaMaskCopy() {
        return mask.copy(Bitmap.Config.ALPHA_8, true);
    }

    public Bitmap getSrcCopy() {
        return BitmapDrawHelper.copyBitmap(src);
    }

    /**
     * selectPreview picks the bitmap from forSave and the two suppliers. The mask, stored at image
     * size, is scaled to the picked bitmap: a 512x384 image with a 2048x1536 pick gives a 4x scale
     * on both axes.
     */
    public Bitmap composeResult(boolean forSave) {
        if (segmenter == null) {
            if (src == null) return null;
            return src.copy(Bitmap.Config.ARGB_8888, true);
        }
        try {
            Canvas canvas = BitmapDrawHelper.obtainCanvas();
            // Adds anti-aliasing, bitmap filtering and dithering to every draw on this canvas, so
            // the stretched mask is filtered.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
            Matrix matrix = new Matrix();
            Bitmap selected = segmenter.selectPreview(forSave,this::getSourceBitmap, this::decodeSource);
            if (selected == null) return null;
            int w = selected.getWidth(), h = selected.getHeight();
            matrix.postScale(w / imageWidth, h / imageHeight, 0, 0);
            Bitmap finalBitmap = Bitmap.createBitmap(w, h, selected.getConfig());
            canvas.setBitmap(finalBitmap);

            // The layer confines the xfermode to the selected bitmap and the mask. The
            // pre-Lollipop overload also takes save flags.
            int save = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? canvas.saveLayer(0, 0, w, h, maskPaint) :
                    canvas.saveLayer(0, 0, w, h, maskPaint, Canvas.ALL_SAVE_FLAG);
            canvas.drawBitmap(selected, 0, 0, maskPaint);
            maskPaint.setXfermode(currentXferMode);
            boolean copy = false;
            Bitmap maskCopy = mask;
            // An ALPHA_8 mask is drawn through a temporary ARGB_8888 copy, which is recycled once
            // drawing ends. A mask that is not ALPHA_8 is drawn as is and is not recycled.
            if (maskCopy.getConfig() == Bitmap.Config.ALPHA_8) {
                maskCopy = maskCopy.copy(Bitmap.Config.ARGB_8888, true);
                copy = true;
            }
            canvas.drawBitmap(maskCopy, matrix, maskPaint);
            maskPaint.setXfermode(null);

            canvas.restoreToCount(save);
            BitmapDrawHelper.releaseCanvas(canvas);
            if (copy) {
                maskCopy.recycle();
            }
            return finalBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return src.copy(Bitmap.Config.ARGB_8888, true);
    }

    public void initView() {
        // Built from 10dp converted to pixels and the two chessboard colors. The same paint later
        // draws bitmaps and layers.
        maskPaint = BitmapDrawHelper.createTilePaint((int) BitmapDrawHelper.dpToPx(10f), ContextCompat.getColor(getContext(), R.color.chessboard_0), ContextCompat.getColor(getContext(), R.color.chessboard_1));
        drawMatrix = new Matrix();
        maskPaint.setStyle(Paint.Style.FILL);
        xferModeXor = new PorterDuffXfermode(PorterDuff.Mode.XOR);
        xferModeDstIn = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        currentXferMode = xferModeDstIn;
        imageBounds = new RectF();
    }

    /**
     * False while nothing is loaded; otherwise returns the segmenter's getOversized value.
     */
    public boolean isSegmenterReady(){
      return   segmenter==null?false:  segmenter.getOversized();
    }

    public ImageSource getImgSource() {
        return this.imgSource;
    }

    public Bitmap getMask() {
        return this.mask;
    }

    /**
     * Blank alpha-only bitmap at the image size. createBitmap rejects a zero width or height, so
     * this throws before an image is set.
     */
    public Bitmap getNewMaskBmp() {
        return Bitmap.createBitmap((int) imageWidth, (int) imageHeight, Bitmap.Config.ALPHA_8);
    }

    public Bitmap getSrc() {
        return this.src;
    }

    public boolean isShowExternal() {
        return this.showExternal;
    }

    /**
     * Lets mask updates come from worker threads: off the main thread the redraw is posted
     * instead.
     */
    @Override
    public void invalidate() {
        if (ThreadUtils.isMainThread()) {
            super.invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * Paints bmp into the current mask, stretched to the image size. If the mask is still the
     * initial one (compared by hashCode), bmp replaces it through setMask, which leaves the
     * initial mask untouched for resetMask.
     */
    public void drawIntoMask(Bitmap bmp) {
        Canvas canvas = BitmapDrawHelper.obtainCanvas();
        if (this.mask.hashCode() == initialMask.hashCode()) {
            setMask(bmp);
            return;
        }
        Bitmap maskCopy;
        // A Canvas can only target a mutable bitmap, so an immutable mask is copied first; a
        // mutable one is painted in place.
        if (this.mask.isMutable()) {
            maskCopy = this.mask;
            canvas.setBitmap(maskCopy);
        } else {
            maskCopy = this.mask.copy(this.mask.getConfig(), true);
            canvas.setBitmap(maskCopy);
        }

        Matrix matrix = new Matrix();
        // Example: a 256x256 bmp on a 1024x768 image is scaled by 4 horizontally and 3 vertically.
        if (bmp.getWidth() != this.imageWidth || bmp.getHeight() != this.imageHeight) {
            matrix.postScale(this.imageWidth / bmp.getWidth(), this.imageHeight / bmp.getHeight(), 0.0f, 0.0f);
        }
        canvas.drawBitmap(bmp, matrix, this.maskPaint);
        setMask(maskCopy);
    }

    public void resetMask() {
        setMask(initialMask);
    }

    /**
     * Returns false when decoding yields null, the bitmap has zero width or height, or anything
     * throws. imgSource is stored even in those cases.
     */
    public boolean loadSource(ImageSource imgSource) {
        try {
            this.imgSource = imgSource;
            PreviewResult result = PreviewDecoderKt.decodePreview(this.imgSource);
            if (result==null) return false;
            this.src = result.getBitmap();
            if (this.src.getWidth() != 0 && this.src.getHeight() != 0) {
                setImageSize(this.src.getWidth(), this.src.getHeight());
                segmenter = new PreviewScaler(result);
                fitImageToView();
                Bitmap bitmap;
                // The initial mask takes the source's alpha, since drawing into an ALPHA_8 bitmap
                // keeps only alpha. The SRC_IN draw of the current mask then multiplies it in:
                // source alpha 255 with mask alpha 128 gives 128.
                bitmap = getNewMaskBmp();
                Canvas canvas = BitmapDrawHelper.obtainCanvas();
                canvas.setBitmap(bitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
                Bitmap bitmap2 = this.src;
                if (bitmap2 != null) {
                    canvas.drawBitmap(bitmap2, 0.0f, 0.0f, paint);
                }
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                Bitmap bitmap3 = this.mask;
                // A missing mask, or one sized for another image, is replaced by a fully opaque
                // one, which leaves the source alpha unchanged.
                if (bitmap3 == null || (((float) bitmap3.getWidth()) != this.imageWidth || ((float) bitmap3.getHeight()) != this.imageHeight)) {
                    this.mask = getNewMaskBmp();
                    this.mask.eraseColor(-1);
                }
                canvas.drawBitmap(this.mask, 0.0f, 0.0f, paint);
                this.initialMask = bitmap;
                setMask(bitmap);
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * With external set, bmp is stretched to the image size and its alpha inverted: an opaque fill
     * with SRC_OUT keeps 255 minus the existing alpha, so 255 becomes 0. The view then switches to
     * XOR. Otherwise bmp is copied unscaled from the top-left into a cleared mask, clipped at the
     * image size, and DST_IN is restored.
     */
    public void applyMaskBitmap(Bitmap bmp, boolean external) {
        if (external) {
            Bitmap bitmap = getNewMaskBmp();
            Canvas canvas = BitmapDrawHelper.obtainCanvas();
            canvas.setBitmap(bitmap);
            canvas.drawBitmap(bmp, new Rect(0, 0, bmp.getWidth(), bmp.getHeight()), new RectF(0.0f, 0.0f, this.imageWidth, this.imageHeight), this.maskPaint);
            canvas.drawColor(-1, PorterDuff.Mode.SRC_OUT);
            setMask(bitmap);
        } else {
            Canvas obtainCanvas = BitmapDrawHelper.obtainCanvas();
            Bitmap bitmap2 = this.mask;
            // The initial mask is never reused here, so resetMask can still return to it.
            if (bitmap2 == null || bitmap2 == this.initialMask) {
                bitmap2 = getNewMaskBmp();
            } else {
                bitmap2.eraseColor(0);
            }
            obtainCanvas.setBitmap(bitmap2);
            obtainCanvas.drawBitmap(bmp, 0.0f, 0.0f, (Paint) null);
            BitmapDrawHelper.releaseCanvas(obtainCanvas);
            setMask(bitmap2);
        }
        setShowExternal(external);
    }

    /**
     * An unchanged flag returns early, so no redraw happens either.
     */
    public void applyShowExternal(boolean showExternal, boolean invalidate) {
        if (this.showExternal == showExternal) {
            return;
        }
        this.showExternal = showExternal;
        if (showExternal) {
            this.currentXferMode = this.xferModeXor;
        } else {
            this.currentXferMode = this.xferModeDstIn;
        }
        if (invalidate) {
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, viewWidth, viewHeight, maskPaint);
        if (imageWidth == 0 || imageHeight == 0) return;
        int save = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? canvas.saveLayer(0, 0, viewWidth, viewHeight, maskPaint) :
                canvas.saveLayer(0, 0, viewWidth, viewHeight, maskPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(src, drawMatrix, maskPaint);
        maskPaint.setXfermode(currentXferMode);
        canvas.drawBitmap(mask, drawMatrix, maskPaint);
        maskPaint.setXfermode(null);
        canvas.restoreToCount(save);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        viewWidth = (float) w;
        viewHeight = (float) h;
        fitImageToView();
    }

    /**
     * A mask of any other size is rescaled with filtering to the image size, so a 512x512 mask on
     * a 1024x768 image becomes 1024x768. Null keeps the current mask but still redraws.
     */
    public void setMask(Bitmap newMask) {
        if (newMask != null) {
            if (((float) newMask.getWidth()) != this.imageWidth || ((float) newMask.getHeight()) != this.imageHeight) {
                this.mask = Bitmap.createScaledBitmap(newMask, (int) this.imageWidth, (int) this.imageHeight, true);
            } else {
                this.mask = newMask;
            }
        }
        invalidate();
    }

    public void setShowExternal(boolean value) {
        applyShowExternal(value, true);
    }

    /**
     * When bitmap is not null, replaces the mask with a fully opaque one, so any earlier mask is
     * dropped.
     */
    public void setSrc(Bitmap bitmap) {
        // Unlike loadSource, this leaves segmenter and initialMask as they were.
        this.src = bitmap;
        if (this.src != null) {
            setImageSize(this.src.getWidth(), this.src.getHeight());
        } else {
            setImageSize(0, 0);
        }
        fitImageToView();
        if (this.src != null) {
            this.mask = getNewMaskBmp();
            this.mask.eraseColor(-1);
        }
        invalidate();
    }

    /**
     * Layout inflation uses this constructor; like the others, it calls initView.
     */
    public PortraitView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PortraitView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
