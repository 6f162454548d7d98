/*
 * Finds the opaque shape of an ARGB bitmap with OpenCV and draws a stroked outline around it.
 * Detection splits the bitmap into channels and thresholds the alpha channel. It traces the
 * contours of that mask into an even-odd Path in OutlineBean, and fitPathToBitmap then shrinks a
 * copy about the bitmap centre so a stroke of the given radius fits inside the bitmap. Drawing
 * strokes that copy with paint settings from OutlineBean, then, depending on keepOriginal and
 * invertMask, erases parts of it or pastes the input scaled by the same matrix. strokePaint is
 * shared, and its xfermode and style are switched and restored between steps, so drawing must not
 * run concurrently.
 */
package com.ralsato.common_utils.operate

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader

import androidx.annotation.ColorInt

import com.ralsato.common_utils.BitmapDrawHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.core.MatOfPoint
import org.opencv.imgproc.Imgproc

//Process the outline of Object
class OutlineProcessor {

    // set when a detection starts on this processor; cleared when it is done
    private var processing = false

    /**
     * Scaled copy of outlineBean.path; this is what gets drawn. It is reset when there is no
     * detect bitmap or no traced path.
     */
    val outlinePath: Path = Path().also { it.fillType = Path.FillType.EVEN_ODD }
    /**
     * Also used to draw the input bitmap, so the image shrinks exactly like the outline.
     */
    private var scaleMatrix: Matrix = Matrix()
    /**
     * Reused contour list; processAsync fills it on an IO thread, processSync on the caller's
     * thread.
     */
    private val contours = ArrayList<MatOfPoint>()

    var outlineBean: OutlineBean = OutlineBean()

    /**
     * Alpha cut-off on the 0–255 scale: with THRESH_BINARY, only pixels whose alpha is above 127
     * count as part of the shape.
     */
    var threshold = 127.0

    private val clearMode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    private val srcInMode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

    var keepOriginal = true
    var invertMask = true

