package com.ralsato.longpictures.fragment.edit

import android.app.Application
import android.graphics.Bitmap
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.longpictures.fragment.edit.nodeitem.ClipNodeItem
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Long picture: two photos linked under each other stitch to one picture as wide as the widest
 * and as tall as both, each scaled to that width.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LongPictureStitchTest {

    @get:Rule
    val folder = TemporaryFolder()

    private fun photo(width: Int, height: Int): ImageParcelable {
        val file = folder.newFile("${width}x$height.png")
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return ImageParcelable(path = file.absolutePath)
    }

    @Test
    fun twoPhotosStitchToTheSummedHeight() {
        val view = LongPictureStitchingView(RuntimeEnvironment.getApplication())
        val upper = ClipNodeItem(view, photo(200, 300))
        val lower = ClipNodeItem(view, photo(100, 250), null, upper)
        upper.bottomNode = lower
        upper.loadOriginalSize()
        lower.loadOriginalSize()

        val size = LongPictureStitcher.calculateOutputSize(upper, Int.MAX_VALUE)!!

        // The narrower photo is scaled up to 200 wide: 300 + 250 * 2.
        assertEquals(200, size.width)
        assertEquals(800, size.height)
    }
}
