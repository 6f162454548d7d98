/*
 * Creates an EGL display, an ES 2 context that shares objects with a given context, and a window
 * surface on a Surface, so textures made by the preview can be drawn into an encoder's input.
 * makeCurrent must come before drawing. setPresentationTime and then swapBuffers send a frame with
 * its timestamp, and release destroys the surface and the context.
 */
package com.ralsato.videoportrait.recort;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

import java.nio.FloatBuffer;

/**
 * An EGL context that shares textures with the preview's context, and a window surface on an
 * encoder's input Surface: the recorder draws each frame there with the renderer's textures.
 */
public class EglCore {
    /** Draws one frame's texture into the current surface. */
    public interface FrameListener {
        void onFrame(int texture, FloatBuffer vertexBuffer, FloatBuffer textureBuffer);
    }

    /**
     * Attribute asking for a config whose surfaces a video encoder can take as input.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    private EGLContext context = EGL14.EGL_NO_CONTEXT;
    private EGLSurface surface = EGL14.EGL_NO_SURFACE;

    public EglCore(EGLContext sharedContext, Surface window) {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // The major and minor versions are written into the one array, at indexes 0 and 1.
        EGL14.eglInitialize(display, version, 0, version, 1);
        int[] attribs = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Only the first matching config is taken.
        EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0);
        int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        context = EGL14.eglCreateContext(display, configs[0],
                sharedContext == null ? EGL14.EGL_NO_CONTEXT : sharedContext, contextAttribs, 0);
        surface = EGL14.eglCreateWindowSurface(display, configs[0], window, new int[]{EGL14.EGL_NONE}, 0);
    }

    public void makeCurrent() {
        // Binds this surface for both drawing and reading on the calling thread.
        EGL14.eglMakeCurrent(display, surface, surface, context);
    }

    public void setPresentationTime(long nanos) {
        // Sets the timestamp, in nanoseconds, that the next swapped frame carries into the
        // encoder.
        EGLExt.eglPresentationTimeANDROID(display, surface, nanos);
    }

    public boolean swapBuffers() {
        return EGL14.eglSwapBuffers(display, surface);
    }

    public void release() {
        // Without a display there is nothing to destroy; the fields are reset either way.
        if (display != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglDestroySurface(display, surface);
            EGL14.eglDestroyContext(display, context);
        }
        surface = EGL14.EGL_NO_SURFACE;
        context = EGL14.EGL_NO_CONTEXT;
        display = EGL14.EGL_NO_DISPLAY;
    }
}
