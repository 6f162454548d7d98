/*
 * Draws the input texture unchanged while moving its vertices by baseMatrix, an
 * android.graphics.Matrix in view pixel coordinates. setViewSize, onOutputSizeChanged and
 * markDirty only raise needsUpdate. runPendingOnDrawTasks then rebuilds the matrix and uploads it
 * to vaMatrix on the GL thread during drawing, and onInit looks up that uniform's location.
 * baseMatrix is read at each rebuild, so changes to it show only after markDirty.
 */
package com.ralsato.photoedit.util

import android.graphics.Matrix
import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class GPUImageMatrixFilter(private val baseMatrix: Matrix) : GPUImageFilter(VERTEX_SHADER, FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER =
            "varying highp vec2 textureCoordinate;\n" +
            " \n" +
            "uniform sampler2D inputImageTexture;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}"

        const val VERTEX_SHADER =
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            " \n" +
            "uniform mat4 vaMatrix;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position*vaMatrix;\n" +
            "    textureCoordinate =inputTextureCoordinate.xy;\n" +
            "}"
    }

    private var needsUpdate: Boolean = true
    /**
     * Entries that updateMatrix never writes stay at identity, so z passes through unchanged.
     */
    private var glMatrix = FloatArray(16)
    private val matrixValues = FloatArray(9)
    private val workMatrix: Matrix = Matrix()
    private var matrixLocation: Int = 0
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0

    fun markDirty() {
        needsUpdate = true
    }

    fun setViewSize(width: Int, height: Int) {
        if (width != viewWidth || height != viewHeight) {
            viewWidth = width
            viewHeight = height
            markDirty()
        }
    }

    public override fun onInit() {
        super.onInit()
        matrixLocation = GLES20.glGetUniformLocation(program, "vaMatrix")
    }

    public override fun onInitialized() {
        super.onInitialized()
        android.opengl.Matrix.setIdentityM(glMatrix, 0)
    }

    public override fun onOutputSizeChanged(width: Int, height: Int) {
        super.onOutputSizeChanged(width, height)
        markDirty()
    }

    public override fun runPendingOnDrawTasks() {
        super.runPendingOnDrawTasks()
        if (needsUpdate) {
            updateMatrix()
            needsUpdate = false
        }
    }

    private fun updateMatrix() {
        // Both the view size and the output size scale the mapping, so nothing is built until all
        // four values are positive.
        if (viewWidth > 0 && viewHeight > 0 && outputWidth > 0 && outputHeight > 0) {
            android.opengl.Matrix.setIdentityM(glMatrix, 0)
            // The chain maps normalized vertices to view pixels with y pointing down, applies
            // baseMatrix, then maps back to normalized output coordinates. Example with a 100x200
            // view, an identity baseMatrix and the vertex (1, 1): the flip gives (1, -1), the
            // shift gives (2, 0), the pixels are (100, 0), the top-right corner. Dividing by a
            // 100x200 output gives (2, 0), the shift gives (1, -1) and the flip gives (1, 1).
            workMatrix.reset()

            // Reverse the image
            workMatrix.postScale(1f, -1f, 0f, 0f)
            // Shift coordinates from [-1, 1] to [0, 2]
            workMatrix.postTranslate(1f, 1f)
            // Scale view to pixels
            workMatrix.postScale(viewWidth / 2f, viewHeight / 2f, 0f, 0f)
            // Apply matrix
            workMatrix.postConcat(baseMatrix)
            // Scale pixels to normalized
            workMatrix.postScale(2f / outputWidth, 2f / outputHeight, 0f, 0f)
            // Offset left top corner
            workMatrix.postTranslate(-1f, -1f)
            // Scale to reverse the image
            workMatrix.postScale(1f, -1f, 0f, 0f)

            workMatrix.getValues(matrixValues)

            // | 0  1  2 |
            // | 3  4  5 |
            // | 6  7  8 |

            // | 0  1  2  3 |
            // | 4  5  6  7 |
            // | 8  9  10 11 |
            // | 12 13 14 15 |

            glMatrix[0] = matrixValues[0]
            // The shader computes position*vaMatrix and the upload is not transposed, so each
            // output component uses four consecutive entries. The 3x3 rows go to the groups for x,
            // y and w, with w taking the place of the 3x3's constant 1.
            glMatrix[1] = matrixValues[1]
            glMatrix[3] = matrixValues[2]

            glMatrix[4] = matrixValues[3]
            glMatrix[5] = matrixValues[4]
            glMatrix[7] = matrixValues[5]

            glMatrix[12] = matrixValues[6]
            glMatrix[13] = matrixValues[7]
            glMatrix[15] = matrixValues[8]

            GLES20.glUniformMatrix4fv(matrixLocation, 1, false, glMatrix, 0)
        }
    }
}
