/*
 * Base for the video filters. It links a vertex and fragment shader pair, keeps a 4-vertex quad in
 * two direct float buffers, and draws an input texture over that quad into whatever framebuffer is
 * bound. onDraw sets the viewport, activates the program, runs queued tasks, binds the quad and
 * the texture on unit 0, then calls beforeDraw, draws, and calls afterDraw, so subclasses hook in
 * on either side of the draw. GL work posted with runOnDraw runs in order inside the next onDraw.
 * The uniform setters act on the program in use, so they belong in those tasks or hooks.
 */
package com.ralbenex.editvideo.filter;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.ralbenex.editvideo.utils.OpenGLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;

public class VideoGlFilter {

    /**
     * Passes positions through and hands the texture coordinate to the fragment stage. It is used
     * when the constructor gets an empty or null vertex shader.
     */
    public static final String NO_FILTER_VERTEX_SHADER = "" +
            "attribute vec4 vPosition; //变量 float[4]  一个顶点  java传过来的\n" +
            "\n" +
            "attribute vec2 inputTextureCoordinate;  //纹理坐标\n" +
            "\n" +
            "varying vec2 textureCoordinate;\n" +
            "\n" +
            "void main(){\n" +
            "    //内置变量： 把坐标点赋值给gl_position 就Ok了。\n" +
            "    gl_Position = vPosition;\n" +
            "    textureCoordinate = inputTextureCoordinate;\n" +
            "}";

    /**
     * 顶点 片段 一一对应，步步对接
     */
    public static final String NO_FILTER_FRAGMENT_SHADER = "" +
            "precision mediump float;// 数据精度\n" +
            "varying vec2 textureCoordinate;\n" +
            "\n" +
            "uniform sampler2D  inputImageTexture;\n" +
            "\n" +
            "\n" +
            "void main(){\n" +
            "    //  texture2D: inputImageTexture采样器，采样  textureCoordinate 这个像素点的RGBA值\n" +
            "    vec4 rgba = texture2D(inputImageTexture, textureCoordinate);//rgba\n" +
            "    gl_FragColor = rgba;\n" +
            "}";


    /**
     * Holds -1 until initGL has linked a program; release checks for that value before deleting.
     */
    public int program = -1;
    public int vPosition; // 顶点坐标
    /**
     * 纹理坐标，我是纹理坐标，以便顶点坐标的 纹理访问
     */
    public int inputTextureCoordinate; //接收纹理坐标
    public int inputImageTexture; //采样器


    /**
     * FIFO of GL tasks that any thread can post, guarded by its own monitor.
     */
    private final LinkedList<Runnable> runOnDraw;
    public FloatBuffer vertexBuffer,textureBuffer;

    public VideoGlFilter(String vertexShader, String fragmentShader) {
        runOnDraw = new LinkedList<>();  // 绘制前执行的任务
        // 4 vertices × 2 floats × 4 bytes = 32 bytes. The buffer is direct and in native byte
        // order, as GL reads it.
        vertexBuffer = ByteBuffer.allocateDirect(4*2 * 4)  // 8 * 4
                .order(ByteOrder.nativeOrder())  // 声明大小端
                .asFloatBuffer();
        textureBuffer = ByteBuffer.allocateDirect(4*2*4)    //  8 * 4
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();

        // Fills both buffers but leaves their positions at the end, so onDraw resets them to 0
        // before handing them to GL.
        initCoord();  // 初始化buffer

        // initGL is overridable and runs from this constructor, so a subclass override runs before
        // that subclass's own field initializers. An empty or null shader string falls back to the
        // no-filter source.
        initGL(TextUtils.isEmpty(vertexShader) ? VideoGlFilter.NO_FILTER_VERTEX_SHADER : vertexShader,
                TextUtils.isEmpty(fragmentShader) ? VideoGlFilter.NO_FILTER_FRAGMENT_SHADER : fragmentShader);

    }

    public void initCoord() {
        vertexBuffer.clear();
        vertexBuffer.put(OpenGLUtils.VERTEX);
        textureBuffer.clear();
        textureBuffer.put(OpenGLUtils.TEXTURE);
    }

    /**
     *
     * 顶点 片段
     */
    public void initGL(String vertexShader, String fragmentShader){
        /**
         * 1 创建程序
         * 2 关联顶点 片段
         */
        this.program = OpenGLUtils.loadProgram(vertexShader, fragmentShader);
        /**
         *  获取 顶点
         */
        this.vPosition = GLES20.glGetAttribLocation(program, "vPosition");
        /**
         *  获取 纹理
         */
        this.inputTextureCoordinate = GLES20.glGetAttribLocation(this.program,"inputTextureCoordinate");
        // A location is -1 when the shader does not declare that name.
        this.inputImageTexture = GLES20.glGetUniformLocation(this.program, "inputImageTexture");  // sampler2d


    }

