/*
 * Shader filter that samples an external OES texture and outputs its colors unchanged, after
 * moving texture coordinates through a matrix. The vertex shader passes positions through and
 * multiplies each coordinate, as (s, t, 1, 1), by vaMatrix, keeping xy. initGL stores the uniform
 * location that beforeDraw later fills from filterContext.cameraMtx on every call. onDraw binds
 * the texture to unit 0 as an external texture before the parent draws.
 */
package com.ralbenex.editvideo.filter;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

public class CameraFilter extends VideoGlFrameFilter {

    public static final String CAMERA_VERTEX_SHADER = "" +
            "attribute vec4 vPosition; //变量 float[4]  一个顶点  java传过来的\n" +
            "\n" +
            "attribute vec2 inputTextureCoordinate;  //纹理坐标\n" +
            "\n" +
            "varying vec2 textureCoordinate;\n" +
            "\n" +
            "uniform mat4 vaMatrix;\n"+
            "\n" +
            "void main(){\n" +
            "    //内置变量： 把坐标点赋值给gl_position 就Ok了。\n" +
            "    gl_Position = vPosition;\n" +
            "    textureCoordinate = (vaMatrix * vec4(inputTextureCoordinate,1.0,1.0)).xy;\n"+
            "}";

    //相机来的数据比较特殊，需要一个 -__-!! #extension GL_OES_EGL_image_external: require
    public static final String CAMERA_FRAGMENT_SHADER = "" +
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

    /**
     * Uniform location found in initGL; it keeps the default 0 until initGL runs.
     */
    private int vaMatrix;

    public CameraFilter() {
        super(CAMERA_VERTEX_SHADER, CAMERA_FRAGMENT_SHADER);
    }


    @Override
    public void beforeDraw(FilterContext filterContext) {
        super.beforeDraw(filterContext);
        // Uploads one 4x4 matrix, untransposed, read from cameraMtx starting at offset 0.
        GLES20.glUniformMatrix4fv(vaMatrix, 1, false, filterContext.cameraMtx, 0);
    }

    @Override
    public void initGL(String vertexSharder, String fragmentSharder) {
        super.initGL(vertexSharder, fragmentSharder);
        // Looked up after super.initGL returns, reading the inherited program handle.
        vaMatrix = GLES20.glGetUniformLocation(program, "vaMatrix");
    }


    @Override
    public int onDraw(int textureId, FilterChain filterChain) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Textures sampled through samplerExternalOES must be bound to GL_TEXTURE_EXTERNAL_OES,
        // not GL_TEXTURE_2D, on the unit made active just above.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        return super.onDraw(textureId, filterChain);
    }

}
