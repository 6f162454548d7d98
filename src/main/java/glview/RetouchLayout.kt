/*
 * Hosts one SizedGLSurfaceView and, on the first size change, creates a TouchRetouchUtil for it,
 * stores the util in EraseHelper and reports whether initialize succeeded to a callback. Captures
 * queue work on the GL thread through that stored util and block on semaphores until the work and
 * a render have run. captureForcedSize forces the surface to a given size for a while, waits for
 * layout and for the GL thread, reads a bitmap, then restores normal sizing.
 */
package glview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Looper
import android.util.AttributeSet
import android.util.Size
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import com.sydetro.touchretouch.TouchRetouchUtil
import com.blankj.utilcode.util.LogUtils
import com.ralsato.photoerase.util.EraseHelper
import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary
import java.util.concurrent.Semaphore

class RetouchLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private var surfaceView: SizedGLSurfaceView? = null
    /**
     * True once setup has run; setCallback uses it to decide whether to answer at once with
     * success.
     */
    private var started = false
    private var success = false
    private var callback: ((Boolean) -> Unit)? = null
    private lateinit var mTouchRetouchUtil: TouchRetouchUtil

    private fun requestRender() {
        surfaceView?.requestRender();
    }

    /**
     * Uses the util that onSizeChanged stored in EraseHelper, so GL work can only be queued after
     * the first size change.
     */
    private fun runOnGlThread(runnable: Runnable) {
        val retoucUtil = EraseHelper.obtainInstance().touchRetouchUtil
        retoucUtil.queueEvent(runnable);
    }

    /**
     * Blocks the caller until the queued GL task releases the semaphore, so it must not run on the
     * GL thread itself; the bitmap takes the surface's measured width and height.
     */
    fun captureBitmap(): Bitmap {
        val l = Semaphore(0)
        val W = surfaceView!!.measuredWidth
        val bitmap = Bitmap.createBitmap(
            W,
            surfaceView!!.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        runOnGlThread {
            GPUImageNativeLibrary.adjustBitmap(bitmap);
            l.release();
        }
        requestRender()
        l.acquire()
        return bitmap
    }

    /**
     * Render using the specified size.
     * This method MUST be called from a background thread.
     */
    fun captureForcedSize(width: Int, height: Int): Bitmap? {
        val view = surfaceView
        if (view == null) {
            return null
        }
        // Waiting for layout on the UI thread would block the very layout pass that releases the
        // semaphore.
        check(
            !(Looper.myLooper() == Looper.getMainLooper())
        ) { "Do not call this method from the UI thread!" }
        view.forceSize = Size(width, height)
        val l = Semaphore(0)
        // This one-shot listener releases after the next layout pass, which the posted
        // requestLayout triggers so that forceSize takes effect.
        viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                @SuppressLint("ObsoleteSdkInt")
                override fun onGlobalLayout() {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        viewTreeObserver.removeGlobalOnLayoutListener(this)
                    } else {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                    l.release()
                }
            })
        post { view.requestLayout() }
        l.acquire()
        // The empty GL task releases only after the GL thread has handled the events queued before
        // it, so the resize has reached GL before the capture.
        runOnGlThread { l.release() }
        requestRender()
        l.acquire()
        val bitmap = captureBitmap()
        // Clearing the forced size and relaying out are posted, and the method returns without
        // waiting for them.
        view.forceSize = null
        post { view.requestLayout() }
        requestRender()
        return bitmap
    }

    init {
        surfaceView = SizedGLSurfaceView(context)
        addView(surfaceView)
    }

    /**
     * If setup already ran, the stored result is delivered now; otherwise onSizeChanged delivers
     * it later.
     */
    fun setCallback(initialCallback: ((Boolean) -> Unit)) {
        this.callback = initialCallback
        if (started) {
            initialCallback.invoke(success)
        }
    }

    /**
     * Only the first call sets up, passing that first w and h to initialize; later changes,
     * including forced sizes, do not set up again.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (!started) {
            started = true
            val util = TouchRetouchUtil()
            EraseHelper.obtainInstance().touchRetouchUtil = util
            mTouchRetouchUtil = util
            val view = this.surfaceView
            this.surfaceView = view

            view!!.id = View.generateViewId()
            val service = context.getSystemService(Context.WINDOW_SERVICE)

            val manager = service as WindowManager
            LogUtils.e("test_", "====" + manager)
            this.success = mTouchRetouchUtil.initialize(
                view,
                context,
                manager,
                EraseHelper.obtainInstance().cacheDirPath,
                w,h,
            )


            LogUtils.e("test_", "isSuccess:" + this.success, w, h)
            callback?.invoke(success)
        }
    }


}
