package com.ralsato.graft

import android.app.ActivityManager
import android.content.pm.ConfigurationInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.os.Looper
import android.view.View
import androidx.lifecycle.Observer
import app.codes.ComponentRouter
import com.billy.cc.core.component.CC
import com.ralsato.album.AlbumActivity
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.controller.base.BaseBlendController
import com.ralsato.graft.databinding.GraftActivityBinding
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageSource
import event.EventBus
import org.opencv.android.OpenCVLoader
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The graft editor the tools tests open, from Home's graft route: the album's blue photo as background
 * and a red cut-out in its middle, selected; with the waits, the composite and the tool panels' taps.
 */
abstract class GraftEditorHarness {

    protected lateinit var activity: BlendActivity
    protected lateinit var binding: GraftActivityBinding
    protected lateinit var cut: RectF

    protected fun idle(ms: Long) {
        repeat((ms / 50).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    protected fun <T> waitFor(what: String, get: () -> T?): T {
        repeat(200) { idle(0); get()?.let { return it }; Thread.sleep(50) }
        throw AssertionError("timed out waiting for $what")
    }

    protected fun photo(name: String, w: Int, h: Int, color: Int): File {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Home's graft route with the album's blue photo as background and a red cut-out in its middle, selected. */
    protected fun open(): RenderLayer {
        val app = RuntimeEnvironment.getApplication()
        // What the app's start runs: utilcode's init, the module init hooks, OpenCV; GPUImage asks for GL ES 2.
        com.blankj.utilcode.util.Utils.init(app)
        com.ralsato.common_utils.BaseApp().onCreate(app)
        com.ralsato.graft.BaseApp().onCreate(app)
        com.ralsato.material.BaseApp().onAppCreate(app)
        OpenCVLoader.initDebug()
        shadowOf(app.getSystemService(ActivityManager::class.java)).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        BuildEnv.initBuildConfig(
            AppBuildConfig(false, "com.lyy.lantu", "release", "inappGlobalGoogle", 46, "2.4.2", "inapp", "global", "google")
        )
        CC.registerComponent(GraftComponent())
        ComponentRouter.openGraft()
        activity = Robolectric.buildActivity(BlendActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        AlbumActivity.getImageObservers()[1009].post(ImageBean(ImageSource.SD, MediaFile(photo("tools_bg.png", 300, 200, Color.BLUE).path)))
        binding = activity.binding as GraftActivityBinding
        val content = waitFor("the background") {
            binding.blendView.renderContent?.takeIf { c -> c.fgRenderLayers.firstOrNull()?.delegate?.srcRender != null }
        }
        val placeholder = content.fgRenderLayers[1]
        activity.onDoubleClickLayer(content, placeholder)
        AlbumActivity.getListObservers()[1102].post(arrayListOf(ImageBean(ImageSource.SD, MediaFile(photo("tools_fg.png", 60, 60, Color.RED).path))))
        val fg = waitFor("the cut-out") { content.fgRenderLayers.getOrNull(1)?.takeIf { it !== placeholder } }
        val bg = content.fgRenderLayers[0].getBounds()
        fg.delegate.setTransform(1f, bg.centerX() - 30, bg.centerY() - 30, 0f)
        idle(300)
        cut = RectF(fg.delegate.displayRect)
        activity.onClickLayer(content, fg)
        idle(300)
        return fg
    }

    /** What the editor's view shows: the layers as the render content draws them. */
    protected fun composite(): Bitmap {
        val view = binding.blendView
        return Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also {
            view.renderContent!!.draw(Canvas(it))
        }
    }

    /** Taps the tool's item in the bottom bar; the tool's panel opens. */
    protected fun <T : BaseBlendController<*>> tool(funcId: Int): T {
        val bar = activity.bottomAdapter!!
        val position = waitFor("tool $funcId in the bar") { bar.indexOfFunc(funcId).takeIf { it >= 0 } }
        binding.recyclerView.scrollToPosition(position)
        waitFor("its item") { binding.recyclerView.findViewHolderForAdapterPosition(position) }.itemView.performClick()
        return opened()
    }

    @Suppress("UNCHECKED_CAST")
    protected fun <T : BaseBlendController<*>> opened(): T {
        val controller = waitFor("the panel") { activity.currentController?.takeIf { it.shown } }
        idle(1500)
        return controller as T
    }

    protected fun Bitmap.at(x: Float, y: Float) = getPixel(x.toInt(), y.toInt())

    /**
     * The panel's tick, then the header's undo; returns the composite after each. [done]: a tick that
     * bakes off the main thread after the panel closes has finished (its undo step is posted first).
     */
    protected fun applyThenUndo(controller: BaseBlendController<*>, done: () -> Boolean = { true }): Pair<Bitmap, Bitmap> {
        close(controller, true)
        waitFor("the tick's edit") { done().takeIf { it } }
        idle(300)
        val applied = composite()
        history(binding.fifthSelectionView)
        return applied to composite()
    }

    /** The header's undo or redo: its drafts are applied off the main thread, which then posts the loaded event. */
    protected fun history(button: View) {
        var loaded = false
        val observer = Observer<Boolean> { loaded = true }
        EventBus.loadedEvent().observeForever(observer)
        button.performClick()
        waitFor("the drafts applied") { loaded.takeIf { it } }
        EventBus.loadedEvent().removeObserver(observer)
        idle(1500)
    }

    /** The panel title's tick (true) or cross; clicks closer than 500 ms apart are dropped. */
    protected fun close(controller: BaseBlendController<*>, apply: Boolean) {
        Thread.sleep(600)
        binding.graftController.bottomTitleBinding.run { if (apply) ivRight else ivCross }.performClick()
        waitFor("the panel to close") { controller.shown.takeIf { !it } }
        idle(1000)
    }
}