    /**
     * Factor last applied by fitPathToBitmap; 1 when there is nothing to fit.
     */
    var scale = 1f
        private set

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.RED
    }

    /**
     * 调整path到合适的大小
     */
    private fun fitPathToBitmap() {
        if (outlineBean.width == 0 || outlineBean.height == 0 || outlineBean.path.isEmpty) {
            outlinePath.reset()
            scale = 1f
            return
        }
        // Takes the smaller of the two shrink ratios so the margin fits both sides; e.g. 200x100
        // with radius 10 gives min(180/200, 80/100) = 0.8.
        scale =
            ((outlineBean.width - 2 * outlineBean.radius) / outlineBean.width)
                .coerceAtMost(((outlineBean.height - 2 * outlineBean.radius) / outlineBean.height))
        // Pivoting on the centre keeps the shrunken path centred, leaving at least a radius-wide
        // margin on the tighter side.
        scaleMatrix.setScale(
            scale, scale,
            outlineBean.width / 2f,
            outlineBean.height / 2f
        )
        // Writes into outlinePath and leaves outlineBean.path unscaled, so a later radius change
        // rescales from the detected coordinates.
        outlineBean.path.transform(scaleMatrix, outlinePath)
    }

    /**
     * ARGB_8888 is required so the converted Mat has an alpha channel at index 3.
     */
    private fun isValidBitmap(bitmap: Bitmap): Boolean {
        return !bitmap.isRecycled
                && bitmap.width != 0
                && bitmap.height != 0
                && bitmap.config == Bitmap.Config.ARGB_8888
    }

    private fun createEmptyBitmap(): Bitmap {
        return Bitmap.createBitmap(
            outlineBean.width, outlineBean.height,
            Bitmap.Config.ARGB_8888
        )
    }

    private fun clearContours(): ArrayList<MatOfPoint> {
        contours.clear()
        return contours
    }

    /**
     * Creates the double buffer lazily at the detect bitmap's size, and clears the returned bitmap
     * so earlier drawing does not show through.
     */
    private fun obtainResultBitmap(): Bitmap {
        var result = outlineBean.result
        if (result == null) {
            result = BitmapDoubleBuffer(createEmptyBitmap(), createEmptyBitmap())
            outlineBean.result = result
        }
        // A new size makes the buffer reallocate the slot it hands out.
        result.resize(outlineBean.width, outlineBean.height)
        val bitmap = result.flipThenGetBack()
        bitmap.eraseColor(Color.TRANSPARENT)
        return bitmap
    }

    /**
     * Refits only when the radius really changes; returns this for chaining.
     */
    fun setRadius(radius: Float): OutlineProcessor {
        if (outlineBean.radius != radius) {
            outlineBean.radius = radius
            fitPathToBitmap()
        }
        return this
    }

    fun setSoftEdge(softEdge: Boolean): OutlineProcessor {
        outlineBean.softEdge = softEdge
        return this
    }

    /**
     * A different image clears the color and the cached shader in OutlineBean.
     */
    fun setImage(image: Bitmap?): OutlineProcessor {
        outlineBean.updateImage(image)
        return this
    }

    /**
     * Setting a different nonzero color drops any image, because OutlineBean's color setter clears
     * it.
     */
    fun setColor(@ColorInt color: Int): OutlineProcessor {
        outlineBean.color = color
        return this
    }


    /**
     * Runs the detection on an IO thread and reports the result on the main thread.
     */
    fun processAsync(input: Bitmap, preMultiply: Boolean = false, callback: (Boolean) -> Unit) {
        // Rejects when the input fails isValidBitmap or a detection is already
        // running.
        if (!isValidBitmap(input) || processing) {
            callback.invoke(false)
            return
        }
        // Cleared only on the main thread after the callback, so a call made from inside the
        // callback is still rejected.
        processing = true
        // Set before detection finishes, so width and height, and drawing, already use the new
        // input.
        outlineBean.detectBitmap = input
        GlobalScope.launch(Dispatchers.Main) {
            // Built off the main thread and copied into outlineBean.path only on success; a failed
            // run keeps the previous outline.
            val newPath = Path()
            val task = async(Dispatchers.IO) {
                val inMat = Mat()
                val splitMats = arrayListOf<Mat>()
                try {
                    Utils.bitmapToMat(input, inMat, preMultiply)
                    Core.split(inMat, splitMats)
                    // Fewer than four channels means there is no alpha plane to threshold.
                    if (splitMats.size < 4) {
                        return@async false
                    }
                    // The binary mask is written back into inMat, reusing it as input for
                    // findContours.
                    Imgproc.threshold(
                        splitMats[3],
                        inMat,
                        threshold,
                        255.0,
                        Imgproc.THRESH_BINARY
                    )
                    val contours = clearContours()
                    contours.clear()
                    val hierarchy = Mat()

                    // RETR_TREE returns holes as well as outer borders; with EVEN_ODD fill, the
                    // holes stay unfilled. CHAIN_APPROX_SIMPLE keeps only the end points of
                    // straight runs.
                    Imgproc.findContours(
                        inMat, contours, hierarchy, Imgproc.RETR_TREE,
                        Imgproc.CHAIN_APPROX_SIMPLE
                    )

                    //draw contours to paths
                    for (c in contours) {
                        val points = c.toArray()
                        // Fewer than three points cannot enclose an area, so such contours are
                        // skipped.
                        if (points.size < 3) {
                            continue
                        }
                        newPath.moveTo(points[0].x.toFloat(), points[0].y.toFloat())
                        for (i in 1 until points.size) {
                            newPath.lineTo(
                                points[i].x.toFloat(),
                                points[i].y.toFloat()
                            )
                        }
                        newPath.close()
                    }
                    newPath.fillType = Path.FillType.EVEN_ODD

                    hierarchy.release()
                    true
                } catch (ex: Exception) {
                    false
                } finally {
                    inMat.release()
                    splitMats.forEach { it.release() }
                }
            }
            val success = task.await()
            if (success) {
                // Swapped in on the main thread, where drawing reads the paths.
                outlineBean.path.set(newPath)
                outlineBean.isDetected = true
                // Refits so outlinePath follows the new path and current radius.
                fitPathToBitmap()
            }
            callback.invoke(success)
            processing = false
        }

    }

    /**
     * Same pipeline on the calling thread, with the default premultiply and no exception handling.
     * It writes straight into outlineBean.path.
     */
    fun processSync(input: Bitmap, callback: (Boolean) -> Unit) {
        if (!isValidBitmap(input) || processing) {
            callback.invoke(false)
            return
        }
        processing = true
        outlineBean.detectBitmap = input
        val inMat = Mat()
        Utils.bitmapToMat(input, inMat)
        val splitMats = arrayListOf<Mat>()
        Core.split(inMat, splitMats)
        if (splitMats.size < 4) {
            inMat.release()
            splitMats.forEach { it.release() }
            processing = false
            callback.invoke(false)
            return
        }
        Imgproc.threshold(
            splitMats[3],
            inMat,
            threshold,
            255.0,
            Imgproc.THRESH_BINARY
        )
        val contours = clearContours()
        contours.clear()
        val hierarchy = Mat()

        Imgproc.findContours(
            inMat, contours, hierarchy, Imgproc.RETR_TREE,
            Imgproc.CHAIN_APPROX_SIMPLE
        )

        // Cleared before tracing; isDetected becomes true even when no contour qualifies.
        outlineBean.path.reset()
        outlineBean.isDetected = true

        //draw contours to paths
        for (c in contours) {
            val points = c.toArray()
            if (points.size < 3) {
                continue
            }
            outlineBean.path.moveTo(points[0].x.toFloat(), points[0].y.toFloat())
            for (i in 1 until points.size) {
                outlineBean.path.lineTo(
                    points[i].x.toFloat(),
                    points[i].y.toFloat()
                )
            }
            outlineBean.path.close()
        }
        outlineBean.path.fillType = Path.FillType.EVEN_ODD

        fitPathToBitmap()
        processing = false

        // The callback runs before the Mats are released and after processing is cleared.
        callback.invoke(true)

        inMat.release()
        hierarchy.release()
        splitMats.forEach { it.release() }

    }


    /**
     * Does nothing until a detect bitmap has been set.
     */
    fun draw(canvas: Canvas) {
        val input = outlineBean.detectBitmap ?: return
        if (input.isRecycled) {
            return
        }
        drawWithLayer(canvas, input)
    }

    /**
     * draw to the canvas using specific layer
     */
    fun drawWithLayer(canvas: Canvas, input: Bitmap) {
        if (input.isRecycled) {
            return
        }
        // A layer is used whenever an erasing mode can occur, so DST_OUT removes pixels only from
        // this layer and not from what is already on the canvas.
        val sCount = if (!invertMask || keepOriginal) {
            canvas.saveLayer(
                0f, 0f, input.width.toFloat(), input.height.toFloat(),
                strokePaint
            )
        } else {
            0
        }
        drawOutline(canvas, input)
        if (!invertMask || keepOriginal) {
            canvas.restoreToCount(sCount)
        }
    }

    /**
     * Draws the outline of the detected bitmap into the reusable result bitmap;
     * null if no bitmap has been passed in yet.
     */
    fun drawToBitmap(): Bitmap? {
        // No layer here; the cleared result bitmap itself takes the erasing.
        val input = outlineBean.detectBitmap ?: return null
        val canvas = BitmapDrawHelper.obtainCanvas()
        val bitmap = obtainResultBitmap()
        canvas.setBitmap(bitmap)
        drawOutline(canvas, input)
        BitmapDrawHelper.recycleCanvas(canvas)
        return bitmap
    }

    /**
     * With an outline: keepOriginal plus invertMask strokes, then erases wherever the scaled input
     * is opaque. keepOriginal alone erases the path interior. invertMask alone draws the input
     * over the stroke. Neither erases the interior, then draws the input clipped to the path. With
     * no outline, keepOriginal draws nothing, otherwise only the paste step runs.
     */
    private fun drawOutline(canvas: Canvas, input: Bitmap) {
        if (outlineBean.isEmpty2 || outlinePath.isEmpty) {
            if (keepOriginal) {
                return
            }
        } else {
            /**
             * draw outline
             */
            outlineBean.applyToPaint(strokePaint)
            // applyToPaint sets shader or color, stroke width and blur; resetPaint clears shader,
            // mask filter and alpha but not color or stroke width.
            canvas.drawPath(outlinePath, strokePaint)
            outlineBean.resetPaint(strokePaint)
            /**
             * clear
             */
            if (!invertMask) {
                strokePaint.xfermode = clearMode
                strokePaint.style = Paint.Style.FILL
                canvas.drawPath(outlinePath, strokePaint)
                strokePaint.style = Paint.Style.STROKE
                strokePaint.xfermode = null
            } else if (keepOriginal) {
                // Left set on purpose: the paste step below then draws the input with DST_OUT.
                strokePaint.xfermode = clearMode
            }
        }
        /**
         * paste image
         */
        if (!keepOriginal || invertMask) {
            val sCount2 = if (!invertMask) {
                val count = canvas.saveLayer(
                    0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(),
                    strokePaint
                )
                strokePaint.style = Paint.Style.FILL
                canvas.drawPath(outlinePath, strokePaint)
                strokePaint.style = Paint.Style.STROKE
                strokePaint.xfermode = srcInMode
                count
            } else {
                0
            }
            // scaleMatrix keeps the pasted image aligned with outlinePath.
            canvas.drawBitmap(input, scaleMatrix, strokePaint)
            if (!invertMask) {
                canvas.restoreToCount(sCount2)
            }
            strokePaint.xfermode = null
        }
    }


    val isDetected: Boolean
        get() = outlineBean.isDetected


    /**
     * 外边框路径和属性
     */
    class OutlineBean {
        /**
         * Traced contours in detect-bitmap pixel coordinates, before scaling.
         */
        val path = Path()

        /**
         * true if had run the detect algorithm successfully
         */
        var isDetected = false

        /**
         * bitmap used for detect
         */
        var detectBitmap: Bitmap? = null

        /**
         * @ColorInt
         * priority of image is higher than color
         */
        var color: Int = 0
            set(value) {
                // Color and image exclude each other; the latest one set wins.
                if (value != field) {
                    image = null
                    field = value
                }
            }


        var image: Bitmap? = null
            private set

        var softEdge = false

        /**
         * Cached per image; updateImage drops it when the image changes.
         */
        private var bitmapShader: BitmapShader? = null

        /**
         * Cached per radius; the radius setter drops it.
         */
        private var blurFilter: BlurMaskFilter? = null


        var result: BitmapDoubleBuffer? = null

        //double相当于stroke的width

        var radius: Float = 0f
            set(value) {
                if (field != value) {
                    blurFilter = null
                    field = value
                }
            }

        /**
         * Recycles the bitmap but keeps the reference, so image still points to it.
         */
        fun recycleImage() {
            image?.recycle()
        }

        /**
         * Reads as (no color and no image) or no positive radius; e.g. a red color with radius 0
         * is still empty.
         */
        val isEmpty2: Boolean
            get() = color == 0 && image == null || radius <= 0f

        /**
         * 0 without a detect bitmap, which makes fitPathToBitmap reset the outline.
         */
        val width: Int
            get() = this.detectBitmap?.width ?: 0

        val height: Int
            get() = this.detectBitmap?.height ?: 0


        fun updateImage(image: Bitmap?) {
            if (image != this.image) {
                bitmapShader = null
                // Must come before the assignment below: the color setter would otherwise null out
                // the new image.
                color = 0
                this.image = image
            }
        }

        /**
         * Blur radius is half the outline radius, e.g. radius 10 gives a blur of 5.
         */
        private fun obtainBlurFilter(): BlurMaskFilter {
            return blurFilter ?: BlurMaskFilter(
                radius / 2,
                BlurMaskFilter.Blur.NORMAL
            ).also {
                blurFilter = it
            }
        }

        private fun obtainShader(img: Bitmap): BitmapShader {
            // MIRROR tiling lets the image cover path bounds larger than the image itself.
            return bitmapShader ?: BitmapShader(
                img,
                Shader.TileMode.MIRROR,
                Shader.TileMode.MIRROR
            ).also {
                bitmapShader = it
            }
        }

        /**
         * 将边缘属性应用到画笔上
         */
        fun applyToPaint(paint: Paint) {
            // An image takes priority; color 0 leaves the paint's current color untouched.
            image?.let {
                paint.shader = obtainShader(it)
            } ?: let {
                if (color != 0)
                    paint.color = color
            }

            // The stroke is centred on the path: width 2 * radius reaches radius beyond it (radius
            // 8 → width 16). With soft edge, the width halves and the blur spreads the rest.
            if (softEdge) {
                paint.maskFilter = obtainBlurFilter()
                paint.strokeWidth = radius
            } else {
                paint.strokeWidth = 2 * radius
            }

        }

        /**
         * 重置画笔
         * @see applyToPaint
         */
        fun resetPaint(paint: Paint) {
            paint.shader = null
            paint.maskFilter = null
            paint.alpha = 255
        }

        override fun toString(): String {
            return "OutlineBean(path=$path, isDetected=$isDetected, detectBitmap=$detectBitmap, color=$color, img=$image, showSoft=$softEdge, bitmapShader=$bitmapShader, blurFilter=$blurFilter, outlineResult=$result, radius=$radius)"
        }

    }


}
