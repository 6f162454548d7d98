/*
 * Renders a bitmap through a GPUImage filter on an off-screen GL surface and reads the result back
 * as a bitmap. A GPUImageRenderer is built only once both a filter and an unrecycled bitmap are
 * set, so setFilter and setImage may be called in either order. The surface is created on the
 * first getResultBitmap call, sized to the current bitmap, and later size changes come from
 * setImage. The filter methods queue their GL work on the surface's GL thread and do nothing
 * before the surface exists. An optional BitmapPool supplies output bitmaps and takes back the
 * previous result.
 */
package jp.co.cyberagent.android.gpuimage

import android.graphics.Bitmap
import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class OffScreenGLSurfaceHelper {

  private var offScreenGLSurface: OffScreenGLSurface? = null

  private var renderer: GPUImageRenderer? = null

  private var currentBitmap: Bitmap? = null

  private var currentFilter: GPUImageFilter? = null

  private var needResetFilter = false

  private var needRecycle: Boolean = false

  /**
   * Returns null while there is no renderer or bitmap; otherwise the surface is built once, and
   * later bitmaps of another size resize it through setImage rather than rebuilding it.
   */
  private fun getOffScreenGLSurface(renderer: GPUImageRenderer?): OffScreenGLSurface? {
    if (renderer == null)
      return null
    val initBitmap = currentBitmap ?: return null
    if (offScreenGLSurface == null) {
      offScreenGLSurface = OffScreenGLSurface(initBitmap.width, initBitmap.height, false)
        .apply {
          setRenderer(renderer)
        }
    }
    return offScreenGLSurface
  }

  /**
   * Returns without building anything if the filter or bitmap is missing or the bitmap is
   * recycled, so the second of setFilter and setImage is the call that creates the renderer.
   */
  private fun initRenderer(needRecycle: Boolean = this.needRecycle) {


    if (currentFilter == null)
      return
    val currentBitmap = currentBitmap ?: return
    if (currentBitmap.isRecycled)
      return

    renderer = GPUImageRenderer(currentFilter!!).apply {
      setImageBitmap(currentBitmap, needRecycle)
      setRotation(rotation, false, true)
    }
  }

  fun getFilter() = currentFilter

  fun getCurrentBitmap() = currentBitmap

  var bitmapPool: BitmapPool? = null

  fun setFilter(gpuImageFilter: GPUImageFilter) {
    this.currentFilter = gpuImageFilter
    // run on the nullable field makes this nullable inside the block, so the null branch builds a
    // renderer and the other swaps the filter on the existing one.
    renderer.run {
      if (this == null) {
        initRenderer()
      } else {
        setFilter(gpuImageFilter)
      }
    }
  }

  fun nextResetFilter() {
    this.needResetFilter = true
  }

  fun setImage(bitmap: Bitmap?, needRecycle: Boolean = false) {
    val oldBitmap = this.currentBitmap
    this.currentBitmap = bitmap
    // This runs before the null check, so passing null also clears the image held by the renderer.
    renderer?.deleteImage()
    if (bitmap == null)
      return
    if (bitmap.isRecycled) {
      this.currentBitmap = null
      return
    }
    renderer.run {
      if (this == null)
        initRenderer(needRecycle)
      else {
        setImageBitmap(bitmap, needRecycle)
        // Resizes when the width or height changed from the previous bitmap or, with none, from
        // the surface, whose own size fields change later on its GL thread.
        val oldWidth = oldBitmap?.width ?: offScreenGLSurface?.width
        val oldHeight = oldBitmap?.height ?: offScreenGLSurface?.height
        // For example, an old 100x200 bitmap replaced by a 100x300 one resizes the surface, while
        // a second 100x200 bitmap leaves it as is.
        if (oldWidth != bitmap.width || oldHeight != bitmap.height) {
          offScreenGLSurface?.changeSurfaceSize(bitmap.width, bitmap.height)
        }
      }
    }
  }


  suspend fun getResultBitmap(bitmap: Bitmap? = null): Bitmap? {
    val offScreenGLSurface = getOffScreenGLSurface(renderer) ?: return null
    var copyBitmap: Bitmap? = bitmap
    try {
      // The previous result goes back to the pool only on the next call, so a caller can keep
      // using the last returned bitmap until then; any exception from the pool is swallowed.
      bitmapPool?.let {
        copyBitmap = bitmapPool!!.getBitmap(
          offScreenGLSurface.width,
          offScreenGLSurface.height,
          Bitmap.Config.ARGB_8888
        )
        val previousResult = it.lastResultBitmap
        bitmapPool!!.lastResultBitmap = copyBitmap
        previousResult?.let {
          bitmapPool!!.putBitmap(previousResult)
        }
      }
    } catch (e: Exception) {
    }

    // The flag from nextResetFilter is consumed once, before this render.
    if (needResetFilter) {
      resetFilter()
      needResetFilter = false
    }
    return offScreenGLSurface.getBitmap(copyBitmap)
  }

  suspend fun initFilter() {
    val filter = getFilter() ?: return
    offScreenGLSurface?.run {
      runOnGLThread {
        filter.ifNeedInit()
        GLES20.glUseProgram(filter.program)
        filter.onOutputSizeChanged(width, height)
      }
    }
  }


  /**
   * Destroys the filter and builds its program again, then gives it the surface's current size.
   */
  suspend fun resetFilter() {
    val filter = getFilter() ?: return
    offScreenGLSurface?.run {
      runOnGLThread {
        filter.destroy()
        filter.ifNeedInit()
        GLES20.glUseProgram(filter.program)
        filter.onOutputSizeChanged(width, height)
      }
    }
  }

  suspend fun clearFilter() {
    val filter = getFilter() ?: return
    offScreenGLSurface?.run {
      runOnGLThread {
        filter.destroy()
      }
    }
  }

  /**
   * Any clearFilter call must come first, since it needs the surface that this releases.
   */
  fun destroy() {
    this.currentBitmap = null
    currentFilter = null
    offScreenGLSurface?.destroy()
    offScreenGLSurface = null
    bitmapPool = null
  }

  /**
   * lastResultBitmap holds the bitmap most recently handed out, which getResultBitmap returns to
   * the pool on its next call.
   */
  interface BitmapPool {
    fun getBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap?
    fun putBitmap(bitmap: Bitmap)
    var lastResultBitmap: Bitmap?
    fun clear()
  }
}
