/*
 * Masks an already drawn video frame with a shape bitmap. onDraw refills the shared vertex and
 * texture buffers and lets the base class draw the frame. afterDraw then runs queued GL tasks,
 * such as the texture upload that setShape posts. It then draws the shape texture over the frame
 * with a blend that keeps the frame only where the shape is opaque and zeroes it elsewhere. The
 * shape appears only after setShape's upload has run in an afterDraw.
 */
package com.ralbenex.editvideo.filter;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.ralbenex.editvideo.utils.OpenGLUtils;

public class ShapeFilter extends VideoGlFrameFilter{
    /**
     * Turns alpha into a binary mask: any nonzero alpha becomes 0 and zero alpha becomes 1, while
     * RGB passes through unchanged. For example, a pixel with alpha 0.4 leaves with 0.0, and one
     * with alpha 0.0 leaves with 1.0.
     */
    public static final String SHAPE_FILTER_FRAGMENT_SHADER = "" +
            "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "\n" +
            "uniform sampler2D  inputImageTexture;// samplerExternalOES: 图片， 采样器\n" +
            "\n" +
            "\n" +
            "void main(){\n" +
            "    //  texture2D: inputImageTexture采样器，采样  textureCoordinate 这个像素点的RGBA值\n" +
            "    vec4 rgba = texture2D(inputImageTexture, textureCoordinate);//rgba\n" +
            "    if(rgba.a != 0.0){" +
            "       rgba.a = 0.0;" +
            "    }else{" +
            "       rgba.a=1.0;" +
            "    }" +
            "    gl_FragColor = rgba;\n" +
            "}";

    private Bitmap shape;

    public final RectF shapeRectF = new RectF();
    public final RectF mapShapeRectF = new RectF();
    public final Matrix bMatrix = new Matrix();
    public Point bitmapSize;

    /**
     * Corners of the bitmap in pixels as x,y pairs, in order around the rectangle. For a 200×100
     * bitmap, setShape writes {0,0, 200,0, 200,100, 0,100}.
     */
    private final float[] bmpPositions = new float[8];

    private float[] mViewMatrix = new float[16];
    private float[] mProjectMatrix = new float[16];
    private float[] mMVPMatrix = new float[16];

    /**
     * GL name of the uploaded shape texture. It stays 0 until the task queued by setShape has run,
     * and is replaced each time setShape runs again.
     */
    private int[] textures = new int[1];

    /**
     * Last crop coordinates afterDraw drew with, in their reordered form. They are left untouched
     * on frames without a crop.
     */
    public float[] textureVertexData;

    public ShapeFilter(){
        super(null, SHAPE_FILTER_FRAGMENT_SHADER);
    }

    @Override
    public void afterDraw(FilterContext context) {
        super.afterDraw(context);
        // Runs on the drawing thread with the context current, so a texture upload queued by
        // setShape is finished before textures[0] is bound below.
        runPendingOnDrawTasks();

        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        // With the shader's inverted alpha, the result is dst·(1−srcAlpha). Where the shape is
        // opaque, srcAlpha is 0 and the frame pixel stays. Where it is transparent, srcAlpha is 1
        // and the frame pixel becomes 0.
        GLES20.glBlendFunc(GLES20.GL_ZERO,GLES20.GL_ONE_MINUS_SRC_ALPHA);

        GLES20.glViewport(context.viewportRect.left,context.viewportRect.top,context.viewportRect.right,context.viewportRect.bottom);

        GLES20.glUseProgram(program);
        // position x y
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(vPosition,2,GLES20.GL_FLOAT,false,0,vertexBuffer);
        GLES20.glEnableVertexAttribArray(vPosition);   // 传递数据

        // Swaps the first two texture vertices with the last two, so crop {a0..a7} becomes
        // {a4,a5,a6,a7,a0,a1,a2,a3}; the array needs at least 8 values. Without a crop, the fixed
        // TEXTURE_180 coordinates are used.
        if (context.cropTextureVertexData != null) {
            textureBuffer.clear();
            float[] textureCrop = new float[8];

            textureCrop[0] = context.cropTextureVertexData[4];
            textureCrop[1] = context.cropTextureVertexData[5];
            textureCrop[2] = context.cropTextureVertexData[6];
            textureCrop[3] = context.cropTextureVertexData[7];
            textureCrop[4] = context.cropTextureVertexData[0];
            textureCrop[5] = context.cropTextureVertexData[1];
            textureCrop[6] = context.cropTextureVertexData[2];
            textureCrop[7] = context.cropTextureVertexData[3];

            textureVertexData = textureCrop;

            textureBuffer.put(textureCrop);
            textureBuffer.position(0);
        }else {
            textureBuffer.clear();
            textureBuffer.put(OpenGLUtils.TEXTURE_180);
            textureBuffer.position(0);
        }

        /**
         *
         * size ：表示的是每一个顶点数据的大小，注意：所以就不是点坐标顶点个数
         * 数据就使用 坐标的数据，四个点，所以就需要声明四个顶点
         *
         */
        GLES20.glVertexAttribPointer(this.inputTextureCoordinate,2,GLES20.GL_FLOAT,false,0,textureBuffer);
        GLES20.glEnableVertexAttribArray(this.inputTextureCoordinate);

        // Unit 0 now holds the shape texture in place of the frame, which base onDraw had bound
        // there for the draw that precedes this call.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glUniform1i(this.inputImageTexture, 0);    // 0  sampler2D  >=1


        // 绘制
        // 开始绘制
        /**
         * mode 绘制方式
         * first 从那个顶点开始绘制
         * count 顶点个数
         */
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP,0, 4);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        // Blend and depth test are switched off again so later draws do not inherit them.
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
    }

    @Override
    public void initGL(String noFilterVertexShader, String noFilterFragmentShader) {
        super.initGL(noFilterVertexShader, noFilterFragmentShader);
    }


    /**
     * Both shared buffers are refilled with plain VERTEX and TEXTURE data because the previous
     * frame's afterDraw left textureBuffer holding crop or TEXTURE_180 coordinates. Without this,
     * the frame itself would be sampled with those.
     */
    @Override
    public int onDraw(int textureId, FilterChain chain) {

        vertexBuffer.clear();
        vertexBuffer.put(OpenGLUtils.VERTEX);

        vertexBuffer.position(0);

        textureBuffer.clear();
        textureBuffer.put(OpenGLUtils.TEXTURE);
        textureBuffer.position(0);
        return super.onDraw(textureId, chain);
    }

    /**
     * Size, rects and matrix are set at once, but the GL upload is deferred through runOnDraw
     * because it needs the GL context current. The task holds bmp, so it must not be recycled
     * before the next draw. A null bmp fails at getWidth.
     */
    public void setShape(Bitmap bmp) {
        this.bitmapSize = new Point(bmp.getWidth(), bmp.getHeight());
        this.shapeRectF.set(0, 0, bitmapSize.x, bitmapSize.y);
        bmpPositions[0] = 0;
        bmpPositions[1] = 0;
        bmpPositions[2] = bitmapSize.x;
        bmpPositions[3] = 0;
        bmpPositions[4] = bitmapSize.x;
        bmpPositions[5] = bitmapSize.y;
        bmpPositions[6] = 0;
        bmpPositions[7] = bitmapSize.y;
        mapShapeRectF.set(shapeRectF);
        bMatrix.reset();
        runOnDraw(() -> {
            // The previous shape texture is deleted so repeated calls do not leave old names
            // allocated.
            if (textures[0] != 0) {
                GLES20.glDeleteTextures(1, textures, 0);
            }
            OpenGLUtils.glGenTextures(textures);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        });
    }

}
