/*
 * Runs an erase brush over an image editor. Each stroke that reaches commitPath is mapped into
 * image coordinates and painted white into the display bitmap, whose alpha then serves as the
 * erase mask. In whole-image mode that mask is cut straight out of the preview with DST_OUT, and
 * an undo step is pushed at once. Otherwise the retouch engine is started after a short delay and
 * its output is captured from the surface, by PixelCopy on newer platforms or a saved file on
 * older ones. That capture is masked to the stroke on an IO thread and layered over the preview,
 * and each outcome of applyResult ends by giving the engine its base bitmap back, resetting the
 * brush and hiding the loading state.
 */
package com.ralsato.photoerase.mode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.PixelCopy;

import androidx.annotation.MainThread;
import androidx.core.util.Consumer;

import com.sydetro.touchretouch.EraseListener;
import com.sydetro.touchretouch.TouchRetouchUtil;
import com.ralsato.common_ui.seekbar.IndicatorSeekBar;
import com.ralsato.common_utils.BitmapDrawHelper;
import com.ralsato.common_ui.save.utils.BitmapEncoder;
import com.ralsato.common_utils.operate.BitmapDoubleBuffer;
import com.ralsato.common_utils.transitions.TransitionInfo;
import com.ralsato.common_utils.transitions.UndoStack;
import com.ralsato.photoerase.util.EraseHelper;

import app.canvas.ImageEditor;

import app.eraser.BitmapIo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.brush2.SmoothBrush;

import undo.TransitionProvider;
import undo.UndoAction;

/**
 * Also acts as the brush-size seek bar listener: while the bar is dragged, a centre dot shows the
 * stroke width.
 */
public class EraseBrushMode extends SmoothBrush<ImageEditor> implements IndicatorSeekBar.OnSeekBarChangeListener {

    private ImageEditor editState;
    private TouchRetouchUtil editor;
    private GLSurfaceView glView;
    /**
     * Two view-sized bitmaps; composition writes into the flipped front, while the preview still
     * installed in editState is read and drawn into it.
     */
    private BitmapDoubleBuffer bufferPair;
    /**
     * Reused for each stroke to hold the committed path after it is mapped from view to image
     * coordinates.
     */
    private Path strokePath = new Path();
    private Paint strokePaint = new Paint();
    /**
     * Display bitmap taken from editState; strokes are painted into it in white, so its alpha is
     * the mask read by composeMask, commitPath and the trim check in beginRetouch.
     */
    private Bitmap sourceBitmap;
    /**
     * DST_OUT keeps the destination only where the source is transparent, so stroked areas are
     * removed from whatever is drawn under it.
     */
    private Xfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    private BlurMaskFilter blurFilter = new BlurMaskFilter(50, BlurMaskFilter.Blur.NORMAL);
    private Paint layerPaint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Handler mainHandler;
    /**
     * Set once the pointer moves after going down; commitPath ignores strokes without it, so a
     * plain tap erases nothing.
     */
    private boolean drawing2;
    /**
     * True only while the size seek bar is being dragged; draw reads it to show the centre dot.
     */
    private boolean indicatorVisible;
    /**
     * Chooses the commitPath branch: direct cut from the preview when true, retouch engine when
     * false.
     */
    private boolean wholeImage;
    /**
     * Allocated on first composition at buffer size, then cleared and reused on each later one.
     */
    private Bitmap maskBitmap;

    /**
     * Sizes both buffers from the view dimensions; when the editor has no preview yet, a blank
     * bitmap of that size becomes the first buffer.
     */
    public EraseBrushMode(ImageEditor editState, TouchRetouchUtil editor) {
        this.editState = editState;
        this.editor = editor;
        this.glView = glView;

        int width = (int) editState.getViewWidth();
        int height = (int) editState.getViewHeight();
        Bitmap output = editState.getPreviewImage();
        if (output ==null){
            output = Bitmap.createBitmap(width , height , Bitmap.Config.ARGB_8888);
        }
        Bitmap buffered = Bitmap.createBitmap(width , height , Bitmap.Config.ARGB_8888);

        bufferPair = new BitmapDoubleBuffer(output, buffered);
        this.sourceBitmap = editState.getDisplayBitmap();
        setShowDot(false);
    }

    private void resetBrush() {
        reset();
    }

