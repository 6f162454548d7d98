package com.ralsato.beautify

import android.app.Application
import app.codes.ComponentRouter
import com.billy.cc.core.component.CC
import com.ralsato.album.AlbumActivity
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageSource
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.beautify.databinding.ActivityBeautifyBinding
import com.ralsato.beautify.operation.OperationHistory
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BuildEnv
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowLog
import java.io.File

/**
 * Beautify from Home: opened on the album's photo, the face-slim tool pushes the image with the mesh, confirm keeps
 * the warp, and the save task hands out the reshaped photo.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class BeautifyJobTest {

    private fun idleUntil(what: String, done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun changedPixels(a: Bitmap, b: Bitmap): Int {
        var n = 0
        for (y in 0 until a.height) for (x in 0 until a.width) if (a.getPixel(x, y) != b.getPixel(x, y)) n++
        return n
    }

    @Test
    fun faceSlimWarpIsKeptAndSaved() {
        ShadowLog.stream = System.out
        val app = RuntimeEnvironment.getApplication()
        BaseApp().onCreate(app)
        BuildEnv.initBuildConfig(
            AppBuildConfig(false, "com.lyy.lantu", "release", "inappGlobalGoogle", 46, "2.4.2", "inapp", "global", "google")
        )
        // vertical stripes, so a sideways push shows in the pixels
        val photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        for (y in 0 until 200) for (x in 0 until 200) photo.setPixel(x, y, if (x / 10 % 2 == 0) Color.WHITE else Color.BLACK)
        val file = File(app.cacheDir, "beautify_photo.png")
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // From Home: beautify opens on the album, which hands back the photo picked there.
        CC.registerComponent(BeautifyComponent())
        ComponentRouter.openBeautifyDefault()
        val activity = Robolectric.buildActivity(BeautifyMainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals(AlbumActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        AlbumActivity.getImageObservers()[1001].post(ImageBean(ImageSource.SD, MediaFile(file.path)))
        assertTrue("the screen stays open", !activity.isFinishing)
        val binding = activity.binding as ActivityBeautifyBinding
        idleUntil("the photo") { binding.rvBeautifyControllers.adapter != null }
        val before = runBlocking { activity.loadBitmap(1).run(null) }!!
        assertEquals(0, changedPixels(photo, before))

        @Suppress("UNCHECKED_CAST")
        val adapter = binding.rvBeautifyControllers.adapter as BaseQuickAdapter<Any, *>
        adapter.getOnItemClickListener()!!.onItemClick(adapter, binding.rvBeautifyControllers, 5)
        idleUntil("the face-slim panel") { activity.findViewById<View>(R.id.ctl_beautify_thin) != null }

        val ops = OperationHistory.getInstance().size
        val view = binding.dvMain
        val cx = view.width / 2f
        val cy = view.height / 2f
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx, cy, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, cx + 30, cy, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, cx + 60, cy, 0))
        idleUntil("the warp") { OperationHistory.getInstance().size > ops }

        activity.findViewById<View>(R.id.ctl_beautify_thin).findViewById<View>(R.id.iv_beautify_bottom_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val saved = runBlocking { activity.loadBitmap(1).run(null) }!!
        assertEquals(photo.width, saved.width)
        assertTrue("the push moved the stripes", changedPixels(photo, saved) > 50)
    }
}
