/*
 * Turns a 2D Matrix that places an image in view pixels into the four quad vertices OpenGL draws
 * with. The vertices are rebuilt lazily in getVertices, only after a setter or markDirty and once
 * all sizes are positive; until then the full-screen quad is returned.
 */
package com.ralsato.graft.controller.toning.tonecurve

import android.graphics.Matrix
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer

class TextureTransform(private val matrix: Matrix) {
    private var imageWidth: Int = 0

    private var imageHeight: Int = 0

    private var viewWidth: Int = 0

    private var viewHeight: Int = 0

    private var dirty: Boolean = true

    private val vertices = floatArrayOf(
        -1f,
        -1f,
        1f,
        -1f,
        -1f,
        1f,
        1f,
        1f
    )

    private val scratchMatrix by lazy { Matrix() }

    private fun rebuildMatrix() {
        // With any size zero the old vertices stay and dirty stays set, so a later call rebuilds
        // them.
        if (imageWidth <= 0 || imageHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) return
        if (!dirty) return


        scratchMatrix.apply {

            reset()
            // Flip the y axis to a top-left origin
            postScale(1f, -1f, 0f, 0f)
            // Corner (-1,-1) becomes (-1,1) then (0,2); with a 100x50 image the next scale gives
            // (0,50), the bottom-left in image pixels.
            postTranslate(1f, 1f)

            postScale(
                imageWidth / 2f,
                imageHeight / 2f,
                0f,
                0f
            )

            postConcat(matrix)

            // The first steps in reverse, in view pixels: scale to 0..2, then shift to -1..1.
            postScale(
                2f / viewWidth,
                2f / viewHeight,
                0f,
                0f
            )

            postTranslate(
                -1f,
                -1f
            )

            // Put the image back into OpenGL coordinates
            postScale(1f, -1f, 0f, 0f)

            mapPoints(
                vertices,
                GPUImageRenderer.CUBE
            )
        }

        dirty = false
    }

    fun getVertices(): FloatArray {
        rebuildMatrix()
        // The same array is returned each time, and a later rebuild overwrites it.
        return vertices
    }

    fun markDirty() {
        dirty = true
    }

    fun setViewSize(width: Int, height: Int) {
        this.viewWidth = width
        this.viewHeight = height
        markDirty()
    }

    fun setImageSize(width: Int, height: Int) {
        this.imageWidth = width
        this.imageHeight = height
        markDirty()
    }
}
