package com.ralsato.longpictures

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import com.ralsato.album.TestMediaStore
import com.ralsato.knockout.Screens
import com.ralsato.longpictures.fragment.save.LongPicturesSaveFragment
import com.tencent.mmkv.MMKV
import com.billy.cc.core.component.CC
import com.ralsato.common_base.BaseFragment
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.longpictures.fragment.album.AlbumFragment
import com.ralsato.longpictures.fragment.edit.LongPictureStitcher
import com.ralsato.longpictures.fragment.edit.LongPictureStitchingFragment
import com.ralsato.longpictures.fragment.edit.nodeitem.ClipNodeItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * Long picture from its CC component: the stitching screen opens on the album, and the photos picked
 * there reach the editor, which lays them out between its top and bottom tips, joins them where they
 * overlap; saving it reaches BitmapRegionEncoder's native JPEG encoder (jnijpeg), which is absent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LongPictureComponentTest {

    @get:Rule
    val folder = TemporaryFolder()

    /** Rows [from, to) of a 200 px wide screenshot whose rows each have their own grey. */
    private fun screenshotPart(from: Int, to: Int): ImageParcelable {
        val file = folder.newFile("rows$from-$to.png")
        val bitmap = Bitmap.createBitmap(200, to - from, Bitmap.Config.ARGB_8888)
        for (y in from until to) for (x in 0 until 200) bitmap.setPixel(x, y - from, grey(y))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return ImageParcelable(path = file.absolutePath)
    }

    private fun grey(row: Int) = Color.rgb(row * 255 / 550, row * 255 / 550, row * 255 / 550)

    @Test
    fun pickedPhotosAreStitchedAndSaved() {
        BuildEnv.initBuildConfig(
            AppBuildConfig(false, "com.lyy.lantu", "release", "inappGlobalGoogle", 46, "2.4.2", "inapp", "global", "google")
        )
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app)
        com.ralsato.common_utils.BaseApp().onCreate(app)
        TestMediaStore.install(folder.root)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        CC.registerComponent(LongPictureComponent())
        CC.obtainBuilder("ComponentLongPictures").setActionName("longPictures").setContext(app).build().call()
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(LongPictureStitchingActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragments = activity.supportFragmentManager.fragments
        val album = fragments.filterIsInstance<AlbumFragment>().single()
        assertFalse(album.isHidden)

        // What the album's bottom bar does on confirm: hand the picked photos on, then open the editor.
        // Two screenshots of one page, the second starting 50 rows before the first ends.
        activity.observer.notifyObservers(arrayListOf(screenshotPart(0, 300), screenshotPart(250, 550)))
        activity.showEditFragment(album as BaseFragment<*>)
        val editor = fragments.filterIsInstance<LongPictureStitchingFragment>().single()
        val nodes = editor.binding!!.editView.itemNodes
        // The photos are measured and stitched off the main thread.
        val deadline = System.currentTimeMillis() + 20_000
        while (nodes.size < 4 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }

        assertFalse(editor.isHidden)
        assertEquals(2, editor.images.size)
        // Top tip, the two photos, bottom tip.
        assertEquals(4, nodes.size)

        // The overlap is found and cut off the upper photo, so the page is whole once.
        val upper = editor.binding!!.editView.firstItem!!.bottomNode as ClipNodeItem
        // The stitch ends (off the main thread) by hiding the load dialog.
        Screens.waitFor(20_000) { upper.takeIf { it.getRatioRect().bottom < 300 && activity.loadDialog.isShowing.not() } }
        Thread.sleep(600)
        // Joined, the two are the page once: 200 x 550.
        val size = LongPictureStitcher.calculateOutputSize(upper, Int.MAX_VALUE)!!
        assertEquals(200 to 550, size.width to size.height)
        editor.binding!!.saveText.performClick()
        val save = Screens.waitFor { activity.supportFragmentManager.fragments.filterIsInstance<LongPicturesSaveFragment>().firstOrNull()?.binding?.takeIf { it.rvRouting.adapter != null } }
        Thread.sleep(600)
        // The save stops at BitmapRegionEncoder's native JPEG encoder: jnijpeg is absent, and the
        // UnsatisfiedLinkError (an Error, past the save's catch (Exception)) reaches the main thread's handler.
        var crash: Throwable? = null
        val main = Thread.currentThread()
        val previous = main.uncaughtExceptionHandler
        main.setUncaughtExceptionHandler { _, e -> crash = e }
        save.btnSave.performClick()
        val error = try { Screens.waitFor(20_000) { crash } } finally { main.uncaughtExceptionHandler = previous }
        assertTrue(error is UnsatisfiedLinkError && "jnijpeg" in error.message!!)
        assertTrue(TestMediaStore.saved.isEmpty())
    }
}
