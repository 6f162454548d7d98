/*
 * Shows a photo being edited as two stacked layers: a GPUImage GL surface inside a padded
 * container that previews filters, with a PhotoEditView drawn over it for the photo and the tools'
 * drawing. PhotoEditManager reports bitmap changes through a Listener, and each change re-uploads
 * the bitmap to GPUImage and refits the container over the canvas. Tools drive the GL layer
 * through an EditCallback: display() shows it, setFilter2 swaps filters, and process() either just
 * closes it or renders the filtered photo at full size and writes the result back with undo. The
 * GL-size capture (captureBitmap) and the full-size render (renderAt) both block on semaphores
 * until the UI and GL threads have done their part. Undo, redo and reset work on the shared
 * PhotoEditCache stack and then refresh the content.
 */
package com.ralsato.photoedit.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.photoedit.transition.PhotoEditCache;

import com.blankj.utilcode.util.LogUtils;
import com.ralsato.common_utils.source.ImageSource;
import com.ralsato.common_utils.transitions.Transition2;
import com.ralsato.common_utils.transitions.UndoStack;
import com.ralsato.photoedit.PhotoEditManager;
import com.ralsato.photoedit.controller.EditToolController;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Semaphore;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import io.reactivex.rxjava3.functions.Consumer;

import preview.PreviewDecoderKt;
import preview.PreviewResult;

/**
 * The photo editor's view: the photo and the tools' drawing on a PhotoEditView, with a GPUImage
 * GLSurfaceView under it for the filter previews. Under Robolectric (the JVM host) no GL surface is
 * ever created, so the GL renderer is a plain stand-in that lets the code run: GL previews show
 * nothing and a GL capture (captureBitmap/renderAt) gets no frame; the canvas tools (rotate, crop,
 * gradient, colour brush, text, sticker, graffiti) work on the photo itself.
 */
public class GLPhotoEditingView extends RelativeLayout {

    /**
     * Kept by loadImage so that reset can decode the preview again from the same source.
     */
    private ImageSource imgSource;
    private RelativeLayout contentContainer;
    private PhotoEditManager photoContent;
    private PhotoGLSurfaceView glSurface;
    private PhotoEditView photoView;
    private GPUImage gpuImage;


    /**
     * Subscription of the latest fallback capture started by process(); onDetachedFromWindow
     * disposes it.
     */
    private Disposable disposable;
    /**
     * Last filter passed to setFilter2; SurfaceListener applies it again when the GL surface is
     * recreated.
     */
    private GPUImageFilter currentFilter;
    /**
     * Plain GPUImageFilter that display() applies, so the preview starts with no effect.
     */
    private GPUImageFilter defaultFilter;

    public GLPhotoEditingView(Context context) {
        super(context);
        initViews();
    }

