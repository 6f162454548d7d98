package com.ralsato.videoportrait.filter;

import android.opengl.GLES20;

import com.ralsato.common_utils.gpuimage.filter.GpuFilter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a texture of the output size into a frame of another size (the encoder's): with crop to
 * fill, the middle of the texture that has the frame's aspect fills the whole frame.
 */
public class FlipCropFilter extends GpuFilter {
    private boolean cropToFill;
    private int frameWidth;
    private int frameHeight;
    private final FloatBuffer cropBuffer =
            ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();

    public void setCropToFill(boolean cropToFill) {
        this.cropToFill = cropToFill;
    }

    public void setFrameSize(int width, int height) {
        this.frameWidth = width;
        this.frameHeight = height;
    }

    @Override
    public void draw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (frameWidth > 0 && frameHeight > 0) {
            GLES20.glViewport(0, 0, frameWidth, frameHeight);
        }
        FloatBuffer coords = textureBuffer;
        if (cropToFill && frameWidth > 0 && frameHeight > 0 && getOutputWidth() > 0 && getOutputHeight() > 0) {
            float sourceRatio = getOutputWidth() / (float) getOutputHeight();
            float frameRatio = frameWidth / (float) frameHeight;
            // The part of the texture left out on each side, as a fraction of its size.
            float cropX = sourceRatio > frameRatio ? (1f - frameRatio / sourceRatio) / 2f : 0f;
            float cropY = sourceRatio < frameRatio ? (1f - sourceRatio / frameRatio) / 2f : 0f;
            cropBuffer.clear();
            cropBuffer.put(new float[]{cropX, cropY, 1f - cropX, cropY, cropX, 1f - cropY, 1f - cropX, 1f - cropY});
            cropBuffer.position(0);
            coords = cropBuffer;
        }
        super.draw(textureId, cubeBuffer, coords);
    }
}
