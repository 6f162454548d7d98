/*
 * Renders a GLSurfaceView.Renderer into an off-screen EGL pbuffer and reads each frame back as a
 * Bitmap. Every EGL and renderer call runs on one private HandlerThread through a coroutine
 * dispatcher, so work queued by init, setRenderer, changeSurfaceSize, getBitmap and destroy runs
 * in the order it was submitted. The init block creates the display, config, context and pbuffer
 * and makes them current. setRenderer must come before getBitmap, and destroy ends the object's
 * use.
 */
package jp.co.cyberagent.android.gpuimage

import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.egl.EGLDisplay
import javax.microedition.khronos.egl.EGLSurface
import javax.microedition.khronos.opengles.GL10
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.android.asCoroutineDispatcher

class OffScreenGLSurface(width: Int, height: Int, var isVerticalMirror: Boolean = true) {
    /**
     * Readable by any thread, but written only inside changeSurfaceSize's coroutine on the GL
     * thread, so a read right after changeSurfaceSize may still give the old size.
     */
    var width: Int = width
        private set
    var height: Int = height
        private set

    /**
     * Assigned on the caller's thread in setRenderer, while its surface callbacks run later on the
     * GL thread.
     */
    private lateinit var renderer: GLSurfaceView.Renderer

    private lateinit var egl10: EGL10
    private lateinit var eglDisplay: EGLDisplay
    internal var eglConfig: EGLConfig? = null
    private lateinit var eglContext: EGLContext
    private lateinit var eglSurface: EGLSurface
    private lateinit var eglConfigs: Array<EGLConfig?>
    /**
     * Null until the init coroutine has run on the GL thread, and shared with renderer callbacks
     * as their GL argument.
     */
    internal var gl10: GL10? = null

    /**
     * A random suffix keeps thread names apart when several surfaces exist; the thread is started
     * at once because its looper is needed on the next line.
     */
    private val glThread = HandlerThread("OffScreenGLSurfaceThread-${UUID.randomUUID()}").also {
        it.start()
    }
    /**
     * Calls dispatched here run strictly one at a time in queue order, and the EGL context is
     * current only on this thread.
     */
    private val glDispatcher: CoroutineDispatcher = Handler(glThread.looper).asCoroutineDispatcher()
    private val glCoroutineScope = CoroutineScope(glDispatcher)

