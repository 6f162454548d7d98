package com.ralsato.graft

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.os.Looper
import android.view.View
import app.codes.ComponentRouter
import com.billy.cc.core.component.CC
import com.ralsato.album.AlbumActivity
import com.ralsato.common_ui.save.utils.BitmapEncoder
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.graft.adapter.ShortcutAdapter
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.controller.shape.ShapeContentBean
import com.ralsato.graft.controller.shape.ShapeController
import com.ralsato.graft.databinding.GraftActivityBinding
import com.ralsato.material.bean.NetImageBean
import com.ralsato.material.utils.ImageType
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File
import kotlin.math.abs

/**
 * Graft from Home: the editor opens on the album, whose photo becomes the background; a double tap
 * on the foreground placeholder picks a cut-out, which is fitted into the background; the save screen
 * writes the composite into the gallery folder. The shape tool, tapped in the editor's bottom bar with
 * the cut-out selected, cuts the cut-out to a shape when applied, and the saved composite shows it. A
 * shortcut's edit is undone and redone with the editor's buttons.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class GraftJobTest {

    private fun photo(name: String, w: Int, h: Int, color: Int): File {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private lateinit var activity: BlendActivity
    private lateinit var binding: GraftActivityBinding

    /** Opens the editor from Home's route and lays the red cut-out over the middle of the blue background. */
    private fun openWithCutout(): RenderLayer {
        ShadowLog.stream = System.out
        val app = RuntimeEnvironment.getApplication()
        // What the app's start runs: utilcode's init and the module init hooks (utils and graft).
        com.blankj.utilcode.util.Utils.init(app)
        BaseApp().onCreate(app)
        com.ralsato.graft.BaseApp().onCreate(app)
        BuildEnv.initBuildConfig(
            AppBuildConfig(false, "com.lyy.lantu", "release", "inappGlobalGoogle", 46, "2.4.2", "inapp", "global", "google")
        )
        val background = photo("graft_bg.png", 1200, 800, Color.BLUE)
        val cutout = photo("graft_fg.png", 60, 60, Color.RED)

        // Home's graft entry: the component opens the editor, which opens the album for a background.
        CC.registerComponent(GraftComponent())
        ComponentRouter.openGraft()
        activity = Robolectric.buildActivity(BlendActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals(AlbumActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        AlbumActivity.getImageObservers()[1009].post(ImageBean(ImageSource.SD, MediaFile(background.path)))
        binding = activity.binding as GraftActivityBinding
        val content = waitFor("the background") {
            binding.blendView.renderContent?.takeIf { c -> c.fgRenderLayers.firstOrNull()?.getLayerType() == "BG_IMAGE_LAYER" }
        }

        // A double tap on the foreground placeholder picks the cut-out from the album.
        val placeholder = content.fgRenderLayers[1]
        activity.onDoubleClickLayer(content, placeholder)
        AlbumActivity.getListObservers()[1102].post(arrayListOf(ImageBean(ImageSource.SD, MediaFile(cutout.path))))
        val fg = waitFor("the cut-out layer") { content.fgRenderLayers.getOrNull(1)?.takeIf { it !== placeholder } }
        assertEquals("FG_IMAGE_LAYER", fg.getLayerType())
        // The cut-out comes in where the placeholder stood: fitted into the background, in its middle.
        val bg = content.fgRenderLayers[0].getBounds()
        assertEquals(bg.centerX(), fg.getBounds().centerX(), 1f)
        assertEquals(bg.centerY(), fg.getBounds().centerY(), 1f)
        assertEquals(bg.height(), fg.getBounds().height(), 1f)
        return fg
    }

    private fun save(): Bitmap = save(activity)

    companion object {
        private fun <T> waitFor(what: String, get: () -> T?): T {
            repeat(200) {
                shadowOf(Looper.getMainLooper()).idle()
                get()?.let { return it }
                Thread.sleep(50)
            }
            throw AssertionError("timed out waiting for $what")
        }

        /** The save screen's ordinary save writes the composite into the gallery folder. */
        fun save(activity: BlendActivity): Bitmap {
            val gallery = File(BitmapEncoder.getSaveDirectory())
            val before = gallery.list()?.size ?: 0
            activity.onClickSave(activity.binding.root)
            waitFor("the save screen's preview") {
                activity.findViewById<android.widget.TextView>(com.ralsato.common_ui.R.id.tv_ordinary_size)?.text?.takeIf { it.isNotEmpty() }
            }
            // the composite is opaque, so JPG is preselected; PNG keeps its pixels exact
            waitFor("the format") { activity.findViewById<android.widget.CheckBox>(com.ralsato.common_ui.R.id.cb_jpg)?.takeIf { it.isChecked } }
            activity.findViewById<View>(com.ralsato.common_ui.R.id.cb_png).performClick()
            activity.findViewById<View>(com.ralsato.common_ui.R.id.tv_ordinary_action).performClick()
            val saved = waitFor("the saved image") { gallery.listFiles()?.takeIf { it.size > before }?.maxBy { it.lastModified() } }
            return waitFor("the saved image to decode") { BitmapFactory.decodeFile(saved.path) }
        }
    }

    @Test
    fun cutoutOverBackgroundIsSaved() {
        openWithCutout()
        val result = save()
        assertEquals(3f / 2f, result.width.toFloat() / result.height, 0.02f)
        assertEquals(Color.RED, result.getPixel(result.width / 2, result.height / 2))
        assertEquals(Color.BLUE, result.getPixel(2, 2))
    }

    @Test
    fun shapeToolFromTheBottomBarCutsTheCutout() {
        val fg = openWithCutout()
        // The user taps the cut-out: the bottom bar offers the foreground's tools; then taps Shape.
        activity.onClickLayer(binding.blendView.renderContent!!, fg)
        val bar = activity.bottomAdapter!!
        val position = waitFor("the foreground tools") { bar.indexOfFunc(25).takeIf { it >= 0 } }
        binding.recyclerView.scrollToPosition(position)
        waitFor("the shape item") { binding.recyclerView.findViewHolderForAdapterPosition(position) }.itemView.performClick()
        val shape = activity.currentController as ShapeController

        // A shape the list downloaded before (left half opaque) is picked, then applied.
        val dir = File(RuntimeEnvironment.getApplication().cacheDir, "shape")
        val shapeFile = File(dir, "big/half.png").apply { parentFile!!.mkdirs() }
        Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).apply {
            Canvas(this).drawRect(0f, 0f, 25f, 50f, Paint().apply { color = Color.BLACK })
        }.let { bmp -> shapeFile.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val bean = ImageBean(ImageType.NET, null, NetImageBean("http://127.0.0.1/", "small", "half.png", "big", "half.png", dir.absolutePath, false), 1, false, false, 0)
        shape.contentAdapter.setNewInstance(mutableListOf(ShapeContentBean(bean)))
        shape.onItemClick(shape.contentAdapter, View(activity), 2)
        waitFor("the shape") { shape.shapeBitmap?.takeIf { it.width == 50 } }
        Thread.sleep(600)
        binding.graftController.bottomTitleBinding.ivRight.performClick()

        val result = save()
        val third = result.width / 15
        assertEquals(Color.RED, result.getPixel(result.width / 2 - third, result.height / 2))
        assertEquals(Color.BLUE, result.getPixel(result.width / 2 + third, result.height / 2))
    }

    @Test
    fun shortcutEditIsUndoneAndRedone() {
        val fg = openWithCutout()
        // The user taps the cut-out, then the fill shortcut: it grows to the background's longer side.
        activity.onClickLayer(binding.blendView.renderContent!!, fg)
        val shortcuts = waitFor("the foreground shortcuts") {
            (binding.secondRecyclerView.adapter as? ShortcutAdapter)?.takeIf { a -> a.data.any { it.imgRes == R.drawable.graft_shortcut_fill } }
        }
        val placed = RectF(fg.getBounds())
        fun near(a: RectF, b: RectF) = maxOf(abs(a.left - b.left), abs(a.top - b.top), abs(a.right - b.right), abs(a.bottom - b.bottom)) < 1f
        shortcuts.dispatchTouch(R.drawable.graft_shortcut_fill, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        shortcuts.dispatchTouch(R.drawable.graft_shortcut_fill, MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 0f, 0f, 0))
        val filled = RectF(fg.getBounds())
        assertNotEquals(placed, filled)

        binding.fifthSelectionView.performClick() // undo
        waitFor("the undone fill") { fg.getBounds().takeIf { near(it, placed) } }
        binding.secondSelectionView.performClick() // redo
        waitFor("the redone fill") { fg.getBounds().takeIf { near(it, filled) } }
    }
}
