/*
 * Draws a frame texture together with a second bitmap texture, giving the fragment shader two
 * samplers and two coordinate sets. The constructor links the program through the base class, then
 * looks up the second coordinate attribute and sampler. setBitmap queues the bitmap upload, which
 * runs inside base onDraw once the program is in use. beforeDraw then binds that texture on unit 1
 * just before the quad is drawn, and release frees it along with the program.
 */
package com.ralbenex.editvideo.filter;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.opengl.GLES20;

import com.ralbenex.editvideo.utils.OpenGLUtils;
import com.ralsato.common_utils.gpuimage.util.Rotation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class TwoInputFilter extends VideoGlFrameFilter{

    /**
     * Passes vertex positions through unchanged and forwards both texture coordinate attributes to
     * the fragment shader as textureCoordinate and textureCoordinate1.
     */
    private static final String VERTEX_SHADER = "" +
            "attribute vec4 vPosition;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "attribute vec4 inputTextureCoordinate1;\n" +
            "\n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 textureCoordinate1;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = vPosition;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "    textureCoordinate1 = inputTextureCoordinate1.xy;\n" +
            "}";


    /**
     * Coordinates for the second input, built by setRotation and refilled with TEXTURE_180 in
     * every beforeDraw.
     */
    private FloatBuffer textureBuffer1;

    private int inputTextureCoordinate1;
    private int inputImageTexture1;
    private int[] texture1;

    public float[] tranMtx1 = new float[16];
    public float[] mMVPMtx = new float[16];


    public float[] texturePosition = {
            // 上下翻转
            0.0f, 1.0f,
            bounds * 1.0f, 1.0f,
            0.0f, 0.0f,
            bounds * 1.0f, 0.0f
    };

    private static final float bounds = 3.16010f;

    private Bitmap bitmap;


    private Point bitmapSize;

    /**
     * super() has already linked the program through initGL, so the locations of the second
     * attribute and sampler can be queried here. If fragmentShader is empty, the default shader
     * has no inputImageTexture1 and its location is -1.
     */
    public TwoInputFilter(String fragmentShader) {
        super(TwoInputFilter.VERTEX_SHADER, fragmentShader);
        setRotation(Rotation.NORMAL, false, false);

        // 第二张纹理的坐标和采样器
        inputTextureCoordinate1 = GLES20.glGetAttribLocation(program,"inputTextureCoordinate1");
        inputImageTexture1 = GLES20.glGetUniformLocation(program,"inputImageTexture1");

        texture1 = new int[1];

        if (bitmap != null && !bitmap.isRecycled()) {
            setBitmap(bitmap);
        }
    }


    /**
     * Runs after base onDraw has bound the frame on unit 0 and before glDrawArrays. Because
     * TEXTURE_180 is put here each frame, the second input is sampled with those coordinates
     * whatever setRotation stored.
     */
    @Override
    public void beforeDraw(FilterContext context) {
        super.beforeDraw(context);

        textureBuffer1.clear();
        textureBuffer1.put(OpenGLUtils.TEXTURE_180);  // 180 翻转
        textureBuffer1.position(0);
        GLES20.glVertexAttribPointer(inputTextureCoordinate1,2,GLES20.GL_FLOAT,false,0,textureBuffer1);
        GLES20.glEnableVertexAttribArray(inputTextureCoordinate1);

        // Unit 1 is used so the frame bound on unit 0 stays in place. The sampler value 1 names
        // the unit, not the texture id.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture1[0]);
        GLES20.glUniform1i(inputImageTexture1, 1);  // sampler2d



    }




    public Bitmap getBitmap() {
        return bitmap;
    }

    public Point getBitmapSize() {
        return bitmapSize;
    }

    @Override
    public void initGL(String vertexShader, String fragmentShader) {
        super.initGL(vertexShader, fragmentShader);
    }


    @Override
    public int onDraw(int textureId, FilterChain chain) {

        return super.onDraw(textureId, chain);
    }

    /**
     * The slot is zeroed after deleting, so a second release does not delete the name again.
     */
    @Override
    public void release() {
        super.release();
        if (texture1[0] != 0) {
            GLES20.glDeleteTextures(1, texture1, 0);
            texture1[0] = 0;
        }
    }

    /**
     * A recycled bitmap is ignored and the previous one kept. Null clears the stored bitmap but
     * leaves the current texture and bitmapSize. Otherwise the upload is queued; it runs in the
     * next onDraw before beforeDraw binds texture1[0], so the new bitmap appears in that same
     * frame.
     */
    public void setBitmap(Bitmap bitmap) {

        if (bitmap != null && bitmap.isRecycled()) {
            return;
        }
        this.bitmap = bitmap;

        if (bitmap == null) return;

        bitmapSize = new Point(bitmap.getWidth(), bitmap.getHeight());

        runOnDraw(new Runnable() {
            @Override
            public void run() {
                if (texture1[0] != 0) {
                    GLES20.glDeleteTextures(1, texture1, 0);
                }
                OpenGLUtils.glGenTextures(texture1);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                // The name generated just above is deleted and replaced by the id that loadTexture
                // returns.
                int loadedTexture = OpenGLUtils.loadTexture(bitmap, -1, true);
                GLES20.glDeleteTextures(1, texture1, 0);
                texture1[0] = loadedTexture;
            }
        });

    }

    /**
     * Builds a fresh 8-float direct buffer in native byte order. flip sets position 0 and the
     * limit to the number of floats written; more than 8 floats from getRotation would overflow
     * it.
     */
    public void setRotation(final Rotation rotation, final boolean flipHorizontal,
                            final boolean flipVertical) {
        float[] buffer = OpenGLUtils.getRotation(rotation, flipHorizontal, flipVertical);

        ByteBuffer bb = ByteBuffer.allocateDirect(32);  // 纹理坐标
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer result = bb.asFloatBuffer();
        result.put(buffer);
        result.flip();
        textureBuffer1 = result;
    }

    /**
     * Stores the caller's array itself, not a copy, so later changes by the caller show through;
     * setmMVPMtx behaves the same way.
     */
    public void setTranMtx1(float[] tranMtx) {
        this.tranMtx1 = tranMtx;
    }

    public void setmMVPMtx(float[] mMVPMtx) {
        this.mMVPMtx = mMVPMtx;
    }
}
