/*
 * Draws the input texture's RGB with alpha taken from a second mask texture. Pixels where the mask
 * alpha is zero come out fully transparent. The mask texture id arrives through the
 * GPUImageFilterGroupCompat draw callback, which stores the output texture of the group filter at
 * targetIndex. Before each draw, onDrawArraysPre binds that texture to unit 3 and supplies the
 * second coordinate buffer built by setRotation. The mask is whatever the last matching callback
 * stored, or NO_TEXTURE before any callback and after onDestroy.
 */
package com.ralsato.graft.controller.toning.filter

import android.opengl.GLES20
import com.blankj.utilcode.util.LogUtils
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils
import jp.co.cyberagent.android.gpuimage.util.Rotation
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

class GPUImageMaskFilter(private val targetIndex: Int = 0) : GPUImageFilter(VERTEX_SHADER, FRAGMENT_SHADER), GPUImageFilterGroupCompat.FilterDrawListener {
    private var texture2CoordinateHandle = 0
    private var maskTextureHandle = 0
    /**
     * Holds 4 vertices × 2 floats = 32 bytes. The init block fills it through setRotation, so it
     * is set before any draw.
     */
    private lateinit var texture2CoordinatesBuffer: ByteBuffer
    private var maskTexture = 0

    init {
        maskTexture = OpenGlUtils.NO_TEXTURE
        setRotation(Rotation.NORMAL, false, false)
    }

    /**
     * Runs for each drawn filter in the group and logs every call; only the call whose index
     * matches targetIndex replaces the mask, and lastTexture is unused.
     */
    override fun onFilterDrawn(filter: GPUImageFilter, index: Int, textureId: Int, lastTexture: Int) {
        LogUtils.e("test_", filter, index, textureId, lastTexture)
        if (index == targetIndex) {
            maskTexture = textureId
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        maskTexture = OpenGlUtils.NO_TEXTURE
    }

    override fun onDraw(textureId: Int, cubeBuffer: FloatBuffer?, textureBuffer: FloatBuffer?) {
        super.onDraw(textureId, cubeBuffer, textureBuffer)
    }

    /**
     * Unit 3 keeps the mask apart from the input image, which GPUImageFilter binds on unit 0. The
     * buffer is rewound because GL reads from its current position.
     */
    override fun onDrawArraysPre() {
        GLES20.glEnableVertexAttribArray(texture2CoordinateHandle)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture)
        GLES20.glUniform1i(maskTextureHandle, 3)
        texture2CoordinatesBuffer.position(0)
        GLES20.glVertexAttribPointer(texture2CoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, texture2CoordinatesBuffer)
    }

    override fun onInit() {
        super.onInit()
        // Looked up after super.onInit has linked the program; the names must match the shader
        // strings below.
        texture2CoordinateHandle = GLES20.glGetAttribLocation(program, "inputTextureCoordinate2")
        maskTextureHandle = GLES20.glGetUniformLocation(program, "inputImageTexture2")
        GLES20.glEnableVertexAttribArray(texture2CoordinateHandle)
    }

    fun setRotation(rotation: Rotation, flipHorizontal: Boolean, flipVertical: Boolean) {
        val textureCords = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical)
        // TextureRotationUtil gives 8 floats; NORMAL without flips maps the mask one-to-one onto
        // the input. The float view writes into bBuffer, whose own position stays at 0.
        val bBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder())
        val fBuffer = bBuffer.asFloatBuffer()
        fBuffer.put(textureCords)
        fBuffer.flip()
        texture2CoordinatesBuffer = bBuffer
    }

    companion object {
        /**
         * Passes the second coordinate set through unchanged as textureCoordinate2 for the mask
         * lookup.
         */
        const val VERTEX_SHADER = "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                "attribute vec4 inputTextureCoordinate2;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                "varying vec2 textureCoordinate2;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
                "}"

        /**
         * The input's own alpha is discarded: a red pixel under mask alpha 0.5 gives (1, 0, 0,
         * 0.5), and under mask alpha 0 gives all zeros.
         */
        private const val FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
                "varying highp vec2 textureCoordinate2;\n" +
                " \n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "     vec4 mask = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                "     if(mask.a==0.0){\n" +
                "       gl_FragColor=vec4(0.0);\n" +
                "     }else{\n" +
                "        gl_FragColor =vec4(texture2D(inputImageTexture, textureCoordinate).rgb,mask.a);//texture2D(inputImageTexture, textureCoordinate);\n" +
                "     }\n" +
                "}"

    }
}
