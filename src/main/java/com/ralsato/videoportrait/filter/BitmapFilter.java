/*
 * Draws a still background layer from a decoded picture or, when there is none, a flat colour. One
 * shader does both, mixing the sampled texture and a colour uniform by a 0 or 1 weight. The
 * picture is decoded on the caller's thread, while texture creation and deletion are queued with
 * runOnDraw so they run on the GL thread before a draw. Whether a picture is set decides three
 * things at once: the size reported, the texture draw passes on, and the mix weight set in
 * onPreDraw.
 */
package com.ralsato.videoportrait.filter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import androidx.annotation.ColorInt;

import com.ralsato.common_utils.gpuimage.filter.BaseFilter;
import com.ralsato.common_utils.source.ImageSource;

import java.nio.FloatBuffer;

import callback.SurfaceTextureCallback;
import recording.RecordConfig;

/**
 * A still background: a picture (uploaded to a texture on the GL thread) or, without one, a plain
 * colour. Its size is the picture's, else the frame size set for it, else the output size.
 */
public class BitmapFilter extends BaseFilter implements RecordConfig {
    /**
     * mix(a, b, w) gives the texture colour when useColor is 0 and the colour uniform when it is
     * 1, so one program serves both modes.
     */
    private static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp vec4 color;\n"
            + "uniform lowp float useColor;\n"
            + "void main() {\n"
            + "    gl_FragColor = mix(texture2D(inputImageTexture, textureCoordinate), color, useColor);\n"
            + "}";

    private Bitmap bitmap;
    /**
     * Color.GREEN is opaque pure green, sent to the shader as (0, 1, 0, 1).
     */
    @ColorInt
    private int color = Color.GREEN;
    /**
     * -1 means no picture texture exists; it is only changed on the GL thread.
     */
    private int bitmapTextureId = -1;
    private int frameWidth;
    private int frameHeight;
    private int colorUniform;
    private int useColorUniform;

    public BitmapFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    public void setBitmapSource(ImageSource source) {
        // decodeDefault runs here, on the calling thread; the texture itself is only made later by
        // requestUpload.
        this.bitmap = source == null ? null : source.decodeDefault();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** A colour replaces the picture. */
    public void setColor(@ColorInt int color) {
        this.color = color;
        this.bitmap = null;
        // Deletion is queued because GL calls need the GL thread's context; the bitmap field is
        // cleared at once so the next draws already use the colour.
        runOnDraw(this::deleteBitmapTexture);
    }

    private void deleteBitmapTexture() {
        if (bitmapTextureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{bitmapTextureId}, 0);
            bitmapTextureId = -1;
        }
    }

    public void setFrameSize(int width, int height) {
        this.frameWidth = width;
        this.frameHeight = height;
    }

    /** Uploads the picture on the GL thread, then calls back (no SurfaceTexture: null). */
    public void requestUpload(SurfaceTextureCallback callback) {
        runOnDraw(() -> {
            // Read once so that a picture replaced from another thread during the upload cannot
            // mix two bitmaps.
            Bitmap upload = bitmap;
            if (upload != null && !upload.isRecycled()) {
                int[] textures = new int[1];
                // A re-upload deletes the previous texture before making a new one.
                if (bitmapTextureId != -1) {
                    GLES20.glDeleteTextures(1, new int[]{bitmapTextureId}, 0);
                }
                GLES20.glGenTextures(1, textures, 0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, upload, 0);
                bitmapTextureId = textures[0];
            }
            // The callback runs even when no picture was uploaded, so a caller waiting on it is
            // still released.
            callback.onSurfaceTextureCreated(null);
        });
    }

    /**
     * Made public so callers outside the filter can queue work for its GL thread.
     */
    @Override
    public void runOnDraw(Runnable runnable) {
        super.runOnDraw(runnable);
    }

    @Override
    public int getWidth() {
        if (bitmap != null) return bitmap.getWidth();
        // Example: with no picture and setFrameSize(720, 1280) this gives 720; with frameWidth 0
        // it falls back to the output width.
        return frameWidth > 0 ? frameWidth : getOutputWidth();
    }

    @Override
    public int getHeight() {
        if (bitmap != null) return bitmap.getHeight();
        return frameHeight > 0 ? frameHeight : getOutputHeight();
    }

    @Override
    public void onInit() {
        super.onInit();
        colorUniform = GLES20.glGetUniformLocation(getProgram(), "color");
        useColorUniform = GLES20.glGetUniformLocation(getProgram(), "useColor");
    }

    @Override
    public void onDestroy() {
        deleteBitmapTexture();
        super.onDestroy();
    }

    @Override
    public void draw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // With no picture, -1 is passed so no 2D texture is bound, and the shader shows only the
        // colour.
        super.draw(bitmap != null ? bitmapTextureId : -1, cubeBuffer, textureBuffer);
    }

    @Override
    public void onPreDraw() {
        // Android colour ints hold 0 to 255 channels, scaled here to the 0 to 1 floats GL expects.
        GLES20.glUniform4f(colorUniform, Color.red(color) / 255f, Color.green(color) / 255f,
                Color.blue(color) / 255f, Color.alpha(color) / 255f);
        GLES20.glUniform1f(useColorUniform, bitmap != null ? 0f : 1f);
    }
}
