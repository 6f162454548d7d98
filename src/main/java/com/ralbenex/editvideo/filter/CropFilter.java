/*
 * Draws a camera frame from an external OES texture into this filter's framebuffer, using crop
 * texture coordinates and a viewport rect, then passes the framebuffer texture to the next chain
 * link. Each onDraw reloads the crop coordinates into textureBuffer and computes the viewport on
 * the first call. That viewport and the crop coordinates are published on the shared
 * FilterContext. The vertex shader multiplies texture coordinates by the context's cameraMtx, so
 * that matrix must be set on the context before the first draw.
 */
package com.ralbenex.editvideo.filter;

import android.graphics.Rect;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.Buffer;

public class CropFilter extends VideoGlFrameFilter {

    public int cropHeight;
    public int cropWidth;
    /**
     * Copied into textureBuffer on every draw; when null, textureBuffer keeps whatever it already
     * holds.
     */
    public float[] cropTextureVertexData;


    /**
     * 纹理变换矩阵 vaMatrix 在 shader 中的位置
     */
    private int vaMatrix;
    /**
     * Positions pass through unchanged; texture coordinates are extended with z and w of 1.0 and
     * transformed by vaMatrix.
     */
    public static final String CAMERA_VERTEX_SHADER =
            "attribute vec4 vPosition; //变量 float[4]  一个顶点  java传过来的\n" +
                    "\n" +
                    "attribute vec2 inputTextureCoordinate;  //纹理坐标\n" +
                    "\n" +
                    "varying vec2 textureCoordinate;\n" +
                    "\n" +
                    "uniform mat4 vaMatrix;\n" +
                    "\n" +
                    "void main(){\n" +
                    "    //内置变量： 把坐标点赋值给gl_position 就Ok了。\n" +
                    "    gl_Position = vPosition;\n" +
                    "    textureCoordinate = (vaMatrix * vec4(inputTextureCoordinate,1.0,1.0)).xy;\n" +
                    "}";

    /**
     * 摄像头数据 (samplerExternalOES) 的片元着色器
     */
    public static final String CAMERA_FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
                    "//摄像头数据比较特殊的一个地方\n" +
                    "precision mediump float; // 数据精度\n" +
                    "varying vec2 textureCoordinate;\n" +
                    "\n" +
                    "uniform samplerExternalOES  inputImageTexture;  // samplerExternalOES: 图片， 采样器\n" +
                    "\n" +
                    "void main(){\n" +
                    "    //  texture2D:inputImageTexture采样器，采样  textureCoordinate 这个像素点的RGBA值\n" +
                    "    vec4 rgba = texture2D(inputImageTexture,textureCoordinate);  //rgba\n" +
                    "//    gl_FragColor = vec4(1.-rgba.r,1.-rgba.g,1.-rgba.b,rgba.a);\n" +
                    "    gl_FragColor = rgba;\n" +
                    "}";

    public CropFilter(int cropWidth, int cropHeight, float[] cropTextureVertexData) {
        super(CAMERA_VERTEX_SHADER, CAMERA_FRAGMENT_SHADER);
        this.cropTextureVertexData = cropTextureVertexData;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
    }

    /**
     * Stores x and y in left and top and the width and height in right and bottom, which is how
     * onDraw hands them to glViewport.
     */
    public Rect viewportRect;

    /**
     * Writes the rect and the crop coordinates into the shared context so later filters read the
     * same values.
     */
    private void initViewportRect(FilterContext filterContext) {


        int tmpImageWidth = cropWidth;
        int tmpImageHeight = cropHeight;

        int w = tmpImageWidth;
        int h = tmpImageHeight;

        int x = 0;
        int y = 0;
        if (tmpImageWidth * 1.0f / tmpImageHeight < w * 1.0f / h) {
            h = (int) (tmpImageHeight * 1.0f / tmpImageWidth * w);
            y = (tmpImageHeight - h) / 2;
        } else {
            w = (int) (tmpImageWidth * 1.0f / tmpImageHeight * h);
            x = (tmpImageWidth - w) / 2;
        }

        filterContext.cropTextureVertexData = cropTextureVertexData;
        viewportRect = new Rect(x, y, w, h);
        filterContext.viewportRect = viewportRect;
    }

    @Override
    public void beforeDraw(FilterContext filterContext) {
        super.beforeDraw(filterContext);
        GLES20.glUniformMatrix4fv(vaMatrix, 1, false, filterContext.cameraMtx, 0);
    }

    @Override
    public void initGL(String vertexSh, String fragmentSh) {
        super.initGL(vertexSh, fragmentSh);
        vaMatrix = GLES20.glGetUniformLocation(program, "vaMatrix");
    }

    @Override
    public int onDraw(int textureId, FilterChain filterChain) {

        // clear then put starts writing at index 0, and position(0) makes the attribute pointer
        // read from the start.
        if (cropTextureVertexData != null) {
            ((Buffer) textureBuffer).clear();
            textureBuffer.put(cropTextureVertexData);
            ((Buffer) textureBuffer).position(0);
        }

        createFrame(filterChain.filterContext.width, filterChain.filterContext.height);

        // Computed only on the first draw; later changes to the crop size do not move the
        // viewport.
        if (viewportRect == null) {
            initViewportRect(filterChain.filterContext);
        }

        //绑定我们的FBO
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);

        // 步骤3：指定绘制区域
        GLES20.glViewport(viewportRect.left, viewportRect.top, viewportRect.right,
                viewportRect.bottom);

        // 步骤4：使用渲染程序 (相当于选定使用这个program)
        GLES20.glUseProgram(program);

        runPendingOnDrawTasks();

        // 步骤5：启用顶点的句柄 ( 顶点  纹理 )
        ((Buffer) vertexBuffer).position(0);
        GLES20.glVertexAttribPointer(vPosition, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(vPosition);
        ((Buffer) textureBuffer).position(0);
        GLES20.glVertexAttribPointer(inputTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(inputTextureCoordinate);

        // 激活图层0
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Uses the external OES target because the fragment shader samples a samplerExternalOES.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // 把图层0 传给 shader 中的 inputImageTexture 采样器
        GLES20.glUniform1i(inputImageTexture, 0);

        // Called after glUseProgram because uniform writes apply to the program currently in use.
        beforeDraw(filterChain.filterContext);

        // 步骤6：开始绘制
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        afterDraw(filterChain.filterContext);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // The framebuffer's texture becomes the next filter's input.
        return filterChain.proceed(frameTextures[0]);
    }

}
