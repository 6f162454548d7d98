/*
 * Runs the erase effect on a 100x100 white photo with a black block in the middle. A
 * MaskBrushEffect is initialised inside a 100x100 container, and a horizontal stroke is fed to it
 * through hand-made touch events. The effect is then executed, and a listener collects the result
 * bitmap. The stroked centre must come back light and opaque, while a point outside the stroke
 * stays fully transparent. A second test feeds a cancelled gesture followed by a full one to the
 * mask alone, and checks that only the second gesture is stored.
 */
package com.sydetro.touchretouch.effect

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import com.sydetro.touchretouch.effect.utils.BitmapConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * Object eraser: a stroke over a dark object on a light photo, run through the erase effect,
 * comes back as the stroked area filled from its light surroundings.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class EraseEffectTest {

    /**
     * Each pass advances the main looper by 50 ms and then sleeps briefly, so work posted back
     * from other threads gets run. It fails once 10 seconds have passed without check() turning
     * true.
     */
    private fun idleUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!check()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
            if (System.currentTimeMillis() > end) throw AssertionError("erase did not finish")
        }
    }

    /**
     * Every event uses the current time as both its down time and its event time. It is recycled
     * right after the mask has handled it, because obtain takes events from a shared pool.
     */
    private fun touch(mask: MaskBrushEffect, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, x, y, 0)
        mask.handleTouchEvent(event)
        event.recycle()
    }

    @Test
    fun strokeOverAnObjectIsFilledFromItsSurroundings() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        // The container is the same 100x100 size as the photo and as the area bounds set below, so
        // touch coordinates line up with photo pixels.
        activity.setContentView(container, ViewGroup.LayoutParams(100, 100))
        shadowOf(Looper.getMainLooper()).idle()

        val photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        photo.eraseColor(Color.WHITE)
        // The black block spans x 40..59 and y 45..54, so the centre (50,50) starts black.
        for (x in 40 until 60) for (y in 45 until 55) photo.setPixel(x, y, Color.BLACK)

        val mask = MaskBrushEffect()
        val effect = EraseEffect(mask)
        var ready = false
        // The converter always returns null, and the callback's ok flag is the only thing awaited
        // before drawing.
        effect.initialize(container, activity, activity.windowManager, BitmapConverter { null }) { ok, _ -> ready = ok }
        idleUntil { ready }

        mask.brushSize = 30f
        mask.setAreaBounds(0f, 0f, 100f, 100f)
        // The stroke runs along y=50 from x 30 to 72 with brush size 30. Even if that size is a
        // diameter, its 15 px half-width reaches rows 35..65, which covers the block's rows
        // 45..54, and the x run covers its columns 40..59.
        touch(mask, MotionEvent.ACTION_DOWN, 30f, 50f)
        touch(mask, MotionEvent.ACTION_MOVE, 50f, 50f)
        touch(mask, MotionEvent.ACTION_MOVE, 70f, 50f)
        touch(mask, MotionEvent.ACTION_UP, 72f, 50f)

        var finished = false
        // The listener is attached after the stroke and before execute, so it is in place for the
        // whole run. complete stores the bitmap, and finish ends the wait.
        mask.listener = object : EffectListener {
            override fun start(clazz: Class<in BitmapProcessor>) {}
            override fun fail(clazz: Class<in BitmapProcessor>, exception: Exception?) {}
            override fun complete(clazz: Class<in BitmapProcessor>, result: Bitmap) {
                resultHolder[0] = result
            }
            override fun finish(clazz: Class<in BitmapProcessor>) {
                finished = true
            }
        }
        // execute must accept the photo and start the run on the main dispatcher, which the looper
        // idling above then drives.
        assertTrue(effect.execute(CoroutineScope(Dispatchers.Main), photo))
        idleUntil { finished }
        val result = resultHolder[0]
        assertNotNull("no erased image", result)
        // The stroked object is now the light colour around it; outside the stroke nothing is kept.
        val center = result!!.getPixel(50, 50)
        assertTrue("not filled: ${Integer.toHexString(center)}", Color.alpha(center) > 200)
        assertTrue("object still there: ${Integer.toHexString(center)}", Color.red(center) > 200 && Color.blue(center) > 200)
        // Point (5,5) lies far from the stroke, and it must come back with alpha 0, so the result
        // holds only the stroked area.
        assertEquals(0, Color.alpha(result.getPixel(5, 5)))
    }

    /**
     * Holds the bitmap passed to complete, so the test body can read it after the wait.
     */
    private val resultHolder = arrayOfNulls<Bitmap>(1)

    /** A gesture the system cancels leaves nothing behind: the next stroke is stored alone. */
    @Test
    fun cancelledGestureIsNotPartOfTheNextStroke() {
        // This test uses no activity or effect run; the mask's stroke list is checked directly
        // after the touch events.
        val mask = MaskBrushEffect()
        mask.brushSize = 10f
        touch(mask, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(mask, MotionEvent.ACTION_MOVE, 30f, 10f)
        // The first gesture, from x 10 to 30 along y=10, ends in a cancel and not an up.
        touch(mask, MotionEvent.ACTION_CANCEL, 30f, 10f)
        touch(mask, MotionEvent.ACTION_DOWN, 60f, 60f)
        touch(mask, MotionEvent.ACTION_MOVE, 70f, 60f)
        touch(mask, MotionEvent.ACTION_UP, 80f, 60f)
        // single() fails if the cancelled gesture was stored as a stroke of its own. A left bound
        // of at least 60 shows that its points at x 10..30 were not merged into the kept stroke,
        // which starts at x 60.
        val bounds = android.graphics.RectF().also { mask.strokes.single().path.computeBounds(it, true) }
        assertTrue("cancelled gesture kept: $bounds", bounds.left >= 60f)
    }
}
