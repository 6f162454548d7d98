/*
 * Sets up an erase session under the app cache and creates TouchRetouchUtil and a GLSurfaceView.
 * On the main thread it waits for the container's size and initializes the util with it. On
 * success it adds the surface view, then reports through the callback. The lateinit properties are
 * set only by initialize.
 */
package com.sydetro.touchretouch.effect.utils

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.Size
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.sydetro.touchretouch.TouchRetouchUtil
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class EraseSessionManager {

    lateinit var touchRetouchUtil: TouchRetouchUtil
        private set

    lateinit var eraseSavePath: String
        private set
    private lateinit var eraseTemDir: String

    /**挂起协程等待View大小确定*/
    private suspend fun awaitViewSize(view: View) = if (view.width == 0 || view.height == 0) {
        suspendCoroutine { continuation ->
            view.post {
                continuation.resume(Size(view.width, view.height))
            }
        }
    } else Size(view.width, view.height)


    fun initialize(
        container: FrameLayout,
        context: Context,
        windowManager: WindowManager,
        callBack: (Success: Boolean, ImagePath: String) -> Unit,
    ) {
        val rootDir = context.cacheDir
        // When the cache directory is missing and can't be created, the callback gets false and an
        // empty path.
        if (!rootDir.exists() && !rootDir.mkdirs()) {
            callBack.invoke(false, "")
            return
        }
        eraseTemDir = rootDir.absolutePath + "${File.separator}.eraseTemDir"
        // For example, cache/.eraseTemDir/save.png; this method creates neither the directory nor
        // the file.
        eraseSavePath = "$eraseTemDir${File.separator}save.png"
        touchRetouchUtil = TouchRetouchUtil()
        val glSurfaceView = GLSurfaceView(context).apply {
            id = View.generateViewId()
        }
        GlobalScope.launch (Dispatchers.Main){
            val size = awaitViewSize(container)
            val success = touchRetouchUtil.initialize(
                glSurfaceView,
                context,
                windowManager,
                eraseTemDir,
                size.width,
                size.height
            )
            if (success) {
                val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT)
                container.addView(glSurfaceView,params)
            }
            // This waits for the surface view's own layout before the caller is told.
            awaitViewSize(glSurfaceView)
            callBack.invoke(success, eraseTemDir)
        }
    }
}
