package com.ralsato.graft

import android.app.ActivityManager
import android.app.Application
import android.content.pm.ConfigurationInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.album.ui.DrawableTitleBean
import app.codes.ComponentRouter
import com.billy.cc.core.component.CC
import com.ralsato.album.AlbumActivity
import com.ralsato.common_ui.crop.CropAdapter
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.delegate.TextDelegate
import com.ralsato.graft.controller.base.BaseBlendController
import com.ralsato.graft.controller.crop.CropController
import com.ralsato.graft.controller.erase.EraseController
import com.ralsato.graft.controller.filter.FilterController
import com.ralsato.graft.controller.graffiti.GraffitiController
import com.ralsato.graft.controller.layer.LayerController
import com.ralsato.graft.controller.mask.MaskController
import com.ralsato.graft.controller.text.TextController
import com.ralsato.graft.controller.toning.ToningController
import com.ralsato.graft.databinding.GraftActivityBinding
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageSource
import com.ralsato.material.utils.MaterialLibrary
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.opencv.android.OpenCVLoader
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Graft's tools on the red cut-out over the blue background, from Home's graft route: each is
 * opened as the user opens it (the bottom bar's item, or the add menu's entry), its edit shows in
 * the composite, the panel's tick applies it, and the header's undo gives the composite back.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class GraftToolsJobTest {

    private lateinit var activity: BlendActivity
    private lateinit var binding: GraftActivityBinding
    private lateinit var cut: RectF

    private fun idle(ms: Long) {
        repeat((ms / 50).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun <T> waitFor(what: String, get: () -> T?): T {
        repeat(200) { idle(0); get()?.let { return it }; Thread.sleep(50) }
        throw AssertionError("timed out waiting for $what")
    }

    private fun photo(name: String, w: Int, h: Int, color: Int): File {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Home's graft route with the album's blue photo as background and a red cut-out in its middle, selected. */
    private fun open(): RenderLayer {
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
    private fun composite(): Bitmap {
        val view = binding.blendView
        return Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also {
            view.renderContent!!.draw(Canvas(it))
        }
    }

    private fun Bitmap.at(x: Float, y: Float) = getPixel(x.toInt(), y.toInt())

    /** Taps the tool's item in the bottom bar; the tool's panel opens. */
    private fun <T : BaseBlendController<*>> tool(funcId: Int): T {
        val bar = activity.bottomAdapter!!
        val position = waitFor("tool $funcId in the bar") { bar.indexOfFunc(funcId).takeIf { it >= 0 } }
        binding.recyclerView.scrollToPosition(position)
        waitFor("its item") { binding.recyclerView.findViewHolderForAdapterPosition(position) }.itemView.performClick()
        return opened()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : BaseBlendController<*>> opened(): T {
        val controller = waitFor("the panel") { activity.currentController?.takeIf { it.shown } }
        idle(1500)
        return controller as T
    }

    private fun stroke(x0: Float, y0: Float, x1: Float, y1: Float) {
        val t = SystemClock.uptimeMillis()
        val view = binding.blendView
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0))
        for (i in 1..10) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, x1, y1, 0))
        idle(500)
    }

    /** The panel title's tick (true) or cross; clicks closer than 500 ms apart are dropped. */
    private fun close(controller: BaseBlendController<*>, apply: Boolean) {
        Thread.sleep(600)
        binding.graftController.bottomTitleBinding.run { if (apply) ivRight else ivCross }.performClick()
        waitFor("the panel to close") { controller.shown.takeIf { !it } }
    }

    /** The panel's tick, then the header's undo; returns the composite after each. */
    private fun applyThenUndo(controller: BaseBlendController<*>): Pair<Bitmap, Bitmap> {
        close(controller, true)
        idle(1000)
        val applied = composite()
        binding.fifthSelectionView.performClick()
        idle(1500)
        return applied to composite()
    }

    @Test
    fun eraseFilterAndCropChangeTheCutout() {
        open()
        val x = cut.centerX()
        val y = cut.centerY()
        assertEquals(Color.RED, composite().at(x, y))

        // Erase: a stroke across the cut-out lets the background through; the panel's cancel
        // gives it back (its tick trims the layer with CUtils' native bounds, which can't load here).
        val erase = tool<EraseController>(6)
        stroke(cut.left + 8, y, cut.right - 8, y)
        assertTrue(composite().at(x, y).let { Color.red(it) < 8 && Color.blue(it) > 247 })
        close(erase, false)
        idle(500)
        assertEquals(Color.RED, composite().at(x, y))

        // Filter: the second page's third filter (saturation), computed by the GPUImage stand-in.
        val filter = tool<FilterController>(12)
        filter.binding!!.vpFilter.currentItem = 1
        val list = filter.filterAdapters[1]
        waitFor("the filters") { list.data.takeIf { it.size > 2 } }
        list.getOnItemClickListener()!!.onItemClick(list, View(activity), 2)
        idle(1500)
        val (filtered, unfiltered) = applyThenUndo(filter)
        assertNotEquals(Color.RED, filtered.at(x, y))
        assertEquals(Color.RED, unfiltered.at(x, y))

        // Crop to 3:4: the square cut-out loses its left and right strips.
        val crop = tool<CropController>(17)
        val ratios = crop.binding!!.rvCrop.adapter as CropAdapter
        crop.onItemClick(ratios, View(activity), ratios.data.indexOfFirst { it.clipName == "3:4" })
        idle(500)
        // The cut-out's width along its middle row: its red pixels.
        val reds = { b: Bitmap -> (0 until b.width).count { b.getPixel(it, y.toInt()).let { p -> Color.red(p) > 200 && Color.green(p) < 60 } } }
        val (cropped, uncropped) = applyThenUndo(crop)
        assertTrue(reds(cropped) in 40..50)
        assertTrue(reds(uncropped) >= 56)
    }

    @Test
    fun layerListHidesTheCutout() {
        open()
        val layers = tool<LayerController>(4)
        layers.binding!!.siToggleVisibility.performClick()
        idle(300)
        assertEquals(Color.BLUE, composite().at(cut.centerX(), cut.centerY()))
        val (hidden, shown) = applyThenUndo(layers)
        assertEquals(Color.BLUE, hidden.at(cut.centerX(), cut.centerY()))
        assertEquals(Color.RED, shown.at(cut.centerX(), cut.centerY()))
    }

    @Test
    fun textAndGraffitiGoOverThePicture() {
        open()
        val before = composite()

        // The add menu's Text: a text layer takes what is typed.
        MenuItemSelectListener(activity).invoke(DrawableTitleBean(R.drawable.icon_text, R.string.graft_btn_ctl_text), activity.popupWindow)
        val text = opened<TextController>()
        text.binding!!.inputEditText.setText("GRAFT")
        idle(500)
        val area = Rect().also { binding.blendView.renderContent!!.currentLayer!!.delegate.displayRect.round(it) }
        val pixels = { b: Bitmap -> IntArray(area.width() * area.height()).also { b.getPixels(it, 0, area.width(), area.left, area.top, area.width(), area.height()) }.toList() }
        assertNotEquals(pixels(before), pixels(composite()))
        val (typed, untyped) = applyThenUndo(text)
        assertNotEquals(pixels(before), pixels(typed))
        // The undo step is the snapshot taken as the panel opened, before the text layer was added.
        val texts = { binding.blendView.renderContent!!.getLayersByType("FG_TEXT_LAYER").map { it.getDelegateOfType(TextDelegate::class.java)!!.srcRender } }
        assertEquals(emptyList<String>(), texts())
        assertEquals(pixels(before), pixels(untyped))
        binding.secondSelectionView.performClick() // redo
        idle(1500)
        assertEquals(listOf("GRAFT"), texts())

        // The whole picture's Graffiti: a stroke becomes a layer over the picture.
        activity.bottomAdapter!!.changeBlendMode(0)
        val graffiti = tool<GraffitiController>(11)
        stroke(cut.centerX() - 40, cut.centerY(), cut.centerX() + 40, cut.centerY())
        val (drawn, undrawn) = applyThenUndo(graffiti)
        assertEquals(Color.CYAN, drawn.at(cut.centerX(), cut.centerY()))
        assertEquals(Color.RED, undrawn.at(cut.centerX(), cut.centerY()))
    }

    @Test
    fun maskFromTheBundledListCoversThePicture() {
        // The mask's picture, a green square, from the material CDN setting on this machine.
        val green = Buffer().also { Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }.compress(Bitmap.CompressFormat.PNG, 100, it.outputStream()) }
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path!!.startsWith("/MaskLib/Basic/")) MockResponse().setBody(green.clone()) else MockResponse().setResponseCode(404)
        }
        server.start()
        MaterialLibrary.cdnEn = server.url("/").toString().trimEnd('/')
        try {
            open()
            val layers = binding.blendView.renderContent!!.fgRenderLayers
            val mask = tool<MaskController>(21)
            val list = mask.maskContentAdapter
            assertEquals(3, list.data.size)
            list.getOnItemClickListener()!!.onItemClick(list, View(activity), 0)
            waitFor("the mask layer") { layers.getOrNull(2) }
            idle(500)
            assertEquals(Color.GREEN, composite().at(cut.centerX(), cut.centerY()))
            val (masked, unmasked) = applyThenUndo(mask)
            assertEquals(Color.GREEN, masked.at(cut.centerX(), cut.centerY()))
            assertEquals(Color.RED, unmasked.at(cut.centerX(), cut.centerY()))
            assertEquals(2, layers.size)
        } finally {
            server.shutdown()
        }
    }

    /** Toning (GPUImage through the off-screen surface and the renderer stand-in): brightness raised on the cut-out. */
    @Test
    fun toningBrightensTheCutout() {
        open()
        val x = cut.centerX()
        val y = cut.centerY()
        val toning = tool<ToningController>(22)
        // the panel opens on brightness: its bar dragged from the middle to the right end
        val bar = toning.binding!!.seekBar
        val t = SystemClock.uptimeMillis()
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.width / 2f, bar.height / 2f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.width - 1f, bar.height / 2f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.width - 1f, bar.height / 2f, 0))
        idle(1500)
        val (toned, untoned) = applyThenUndo(toning)
        assertTrue(Color.green(toned.at(x, y)) > 60)
        assertEquals(Color.RED, untoned.at(x, y))
    }
}
