/*
 * Checks ShapeView's cut directly, without any screen. A 200x200 red photo and a 100x100 mask
 * holding a filled circle are handed to a view laid out at 400x400. The result of cutOut(false)
 * must be exactly red at its centre and fully transparent at (1,1), a corner point outside the
 * circle.
 */
package com.ralsato.shapecutout

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.shapecutout.widget.ShapeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The shape cutout: the photo keeps only what lies inside the chosen shape. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class ShapeCutTest {

    @Test
    fun cutOutKeepsThePhotoInsideTheShapeOnly() {
        val app = RuntimeEnvironment.getApplication()
        BaseApp().onCreate(app)
        val photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val circle = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        // The paint keeps its default opaque black, and a radius of 50 around (50,50) touches all
        // four edges, so only the corners of the mask stay transparent.
        Canvas(circle).drawCircle(50f, 50f, 50f, Paint(Paint.ANTI_ALIAS_FLAG))

        val view = ShapeView(app)
        view.layout(0, 0, 400, 400)
        // setImgSourceFrom reports whether the photo was accepted, and the rest of the test relies
        // on it being accepted.
        assertTrue(view.setImgSourceFrom(ImageSource.create(photo)))
        view.setShape(circle)
        val result = view.cutOut(false)

        val centre = result.getPixel(result.width / 2, result.height / 2)
        assertEquals(Color.RED, centre)
        assertEquals(0, Color.alpha(result.getPixel(1, 1)))
    }
}
