/*
 * Runs the eraser end to end under Robolectric with native graphics. A 200x200 red PNG with a blue
 * square at its centre is written to the cache, and the eraser is opened through the router. The
 * album's result is posted back, and a horizontal stroke is dispatched over the erase view. The
 * centre pixel of the content's final bitmap is then checked three times: before the erase, after
 * it and after undo. The undo button's selected state is the signal that an erase has landed or
 * been undone, so each phase waits on it.
 */
package com.ralsato.photoerase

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
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BuildEnv
import com.ralsato.photoerase.databinding.ActivityEraseBinding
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

/**
 * The object eraser from Home: opened on the album's photo, a stroke over the object fills it from its
 * surroundings (the retouch engine's stand-in), and undo brings the object back.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class EraseJobTest {

    /**
     * Polls instead of idling once, because loading the photo and erasing finish later. Each pass
     * runs queued main-looper work, then checks done, sleeping 50 ms between passes for up to 20
     * seconds before failing with the name of what was awaited.
     */
    private fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun strokeErasesTheObjectAndUndoBringsItBack() {
        ShadowLog.stream = System.out
        val app = RuntimeEnvironment.getApplication()
        // The app and build config are set up before the component is registered and the router is
        // called.
        BaseApp().onCreate(app)
        BuildEnv.initBuildConfig(
            AppBuildConfig(false, "com.lyy.lantu", "release", "inappGlobalGoogle", 46, "2.4.2", "inapp", "global", "google")
        )
        val photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // The square covers pixels 95..104 on both axes, so the centre (100,100) starts blue and
        // everything around the square is red, which is the colour the erase is expected to fill
        // with.
        for (y in 95 until 105) for (x in 95 until 105) photo.setPixel(x, y, Color.BLUE)
        val file = File(app.cacheDir, "erase_photo.png")
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // From Home: the eraser opens on the album, which hands back the photo picked there.
        CC.registerComponent(EraseComponent())
        ComponentRouter.openErase()
        // The router only records the start; building the activity from that recorded intent hands
        // it the router's extras.
        val activity = Robolectric.buildActivity(EraseActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals(AlbumActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // Posting an image bean for the saved file to the observer at key 1001 plays the album
        // returning the picked photo.
        AlbumActivity.getImageObservers()[1001].post(ImageBean(ImageSource.SD, MediaFile(file.path)))
        assertTrue("the screen stays open", !activity.isFinishing)
        val binding = activity.binding as ActivityEraseBinding
        val view = binding.eraseView
        idleUntil("the photo") { view.eraseContent != null }
        val content = view.eraseContent!!
        assertEquals(Color.BLUE, content.getFinalBitmap().let { it.getPixel(it.width / 2, it.height / 2) })

        // one stroke across the object, through the middle of the view where the photo is centred
        val cx = view.width / 2f
        val cy = view.height / 2f
        val t = SystemClock.uptimeMillis()
        // The stroke starts 30 px left of the centre, moves in 10 px steps every 20 ms (cx-20 up
        // to cx+30) and lifts at cx+30, so it crosses the blue square when the photo is centred in
        // the view.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx - 30, cy, 0))
        for (i in 1..6) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, MotionEvent.ACTION_MOVE, cx - 30 + i * 10, cy, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, cx + 30, cy, 0))
        // The undo button becomes selected once there is an erase to undo, which marks the stroke
        // as applied.
        idleUntil("the erase") { binding.undoButton.isSelected }

        val erased = content.getFinalBitmap()
        val centre = erased.getPixel(erased.width / 2, erased.height / 2)
        assertNotEquals(Color.BLUE, centre)
        // A filled centre must be strongly red and nearly free of blue; for example, a pure red
        // fill passes with red 255 and blue 0.
        assertTrue("filled from the red around it", Color.red(centre) > 200 && Color.blue(centre) < 60)

        // the header's undo button (its own icon, bound to the activity's undo)
        binding.undoButton.performClick()
        // Undo is done when the button is no longer selected, and the centre must then be exactly
        // blue again.
        idleUntil("the undo") { !binding.undoButton.isSelected }
        assertEquals(Color.BLUE, content.getFinalBitmap().let { it.getPixel(it.width / 2, it.height / 2) })
    }
}
