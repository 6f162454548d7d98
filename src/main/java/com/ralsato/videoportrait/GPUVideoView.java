/*
 * Stacks a GL surface that draws through PortraitRenderer under an overlay WindowView, and starts
 * a shared SegmentationController as soon as the view is built. The GL surface draws only when
 * asked, either directly or through the window controller's callback when a colour source is
 * active. A ReadyListener records when setup has finished, under a lock on this view, so a setup
 * listener gets onSetup whether it is registered before or after that point. Most public methods
 * simply pass through to the controller.
 */
package com.ralsato.videoportrait;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.common_utils.gpuimage.filter.BaseFilter;
import com.ralsato.common_utils.gpuimage.filter.GpuFilter;
import com.ralsato.videoportrait.util.SegmentationController;
import com.ralsato.videoportrait.widget.WindowController;
import com.ralsato.videoportrait.widget.WindowView;

import java.io.IOException;

import listener.FinishListener;
import listener.SetupCallback;

public class GPUVideoView extends FrameLayout {

    private GLSurfaceView glSurfaceView;
    private WindowView overlayView;
    private PortraitRenderer renderer;
    private SegmentationController videoUtil;
    private SetupCallback cameraChangeListener;
    private ReadyListener readyListener;

    public GPUVideoView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public GPUVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GPUVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        glSurfaceView = new GLSurfaceView(getContext());
        renderer = new PortraitRenderer(new GpuFilter());
        // Requests an OpenGL ES 2 context with 8-bit RGBA, a 16-bit depth buffer and no stencil
        // buffer, matching the RGBA_8888 surface format.
        glSurfaceView.setEGLContextClientVersion(2);
        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        glSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        glSurfaceView.setRenderer(renderer);
        // Frames are drawn only after requestRender, so callers must request each update.
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        glSurfaceView.requestRender();
        overlayView = new WindowView(getContext());
        // Added second, the overlay draws above the GL surface and receives the touches routed by
        // setOnTouchListener.
        addView(glSurfaceView);
        addView(overlayView);
        videoUtil = SegmentationController.getInstance(getContext());
        Log.e("test_", "initBuild");
        try {
            //初始化完成后由ReadyListener记录状态并通知监听
            videoUtil.startSegmentation(this, this.readyListener = new ReadyListener());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used as the window controller's change callback, so overlay edits trigger a GL frame only
     * while a colour source is active.
     */
    private void requestRenderIfNeeded() {
        if (videoUtil.isColorSourceActive()) {
            requestRender();
        }
    }

    public class ReadyListener implements SetupCallback {

        /**
         * Written in onSetup and read in setOnCameraChangeListener, both while holding the lock on
         * the outer view.
         */
        private boolean isReady;

        @Override
        public void onSetup() {
            synchronized (GPUVideoView.this) {
                isReady = true;
                if (cameraChangeListener != null) {
                    cameraChangeListener.onSetup();
                }
            }
        }
    }

    public void pauseVideo() {
        videoUtil.toggleLensType();
    }

    public void startVideo() {
        videoUtil.release();
    }

    public boolean isVideoPlaying() {
        return videoUtil.hasSource();
    }

    public GLSurfaceView getGlSurfaceView() {
        return glSurfaceView;
    }

    public PortraitRenderer getRenderer() {
        return renderer;
    }

    public SegmentationController getVideoUtil() {
        return videoUtil;
    }

    public void stopVideo() {
        videoUtil.pauseCapture();
    }

    public void releaseVideo() {
        videoUtil.registerSurfaceCallback();
    }

    public void refreshOverlay() {
        overlayView.invalidate();
    }

    public void requestRender() {
        glSurfaceView.requestRender();
    }

    public void showGreenMask() {
        // Passes opaque green as an ARGB int.
        videoUtil.setBackgroundColor(0xFF00FF00);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setFilter(BaseFilter filter) {
        this.renderer.switchFilter(filter);
    }

    /**
     * Replaces any earlier listener. If setup has already finished, the new listener is called at
     * once inside the lock; otherwise it waits for ReadyListener.onSetup.
     */
    public void setOnCameraChangeListener(SetupCallback cameraChangeListener) {
        synchronized (this) {
            this.cameraChangeListener = cameraChangeListener;
            if (this.readyListener.isReady) {
                cameraChangeListener.onSetup();
            }
        }
    }

    /**
     * The listener goes straight to the controller and is not related to the readyListener field.
     */
    public void setOnResultListener(FinishListener readyListener) {
        videoUtil.setOutputSettings(readyListener);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        this.overlayView.setOnTouchListener(l);
    }

    /**
     * Connects the controller to the render request before handing it to the overlay.
     */
    public void setWindowFactory(WindowController chromaKeyView) {
        chromaKeyView.setListener(this::requestRenderIfNeeded);
        overlayView.setWindowFactory(chromaKeyView);
    }

    public interface Callback {
        void onEvent();
    }
}