    public GLPhotoEditingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GLPhotoEditingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    /**
     * Calls GPUImage's non-public runOnGLThread through reflection, so the runnable runs on the GL
     * thread. If the lookup or the call throws, the trace is printed and the runnable is not
     * queued.
     */
    private void runOnGlThread(Runnable runnable) {
        try {
            final Class<? extends GPUImage> aClass = gpuImage.getClass();
            Method declaredMethod = aClass.getDeclaredMethod("runOnGLThread", Runnable.class);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(gpuImage, runnable);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * A new GL surface starts with no texture. While the preview is visible, this callback uploads
     * the current photo again and reapplies currentFilter.
     */
    public class SurfaceListener implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (contentContainer.getVisibility() == VISIBLE) {
                gpuImage.deleteImage();
                gpuImage.setImage(photoContent.getPhotoBitmap());
                gpuImage.setFilter(currentFilter);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

        }
    }

    /**
     * Scratch rectangle shared by onBitmapUpdated, display and animateContainer. It starts as the
     * bitmap bounds and is mapped to where the bitmap sits on the canvas.
     */
    private final RectF displayRect = new RectF();
    @Size(9)
    private final float[] matrixValues = new float[9];
    /**
     * Scratch fit matrix from bitmap bounds to the canvas rect, rebuilt on each use.
     */
    private final Matrix imageMatrix = new Matrix();


    /**
     * GL surface that renderAt can force to an exact pixel size through viewSize. Its touches are
     * passed on to photoView.
     */
    public class PhotoGLSurfaceView extends GLSurfaceView {

        public PhotoGLSurfaceView(Context context) {
            super(context);
        }

        public PhotoGLSurfaceView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // While renderAt has set viewSize, the surface measures to exactly that size whatever
            // the parent allows, so the frame it draws is the full bitmap size.
            if (viewSize != null) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(viewSize.width, MeasureSpec.EXACTLY), MeasureSpec
                        .makeMeasureSpec(viewSize.height, MeasureSpec.EXACTLY));
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouchEvent(MotionEvent e) {
            // Touches still go to photoView even when the GL surface is on top. Returning true
            // keeps the rest of the gesture coming to this view.
            super.onTouchEvent(e);
            if (photoView != null)
                photoView.handleTouch(e);
            return true;
        }


    }

    /**
     * Width and height in pixels that PhotoGLSurfaceView.onMeasure uses while renderAt is running.
     */
    public static class ViewSize {
        public int width;
        public int height;

        public ViewSize(int width, int height) {
            this.width = width;
            this.height = height;
        }


    }

    /**
     * Null means normal layout. renderAt sets it for one render and clears it afterwards.
     */
    public ViewSize viewSize = null;

    /**
     * Builds the layers and wires them up. contentContainer is added before photoView, so the tool
     * drawing sits on top of the GL preview. The container stays invisible until display() is
     * called.
     */
    private void initViews() {
        glSurface = new PhotoGLSurfaceView(getContext());
        gpuImage = new GPUImage(getContext());
        gpuImage.setGLSurfaceView(glSurface);

        glSurface.getHolder().addCallback(new SurfaceListener());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT);

        contentContainer = new RelativeLayout(getContext());
        contentContainer.setLayoutParams(layoutParams);
        contentContainer.addView(glSurface);
        addView(contentContainer);

        photoView = new PhotoEditView(getContext());
        photoView.setLayoutParams(layoutParams);
        addView(photoView);

        //禁止view绘制背景
        photoView.setDrawBackground(false);