    /**
     * Queued rather than run inline, so the constructor returns before EGL is ready; later work on
     * the same thread still runs after it.
     */
    init {
        glCoroutineScope.launch {
            val version = IntArray(2)

            // The pbuffer takes the constructor's size, for example 640 by 480 gives a 640x480
            // surface.
            val surfaceAttribList = intArrayOf(
                EGL10.EGL_WIDTH,
                width,
                EGL10.EGL_HEIGHT,
                height,
                EGL10.EGL_NONE
            )

            egl10 = EGLContext.getEGL() as EGL10
            eglDisplay = egl10.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
            egl10.eglInitialize(eglDisplay, version)
            eglConfig = chooseConfig()

            val contextAttribList = intArrayOf(
                0x3098,
                2,
                EGL10.EGL_NONE
            )

            eglContext = egl10.eglCreateContext(
                eglDisplay,
                eglConfig,
                EGL10.EGL_NO_CONTEXT,
                contextAttribList
            )
            eglSurface = egl10.eglCreatePbufferSurface(
                eglDisplay,
                eglConfig,
                surfaceAttribList
            )
            egl10.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)
            gl10 = eglContext.gl as GL10
        }
    }

    /**
     * Queries EGL twice: first with a null array to learn how many configs match, then with an
     * array of that size to fill it. The first match is returned.
     */
    private fun chooseConfig(): EGLConfig? {
        val attributes = intArrayOf(
            EGL10.EGL_DEPTH_SIZE, 0,
            EGL10.EGL_STENCIL_SIZE, 0,
            EGL10.EGL_RED_SIZE, 8,
            EGL10.EGL_GREEN_SIZE, 8,
            EGL10.EGL_BLUE_SIZE, 8,
            EGL10.EGL_ALPHA_SIZE, 8,
            EGL10.EGL_RENDERABLE_TYPE, 4, // OpenGL ES 2.0
            EGL10.EGL_NONE
        )
        IntArray(1).let {
            egl10.eglChooseConfig(eglDisplay, attributes, null, 0, it)

            val configsSize = it[0]
            eglConfigs = arrayOfNulls(configsSize)
            egl10.eglChooseConfig(eglDisplay, attributes, eglConfigs, configsSize, it)
        }

        if (LIST_CONFIGS) listConfig()
        return eglConfigs[0]
    }

    /**
     * Falls back to 0 when EGL reports failure, so a failed query looks the same as a size of zero
     * in the log.
     */
    private fun getConfigAttrib(config: EGLConfig?, attribute: Int): Int {
        val value = IntArray(1)
        return if (egl10.eglGetConfigAttrib(eglDisplay, config, attribute, value)) {
            value[0]
        } else {
            0
        }
    }

    /**
     * Logs depth, stencil and RGBA sizes for each candidate config, only when LIST_CONFIGS is on.
     */
    private fun listConfig() {
        Log.i(TAG, "Config List {")
        eglConfigs.forEach {
            Log.i(
                TAG,
                "    <d,s,r,g,b,a> = <" +
                        "${getConfigAttrib(it, EGL10.EGL_DEPTH_SIZE)}," +
                        "${getConfigAttrib(it, EGL10.EGL_STENCIL_SIZE)}," +
                        "${getConfigAttrib(it, EGL10.EGL_RED_SIZE)}," +
                        "${getConfigAttrib(it, EGL10.EGL_GREEN_SIZE)}," +
                        "${getConfigAttrib(it, EGL10.EGL_BLUE_SIZE)}," +
                        "${getConfigAttrib(it, EGL10.EGL_ALPHA_SIZE)}>"
            )
        }
        Log.i(TAG, "}")
    }

    /**
     * Reuses the caller's bitmap only if it is non-null, not recycled, mutable, ARGB_8888 and
     * exactly the surface size; for example, a 100x100 bitmap passed to a 200x100 surface gets a
     * new 200x100 bitmap instead.
     */
    private fun convertToBitmap(bitmap: Bitmap? = null): Bitmap {
        val checkedBitmap = if (bitmap == null ||
            bitmap.isRecycled ||
            !bitmap.isMutable ||
            bitmap.width != width ||
            bitmap.height != height ||
            bitmap.config != Bitmap.Config.ARGB_8888
        ) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        } else {
            bitmap
        }

        // isVerticalMirror picks which native routine processes the pixels.
        if (isVerticalMirror) {
            GPUImageNativeLibrary.adjustBitmap(checkedBitmap)
        } else {
            GPUImageNativeLibrary.adjustBitmapNoVerticalMirror(checkedBitmap)
        }
        return checkedBitmap
    }

    /**
     * The old pbuffer is destroyed and a new one of the new size is made current with the same
     * context, so GL objects in the context stay in place.
     */
    fun changeSurfaceSize(w: Int, h: Int) {
        glCoroutineScope.launch {
            width = w
            height = h

            val surfaceAttribList = intArrayOf(
                EGL10.EGL_WIDTH,
                width,
                EGL10.EGL_HEIGHT,
                height,
                EGL10.EGL_NONE
            )

            egl10.eglDestroySurface(eglDisplay, eglSurface)
            eglSurface = egl10.eglCreatePbufferSurface(eglDisplay, eglConfig, surfaceAttribList)
            egl10.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)
            // If no renderer is set yet, the new size reaches it later through setRenderer's own
            // onSurfaceChanged call.
            if (::renderer.isInitialized) {
                renderer.onSurfaceChanged(gl10, width, height)
            }
        }
    }

    /**
     * Queued behind any pending work, so earlier frames finish before teardown; the surface must
     * not be used afterwards.
     */
    fun destroy() {
        glCoroutineScope.launch {
            if (::renderer.isInitialized) {
                (renderer as? GPUImageRenderer)?.let {
                    it.deleteImage()
                    (GPUImageRenderer::class.java.getDeclaredField("filter").apply { isAccessible = true }.get(it) as jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter).destroy()
                }
                renderer.onDrawFrame(gl10)
                renderer.onDrawFrame(gl10)
            }

            // The context is released from this thread before the surface and context are
            // destroyed and the display terminated.
            egl10.eglMakeCurrent(
                eglDisplay,
                EGL10.EGL_NO_SURFACE,
                EGL10.EGL_NO_SURFACE,
                EGL10.EGL_NO_CONTEXT
            )
            egl10.eglDestroySurface(eglDisplay, eglSurface)
            egl10.eglDestroyContext(eglDisplay, eglContext)
            egl10.eglTerminate(eglDisplay)

            // Cancellation exceptions are rethrown and other exceptions are dropped; quitSafely
            // sits in finally so the thread is asked to stop in either case.
            withContext(Dispatchers.Default) {
                try {
                    glDispatcher.cancel()
                    glCoroutineScope.cancel()
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                } finally {
                    try {
                        glThread.quitSafely()
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Returns null without touching GL when no renderer was set. Otherwise it suspends the caller
     * until the frames are drawn and read back on the GL thread.
     */
    suspend fun getBitmap(bitmap: Bitmap? = null): Bitmap? {
        if (!::renderer.isInitialized) {
            Log.e(TAG, "getBitmap: Renderer was not set.")
            return null
        }
        return withContext(glDispatcher) {
            renderer.onDrawFrame(gl10)
            renderer.onDrawFrame(gl10)
            return@withContext convertToBitmap(bitmap)
        }
    }

    /**
     * Suspends until the block has run on the GL thread with the context current, so GL calls
     * inside it act on this surface.
     */
    suspend fun runOnGLThread(runnable: () -> Unit) {
        return withContext(glDispatcher) {
            runnable.invoke()
        }
    }

    /**
     * The callbacks are queued, so they run after the init setup and before any later getBitmap.
     */
    fun setRenderer(renderer: GLSurfaceView.Renderer) {
        this.renderer = renderer
        glCoroutineScope.launch {
            renderer.onSurfaceCreated(gl10, eglConfig)
            renderer.onSurfaceChanged(gl10, width, height)
        }
    }

    companion object {
        private const val TAG = "OffScreenGLSurface"
        /**
         * Compile-time switch that turns on listConfig's logging inside chooseConfig.
         */
        private const val LIST_CONFIGS = false
    }
}
