package com.ralbenex.editvideo.filter;

import android.opengl.GLES20;

import com.ralbenex.editvideo.utils.OpenGLUtils;

/**
 * A filter that draws into its own frame buffer (FBO) and hands that frame's texture on to the
 * rest of the chain.
 */
public class VideoGlFrameFilter extends VideoGlFilter {

    public int[] frameBuffer;
    public int[] frameTextures;
    private int frameWidth;
    private int frameHeight;

    public VideoGlFrameFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    /** Makes (or remakes, when the size changed) the frame buffer and its texture. */
    public void createFrame(int width, int height) {
        if (frameBuffer != null && frameWidth == width && frameHeight == height) {
            return;
        }
        destroyFrame();
        frameWidth = width;
        frameHeight = height;
        frameBuffer = new int[1];
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        frameTextures = new int[1];
        OpenGLUtils.glGenTextures(frameTextures);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTextures[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, frameTextures[0], 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void destroyFrame() {
        if (frameTextures != null) {
            GLES20.glDeleteTextures(1, frameTextures, 0);
            frameTextures = null;
        }
        if (frameBuffer != null) {
            GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
            frameBuffer = null;
        }
    }

    /** Draws the input into this filter's frame and runs the rest of the chain on it. */
    @Override
    public int onDraw(int textureId, FilterChain chain) {
        createFrame(chain.filterContext.width, chain.filterContext.height);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        super.onDraw(textureId, chain);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return chain.proceed(frameTextures[0]);
    }

    @Override
    public void release() {
        super.release();
        destroyFrame();
    }
}
