/*
 * Holds one batch-matting list entry, made of its source image, a state code and the fields filled
 * in as processing goes, and binds that entry to a BatchMattingView through Glide. loadInto
 * chooses what to load from state alone. Only state 3 hands the bitmap bounds and cropRect to the
 * view, so every other state resets the view's crop.
 */
package com.ralsato.batchmatting.adapter

import android.graphics.Bitmap
import android.graphics.RectF
import com.bumptech.glide.Glide
import com.ralsato.batchmatting.widget.BatchMattingView
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.cutout.R

/**
 * 列表项数据
 */
data class BatchMattingItem(val source: ImageSource, var state: Int = 0) {
    var bitmap: Bitmap? = null
    var resultPath: String? = null
    var cutoutPath: String? = null
    var progress = 0
    var cropRect: RectF? = null
    var done = false

    private fun getBounds(bitmap: Bitmap) = RectF(0F, 0F, bitmap.width.toFloat(), bitmap.height.toFloat())
    fun loadInto(imageView: BatchMattingView) {
        val glide = Glide.with(imageView)
        val rb = when {
            // 3: the result bitmap is shown with its crop rect
            state == 3 -> {
                val bitmap = this.bitmap
                // srcRectF must be set before cropRectF. Only the cropRectF setter rebuilds the
                // view's crop matrix, and that rebuild reads srcRectF.
                imageView.srcRectF = bitmap?.let { getBounds(it) }
                imageView.cropRectF = cropRect
                glide.load(bitmap)
            }
            state != -2 -> {
                imageView.srcRectF = null
                imageView.cropRectF = null
                // When the source has no uri, the image is loaded from its path instead.
                source.getUri()?.let { uri -> glide.load(uri) } ?: glide.load(source.getPath())
            }
            // -2: loading failed, the error image is shown
            else -> {
                imageView.srcRectF = null
                imageView.cropRectF = null
                glide.load(R.drawable.ic_image_error)
            }
        }
        rb.placeholder(R.drawable.placeholder).into(imageView)
    }
}