    /**
     * Last step of a retouch, called on the main thread with the capture or with null on any
     * failure. Clearing the listener first keeps late engine callbacks out. Null restores the
     * engine and hides loading with no undo step; otherwise composeMask runs on an IO thread and
     * its result or error comes back on the main thread.
     */
    @MainThread
    private void applyResult(@Nullable Bitmap bitmap) {
        editor.setEraseListener(null);
        if (bitmap == null) {
            editor.setBitmap(editState.getBaseBitmap());
            editor.setMode(1);
            resetBrush();
            editState.hideLoading(null);
        } else {
            Observable.create((ObservableEmitter<Bitmap> emitter) -> this.composeMask(bitmap, emitter))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((result) -> this.onComposeSuccess(result), (error) ->{

                        this.onComposeError(error);
                    });
        }
    }

    private void scheduleCapture(Consumer<Bitmap> consumer) {
        // Waits 100 ms before capturing, so the capture runs on RxJava's computation scheduler and
        // not the main thread.
        Observable.timer((long)100, TimeUnit.MILLISECONDS).subscribe((delay) -> this.captureScreen(consumer, delay));
    }

    /**
     * Created lazily and reused; PixelCopy callbacks and failure posts both run through it, on the
     * main looper.
     */
    private Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Runs on an IO thread. With no editor state the capture is passed through unchanged.
     * Otherwise it is scaled to the buffer size if needed, reduced to the stroked area, and drawn
     * over the current preview in the other buffer, which is then emitted.
     */
    private void composeMask(Bitmap mask, ObservableEmitter<Bitmap> emitter) throws Throwable {
        ImageEditor state = editState;
        if (state == null) {
            emitter.onNext(mask);
            return;
        }
        int width = bufferPair.getWidth();
        int height = bufferPair.getHeight();
        int i = 0;
        if (mask.getWidth() != width || mask.getHeight() != height) {
            mask = Bitmap.createScaledBitmap(mask, width, height, true);
        }
        Bitmap maskArg = mask;
        // Marks the capture as carrying alpha, so it is drawn by its alpha channel rather than as
        // opaque.
        if (!mask.hasAlpha()) {
            mask.setHasAlpha(true);
        }
        Canvas canvas = BitmapDrawHelper.obtainCanvas();
        if (maskBitmap == null) {
            maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } else {
            maskBitmap.eraseColor(0);
        }
        // Keep only the parts of the retouched image covered by the stroke mask
        canvas.setBitmap(maskBitmap);
        // SRC_IN is used only inside this layer, so it keys on the stroke bitmap alone: the
        // capture is kept wherever the stroke has alpha, and the blurred stroke edge fades it out.
        i = canvas.saveLayer(0f, 0f, (float)width, (float)height, layerPaint);
        canvas.drawBitmap(sourceBitmap, 0f, 0f, layerPaint);
        layerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(maskArg, 0f, 0f, layerPaint);
        canvas.restoreToCount(i);
        // Cleared because the same paint is used for the plain source-over draws that follow.
        layerPaint.setXfermode(null);

        // The preview is drawn into this buffer right after it is cleared, so the flip must hand
        // back the buffer that is not the current preview.
        Bitmap out = bufferPair.flipAndGetFront();
        out.eraseColor(0);

        canvas.setBitmap(out);
        Bitmap base = state.getPreviewImage();
        // With no preview, the result holds only the masked retouch over transparency.
        if (base != null) {
            canvas.drawBitmap(base, 0f, 0f, layerPaint);
        }
        canvas.drawBitmap(maskBitmap, 0f, 0f, layerPaint);

        BitmapDrawHelper.releaseCanvas(canvas);
        emitter.onNext(out);
    }

    /**
     * The undo transition is built before setBitmapOnly so the step records the preview that is
     * about to be replaced; the front buffer is the bitmap composeMask emitted.
     */
    private void onComposeSuccess(Bitmap result) throws Throwable {
        TransitionInfo transition = null;
        if (result != null && editState != null) {
            transition = createUndoTransition();
            editState.setBitmapOnly(bufferPair.getFront());
            editState.notifyLoadCallback();
        }
        if (editState != null) {
            // As on the failure paths, mode 1 and the base bitmap are restored so the engine
            // starts the next stroke from the current image.
            editor.setBitmap(editState.getBaseBitmap());
            editor.setMode(1);
        }
        resetBrush();
        editState.hideLoading(transition);
    }

    /**
     * Same recovery as a null capture: the stroke is dropped and no undo step is recorded.
     */
    private void onComposeError(Throwable throwable) throws Throwable {
        editor.setBitmap(editState.getBaseBitmap());
        editor.setMode(1);
        resetBrush();
        editState.hideLoading(null);
    }

