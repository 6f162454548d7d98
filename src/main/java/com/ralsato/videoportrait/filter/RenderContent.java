/*
 * Draws an input texture together with a second image that the caller supplies as an RGBA pixel
 * buffer, uploaded to texture unit 3 and sampled with its own coordinates built from a rotation
 * and flips. setSourceBuffer keeps the buffer and queues its upload for the draw thread; the first
 * upload creates the texture and later ones overwrite it, and onInitialized queues it again.
 * onInit looks up the second attribute and sampler, and onPreDraw binds the texture and
 * coordinates before each draw. The default fragment shader scales the base colour by the overlay,
 * and discardFragmentShader drops fragments where the overlay has any red.
 */
package com.ralsato.videoportrait.filter;

import android.opengl.GLES20;

import com.ralsato.common_utils.gpuimage.filter.GpuFilter;
import com.ralsato.common_utils.gpuimage.util.Rotation;
import com.ralsato.common_utils.gpuimage.util.TextureCoords;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The default fragment shader averages the four overlay channels, multiplies by 255 and scales the
 * base colour by that: an overlay of 1/255 in every channel gives a factor of 1 and leaves the
 * base unchanged, while an all-zero overlay gives (0,0,0,0).
 */
public class RenderContent extends GpuFilter {
    //顶点着色器
    private static final String vertexShader = "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "attribute vec4 inputTextureCoordinate2;\n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 textureCoordinate2;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
            "}";
    //片元
    private static final String fragmentShader = "precision mediump float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            " varying highp vec2 textureCoordinate2;\n" +
            "\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "   lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
            "   lowp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n" +

            "   float sum = (overlay.r+overlay.g+overlay.b+overlay.a)/4.0 *255.0;\n"+
            "   gl_FragColor = base*sum;\n" +
            " }";


    /**
     * Passes the base colour where the overlay red is exactly 0 and discards every fragment with
     * red above 0, leaving what was already in the target there.
     */
    public static final String discardFragmentShader =  "precision mediump float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            " varying highp vec2 textureCoordinate2;\n" +
            "\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "   lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
            "   lowp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n" +
            "   float r = overlay.r;\n"+
            "   if(r>0.0){\n"+
            "       discard;\n"+
            "   } else{\n"+
            "       gl_FragColor = base;\n"+
            "   }\n" +
            " }";

    /**
     * Locations of inputTextureCoordinate2 and inputImageTexture2, looked up in onInit once the
     * program exists.
     */
    private int overlayCoordAttrib;
    private int overlayTextureUniform;

    //将sourceBuffer加载到的GLES20里面
    private int textureId = -1;

    /**
     * Kept with its size so onInitialized can queue the upload again.
     */
    private Buffer sourceBuffer;
    private int sourceWidth;
    private int sourceHeight;
    /**
     * Eight native-order floats of second-texture coordinates, read by onPreDraw.
     */
    private ByteBuffer vertexBuffer;
    /**
     * Last rotation and flips; setFlip compares against them to skip unchanged requests and reuses
     * the rotation when rebuilding coordinates.
     */
    private boolean flipHorizontal;
    private boolean flipVertical;
    private Rotation rotation;

    public RenderContent() {
        this(vertexShader, fragmentShader);
    }

    /**
     * Uses the shared vertex shader with a caller fragment shader, such as discardFragmentShader.
     */
    public RenderContent(String fragmentShader) {
        this(vertexShader, fragmentShader);
    }

    /**
     * Every constructor ends here, so the coordinate buffer exists, at Rotation.NORMAL with no
     * flips, before the first draw.
     */
    public RenderContent(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
        setRotationAndFlip(Rotation.NORMAL, false, false);
    }

    /**
     * textureBuffer 上传 OpenGL
     */
    private void uploadTexture(Buffer buffer, int width, int height) {
        // Unit 3 is made active only before the first upload, so the created texture is bound on
        // the unit onPreDraw samples; later updates bind on whatever unit is active.
        if (textureId == -1) {
            //激活未使用的纹理GL_TEXTUREi
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        }
        // Replaces -1 with the new id on the first upload; afterwards the same id comes back.
        textureId = createOrUpdateTexture(buffer, width, height, textureId);
    }

