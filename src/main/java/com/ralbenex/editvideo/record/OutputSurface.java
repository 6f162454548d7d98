package com.ralbenex.editvideo.record;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.ralbenex.editvideo.BlendRenderer;
import com.ralbenex.editvideo.play.VideoInfo;
import com.ralbenex.editvideo.widget.VideoRender;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Holds state associated with a Surface used for MediaCodec decoder output.
 * <p>
 * A renderer supplies the SurfaceTexture; a Surface is created for it that can be passed to
 * MediaCodec.configure() to receive decoder output. When a frame arrives, the renderer
 * draws it.
 */
public class OutputSurface implements SurfaceTexture.OnFrameAvailableListener {
    private static final String TAG = "OutputSurface";
    private static final boolean VERBOSE = false;
    private static final int EGL_OPENGL_ES2_BIT = 4;

    private EGL10 mEGL;
    private EGLDisplay mEGLDisplay;
    private EGLContext mEGLContext;
    private EGLSurface mEGLSurface;


    private SurfaceTexture mSurfaceTexture;

    private Surface mSurface;

    private Object mFrameSyncObject = new Object();     // guards mFrameAvailable
    private boolean mFrameAvailable;

    public BlendRenderer render;
    public Rect cropRect;


    private void checkEglError(String msg) {
        boolean failed = false;
        int error;
        while ((error = mEGL.eglGetError()) != EGL10.EGL_SUCCESS) {
            Log.e(TAG, msg + ": EGL error: 0x" + Integer.toHexString(error));
            failed = true;
        }
        if (failed) {
            throw new RuntimeException("EGL error encountered (see log)");
        }
    }

    /**
     * Creates an OutputSurface whose renderer comes from the callback, or a default
     * VideoRender when none is given. Creates a Surface that can be passed to
     * MediaCodec.configure().
     */
    public OutputSurface(VideoInfo info, MakeRenderCallBack makeRenderCallBack) {
        // Zero or negative dimensions are rejected before any renderer or Surface is created.
        if (info.width <= 0 || info.height <= 0) {
            throw new IllegalArgumentException();
        }

        setup(info, makeRenderCallBack);

    }


    private void setup(VideoInfo info, MakeRenderCallBack callBack) {

        if (callBack != null) {
            render = callBack.makeRender();
        } else {
            render = new VideoRender(0);
        }

        // Crop is applied only when both crop sizes are nonzero and vertex data is present;
        // otherwise the renderer keeps its own crop.
        if (info.cropWidth != 0 && info.cropHeight != 0 && info.cropTextureVertexData != null) {
            render.setCrop(info.cropWidth, info.cropHeight, info.cropTextureVertexData);
        }

        // Both lifecycle calls run before the SurfaceTexture is read below, so the renderer is
        // fully set up when it is fetched.
        render.onSurfaceCreated(null, null);

        // Any rotation other than 0 or 180 swaps the viewport; e.g. 1920x1080 with rotation 90
        // gives 1080x1920.
        if (info.rotation == 0 || info.rotation == 180) {
            render.onSurfaceChanged(null, info.width, info.height);
        } else {
            render.onSurfaceChanged(null, info.height, info.width);
        }


        mSurfaceTexture = render.getSurfaceTexture();
        // The listener is attached before the Surface exists, so no frame can reach the decoder's
        // Surface without signalling.
        mSurfaceTexture.setOnFrameAvailableListener(this);
        mSurface = new Surface(mSurfaceTexture);
    }


    /**
     * Waits for the next frame and draws it.
     */
    public void awaitNewImage() {
        synchronized (mFrameSyncObject) {
            while (!mFrameAvailable) {
                try {
                    // Wait for onFrameAvailable() to signal us.  Use a timeout to avoid
                    // stalling if it doesn't arrive.
                    mFrameSyncObject.wait(500);
                    // Any wake-up without a frame, spurious or after the 500 ms timeout, throws
                    // rather than waiting again.
                    if (!mFrameAvailable) {
                        throw new RuntimeException("Surface frame wait timed out");
                    }
                } catch (InterruptedException ie) {
                    throw new RuntimeException(ie);
                }
            }
            // Clearing the flag consumes the frame; the next frame may then be signalled without
            // onFrameAvailable throwing.
            mFrameAvailable = false;
        }

        // Drawing happens outside the lock so onFrameAvailable is never blocked while rendering.
        drawImage();
    }

    /**
     * Draws the current frame with the renderer.
     */
    public void drawImage() {
        render.onDrawFrame(null);
    }

    /**
     * Returns the Surface that we draw onto.
     */
    public Surface getSurface() {
        return mSurface;
    }

    /**
     * Releases the EGL objects and the Surface.
     */
    public void release() {
        if (mEGL != null) {
            if (mEGL.eglGetCurrentContext().equals(mEGLContext)) {
                mEGL.eglMakeCurrent(mEGLDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            }
            mEGL.eglDestroySurface(mEGLDisplay, mEGLSurface);
            mEGL.eglDestroyContext(mEGLDisplay, mEGLContext);
        }
        // mSurface is nulled afterwards, so a second release() throws NullPointerException here.
        mSurface.release();

        // null everything out so future attempts to use this object will cause an NPE
        mEGLDisplay = null;
        mEGLContext = null;
        mEGLSurface = null;
        mEGL = null;

        render = null;
        mSurface = null;
        mSurfaceTexture = null;
    }

    /**
     * Notifies "mFrameSyncObject" that a new frame is available.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture st) {

        synchronized (mFrameSyncObject) {
            // Each frame must be consumed by awaitNewImage() before the next arrives; a second
            // signal throws instead of overwriting.
            if (mFrameAvailable) {
                throw new RuntimeException("mFrameAvailable already set, frame could be dropped");
            }
            mFrameAvailable = true;
            mFrameSyncObject.notifyAll();
        }
    }

    public void setCropRect(Rect cropRect) {
        this.cropRect = cropRect;
    }


    /**
     * Reuses the existing renderer and its SurfaceTexture, so getSurface() keeps returning the
     * same Surface; only crop and viewport are reapplied. Must not be called after release(),
     * which nulls render.
     */
    public void reSetup(VideoInfo info) {

        if (info.cropWidth != 0 && info.cropHeight != 0 && info.cropTextureVertexData != null) {
            render.setCrop(info.cropWidth, info.cropHeight, info.cropTextureVertexData);
        }

        render.onSurfaceCreated(null, null);

        if (info.rotation == 0 || info.rotation == 180) {
            render.onSurfaceChanged(null, info.width, info.height);
        } else {
            render.onSurfaceChanged(null, info.height, info.width);
        }
    }

    public interface MakeRenderCallBack{
        /**
         * setup() dereferences the result right away, so it must not return null.
         */
        @NonNull
        BlendRenderer makeRender();
    }

}
