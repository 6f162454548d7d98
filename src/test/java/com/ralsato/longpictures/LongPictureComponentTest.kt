package com.ralsato.longpictures

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import app.codes.ComponentRouter
import com.ralsato.album.TestMediaStore
import com.ralsato.knockout.Screens
import com.ralsato.longpictures.fragment.save.LongPicturesSaveFragment
import com.ralsato.longpictures.fragment.save.MaximumPixelSelectDialog
import com.tencent.mmkv.MMKV
import com.billy.cc.core.component.CC
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.BuildEnv
import com.ralsato.longpictures.fragment.album.AlbumFragment
import com.ralsato.longpictures.fragment.edit.LongPictureStitcher
import com.ralsato.longpictures.fragment.edit.LongPictureStitchingFragment
import com.ralsato.longpictures.fragment.edit.nodeitem.ClipNodeItem
import com.ralsato.longpictures.fragment.edit.nodeitem.TextItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import kotlin.math.abs
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Long picture from Home's route: the stitching screen opens on the album, the three screenshots
 * picked there reach the editor, which joins them where they overlap; the save screen writes the
 * page as one JPEG into the gallery (jnijpeg's stand-in, stubs/jnijpeg) and offers its next steps.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LongPictureComponentTest {

    @get:Rule
    val folder = TemporaryFolder()

    /** Page row [y]: a grey ramp, with a red, a green and a blue band that only one screenshot shows. */
    private fun page(y: Int) = when (y) {
        in 60 until 160 -> Color.RED
        in 360 until 460 -> Color.GREEN
        in 660 until 760 -> Color.BLUE
        else -> Color.rgb(y * 255 / 800, y * 255 / 800, y * 255 / 800)
    }

    /** Rows [from, to) of the 240 px wide page, as a screenshot in the album. */
    private fun screenshot(from: Int, to: Int): File {
        val file = File(folder.root, "Screenshots/rows$from-$to.png").apply { parentFile!!.mkdirs() }
        val bitmap = Bitmap.createBitmap(240, to - from, Bitmap.Config.ARGB_8888)
        for (y in from until to) for (x in 0 until 240) bitmap.setPixel(x, y - from, page(y))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    @Test
    fun pickedScreenshotsAreStitchedAndSaved() {
        BuildEnv.initBuildConfig(
            AppBuildConfig(false, "com.lyy.lantu", "release", "inappGlobalGoogle", 46, "2.4.2", "inapp", "global", "google")
        )
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app)
        com.ralsato.common_utils.BaseApp().onCreate(app)
        // Three screenshots of one page, each starting 50 rows before the last one ends.
        val shots = listOf(screenshot(0, 300), screenshot(250, 550), screenshot(500, 800))
        TestMediaStore.install(folder.root, *shots.toTypedArray())
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        TestMediaStore.rescan(Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get())
        CC.registerComponent(LongPictureComponent())
        ComponentRouter.openLongPictures()
        val activity = Robolectric.buildActivity(LongPictureStitchingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val album = activity.supportFragmentManager.fragments.filterIsInstance<AlbumFragment>().single()
        val grid = Screens.waitFor { album.binding?.imageList?.takeIf { it.childCount == 3 } }
        Screens.save(activity, "longpic-album")
        Thread.sleep(600) // clicks closer than 500 ms are dropped
        for (i in 0 until 3) grid.getChildAt(i).performClick()
        Thread.sleep(600)
        activity.findViewById<View>(R.id.tv_vertical_collage).performClick()

        val editor = activity.supportFragmentManager.fragments.filterIsInstance<LongPictureStitchingFragment>().single()
        Screens.waitFor { editor.images.takeIf { it.size == 3 } }
        assertEquals(shots.map { it.path }, editor.images.map { it.path })
        // The photos are measured and stitched off the main thread; the stitch ends by hiding the load dialog.
        val first = Screens.waitFor { editor.binding!!.editView.firstItem?.bottomNode as ClipNodeItem? }
        val size = Screens.waitFor(40_000) {
            LongPictureStitcher.calculateOutputSize(first, Int.MAX_VALUE)?.takeIf { it.height < 900 && !activity.loadDialog.isShowing }
        }
        // Joined, the three are the page once.
        assertEquals(240 to 800, size.width to size.height)
        // The editor's first draw asks Glide for the pictures it shows; they show once loaded.
        Screens.save(activity, "longpic-editor")
        Screens.waitFor { editor.binding!!.editView.itemNodes.filter { it !is TextItem }.takeIf { n -> n.all { it.getBitmap() != null } } }
        Screens.save(activity, "longpic-editor")
        Thread.sleep(600)
        editor.binding!!.saveText.performClick()
        val save = Screens.waitFor { activity.supportFragmentManager.fragments.filterIsInstance<LongPicturesSaveFragment>().firstOrNull()?.binding?.takeIf { it.rvRouting.adapter != null } }
        Screens.save(activity, "longpic-save")
        Thread.sleep(600)
        save.btnSave.performClick()
        val saved = Screens.waitFor { TestMediaStore.saved.singleOrNull()?.takeIf { it.length() > 0 }?.let { BitmapFactory.decodeFile(it.path) } }
        assertEquals(240 to 800, saved.width to saved.height)
        for (y in listOf(20, 110, 275, 410, 525, 710, 790)) {
            val expected = page(y)
            val actual = saved.getPixel(120, y)
            assertTrue("row $y", listOf(Color::red, Color::green, Color::blue).all { abs(it(expected) - it(actual)) < 16 })
        }
        // Its next steps: the other tools it can go on to.
        assertTrue(save.rvRouting.adapter!!.itemCount > 0)

        // The size sheet lists its six sizes; open when the screen turns, the fragment manager builds it again with no arguments.
        Thread.sleep(600)
        save.tvPixel.performClick()
        val sheet = Screens.waitFor { activity.supportFragmentManager.fragments.filterIsInstance<MaximumPixelSelectDialog>().singleOrNull()?.view }
        Screens.waitFor { sheet.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_maximum_pixel).takeIf { it.childCount == 6 } }
        Screens.save(activity, "longpic-size-sheet")
        activity.supportFragmentManager.fragmentFactory.instantiate(activity.classLoader, MaximumPixelSelectDialog::class.java.name)
    }
}
