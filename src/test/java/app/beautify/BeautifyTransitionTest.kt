package app.beautify

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import app.beauty.BitmapTransform
import com.ralsato.common_utils.cache.BitmapCache
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A beautify step's undo swaps the shown result with the one cached under the step's key, and a
 * redo swaps it back: the picture before the step returns, then the result of the step.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BeautifyTransitionTest {

    @get:Rule
    val dir = TemporaryFolder()

    private fun solid(color: Int) = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    @Test
    fun undoShowsThePictureBeforeTheStepAndRedoTheResult() {
        val cache = BitmapCache.getInstance(dir.newFolder("beautify"))
        cache.putBitmap("beautify/before", solid(Color.BLUE))
        val content = BitmapTransform(solid(Color.GRAY))
        content.setCachedBitmap(solid(Color.RED))
        val step = BeautifyTransition("beautify/before")

        step.undo(cache, content)
        assertEquals(Color.BLUE, content.getCachedBitmap().getPixel(1, 1))
        assertEquals("beautify/before", content.getTag())

        step.redo(cache, content)
        assertEquals(Color.RED, content.getCachedBitmap().getPixel(1, 1))
    }
}