    private void captureScreen(Consumer<Bitmap> consumer, Long delay) throws Throwable {
        // Newer platforms copy the rendered surface directly; older ones let the renderer save to a file
        if (Build.VERSION.SDK_INT > 30) {
            try {
                Bitmap bitmap = Bitmap.createBitmap(bufferPair.getWidth(), bufferPair.getHeight(), Bitmap.Config.ARGB_8888);
                Point editorSize = editState.getCanvasSizeValue();
                Rect rect = new Rect();
                // Fits the buffer inside the editor canvas and centres it. A 1000x500 buffer in a
                // 1080x1920 canvas gives scale 1.08 and height 540, which fits, so the rect is (0,
                // 690, 1080, 1230).
                float scale = editorSize.x * 1.0f / bitmap.getWidth();
                float maxScale = editorSize.y * 1.0f / bitmap.getHeight();
                // If fitting by width overflows the height, the height ratio is used instead:
                // 500x1000 in 1080x1920 gives 2.16 and a height of 2160, so scale drops to 1.92
                // and left becomes 60.
                if (bitmap.getHeight() * scale > editorSize.y) {
                    scale = maxScale;
                }
                int intWidth = (int) (bitmap.getWidth() * scale);
                int intHeight = (int) (bitmap.getHeight() * scale);
                int left = (editorSize.x - intWidth) / 2;
                int top = (editorSize.y - intHeight) / 2;
                rect.set(left, top, left + intWidth, top + intHeight);
                // PixelCopy scales the rect into the buffer-sized bitmap and reports on the main
                // handler, so the consumer, and with it applyResult, runs on the main thread.
                PixelCopy.request(editor.getRenderer().getSurfaceView(), rect, bitmap, (copied) -> {
                    try {
                        consumer.accept(copied == PixelCopy.SUCCESS ? bitmap : null);
                    } catch (Throwable e) {
                        consumer.accept(null);
                    }
                }, this.mainHandler());
            } catch (Exception e) {
                // A failure before the request is made still reaches the consumer with null, on
                // the main thread.
                mainHandler().post(() -> consumer.accept(null));
            }
        } else {

            // Installed before saveImage so that its completion is caught; it replaces the
            // listener set by beginRetouch.
            editor.setEraseListener(new EraseListener() {
                @Override
                public void onStart() {
                }
                @Override
                public void onComplete(boolean b, boolean b1) {
                    editor.setEraseListener(null);
                    if (b) {
                        // The save path is read on the main thread, the file is decoded on an IO
                        // thread and the result is applied on the main thread; a decode error
                        // becomes null.
                        Observable.create((ObservableEmitter<String> emitter) -> {
                           emitter.onNext(EraseHelper.obtainInstance().getSaveFilePath());
                      }).subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(Schedulers.io())
                                .map((path) -> BitmapIo.decodeFile(path, true))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new io.reactivex.rxjava3.functions.Consumer<Bitmap>() {
                                    @Override
                                    public void accept(final Bitmap bitmap) throws Throwable {
                                        applyResult(bitmap);
                                    }
                                }, new io.reactivex.rxjava3.functions.Consumer<Throwable>() {
                                    @Override
                                    public void accept(final Throwable e) throws Throwable {
                                        applyResult(null);
                                    }
                                });
                    } else {
                        applyResult(null);
                    }
                }
            });
            editor.saveImage(EraseHelper.obtainInstance().getSaveFilePath());

        }
    }

    private void onDelayDone(Long delay) throws Throwable {
        // Starts the engine action whose completion the listener installed by beginRetouch is
        // waiting for.
        editor.runAction(3);
    }

    /**
     * Pushes an undo entry keyed by the current bitmap key. With no key but a preview present, the
     * preview is first stored in the undo stack's disk cache under a fresh random key; with
     * neither, the entry carries a null key.
     */
    private TransitionInfo createUndoTransition() {
        String bitmapKey = editState.getBitmapKey();
        UndoStack undoStack = TransitionProvider.getUndoStack();
        if (bitmapKey == null) {
            Bitmap largerMask = editState.getPreviewImage();
            if (largerMask != null) {
                bitmapKey = "erase/" + UUID.randomUUID();
                undoStack.getCacheDisk().putBitmap(bitmapKey, largerMask);
            }
        }

        undoStack.pushUndo(new UndoAction(bitmapKey));
        return undoStack.getTransitionInfo();
    }

    /**
     * Skips the engine and resets when trimming the stroke bitmap yields null. Otherwise it shows
     * loading and installs a listener that, on success, schedules the capture and, on failure,
     * applies null; only then, after 100 ms, is the engine triggered.
     */
    private void beginRetouch() {
        if (BitmapEncoder.trimTransparent(sourceBitmap) == null) {
            resetBrush();
            return;
        }
        editState.showLoading(true);
        editor.setEraseListener(new EraseListener() {
            @Override
            public void onStart() {

            }

            @Override
            @SuppressLint("CheckResult")
            public void onComplete(boolean success, boolean b1) {

                if (success) {
                    EraseBrushMode.this.scheduleCapture((Consumer<Bitmap>) (bitmap) -> this.applyBitmap(bitmap));
                } else {
                    this.applyBitmap(null);
                }

            }

            private void applyBitmap(Bitmap bitmap) {
                applyResult(bitmap);
            }
        });
        Observable.timer((long)100, TimeUnit.MILLISECONDS).subscribe((delay) -> this.onDelayDone(delay));

    }

    /**
     * Draws with the editor state given at construction.
     */
    public boolean drawCanvas(@NonNull Canvas canvas) {
        return draw(canvas, editState);
    }

    @Override
    public boolean draw(@NonNull Canvas canvas, ImageEditor editState) {
        if (indicatorVisible) {
            canvas.drawPoint(editState.getCanvasSizeValue().x / 2f, editState.getCanvasSizeValue().y / 2f, getPaint());
        }

        return super.draw(canvas, editState);
    }

    @Override
    public void onStartTrackingTouch(@NonNull IndicatorSeekBar indicatorSeekBar) {
        indicatorVisible = true;
    }

    public boolean handleTouch(MotionEvent event) {
        // Routes touches through the editor state given at construction.
        return onTouchEvent3(event, editState);
    }

    @Override
    public boolean onTouchEvent3(MotionEvent event, ImageEditor editState) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                drawing2 = false;
                break;
            case MotionEvent.ACTION_MOVE:
                drawing2 = true;
                break;
        }
        return super.onTouchEvent3(event, editState);
    }

    public void setWholeImage(boolean wholeImage) {
        this.wholeImage = wholeImage;
    }

    @Override
    public void onProgressChanged(@NonNull IndicatorSeekBar indicatorSeekBar, float v, boolean b) {
        // The float progress is truncated to a whole stroke width before being applied.
        updateStrokeWidth((int)v);
        editState.notifyLoadCallback();
    }

    @Override
    public void commitPath(@NonNull Path path, @NonNull Paint paint) {
        if (!drawing2) {
            return;
        }

        strokePath.reset();
        Matrix matrix = new Matrix();
        editState.invertTransformInto(matrix);
        path.transform(matrix, strokePath);

        strokePaint.set(paint);
        // Reduces to 1 / displayScale, turning a screen width into image pixels: a 40 px brush at
        // display scale 2 draws 20 px wide.
        float scale = editState.getViewWidth() / (editState.getViewWidth() * editState.getDisplayScale());
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(paint.getStrokeWidth() * scale);
        if (wholeImage) {
            strokePaint.setMaskFilter(null);
        } else {
            // Soft edge with a radius of a quarter of the width, such as 5 for a 20 px stroke,
            // which feathers the mask used by composeMask.
            strokePaint.setMaskFilter(new BlurMaskFilter(strokePaint.getStrokeWidth() / 4f, BlurMaskFilter.Blur.NORMAL));
        }
        // The stroke is added to sourceBitmap, building up the mask that both modes read.
        BitmapIo.drawPath(sourceBitmap, strokePath, strokePaint);

        if (wholeImage) {
            Bitmap previewImage = editState.getPreviewImage();
            if (previewImage != null) {
                // Built before the preview is replaced so the undo step keeps the old image.
                TransitionInfo transition = createUndoTransition();

                // Cut the stroked area out of the preview image
                Canvas canvas = BitmapDrawHelper.obtainCanvas();
                Bitmap bitmap = bufferPair.flipAndGetFront();
                bitmap.eraseColor(0);
                canvas.setBitmap(bitmap);
                int saveLayer = canvas.saveLayer(0, 0, bitmap.getWidth(), bitmap.getHeight(), layerPaint);
                canvas.drawBitmap(previewImage, 0, 0, layerPaint);
                layerPaint.setXfermode(clearXfermode);
                // Removes preview pixels in proportion to the stroke's alpha; being inside the
                // layer, it affects only the preview drawn there.
                canvas.drawBitmap(sourceBitmap, 0, 0, layerPaint);
                layerPaint.setXfermode(null);
                canvas.restoreToCount(saveLayer);
                BitmapDrawHelper.releaseCanvas(canvas);

                editState.setBitmapOnly((bitmap));
                editState.notifyLoadCallback();
                editState.hideLoading(transition);
            }
            // Runs even when there is no preview, so the stroke is dropped without any change.
            resetBrush();
        } else {

            beginRetouch();
        }
    }

    @Override
    public void onStopTrackingTouch(@NonNull IndicatorSeekBar indicatorSeekBar) {
        indicatorVisible = false;
    }
}
