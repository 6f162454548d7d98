package com.ralsato.common_utils.imageSeparation

import android.graphics.Bitmap
import android.graphics.Color
import android.os.AsyncTask
import callback.SegmentCallback

/**
 * The labelled outcome of one separation: a label a pixel ([masks]), the labels found ([types]),
 * the foreground and grayscale pictures. analyzeType turns one label into a mask bitmap (opaque
 * where the pixel has the label, the reverse when [invert] is set) and hands it to the listener's
 * onSegment. A result whose mask was set by hand is complete.
 */
class SeparationResult(private val listener: SegmentCallback?) : Cloneable {
    var masks: ByteArray? = null
        private set
    var foreground: Bitmap? = null
        private set
    var grayscale: Bitmap? = null
        private set
    var types: IntArray? = null
        private set
    var level: Int = 0
    var width: Int = 0
        private set
    var height: Int = 0
        private set
    var invert: Boolean = false
    private var maskBitmap: Bitmap? = null
    var isCompleted: Boolean = false
        private set

    fun update(
        masks: ByteArray?, foreground: Bitmap?, grayscale: Bitmap?, types: IntArray?,
        level: Int, width: Int, height: Int
    ) {
        this.masks = masks
        this.foreground = foreground
        this.grayscale = grayscale
        this.types = types
        this.level = level
        this.width = width
        this.height = height
        this.isCompleted = false
    }

    /** The separated picture: the foreground, or the grayscale one when there is none. */
    fun getBitmap(): Bitmap? = foreground ?: grayscale

    fun hasType(type: Int): Boolean = types?.contains(type) == true

    fun hasResult(type: Int): Boolean = hasType(type)

    fun getMask(): Bitmap? = maskBitmap

    fun setMask(bitmap: Bitmap?) {
        maskBitmap = bitmap
        isCompleted = bitmap != null
    }

    /** The mask of [type] (ARGB_8888 when [config] is null), or null without label data. */
    fun createMask(type: Int, config: Bitmap.Config?): Bitmap? = createMask(intArrayOf(type), config)

    /** The mask of every label in [types]: opaque where the pixel has one of them. */
    fun createMask(types: IntArray, config: Bitmap.Config?): Bitmap? {
        val labels = masks ?: return null
        if (width <= 0 || height <= 0 || labels.size < width * height) return null
        val pixels = IntArray(width * height)
        for (i in pixels.indices) {
            val hit = labels[i].toInt() in types
            pixels[i] = if (hit != invert) Color.BLACK else Color.TRANSPARENT
        }
        val bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
        return if (config == null || config == Bitmap.Config.ARGB_8888) bitmap
        else bitmap.copy(config, false).also { bitmap.recycle() }
    }

    /** Builds the mask of [type] off the main thread and hands it to the listener's onSegment. */
    fun analyzeType(type: Int, config: Bitmap.Config?): AsyncTask<*, *, *> = analyze(intArrayOf(type), config)

    /** Like analyzeType, for the selected labels [types] together (an empty mask when null). */
    @Suppress("DEPRECATION")
    fun analyze(types: IntArray?, config: Bitmap.Config?): AsyncTask<*, *, *> {
        val task = object : AsyncTask<Void, Void, Bitmap?>() {
            override fun doInBackground(vararg params: Void?): Bitmap? = createMask(types ?: IntArray(0), config)

            override fun onPostExecute(result: Bitmap?) {
                listener?.onSegment(result)
            }
        }
        return task.execute()
    }

    fun exportMask(type: Int, config: Bitmap.Config?): AsyncTask<*, *, *> = analyzeType(type, config)

    fun startSegmentation(type: Int, config: Bitmap.Config?): AsyncTask<*, *, *> = analyzeType(type, config)

    public override fun clone(): Any = super.clone()
}
