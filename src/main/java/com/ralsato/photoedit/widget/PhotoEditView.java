/*
 * Shows and edits a photo held by a PhotoEditManager, with the listener built in initialize
 * letting the manager drive this view's scale, translation, matrix, animator and redraws. A
 * decoded source image is handed to the manager as both overlay and undoable photo. onDraw paints
 * an optional blurred background, then either the overlay in compare mode or the edited photo plus
 * the current EditToolController's overlay. Touches reach the manager first, and once it claims a
 * gesture the controller gets a cancel and nothing more until the next down. Detaching cancels
 * pending blur work and releases the blur client and the manager.
 */
package com.ralsato.photoedit.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.annotation.Nullable;

import blur.ApiClient;

import com.blankj.utilcode.util.SizeUtils;
import com.ralsato.common_utils.BitmapUtils2;
import com.ralsato.common_utils.ScaleStrategy;
import com.ralsato.common_utils.source.ImageSource;
import com.ralsato.graft.R;
import com.ralsato.photoedit.PhotoEditManager;
import com.ralsato.photoedit.controller.EditToolController;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import preview.PreviewDecoderKt;
import preview.PreviewResult;

import toast.ToastCenter;

public class PhotoEditView extends View {
    private EditToolController controller;
    /**
     * Blurred backdrop drawn behind the photo, scaled from imageBounds into the manager's canvas
     * rect; null means no backdrop.
     */
    private Bitmap backgroundImg;
    private PhotoEditManager photoContent;
    /**
     * Subscription of the latest blur job, kept so onDetachedFromWindow can cancel it.
     */
    private Disposable disposable;
    private Paint paint;
    private Rect imageBounds;
    /**
     * Extra margin in pixels on each side of the view that onDraw still lets drawing reach; set to
     * 10dp in initialize.
     */
    private int padding = 0;
    /**
     * drawBackground gates both painting the backdrop and, when false, pushing a new backdrop into
     * the manager; compared switches onDraw to the overlay only.
     */
    private boolean drawBackground, compared;
    private ApiClient blurProcessor;

    /**
     * True once the manager has claimed the current gesture, from which point handleTouch stops
     * forwarding events to the controller; reset on each ACTION_DOWN.
     */
    private boolean touchActive = false;

    public PhotoEditView(Context context) {
        super(context);
        initialize();
    }

    public PhotoEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public PhotoEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Runs from every constructor, so the manager, paint and padding exist before any size, touch
     * or draw callback.
     */
    private void initialize() {
        padding = SizeUtils.dp2px(10);
        imageBounds = new Rect();
        photoContent = new PhotoEditManager(getContext());
        photoContent.setListener(new PhotoEditManager.Listener() {
            @Override
            public void requestPostInvalidate() {
                postInvalidate();
            }

            @Override
            public void setViewScale(float value) {
                setScaleX(value);
                setScaleY(value);
            }

            @Nullable
            @Override
            public ViewPropertyAnimator getViewAnim() {
                return animate();
            }

            @Nullable
            @Override
            public Matrix getViewMatrix() {
                return getMatrix();
            }

            @Override
            public float getViewScale() {
                return getScaleX();
            }

            @Override
            public float getViewTranX() {
                return getTranslationX();
            }

            @Override
            public float getViewTranY() {
                return getTranslationY();
            }

            @Override
            public void setViewTranX(float value) {
                setTranslationX(value);
            }

            @Override
            public void getViewGlobalRect(Rect rect) {
                getGlobalVisibleRect(rect);
            }

            @Override
            public void setViewTranY(float value) {
                setTranslationY(value);
            }

            @Override
            public void getViewLocalRect(Rect rect) {
                getLocalVisibleRect(rect);
            }

            @Override
            public void requestInvalidate() {
                invalidate();
            }

            @Override
            public void onBitmapUpdated(@Nullable Bitmap bitmap, boolean z) {
                if (bitmap == null) {
                    invalidate();
                } else if (!z) {
                    invalidate();
                }
            }

            @Override
            public void onPreviewChanged(boolean z) {
            }
        });
        // The same paint object is shared with the manager and reused in onDraw for the photo and
        // controller overlay.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        photoContent.setPaint(paint);
        drawBackground = true;
    }

