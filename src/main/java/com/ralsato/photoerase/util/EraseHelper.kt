/*
 * Keeps one shared helper that sets up the erase screen's OpenGL surface through TouchRetouchUtil
 * and then gives it the editor's bitmap. initEraseView creates the util and a GLSurfaceView. It
 * then waits for the first layout of eraseView so that its width and height are known. With those
 * sizes and cacheDirPath it initialises the surface, and it attaches the view to glContain only if
 * that worked. The Boolean callback reports the outcome once: at once if the cache directory
 * cannot be created, otherwise from the layout listener. drawContent must run after initEraseView,
 * and the instance lives in the companion until clearInstance drops it.
 */
package com.ralsato.photoerase.util

import android.content.Context
import android.opengl.GLSurfaceView
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import app.canvas.ImageEditor
import com.sydetro.touchretouch.TouchRetouchUtil
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.cache.DiskCacheManager
import com.ralsato.photoerase.databinding.ActivityEraseBinding
import java.io.File

class EraseHelper private constructor() {

    /**
     * Resolves to a hidden .eraseTemDir folder under the app cache directory, which initSurface
     * receives as its working path.
     */
    private val cacheDirLazy = lazy { BaseApp.getContext().cacheDir.absolutePath + File.separator + ".eraseTemDir" }
    val cacheDirPath: String get() = cacheDirLazy.value
    /**
     * Reading cacheDirPath here resolves the lazy path as soon as the helper is built.
     */
    val saveFilePath: String = cacheDirPath + File.separator + "save.png"
    /**
     * Assigned in initEraseView, so calling drawContent before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var touchRetouchUtil: TouchRetouchUtil

    fun initEraseView(binding: ActivityEraseBinding, context: Context, windowManager: WindowManager, callBack: (Boolean) -> Unit) {
        val cacheDir = context.cacheDir
        if (!cacheDir.exists())
            if (!cacheDir.mkdirs()) {
                callBack.invoke(false)
                return
            }
        touchRetouchUtil = TouchRetouchUtil()
        val view = GLSurfaceView(context)
        view.id = View.generateViewId()
        DiskCacheManager.getInstance().addCachePath2(saveFilePath)
        binding.eraseView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                LogUtils.e("test_", binding.eraseView.width, binding.eraseView.height)
                // Removed before any work so the surface is set up only on the first layout pass,
                // although layouts repeat.
                binding.eraseView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val ok = touchRetouchUtil.initSurface(view, context, windowManager, cacheDirPath, binding.eraseView.width, binding.eraseView.height)
                if (ok) {
                    LogUtils.e("test_", binding.eraseView.width, binding.eraseView.height)
                    // -1 is MATCH_PARENT on both axes, so the GL view fills glContain.
                    binding.glContain.addView(view, FrameLayout.LayoutParams(-1, -1))
                }
                callBack.invoke(ok)
            }
        })
    }

    fun drawContent(renderContent: ImageEditor) {
        touchRetouchUtil.setBitmap(renderContent.getBaseBitmap())
        touchRetouchUtil.setMode(1)
    }

    companion object InstanceProvider {

        private var instance: EraseHelper? = null

        @JvmStatic
        fun obtainInstance(): EraseHelper {
            // The instance is read outside the lock and again inside it, so two threads that race
            // past the first null check still create only one helper.
            var helper = instance
            if (null == helper) {
                synchronized(EraseHelper::class.java) {
                    helper = instance
                    if (null == helper) {
                        helper = EraseHelper()
                        instance = helper
                    }
                }
            }
            return helper!!
        }

        /**
         * The next obtainInstance builds a new helper, which needs initEraseView again before
         * drawContent.
         */
        fun clearInstance() {
            instance = null
        }
    }
}