    public int onDraw(int textureId, FilterChain chain) {
        // The viewport covers the full target size from the chain's context and is set before
        // every draw.
        GLES20.glViewport(0,0,chain.filterContext.width,chain.filterContext.height);

        GLES20.glUseProgram(this.program);  // gpu程序内存 设置 ok
        // Tasks run after glUseProgram, so any uniform they set lands on this program. They also
        // run before the texture bind, so a texture they create can be used in this draw.
        runPendingOnDrawTasks();

        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(vPosition,2,GLES20.GL_FLOAT,false,0,vertexBuffer);
        GLES20.glEnableVertexAttribArray(vPosition);   // 顶点 设置ok

        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(this.inputTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0,textureBuffer);
        GLES20.glEnableVertexAttribArray(this.inputTextureCoordinate);  // x y  纹理顶点 设置ok


        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // The value 0 names texture unit GL_TEXTURE0, not the texture id bound on it.
        GLES20.glUniform1i(inputImageTexture, 0);    // 纹理单元 0，不是我们的TextureId

        // Subclasses bind extra attributes, textures or uniforms here, after the base state is set
        // and before the draw.
        beforeDraw(chain.filterContext);
        // 绘制
        // 开始绘制
        /**
         * mode 绘制方式
         * first 从哪个顶点开始绘制
         * count 顶点个数    当然是4
         */
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Called with the frame already drawn, so a subclass can draw over it.
        afterDraw(chain.filterContext);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);



        // The input id is returned unchanged; the output goes to the framebuffer bound by the
        // caller.
        return textureId;
    }

    public void beforeDraw(FilterContext filterContext) {

    }

    public void afterDraw(FilterContext filterContext) {

    }

    /**
     * Deletes only the linked program; subclasses free their own textures after calling this.
     */
    public void release() {
        if (program != -1) {
            GLES20.glDeleteProgram(program);
        }
    }

    /**
     * Sets the glUniform1f.
     *
     * @param location the location
     * @param floatValue float value
     */
    public void setFloat(final int location, final float floatValue) {
        GLES20.glUniform1f(location, floatValue);
    }

    /**
     * Sets the glUniform1fv.
     *
     * @param location the location
     * @param floatArr the array of float
     */
    public void setFloatArray(final int location, final float floatArr[]) {
        // Uploads all floatArr.length values as a float array uniform.
        FloatBuffer buffer = FloatBuffer.wrap(floatArr);
        GLES20.glUniform1fv(location, floatArr.length, buffer);
    }

    /**
     * Sets the glUniform2fv.
     *
     * @param location the location
     * @param floatArr the vec2 of float
     */
    public void setFloatVec2(final int location, final float[] floatArr) {
        FloatBuffer buffer = FloatBuffer.wrap(floatArr);
        GLES20.glUniform2fv(location, 1, buffer);
    }

    /**
     * Sets the glUniform3fv.
     *
     * @param location the location
     * @param floatArr the vec3 of float
     */
    public void setFloatVec3(final int location, final float[] floatArr) {
        FloatBuffer buffer = FloatBuffer.wrap(floatArr);
        GLES20.glUniform3fv(location, 1, buffer);
    }

    /**
     * Sets the glUniform4fv.
     *
     * @param location the location
     * @param floatArr the vec4 of float
     */
    public void setFloatVec4(final int location, final float[] floatArr) {
        FloatBuffer buffer = FloatBuffer.wrap(floatArr);
        GLES20.glUniform4fv(location, 1, buffer);
    }

    /**
     * Sets the glUniform1i.
     *
     * @param location the location
     * @param intValue int value
     */
    public void setInteger(final int location, final int intValue) {
        GLES20.glUniform1i(location, intValue);
    }



    /**
     * Copies the point into a vec2; a null point fails on point.x.
     */
    public void setPoint(final int location, final PointF point) {

        float[] vec2 = new float[2];
        vec2[0] = point.x;
        vec2[1] = point.y;
        GLES20.glUniform2fv(location, 1, vec2, 0);
    }



    public void setUniformMatrix3f(final int location, final float[] matrix3) {
        GLES20.glUniformMatrix3fv(location, 1, false, matrix3, 0);
    }

    public void setUniformMatrix4f(final int location, final float[] matrix4) {
        GLES20.glUniformMatrix4fv(location, 1, false, matrix4, 0);
    }

    /**
     * The shader receives the flag as a float: 1.0 for true and 0.0 for false.
     */
    public void setBool(final int location, final boolean boolValue) {
        GLES20.glUniform1f(location, boolValue ? 1.0f : 0.0f);
    }

    /**
     * Any thread may call this because it locks the queue. The task runs later in
     * runPendingOnDrawTasks on the drawing thread.
     */
    public void runOnDraw(final Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.addLast(runnable);
        }
    }

    /**
     * Drains the queue in FIFO order while holding the lock. A task that posts another sees it run
     * in the same drain, and posting threads wait until the drain ends. A task that throws stops
     * the drain and leaves the rest queued.
     */
    public void runPendingOnDrawTasks() {
        synchronized (runOnDraw) {
            while (!runOnDraw.isEmpty()) {
                runOnDraw.removeFirst().run();
            }
        }
    }

}
