package com.ralsato.collage

import android.Manifest
import android.app.ActivityManager
import android.content.pm.ConfigurationInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.codes.ComponentRouter
import com.billy.cc.core.component.CC
import com.ralsato.common_ui.save.utils.BitmapEncoder
import com.ralsato.common_utils.album.AlbumLoader
import android.view.MotionEvent
import com.ralsato.album.TestMediaStore
import com.ralsato.collage.puzzle.PuzzleLayout
import com.ralsato.collage.puzzle.SquarePuzzleView
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding
import com.ralsato.knockout.Screens
import com.ralsato.photoedit.PhotoEditComponent
import com.ralsato.photoedit.PhotoEditingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/**
 * Collage from the home page's route: its picker lists the media store's photos on the first entry,
 * three are picked, each layout offered opens the collage screen with that layout, the second fills
 * with them, a wider border and a black background are applied (undone and redone), and it saves the
 * result (the cached collage image), which goes on to the photo editor, whose save screen writes it
 * into the gallery.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application::class, qualifiers = "w360dp-h720dp-xhdpi")
class CollageJobTest {

    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list
    }

    @Test
    fun threePhotosMakeACollage() {
        val app = RuntimeEnvironment.getApplication()
        // The app's start (com.lyy.lantu.BaseApp) runs the utils init and registers the component;
        // its account init needs the hidden natives, so the test does these steps itself.
        com.ralsato.common_utils.BuildEnv.initBuildConfig(com.ralsato.common_utils.AppBuildConfig(false, "com.lyy.lantu", "release", "inappGlobalGoogle", 46, "2.4.2", "inapp", "global", "google"))
        listOf(com.ralsato.common_utils.BaseApp(), com.ralsato.graft.BaseApp(), com.ralsato.material.BaseApp()).forEach { it.onCreate(app); it.onAppCreate(app) }
        CC.registerComponent(CollageComponent())
        CC.registerComponent(PhotoEditComponent())
        // the device reports OpenGL ES 2 (the photo editor's GPUImage asks)
        shadowOf(app.getSystemService(ActivityManager::class.java)).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // The device's photos are in its media store; the collage's first entry scans it.
        val photos = listOf(Color.RED, Color.GREEN, Color.BLUE).mapIndexed { i, color ->
            File(app.cacheDir, "Camera/collage$i.png").apply { parentFile!!.mkdirs() }.also { f ->
                Bitmap.createBitmap(90, 120, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                    .compress(Bitmap.CompressFormat.PNG, 100, f.outputStream())
            }
        }
        TestMediaStore.install(app.cacheDir, *photos.toTypedArray())
        AlbumLoader.getInstance().imageFolders = null

        ComponentRouter.openCollage()
        val open = shadowOf(app).nextStartedActivity
        assertEquals(CollageEnterActivity::class.java.name, open.component?.className)
        val enter = Robolectric.buildActivity(CollageEnterActivity::class.java, open).setup().get()
        // The first entry lists the media store's photos.
        val grid = Screens.waitFor { laidOut(enter.binding.rvCollageSelectedImg).takeIf { it.childCount == 3 } }
        for (i in 0 until 3) grid.getChildAt(i).performClick()
        val layouts = Screens.waitFor { laidOut(enter.binding.rvCollagePhotoList).takeIf { it.childCount > 0 } }
        // Each layout offered is the layout the editor opens with; the second (one big photo left, two
        // stacked right) goes on.
        fun areas(layout: PuzzleLayout) = (0 until layout.areaCount).map { layout.getArea(it).bounds }
        val main = (0 until layouts.adapter!!.itemCount).map { i ->
            layouts.scrollToPosition(i)
            val tile = laidOut(layouts).findViewHolderForAdapterPosition(i)!!.itemView
            tile.performClick()
            val intent = shadowOf(enter).nextStartedActivity
            assertEquals(CollageMainActivity::class.java.name, intent.component?.className)
            val opened = Robolectric.buildActivity(CollageMainActivity::class.java, intent).setup()
            assertEquals("layout $i", areas(tile.findViewById<SquarePuzzleView>(R.id.collage_puzzle).puzzleLayout), areas(opened.get().binding.bodyView.puzzleLayout))
            opened.destroy()
            intent
        }[1]
        val collage = Robolectric.buildActivity(CollageMainActivity::class.java, main).setup().get()
        Screens.waitFor { collage.binding.bodyView.puzzlePieces.takeIf { it.size == 3 } }

        val body = collage.binding.bodyView
        // Border: the inner border's bar dragged far right widens the gaps; then a black background.
        val tabs = laidOut(collage.binding.functionList)
        tabs.getChildAt(1).performClick()
        collage.findViewById<View>(R.id.stv_collage_inner_border).performClick()
        val bar = Screens.waitFor { collage.findViewById<IndicatorSeekBar>(R.id.isb_collage_border_tense)?.takeIf { it.width > 0 } }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.width * 0.8f, bar.height / 2f, 0))
        assertTrue("the border widens", body.piecePadding > 5f)
        collage.findViewById<View>(R.id.collage_view_border).findViewById<View>(R.id.iv_collage_confirm).performClick()
        Thread.sleep(600)
        tabs.getChildAt(3).performClick()
        val panel = Screens.waitFor { collage.findViewById<View>(R.id.collage_bg_color) }
        laidOut(panel.findViewById(R.id.rv_collage_result_layouts)).getChildAt(3).performClick() // black, after the palette and picker
        panel.findViewById<View>(R.id.iv_collage_confirm).performClick()
        Screens.waitFor(2_000) { body.takeIf { it.translationY == 0f } }
        // Undo lights after an edit and takes the black away; Redo lights after it and brings it back.
        val header = collage.binding.collageHeader
        assertTrue("undo lit, redo not", header.editSelector.isSelected && !header.saveSelector.isSelected)
        header.editSelector.performClick()
        assertTrue("redo lit after an undo", header.saveSelector.isSelected && body.backgroundColor != Color.BLACK)
        header.saveSelector.performClick()
        assertEquals(Color.BLACK, body.backgroundColor)

        collage.binding.collageHeader.saveText.performClick()
        val saved = Screens.waitFor { File(app.cacheDir, "collageResult").listFiles()?.firstOrNull() }
        val result = android.graphics.BitmapFactory.decodeFile(saved.path)
        assertEquals(body.width to body.height, result.width to result.height)
        assertEquals("the background shows in the border", Color.BLACK, result.getPixel(2, result.height / 2))
        val colours = (0 until result.height step 8).flatMap { y -> (0 until result.width step 8).map { x -> result.getPixel(x, y) } }.toSet()
        assertTrue("each photo fills a piece", colours.containsAll(listOf(Color.RED, Color.GREEN, Color.BLUE)))

        // The collage goes on to the photo editor (ImageRouter), whose save screen writes it into the gallery.
        val open2 = Screens.waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(PhotoEditingActivity::class.java.name, open2.component?.className)
        val editor = Robolectric.buildActivity(PhotoEditingActivity::class.java, open2).setup().get()
        val edit = editor.binding as ActivityPhotoEditingBinding
        Screens.waitFor { edit.glPhotoEditingView.photoContent.photoBitmap }
        val gallery = File(BitmapEncoder.getSaveDirectory())
        ShadowEnvironment.setExternalStorageDirectory(gallery.parentFile!!.parentFile!!.toPath())
        Thread.sleep(600) // clicks closer than 500 ms are dropped
        edit.footMainControl.tvSave.performClick()
        val ordinary = Screens.waitFor { editor.findViewById<View>(com.ralsato.common_ui.R.id.tv_ordinary_action)?.takeIf { it.isShown } }
        Thread.sleep(600)
        ordinary.performClick()
        val out = Screens.waitFor { gallery.listFiles()?.singleOrNull()?.let { android.graphics.BitmapFactory.decodeFile(it.path) } }
        assertEquals(result.width to result.height, out.width to out.height)
    }
}