    private void loadBlurBackground(Bitmap bitmap) {
        // A null bitmap clears the backdrop at once and starts no background job.
        if (bitmap == null) {
            backgroundImg = null;
            invalidate();
            return;
        }
        // Blur a downscaled copy off the main thread, then use it as background
        Observable<Bitmap> objectObservable = Observable.create(new ObservableOnSubscribe<Bitmap>() {
            public void subscribe(ObservableEmitter<Bitmap> emitter) {
                // Created lazily on the io thread on first use and reused for later blurs.
                if (blurProcessor == null) {
                    blurProcessor = new ApiClient(getContext());
                }
                // A recycled source emits nothing, so the backdrop stays unchanged; the 200x200
                // copy ignores the source's aspect ratio.
                if (!bitmap.isRecycled()) {
                    emitter.onNext(blurProcessor.blur(25, Bitmap.createScaledBitmap(bitmap, 200, 200, true)));
                }
            }
        });
        Observer<Bitmap> observer = new Observer<Bitmap>() {
            public void onSubscribe(Disposable disposable) {
                PhotoEditView.this.disposable = disposable;
            }

            // Errors from the blur are dropped and leave the current backdrop in place.
            public void onError(Throwable e) {
            }

            public void onComplete() {
            }

            public void onNext(Bitmap bitmap) {
                setBackgroundImg(bitmap);
            }
        };
        objectObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private void setBackgroundImg(Bitmap bitmap) {
        if (!drawBackground) {
            photoContent.applyBitmap(bitmap);
        }
        backgroundImg = bitmap;
        if (bitmap != null) {
            // The source rect spans the whole bitmap, e.g. 0,0,200,200 for a blurred 200x200 copy,
            // so onDraw stretches all of it.
            imageBounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        invalidate();
    }

    private void setSrc(Bitmap src) {
        // The same bitmap becomes the overlay, which onDraw shows in compare mode, and the
        // undoable photo being edited.
        photoContent.setOverlay(src);
        photoContent.setBitmapWithUndo(src);
    }

    public void setImgSource(ImageSource imageSource) {
        try {
            // Decodes on the calling thread; a null result, null bitmap or zero width or height
            // shows an error toast, and any exception is printed and swallowed, leaving the
            // current photo untouched.
            PreviewResult previewResult = PreviewDecoderKt.decodePreview(imageSource);
            Bitmap bitmap = previewResult != null ? previewResult.getBitmap() : null;
            if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                setSrc(bitmap);
            } else {
                ToastCenter.getToaster().post(R.string.label_error_setting_picture);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when there is no photo. With compress false and a photo over 1050 px on either
     * side, e.g. 1200x800, it returns a fit into 1500x1500; otherwise, e.g. 1000x800 or compress
     * true, it returns a mutable ARGB_8888 copy.
     */
    public Bitmap exportBitmap(boolean compress) {
        if (photoContent != null) {
            Bitmap photoBitmap = photoContent.getPhotoBitmap();
            if (photoBitmap != null) {
                if(!compress&&isLargeBitmap()){
                    return BitmapUtils2.shrinkImage(photoBitmap, 1500, 1500, ScaleStrategy.SCALE_FIT);
                }else{
                    return photoContent.getPhotoBitmap().copy(Bitmap.Config.ARGB_8888, true);
                }

            }
        }
        return null;
    }

    public EditToolController getController() {
        return controller;
    }

    public PhotoEditManager getPhotoContent() {
        return photoContent;
    }

    public boolean isLargeBitmap() {
        Bitmap photoBitmap = photoContent.getPhotoBitmap();
        // The limit is strict, so 1050x1050 is not large; a missing photo also counts as not
        // large.
        if (photoBitmap != null && (photoBitmap.getWidth() > 1050 || photoBitmap.getHeight() > 1050)) {
            return true;
        }
        return false;
    }


    public void refreshController() {
        // Re-opens the current controller on the manager; does nothing when there is none.
        setController(controller);
    }


    @Override
    public void invalidate() {
        // Calls super directly only on the main thread and posts otherwise, so the manager
        // listener and background callbacks may call invalidate from any thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.invalidate();
        } else {
            postInvalidate();
        }
    }

    public boolean handleTouch(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchActive = false;
        }
        // The manager sees every event first and its result decides whether the controller gets
        // it.
        boolean b = photoContent.onTouchEvent(event);
        if(b && !touchActive){
            touchActive = true;
            // When the manager claims a gesture on its first down, the controller never sees that
            // gesture; e.g. down false, then move true: the move is rewritten to ACTION_CANCEL and
            // passed on so the controller ends its gesture, and later moves and the up return here
            // before reaching it.
            if(event.getActionMasked()==MotionEvent.ACTION_DOWN){
                return true;
            }
            event.setAction(MotionEvent.ACTION_CANCEL);
        }else if(touchActive){
            return true;
        }
        // Only reached when the manager has not claimed the gesture, or on the event just turned
        // into a cancel.
        touchActive = b;

        if (controller != null && !controller.isEditorReleased()) {
            controller.handleTouch(event);
        }
        // Always consumes the event so later events of the gesture keep arriving.
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (blurProcessor != null) {
            blurProcessor.release();
        }
        // A failure in the manager's release is printed so super.onDetachedFromWindow still runs.
        try {
            if (photoContent != null) {
                photoContent.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDetachedFromWindow();

    }

    @Override
    public void onDraw(Canvas canvas) {
        // Limits drawing to the view bounds grown by padding on each side.
        canvas.clipRect(-padding, -padding, getWidth() + padding, getHeight() + padding);

        canvas.setDrawFilter(photoContent.getDrawFilter());
        // The backdrop goes first so the photo and overlays paint over it.
        if (backgroundImg != null && drawBackground) {
            canvas.drawBitmap(backgroundImg, imageBounds, photoContent.getCanvasRect(), null);
        }
        if (compared) {
            photoContent.drawOverlay(canvas);
        } else {
            photoContent.drawPhoto(canvas, paint);
            // In compare mode the controller overlay is skipped, so only the original is shown.
            if (controller != null && !controller.isEditorReleased()) {
                controller.drawOverlay(canvas, paint);
            }
        }
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the manager's canvas size in step with the view, which getCanvasRect and drawing
        // rely on.
        photoContent.setCanvasSize(w, h);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Super still runs for the default view handling, but its result is ignored in favour of
        // handleTouch, which is always true.
        super.onTouchEvent(e);
        return handleTouch(e);
    }

    public void setCompared(boolean compared) {
        this.compared = compared;
        invalidate();
    }

    public void setController(EditToolController ctl) {
        // Opens the new controller on the manager; passing null just detaches the controller from
        // drawing and touches.
        this.controller = ctl;
        if (controller != null) {
            controller.open(photoContent);
        }
    }

    public void setDrawBackground(boolean drawBackground) {
        this.drawBackground = drawBackground;
        invalidate();
    }

}
