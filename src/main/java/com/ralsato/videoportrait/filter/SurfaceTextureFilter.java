/*
 * Draws frames from a SurfaceTexture through an external OES sampler. Each draw first latches the
 * stream's newest image, then the filter binds the OES texture itself in onPreDraw. The flip flags
 * are only stored here and read back through the getters.
 */
package com.ralsato.videoportrait.filter;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.ralsato.common_utils.gpuimage.filter.BaseFilter;

import java.nio.FloatBuffer;

/**
 * Draws the frames of a SurfaceTexture (the camera's, or a video's) from its external OES
 * texture, taking the newest frame before each draw.
 */
public class SurfaceTextureFilter extends BaseFilter {
    /**
     * External textures need the OES extension and a samplerExternalOES; a sampler2D cannot read
     * them.
     */
    private static final String OES_FRAGMENT_SHADER = ""
            + "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform samplerExternalOES inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    private SurfaceTexture surfaceTexture;
    private int textureId = -1;
    private boolean flippedHorizontally;
    private boolean flippedVertically;

    public SurfaceTextureFilter() {
        super(NO_FILTER_VERTEX_SHADER, OES_FRAGMENT_SHADER);
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public boolean isFlippedHorizontally() {
        return flippedHorizontally;
    }

    public boolean isFlippedVertically() {
        return flippedVertically;
    }

    public void setFlipped(boolean horizontally, boolean vertically) {
        this.flippedHorizontally = horizontally;
        this.flippedVertically = vertically;
    }

    @Override
    public void draw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (surfaceTexture != null) {
            // updateTexImage must run on the thread whose context owns the texture; it makes the
            // latest frame the texture's content.
            surfaceTexture.updateTexImage();
        }
        // Kept for onPreDraw, which runs inside super.draw.
        this.textureId = textureId;
        // The OES texture is bound in onPreDraw; GpuFilter binds 2D textures only.
        super.draw(-1, cubeBuffer, textureBuffer);
    }

    @Override
    public void onPreDraw() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // The sampler reads unit 0, the unit the OES texture was just bound to.
        GLES20.glUniform1i(getUniformTexture(), 0);
    }
}
