package com.ralsato.cutout

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.cutout.cutout.CutoutLayer
import com.ralsato.cutout.mode.BrushStrokeMode
import com.ralsato.cutout.transitions.TransitionStack
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The cutout editor's erase brush: a stroke clears the mask under it, and undo brings it back. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class BrushStrokeTest {

    @Before
    fun setUp() {
        BaseApp().onCreate(RuntimeEnvironment.getApplication())
        TransitionStack.getInstance().clear()
    }

    @Test
    fun eraseStrokeClearsTheMaskAndUndoRestoresIt() {
        val photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // A mask given with the photo, as a draft or the AI cutout hands it over. (Robolectric's
        // PNG encoder refuses ALPHA_8, so the undo cache needs a colour mask here.)
        val mask = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        val layer = CutoutLayer(ImageSource.create(photo), ImageSource.create(mask))
        layer.fitToView(200, 200)
        val brush = BrushStrokeMode(layer)
        assertEquals(255, Color.alpha(layer.originalBitmap.getPixel(100, 100)))

        // The brush draws offsetY (200) above the finger, so y 300 lands on row 100.
        touch(brush, MotionEvent.ACTION_DOWN, 60f)
        for (x in 70..140 step 10) touch(brush, MotionEvent.ACTION_MOVE, x.toFloat())
        touch(brush, MotionEvent.ACTION_UP, 140f)
        val stack = TransitionStack.getInstance()
        val deadline = SystemClock.uptimeMillis() + 5000
        while (stack.transitionInfo.undoNum == 0 && SystemClock.uptimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(0, Color.alpha(layer.originalBitmap.getPixel(100, 100)))
        assertEquals(255, Color.alpha(layer.originalBitmap.getPixel(100, 5)))
        assertEquals(1, stack.transitionInfo.undoNum)

        stack.popUndo()!!.undo(stack.cacheDisk, layer)
        assertEquals(255, Color.alpha(layer.originalBitmap.getPixel(100, 100)))
    }

    private fun touch(brush: BrushStrokeMode, action: Int, x: Float) {
        val now = SystemClock.uptimeMillis()
        brush.handleTouch(MotionEvent.obtain(now, now, action, x, 300f, 0))
    }
}
