package com.ralsato.graft.controller.toning.tonecurve

import android.graphics.Matrix
import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup

/**
 * Draws the tone-curve preview through the view's pan and zoom: the filters added run first, then
 * the image quad is moved by the shared matrix (in image pixels) as the last step.
 */
class PreviewFilter : GPUImageFilterGroup() {

    private val transformFilter = TransformFilter()
    private var sharedMatrix: Matrix? = null

    init {
        super.addFilter(transformFilter)
    }

    /**
     * Added filters go before the transform, so the transform always draws the result.
     */
    override fun addFilter(aFilter: GPUImageFilter) {
        filters.add(filters.size - 1, aFilter)
        updateMergedFilters()
    }

    /**
     * The matrix is kept by reference; markDirty picks up later changes to it.
     */
    fun setMatrix(matrix: Matrix) {
        sharedMatrix = matrix
        markDirty()
    }

    fun setImageSize(width: Int, height: Int) = transformFilter.setImageSize(width, height)

    fun markDirty() {
        sharedMatrix?.let { transformFilter.setMatrix(it) }
    }

    companion object {
        const val VERTEX_SHADER = """
attribute vec4 position;
attribute vec4 inputTextureCoordinate;
uniform mat3 transformMatrix;
varying vec2 textureCoordinate;
void main() {
    vec3 p = transformMatrix * vec3(position.xy, 1.0);
    gl_Position = vec4(p.xy, 0.0, 1.0);
    textureCoordinate = inputTextureCoordinate.xy;
}
"""
    }
}

private class TransformFilter : GPUImageFilter(PreviewFilter.VERTEX_SHADER, GPUImageFilter.NO_FILTER_FRAGMENT_SHADER) {

    private val matrix = Matrix()
    private var imageWidth = 1f
    private var imageHeight = 1f
    private var transformLocation = -1
    private val values = FloatArray(9)

    override fun onInit() {
        super.onInit()
        transformLocation = GLES20.glGetUniformLocation(program, "transformMatrix")
        updateTransform()
    }

    fun setMatrix(matrix: Matrix) {
        this.matrix.set(matrix)
        updateTransform()
    }

    fun setImageSize(width: Int, height: Int) {
        imageWidth = width.coerceAtLeast(1).toFloat()
        imageHeight = height.coerceAtLeast(1).toFloat()
        updateTransform()
    }

    /**
     * The pixel matrix taken into the quad's -1..1 space: scale and skew stay, the translation is
     * divided by the half size of the image and offset so scaling pivots at the image origin.
     */
    private fun updateTransform() {
        matrix.getValues(values)
        val tx = values[Matrix.MTRANS_X] / (imageWidth / 2f) + values[Matrix.MSCALE_X] - 1f
        val ty = -values[Matrix.MTRANS_Y] / (imageHeight / 2f) + 1f - values[Matrix.MSCALE_Y]
        val m = floatArrayOf(
            values[Matrix.MSCALE_X], -values[Matrix.MSKEW_Y], 0f,
            -values[Matrix.MSKEW_X], values[Matrix.MSCALE_Y], 0f,
            tx, ty, 1f
        )
        if (transformLocation != -1) setUniformMatrix3f(transformLocation, m)
    }
}