    /**
     * 创建，更新 Texture
     */
    private int createOrUpdateTexture(Buffer buffer, int width, int height, int textureId) {
        int[] textures = new int[1];
        // With -1 a new texture is generated, given linear filtering and edge clamping, and
        // allocated from the buffer as RGBA bytes, so the buffer must hold width*height*4 bytes,
        // 1228800 for 640 by 480. Otherwise the existing texture is overwritten from the origin
        // with glTexSubImage2D, which raises a GL error if width or height exceed the size it was
        // created with.
        if (textureId == -1) {
            //创建新的纹理textureId
            GLES20.glGenTextures(1, textures, 0);
            //将创建的纹理绑定到指定类型
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            //设置放大设置的参数
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            //设置缩小时设置的参数
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            //纹理超出屏幕采用这种方式
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            // 指定一个二维的纹理图片
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
            textures[0] = textureId;
        }
        return textures[0];
    }

    public Buffer getSourceBuffer() {
        return sourceBuffer;
    }

    public int getTextureId() {
        return textureId;
    }

    /**
     * Drops the reference only; the uploaded texture and textureId stay, so draws keep sampling
     * the last image, but onInitialized will no longer re-upload it.
     */
    public void clearSourceBuffer() {
        if (sourceBuffer != null) {
            sourceBuffer.rewind();
            sourceBuffer = null;
        }
    }

    /**
     * 设置纹理资源
     */
    public void setSourceBuffer(final Buffer sourceBuffer, final int width, final int height) {
        // A null buffer is ignored and leaves the previous buffer and texture in place.
        if (sourceBuffer == null) {
            return;
        }
        this.sourceBuffer = sourceBuffer;
        this.sourceWidth = width;
        this.sourceHeight = height;
        // Deferred through runOnDraw so the upload runs during drawing, where the GL context is
        // current.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                uploadTexture(sourceBuffer, width, height);
            }
        });
    }

    /**
     * An id set here is sampled in onPreDraw, receives later uploads through glTexSubImage2D and
     * is deleted by destroy.
     */
    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }


    /**
     * 设置旋转参数
     */
    public void setRotationAndFlip(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] textureCords = TextureCoords.getTextureCoords(rotation, flipHorizontal, flipVertical);
        // 32 bytes are eight floats, four corners with two coordinates each, matching the size-2
        // attribute pointer in onPreDraw; a fresh buffer is allocated on every call.
        ByteBuffer vertexBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
        FloatBuffer count = vertexBuffer.asFloatBuffer();
        count.put(textureCords);
        count.flip();
        this.vertexBuffer = vertexBuffer;
        this.rotation = rotation;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
    }

    /**
     * 设置反转参数
     */
    public void setFlip(boolean flipHorizontal, boolean flipVertical) {
        // Returns without work when both flags already match.
        if (this.flipHorizontal != flipHorizontal || this.flipVertical != flipVertical) {
            this.flipHorizontal = flipHorizontal;
            this.flipVertical = flipVertical;
            // rotation is stored by setRotationAndFlip; if it is unset, setFlip builds its
            // coordinates from Rotation.fromInt(0).
            if (rotation == null) {
                rotation = Rotation.fromInt(0);
            }
            float[] textureCords = TextureCoords.getTextureCoords(rotation, flipHorizontal, flipVertical);
            if (vertexBuffer == null) {
                vertexBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
            }
            // Rewrites the existing buffer in place; the float view starts at the byte buffer's
            // position, so that position must be 0.
            vertexBuffer.clear().position(0);
            FloatBuffer count = vertexBuffer.asFloatBuffer();
            count.put(textureCords);
            count.flip();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Deletes whatever id is held, including one given to setTextureId; resetting to -1 makes
        // the next upload create a new texture.
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        textureId = -1;
    }

    @Override
    public void onPreDraw() {
        //GLES20提供了相关函数获取错误代码，在清除错误代码之前这些代码都存储在堆栈中。
        GLES20.glGetError();

        // The glGetError above reads and clears one pending error flag. Then textureId is bound to
        // unit 3, the sampler is pointed at unit 3 and the coordinates are fed from the buffer's
        // start.
        GLES20.glEnableVertexAttribArray(overlayCoordAttrib);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(overlayTextureUniform, 3);
        // The pointer reads from the buffer's current position, so it is reset first.
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(overlayCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Fetched after super.onInit has built the program; a name absent from the shaders yields
        // -1.
        overlayCoordAttrib = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate2");
        overlayTextureUniform = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        GLES20.glEnableVertexAttribArray(overlayCoordAttrib);

    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Re-queues the stored buffer, so an image set before initialization, or before a re-init,
        // reaches the texture.
        if (sourceBuffer != null) {
            setSourceBuffer(sourceBuffer, sourceWidth, sourceHeight);
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
    }
}
