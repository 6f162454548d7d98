package com.ralsato.graft.controller.changeimage

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.SizeBean
import com.ralsato.material.utils.ImageSource

/**
 * The background preview of ChangeImageController: a picked colour or image drawn in place of
 * the first layer, fitted to the render view as that layer is. getImageBean gives what the new
 * background layer is made from.
 */
class PreviewLayer {

    private var view: View? = null

    /** Paints the preview's area while it holds no colour and no image. */
    var chessBoardPaint: Paint? = null

    /** Size of the layer the preview stands for; a colour keeps it. */
    private var layerWidth = 0
    private var layerHeight = 0

    private var color: Int? = null
    private var bitmap: Bitmap? = null
    private var imageBean: ImageBean? = null

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val rect = RectF()

    fun attachView(view: View) {
        this.view = view
    }

    fun bindLayer(width: Int, height: Int) {
        layerWidth = width
        layerHeight = height
    }

    fun applyColor(color: Int) {
        this.color = color
        bitmap = null
        imageBean = null
        view?.postInvalidate()
    }

    fun setBitmap(bitmap: Bitmap?, bean: ImageBean?) {
        this.bitmap = bitmap
        imageBean = bean
        color = null
        view?.postInvalidate()
    }

    /** A colour at the bound layer's size, the picked image's bean, or an empty bean. */
    fun getImageBean(): ImageBean {
        color?.let {
            return ImageBean(ImageSource.SIZE, sizBean = SizeBean(layerWidth, layerHeight, it))
        }
        return imageBean ?: ImageBean(ImageSource.EMPTY)
    }

    fun drawPreview(canvas: Canvas, paint: Paint?) {
        val bmp = bitmap?.takeIf { !it.isRecycled }
        val w = bmp?.width ?: layerWidth
        val h = bmp?.height ?: layerHeight
        val v = view ?: return
        if (w <= 0 || h <= 0 || v.width <= 0 || v.height <= 0) return
        // Fitted to the view the way DelegateFitter.fitTo places a background layer.
        val scale = minOf(v.width / w.toFloat(), v.height / h.toFloat())
        val left = v.width / 2f - w * scale / 2f
        val top = v.height / 2f - h * scale / 2f
        rect.set(left, top, left + w * scale, top + h * scale)
        val c = color
        when {
            bmp != null -> canvas.drawBitmap(bmp, null, rect, paint ?: fillPaint)
            c != null -> canvas.drawRect(rect, fillPaint.apply { this.color = c })
            else -> chessBoardPaint?.let { canvas.drawRect(rect, it) }
        }
    }

    fun release() {
        bitmap = null
        imageBean = null
        color = null
        view = null
    }
}
