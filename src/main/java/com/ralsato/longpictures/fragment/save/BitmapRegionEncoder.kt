/*
 * Wraps a native encoder from the jnijpeg library that writes a destWidth by destHeight image to
 * destPath, one source bitmap at a time. Calls go in order: start, then write for each bitmap,
 * then end. Any result of zero or less sets isError, releases the native object, and makes every
 * later start, write or end return -1. isRecycled makes sure the native recycle call runs at most
 * once.
 */
package com.ralsato.longpictures.fragment.save

import android.graphics.Bitmap
import androidx.annotation.Keep

@Keep
class BitmapRegionEncoder(
    private val destPath: String,
    private val destWidth: Int,
    private val destHeight: Int,
    options: Int
) {
    companion object {
        const val MAX_SIZE = 65535

        /**
         * The native library is loaded when the companion is first initialized, before any
         * external call can run.
         */
        init {
            System.loadLibrary("jnijpeg")
        }
    }

    private external fun nativeCreate(destPath: String, destWidth: Int, destHeight: Int, options: Int): Long
    private external fun start(nativeObject: Long): Int
    private external fun write(nativeObject: Long, bitmap: Bitmap, srcStartHeight: Int): Int
    private external fun end(nativeObject: Long): Int
    private external fun recycle(nativeObject: Long)


    var isError = false
        private set
    var isRecycled = false
        private set
    /**
     * The native handle is created during construction, and every external call passes it back.
     */
    private val nativeObject: Long = nativeCreate(destPath, destWidth, destHeight, options)

    /**
     * Return zero or less on errors.
     */
    fun start() = if (isError) -1 else start(nativeObject).apply { if (this <= 0) { isError = true; recycle() } }

    /**
     * Write the specific src bitmap.
     *
     * @param src bitmap.
     * @param srcHeight src bitmap height.
     * @return Return zero or less on errors.
     */
    fun write(src: Bitmap, srcHeight: Int = src.height) = if (isError) -1 else write(nativeObject, src, srcHeight).apply { if (this <= 0) { isError = true; recycle() } }

    /**
     * Return zero or less on errors.
     */
    fun end(): Int {
        return if (isError)
            -1
        else {
            // Marking the object recycled before the native end means a later recycle() will not
            // release the handle again, and setting isError afterwards makes every further call
            // return -1.
            isRecycled = true
            end(nativeObject).apply { isError = true }
        }
    }

    fun recycle() {
        if (isRecycled) return
        isRecycled = true
        recycle(nativeObject)
    }

}
