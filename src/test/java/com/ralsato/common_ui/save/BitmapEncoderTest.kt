/*
 * Saves one half-transparent red bitmap three times through BitmapEncoder.saveToGallery and reads
 * each file back with BitmapFactory to check its folder, extension, size, alpha and JPEG
 * flattening.
 */
package com.ralsato.common_ui.save

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import com.ralsato.common_ui.save.utils.BitmapEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The save screen's write: the bitmap a tool hands over lands in the gallery folder as a real
 * image file; PNG keeps the alpha, JPEG is laid on white, and a second save never overwrites.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application::class)
class BitmapEncoderTest {

    @Test
    fun savesIntoTheGalleryFolderWithoutOverwriting() {
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.argb(128, 255, 0, 0))
        }
        // The third argument true gives a PNG here and false gives a JPEG below; the other flags
        // stay false in every call.
        val png = BitmapEncoder.saveToGallery(bitmap, "result", true, false, false, false)!!.file!!
        val again = BitmapEncoder.saveToGallery(bitmap, "result", true, false, false, false)!!.file!!
        assertEquals(File(BitmapEncoder.getSaveDirectory()), png.parentFile)
        assertTrue(png.name.endsWith(".png"))
        // Saving under the same name twice must yield two different files.
        assertNotEquals(png, again)
        val decoded = png.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(40, decoded.width)
        assertEquals(30, decoded.height)
        // The PNG keeps alpha 128.
        assertEquals(128, Color.alpha(decoded.getPixel(3, 3)))

        val jpg = BitmapEncoder.saveToGallery(bitmap, "flat", false, false, false, false)!!.file!!
        assertTrue(jpg.name.endsWith(".jpg"))
        val flat = jpg.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }.getPixel(3, 3)
        // JPEG has no alpha, so the pixel is opaque. Half red over white comes out near (255, 127,
        // 127) and over black near (128, 0, 0), so green above 100 shows that the background is
        // white.
        assertEquals(255, Color.alpha(flat))
        assertTrue(Color.green(flat) > 100)
    }
}
