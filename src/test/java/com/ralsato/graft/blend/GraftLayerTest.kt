/*
 * Tests the layer editing of the graft editor with Robolectric's native graphics: each test begins
 * from a 100x100 BlendView whose first foreground layer is replaced by a cyan background and
 * topped with a yellow layer. The tests change opacity and blend mode through layerManager and
 * BitmapLayerDelegate, then check the composite by drawing RenderContent into a fresh bitmap.
 * Draft tests capture draftsJson, undo the settings by hand, and restore them either in memory
 * through DraftUndoRedoTask or from a saved draft box through GraftDraftManager. Restores run on
 * GlobalScope while the test thread pumps the main looper.
 */
package com.ralsato.graft.blend

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.graft.BlendView
import com.ralsato.graft.R
import com.ralsato.graft.adapter.ShortcutAdapter
import com.ralsato.graft.DraftUndoRedoTask
import com.ralsato.graft.blend.build.ForegroundImageLayer
import com.ralsato.graft.blend.build.ImageLayer
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.common_utils.draft.DraftCallback
import com.ralsato.graft.blend.draft.GraftDraft
import com.ralsato.graft.blend.draft.GraftDraftManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.LinkedList
import kotlin.math.abs

/**
 * The graft editor's layer job: the canvas of BlendView gets a background image, a cut-out layer
 * is added on top, the opacity and blend-mode tools change it and the composite shows it; the
 * layer drafts the undo history keeps bring those settings back.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class GraftLayerTest {

    private lateinit var app: Application
    private lateinit var view: BlendView
    private lateinit var content: RenderContent
    private lateinit var layer: RenderLayer

    /**
     * 100x100 matches the view's layout size, so every layer bitmap covers the whole canvas.
     */
    private fun solid(color: Int) = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    private fun centre(): Int = pixel(50)

    /**
     * Renders the full composite into a new bitmap on each call and reads row 50, so each read
     * reflects the current layer state.
     */
    private fun pixel(x: Int): Int {
        val out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        content.draw(Canvas(out))
        return out.getPixel(x, 50)
    }

    /**
     * Allows ±3 per channel for rounding in blending and ignores alpha; the failure message shows
     * the pixel in hex.
     */
    private fun assertColor(r: Int, g: Int, b: Int, pixel: Int) {
        assertTrue("pixel ${Integer.toHexString(pixel)}", abs(Color.red(pixel) - r) <= 3 &&
                abs(Color.green(pixel) - g) <= 3 && abs(Color.blue(pixel) - b) <= 3)
    }

    @Before
    fun openCanvasWithBackgroundAndLayer() {
        app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        com.ralsato.common_utils.BaseApp().onCreate(app)
        com.ralsato.graft.BaseApp().onCreate(app)
        view = BlendView(app)
        view.layout(0, 0, 100, 100)
        // renderContent is read after layout, and the !! requires it to exist at this point.
        content = view.renderContent!!
        val operating = content.layerManager
        // The cyan image replaces the first foreground layer and becomes the background that later
        // blends are checked against.
        operating.replaceLayer(content.fgRenderLayers[0], ImageLayer.createFromBitmap(app, content.workDir, solid(Color.CYAN)))
        layer = operating.addLayer(ForegroundImageLayer.createFromBitmap(app, content.workDir, solid(Color.YELLOW)))!!
        assertEquals(2, content.fgRenderLayers.size)
        // The opaque yellow layer fully hides the cyan background at the centre.
        assertColor(255, 255, 0, centre())
    }

    @Test
    fun opacityAndBlendModeOfTheLayerAreDrawn() {
        content.layerManager.setLayerOpacity(layer, 128)
        // 128/255 of yellow (255,255,0) over cyan (0,255,255) gives r ≈ 128, g = 255, b ≈
        // 255·127/255 = 127.
        assertColor(128, 255, 127, centre())

        content.layerManager.setLayerOpacity(layer, 255)
        layer.getDelegateOfType(BitmapLayerDelegate::class.java)!!.setXfermodeFromMode(PorterDuff.Mode.MULTIPLY)
        // MULTIPLY of yellow and cyan multiplies each channel: (255·0, 255·255, 0·255)/255 =
        // (0,255,0).
        assertColor(0, 255, 0, centre())
    }

    @Test
    fun layerDraftsBringOpacityAndBlendModeBack() {
        val delegate = layer.getDelegateOfType(BitmapLayerDelegate::class.java)!!
        content.layerManager.setLayerOpacity(layer, 128)
        delegate.setXfermodeFromMode(PorterDuff.Mode.MULTIPLY)
        // The JSON is captured while the layer holds opacity 128 and MULTIPLY, before the settings
        // are reset below.
        val json = content.draftsJson()

        content.layerManager.setLayerOpacity(layer, 255)
        delegate.setXfermodeFromMode(null)
        assertColor(255, 255, 0, centre())

        // Gson needs the explicit list type to build GraftDraft elements instead of generic maps.
        val drafts = GsonUtils.fromJson<List<GraftDraft>>(json, GsonUtils.getListType(GraftDraft::class.java))
        val task = DraftUndoRedoTask(app, view, GlobalScope)
        val job = GlobalScope.launch { task.applyDrafts(content, drafts) }
        // This loop has no deadline. It pumps the main looper so that main-thread work posted
        // during applyDrafts can run until the job finishes.
        while (!job.isCompleted) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        // The values are checked on the same delegate object, so applyDrafts changes the existing
        // layer in place. The product (0,255,0) at half opacity over cyan gives b ≈ 127.
        assertEquals(128, delegate.alpha)
        assertEquals(PorterDuff.Mode.MULTIPLY, delegate.mode)
        // multiply at half opacity: half the cyan background, half the green product
        assertColor(0, 255, 127, centre())
    }

    @Test
    fun draftSavedToDiskRestoresTheLayer() {
        val delegate = layer.getDelegateOfType(BitmapLayerDelegate::class.java)!!
        content.layerManager.setLayerOpacity(layer, 128)
        delegate.setXfermodeFromMode(PorterDuff.Mode.MULTIPLY)
        // the box records the build, set as at app start
        com.ralsato.common_utils.BuildEnv.initBuildConfig(com.ralsato.common_utils.AppBuildConfig(false, "com.lyy.lantu", "release", "inappGlobalGoogle", 46, "2.4.2", "inapp", "global", "google"))
        // The draft JSON is stored with an empty LinkedList before save is called.
        GraftDraftManager.saveCacheState(content.workDir, LinkedList(), content.draftsJson())
        var result: Boolean? = null
        val callback = object : DraftCallback {
            override fun onSuccess() { result = true }
            override fun onError() { result = false }
        }
        // The default manager is reset before it is configured, so it starts without a document or
        // box from an earlier use.
        GraftDraftManager.instanceDefault().reset()
        val saver = GraftDraftManager.instanceDefault()
        saver.setDocument(content)
        saver.save(false, callback)
        // One 20 s deadline bounds the save wait. The restore wait below ends at most 20 s after
        // this deadline.
        val deadline = System.currentTimeMillis() + 20000
        while (result == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        // The box file is read before reset, because the loader is built from it.
        val boxFile = saver.getBoxFile()!!
        saver.reset()

        // Deleting the bitmap cache of workDir means the restore cannot use the bitmaps cached
        // while saving.
        com.ralsato.common_utils.cache.BitmapCache.getInstance(content.workDir).cacheDir.deleteRecursively()
        content.layerManager.setLayerOpacity(layer, 255)
        delegate.setXfermodeFromMode(null)

        // The result is cleared, so the assertion below reflects only the restore callback.
        result = null
        val loader = GraftDraftManager.instanceForFile(boxFile)
        loader.setDocument(content)
        loader.setStackHolder(DraftUndoRedoTask(app, view, GlobalScope))
        val job = GlobalScope.launch { loader.restore(app, callback) }
        while (!job.isCompleted && System.currentTimeMillis() < deadline + 20000) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        loader.reset()
        assertEquals(true, result)
        assertEquals(128, delegate.alpha)
        assertEquals(PorterDuff.Mode.MULTIPLY, delegate.mode)
    }

    @Test
    fun flipShortcutMirrorsTheSelectedLayer() {
        val halves = solid(Color.RED).apply {
            Canvas(this).drawRect(50f, 0f, 100f, 100f, Paint().apply { color = Color.BLUE })
        }
        val top = content.layerManager.addLayer(ForegroundImageLayer.createFromBitmap(app, content.workDir, halves))!!
        content.layerManager.setSelectedLayer(top)
        assertColor(255, 0, 0, pixel(40))

        // the foreground shortcut list of the editor, tapped on its flip-horizontal button
        val shortcuts = ShortcutAdapter(content)
        RecyclerView(app).apply { layoutManager = LinearLayoutManager(app) }.adapter = shortcuts
        shortcuts.dispatchTouch(R.drawable.graft_shortcut_flip_horizontal, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        shortcuts.dispatchTouch(R.drawable.graft_shortcut_flip_horizontal, MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 0f, 0f, 0))

        // The count stays at 3, so the flip changes the selected layer without adding one.
        assertEquals(3, content.fgRenderLayers.size)
        // After the mirror, x=40 shows the former right half (blue) and x=60 shows the former left
        // half (red).
        assertColor(0, 0, 255, pixel(40))
        assertColor(255, 0, 0, pixel(60))
    }
}
