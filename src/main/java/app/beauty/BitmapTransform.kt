/*
 * Wraps one source bitmap as a transformable layer. At construction it keeps the source, makes a
 * mutable ARGB_8888 copy as the cached working bitmap, and sizes the inherited bounds to the
 * source. draw renders either the source or the cached copy through the inherited matrix,
 * depending on the useSource flag.
 */
package app.beauty

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint

class BitmapTransform(src: Bitmap) : TransformBase() {

    private var mask: Bitmap? = null
    private var srcBitmap: Bitmap
    private var cachedBitmap: Bitmap?
    private var useSource = false
    private var tag: String? = null
    private  var savedMatrix: Matrix? = null

    fun saveMatrix() {
        // Stores a copy, so later changes to the live matrix leave this snapshot unchanged.
        savedMatrix = Matrix(getMatrix())
    }

    override fun getSrcBitmap(): Bitmap {
        return srcBitmap
    }

    override fun setSrcBitmap(newSrcBitmap: Bitmap) {
        srcBitmap = newSrcBitmap
    }


    fun isUseSource(): Boolean {
        return useSource
    }

    fun getTag(): String? {
        return tag
    }

    override fun getCachedBitmap(): Bitmap {
        // If the cache was cleared with setCachedBitmap(null), a fresh copy of the current source
        // is made and kept, so this never returns null.
        return cachedBitmap ?: copySource().also { cachedBitmap = it }
    }

    override fun setCachedBitmap(cachedBitmap: Bitmap?) {
        this.cachedBitmap = cachedBitmap
    }

    override fun getMask(): Bitmap? {
        return mask
    }

    override fun setMask(mMask: Bitmap?) {
        mask = mMask
    }

    fun getSavedMatrix(): Matrix? {
        return savedMatrix
    }

    override fun createBlankBitmap(): Bitmap {
        return try {
            Bitmap.createBitmap(srcBitmap.width, srcBitmap.height, srcBitmap.config)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            // On out-of-memory this returns a 100 by 100 ARGB_8888 bitmap instead of one the
            // source's size.
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        }
    }

    fun setUseSource(useSource: Boolean) {
        this.useSource = useSource
    }

    fun setTag(tag: String?) {
        this.tag = tag
    }

    fun setSavedMatrix(savedMatrix: Matrix?) {
        this.savedMatrix = savedMatrix
    }

    override fun draw(canvas: Canvas?, paint: Paint?) {
        if (canvas != null) {
            if (!useSource) {
                // The matrix is used as it stands, so pending rotate, scale or translate calls
                // show only after updateMatrix. A null cache draws nothing here rather than being
                // rebuilt.
                cachedBitmap?.let { canvas.drawBitmap(it, getMatrix()!!, paint) }
            } else {
                val bitmap = getSrcBitmap()
                canvas.drawBitmap(bitmap, getMatrix()!!, paint)
            }
        }
    }

    override fun copySource(): Bitmap {
        return srcBitmap.copy(Bitmap.Config.ARGB_8888, true)
    }

    init {
        srcBitmap = src
        cachedBitmap = copySource()
        setBounds(srcBitmap.width, srcBitmap.height)
    }
}