        // photoContent comes from photoView, so the manager the tools edit is the same one this
        // view listens to.
        this.photoContent = photoView.getPhotoContent();
        photoContent.setContext(getContext());
        // Both fields start as the same identity filter; only currentFilter changes later, through
        // setFilter2.
        defaultFilter = currentFilter = new GPUImageFilter();
        photoContent.setListener(new PhotoEditManager.Listener() {

            @Override
            public void onScaleChanged(float scale) {

            }

            @Override
            public void onRefresh() {
                // animateContainer only works on the main thread, so a refresh from another thread
                // only posts an invalidate and leaves the container where it is.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    photoView.invalidate();
                    animateContainer();

                } else {
                    photoView.postInvalidate();
                }
            }

            @Override
            public void onTranXChanged(float tranX) {

            }

            @Override
            public void onTranYChanged(float tranY) {

            }

            @Override
            public void onInvalidate() {
                photoView.postInvalidate();
            }

            @Override
            @Nullable
            public ViewPropertyAnimator getViewAnim() {
                return null;
            }

            @Override
            public Matrix getViewMatrix() {
                return null;
            }

            @Override
            public float getViewScale() {
                return 1.f;
            }

            @Override
            public float getViewTranX() {
                return 0.f;
            }

            @Override
            public float getViewTranY() {
                return 0.f;
            }

            @Override
            public void getGlobalRect(Rect outGlobalRect) {
                getGlobalVisibleRect(outGlobalRect);
            }

            @Override
            public void onBitmapUpdated(@Nullable Bitmap bm, boolean prepare) {
                // Returns without doing anything when a non-null bitmap comes with prepare set. A
                // null bitmap only redraws photoView; a non-null one replaces the GL image and
                // refits the container to it first.
                if (bm == null || !prepare) {
                    if (bm != null) {
                        gpuImage.deleteImage();   // clear current image
                        displayRect.set(0, 0, bm.getWidth(), bm.getHeight());
                        LogUtils.e("test_",photoContent.getCanvasRect(),glSurface.getWidth(),glSurface
                                .getHeight());
                        // CENTER keeps the aspect ratio. For example, a 2000x1000 bitmap on a
                        // 1000x1000 canvas rect becomes 1000x500, so displayRect maps to
                        // (0,250,1000,750).
                        imageMatrix.setRectToRect(displayRect, photoContent.getCanvasRect(),
                                Matrix.ScaleToFit.CENTER);
                        imageMatrix.mapRect(displayRect);

                        // Padding equals the canvas gap around the fitted bitmap, so the GL
                        // surface covers exactly the photo area. In the example above this is left
                        // 0, top 250, right 0, bottom 250.
                        contentContainer.setPadding((int) displayRect.left, (int) displayRect.top, (int)
                                        (photoContent.getCanvasRect().right - displayRect.right), (int) (photoContent.getCanvasRect().bottom -
                                        displayRect.bottom));
                        animateContainer();
                        gpuImage.setImage(bm);
                    }
                    photoView.invalidate();

                }
            }

            @Override
            public void onDrawEnabled(boolean enable) {

            }

            @Override
            public void getLocalRect(Rect outLocalRect) {
                getLocalVisibleRect(outLocalRect);
            }
        });

        photoContent.setEditingView(new EditCallback() {


            // Turns off photoContent's own drawing so the GL preview under photoView is what
            // shows. Does nothing once contentContainer is null.
            private void restoreDrawing() {
                if (contentContainer == null) return;
                photoContent.setDrawEnabled(false);
                photoView.invalidate();
            }

            @Override
            public void setFilter2(GPUImageFilter filter) {
                currentFilter = filter;
                gpuImage.setFilter(filter);
                LogUtils.e("test_", "set--->" + filter.getClass().getCanonicalName());
            }

            // Shows the GL layer sized to the current photo and resets it to the default filter.
            // If the photo bitmap is null, the padding is taken from whatever displayRect last
            // held.
            @Override
            public void display() {
                contentContainer.setVisibility(VISIBLE);

                final Bitmap photoBitmap = photoContent.getPhotoBitmap();
                if (photoBitmap != null) {
                    displayRect.set(0, 0, photoBitmap.getWidth(), photoBitmap.getHeight());
                    imageMatrix.setRectToRect(displayRect, photoContent.getCanvasRect(),
                            Matrix.ScaleToFit.CENTER);
                    imageMatrix.mapRect(displayRect);
                }

                contentContainer.setPadding((int) displayRect.left, (int) displayRect.top, (int)
                        (photoContent.getCanvasRect().right - displayRect.right), (int) (photoContent.getCanvasRect().bottom -
                        displayRect.bottom));
                animateContainer();
                final Bitmap bitmap1 = photoContent.getPhotoBitmap();
                gpuImage.setImage(photoContent.getPhotoBitmap());
                gpuImage.setFilter(defaultFilter);
                // restoreDrawing runs 10 ms later, so GPUImage has the image before the canvas
                // drawing is turned off. Without an attached handler, drawing stays on.
                if (getHandler() == null) return;
                getHandler().postDelayed(() -> restoreDrawing(), 10);
            }

            @Override
            public synchronized Bitmap captureBitmap() {
                try {
                    return GLPhotoEditingView.this.captureBitmap();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            // Runs on an io thread because renderAt throws on the UI thread. It renders at the
            // photo bitmap's full pixel size. On interrupt it reports failure directly and emits
            // nothing.
            private void captureAsync(ResultCallback callback, ObservableEmitter<Bitmap> emitter) throws Exception {
                try {
                    emitter.onNext(renderAt(photoContent.getPhotoBitmap().getWidth(),photoContent.getPhotoBitmap().getHeight()));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    postResult(false, null, 100, callback);
                }
            }

            private void onCaptured(ResultCallback callback, Bitmap result) throws Exception {
                postResult(true, result, 100, callback);
            }

            private void onCaptureError(ResultCallback callback, Throwable throwable) throws Exception {
                throwable.printStackTrace();
                postResult(false, null, 100, callback);
            }

            // Without fallback, the GL result is discarded: drawing is turned back on and the
            // callback gets true after 10 ms. With fallback, the filtered photo is rendered off
            // the UI thread, and the result is delivered on the main thread through postResult
            // after 100 ms.
            @Override
            public void process(boolean fallback, ResultCallback callback) {
                if (!fallback) {
                    postResult(true, null, 10, callback);
                    return;
                }
                // CAPTURE
                disposable = Observable.create((ObservableOnSubscribe<Bitmap>) e -> captureAsync(callback,e)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((result) -> onCaptured(callback, result), throwable -> onCaptureError(callback, throwable));
            }
        });

        // Hidden at first; display() makes it visible. SurfaceListener and animateContainer act
        // only while it is visible.
        contentContainer.setVisibility(INVISIBLE);
    }

    /**
     * Moves and scales the container so the GL preview follows the photo's on-screen content
     * bounds. It returns early off the main thread, when the container is not visible, or when
     * there is no photo.
     */
    private void animateContainer() {
        if (contentContainer == null) return;
        if (Looper.myLooper() != Looper.getMainLooper() || contentContainer.getVisibility() != VISIBLE)
            return;
        final Bitmap photoBitmap = photoContent.getPhotoBitmap();
        if (photoBitmap == null) return;

        displayRect.set(0, 0, photoBitmap.getWidth(), photoBitmap.getHeight());
        imageMatrix.setRectToRect(displayRect, photoContent.getCanvasRect(),
                Matrix.ScaleToFit.CENTER);
        imageMatrix.mapRect(displayRect);
        LogUtils.e("test_",displayRect,photoContent.getContentBounds());
        LogUtils.e("test_",displayRect.centerX(),displayRect.centerY(),photoContent.getContentBounds().centerX(),
                photoContent.getContentBounds().centerY());
        // Example: displayRect (0,250,1000,750) and content bounds (100,300,600,550) give scale
        // 500/1000 = 0.5. The centres (350,425) and (500,500) give a shift of -150, -75.
        float scaleFactor = photoContent.getContentBounds().width() / displayRect.width();

        final float x = photoContent.getContentBounds().centerX() - displayRect.centerX();
        final float y = photoContent.getContentBounds().centerY() - displayRect.centerY();

        // A zero duration applies the transform at once, so each refresh snaps the preview into
        // place.
        contentContainer.animate().translationX(x).translationY(y).scaleX(scaleFactor).scaleY(scaleFactor)
                .setDuration(0).start();

        LogUtils.e("test_",scaleFactor,x,y);

    }

    /**
     * Last step of process(): hides the GL layer, frees GPUImage's image, and then tells the
     * caller. Skipped entirely once contentContainer is null.
     */
    private void finishResult(ResultCallback callback, boolean result) {
        if (contentContainer == null) return;
        contentContainer.setVisibility(GONE);
        gpuImage.deleteImage();
        if (callback != null) callback.onResult(result);
    }

    public interface ResultCallback {
        void onResult(boolean succeed);
    }

    public interface EditCallback {
        void setFilter2(final GPUImageFilter filter);

        void display();

        Bitmap captureBitmap();

        void process(boolean fallback, ResultCallback callback);
    }


    /**
     * Writes a captured bitmap back through setBitmapWithUndo, so the filter can be undone, and
     * turns canvas drawing back on. Then it schedules finishResult after the delay. With no
     * handler attached, the callback is never called.
     */
    private void postResult(boolean succeed, Bitmap bitmap, long delay, ResultCallback callback) {
        if (photoContent == null || photoView == null)
            return;

        if (bitmap != null) photoContent.setBitmapWithUndo(bitmap);
        photoContent.setDrawEnabled(true);
        photoView.invalidate();

        if (getHandler() == null)
            return;

        // The delay lets photoView redraw with drawing on before the GL layer is hidden, so the
        // photo does not blink.
        getHandler().postDelayed(() -> finishResult(callback, succeed), delay);
    }

    public PhotoEditManager getPhotoContent() {
        return photoContent;
    }

    /**
     * Returns photoView.isLargeBitmap() as its answer.
     */
    public boolean hasChanges() {
        return photoView.isLargeBitmap();
    }

    /**
     * Can be called from any thread; off the main thread it falls back to postInvalidate.
     */
    @Override
    public void invalidate() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.invalidate();
        } else {
            postInvalidate();
        }
    }

    public void refresh() {
        photoView.refreshController();
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops a capture still running, so its result is not posted to a detached view.
        if (disposable != null && !disposable.isDisposed()) {
            try {
                disposable.dispose();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDetachedFromWindow();
    }

    /**
     * Blocks until the GL thread has run the native adjustBitmap on a bitmap of the surface's
     * measured size, which copies the rendered frame into it. A surface that was never measured
     * has size 0, which Bitmap.createBitmap rejects.
     */
    public Bitmap captureBitmap() throws InterruptedException {
        final Semaphore inter = new Semaphore(0);
        final Bitmap result = Bitmap.createBitmap(glSurface.getMeasuredWidth(), glSurface.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        runOnGlThread(new Runnable() {
            @Override
            public void run() {
                GPUImageNativeLibrary.adjustBitmap(result);
                inter.release();
            }
        });
        requestRender();
        // Waits for the release from the GL-thread runnable, so result is filled before it is
        // returned.
        inter.acquire();
        return result;
    }


    /**
     * Renders the GL preview at width x height instead of the on-screen size, then restores it.
     * Each wait needs the UI or GL thread to make progress, so calling this on the UI thread would
     * wait forever; that is why it throws there.
     */
    public Bitmap renderAt(int width, int height) throws InterruptedException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Do not call this method from the UI thread!");
        }
        // Read by PhotoGLSurfaceView.onMeasure on the next layout pass.
        viewSize = new ViewSize(width, height);
        final Semaphore inter = new Semaphore(0);
        // Removes itself after the first global layout and releases the semaphore, so the caller
        // learns that the forced size has been applied.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressLint("ObsoleteSdkInt")
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < 16) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                inter.release();
            }
        });

        // requestLayout must run on the UI thread, so it is posted rather than called from this
        // worker thread.
        post(new Runnable() {
            @Override
            public void run() {
                glSurface.requestLayout();
            }
        });
        inter.acquire();

        // An empty GL-thread task. Once it has run, the GL thread has handled the resize, and the
        // frame requested next is drawn at the new size before capture.
        runOnGlThread(new Runnable() {
            public void run() {
                inter.release();
            }
        });
        requestRender();
        inter.acquire();
        // Captures at the forced size, since the surface's measured size is now width x height.
        final Bitmap result = captureBitmap();
        // Let's go back to normal-size
        viewSize = null;

        // viewSize has already been cleared, so this relayout returns the surface to its normal
        // size, and the render after it redraws the preview.
        post(new Runnable() {
            @Override
            public void run() {
                glSurface.requestLayout();
            }
        });
        requestRender();
        return result;
    }


    // 控制类
    public EditToolController getController() {
        // Returns photoView's current tool controller.
        return photoView.getController();
    }


    public void setActivity(AppCompatActivity activity) {
        photoContent.setActivity(activity);
    }

    public void setChildFragmentManager(FragmentManager fm) {
        photoContent.setFragmentManager(fm);
    }

    public void setCompared(boolean compared) {
        photoView.setCompared(compared);
    }

    public void setController(EditToolController controller) {
        photoView.setController(controller);
    }

    public void setImgSource(ImageSource src) {
        photoView.setImgSource(src);
    }

    /**
     * 获取生成的Bitmap
     *
     * @param isPreview 是否预览
     */
    public Bitmap getBitmap(boolean isPreview) {
        // isPreview is passed straight to photoView.exportBitmap.
        return photoView.exportBitmap(isPreview);
    }

    // undo & redo
    public boolean undo() {
        // Pops the latest action from the shared undo stack and undoes it against photoContent
        // using the cache's disk store. An empty stack returns false and changes nothing.
        if (photoContent == null) return false;
        final UndoStack cache = PhotoEditCache.obtain();
        final Transition2 action = cache.popUndo();
        if (action == null) return false;
        // apply
        action.undo(cache.getCacheDisk(), photoContent);
        // refresh
        photoContent.onContentChanged();
        return true;
    }

    /**
     * Mirrors undo on the redo stack; returns false when there is nothing to redo.
     */
    public boolean redo() {
        if (photoContent == null) return false;
        final UndoStack cache = PhotoEditCache.obtain();
        final Transition2 action = cache.popRedo();
        if (action == null) return false;
        // apply
        action.redo(cache.getCacheDisk(), photoContent);
        // refresh
        photoContent.onContentChanged();
        return true;
    }

    // reset
    public boolean reset() {
        // Clears the whole undo/redo history, then reloads the preview decoded from imgSource. A
        // failed decode passes null to updateBitmapAndNotify.
        if (photoContent == null) return false;
        PhotoEditCache.obtain().clear();
        Bitmap loaded;
        PreviewResult result = PreviewDecoderKt.decodePreviewForView(imgSource);
        loaded = result == null ? null : result.getBitmap();
        photoContent.updateBitmapAndNotify(loaded);
        // The overlay is set to the freshly loaded photo, so edits made earlier no longer show
        // over it.
        photoContent.setOverlay(photoContent.getPhotoBitmap());
        // refresh
        photoContent.onContentChanged();
        return true;
    }

    // source
    public void loadImage(final ImageSource src, final Consumer<Boolean> done) {
        // The source is stored before the work starts. done gets true on the main thread once
        // photoView has the source, or false if loading throws.
        imgSource = src;
        io.reactivex.rxjava3.core.Observable.create((io.reactivex.rxjava3.core.ObservableOnSubscribe<Boolean>) emitter -> loadSource(src, emitter))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(done, error -> notifyFailure(done, error));
    }

    /**
     * Runs on an io thread, so photoView.setImgSource is called off the UI thread here.
     */
    private void loadSource(ImageSource src, io.reactivex.rxjava3.core.ObservableEmitter<Boolean> emitter) throws Throwable {
        setImgSource(src);
        emitter.onNext(true);
    }

    /**
     * The error itself is dropped; the caller only learns that loading failed.
     */
    private static void notifyFailure(Consumer<Boolean> done, Throwable error) throws Throwable {
        done.accept(false);
    }

    /**
     * Resumes and pauses the GL surface's render thread, as GLSurfaceView needs from the host's
     * lifecycle. Both do nothing before the surface exists.
     */
    public void resumeRender() {
        if (glSurface != null)
            glSurface.onResume();
    }

    public void pauseRender() {
        if (glSurface != null)
            glSurface.onPause();
    }

    /**
     * Asks the GL surface for one more frame. captureBitmap and renderAt call this after queuing
     * work for the GL thread.
     */
    public void requestRender() {
        if (glSurface != null)
            glSurface.requestRender();
    }

}
