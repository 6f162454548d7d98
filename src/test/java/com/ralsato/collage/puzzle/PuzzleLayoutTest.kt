/*
 * Checks the collage layouts and the puzzle view with Robolectric. The first test asks
 * PuzzleLayouts for every standard and irregular layout of one to nine images and measures each
 * area in a 1 by 1 square. The second builds a SquarePuzzleView with a two-area layout, lays it
 * out at 300 by 300 px and drives a touch drag between the two areas. The view test sets the
 * layout, adds the drawables, then measures and lays out before reading area rects, so the touch
 * points use laid-out pixel coordinates.
 */
package com.ralsato.collage.puzzle

import android.app.Application
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.ralsato.collage.utils.PuzzleLayouts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The collage layouts: every layout for n images has n areas that tile the square exactly; a drag
 * from one piece onto another swaps them and reports both indexes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PuzzleLayoutTest {

    @Test
    fun layoutsTileTheSquareWithOneAreaPerImage() {
        for (count in 1..9) {
            val layouts = PuzzleLayouts.getStandardLayouts(count) + PuzzleLayouts.getIrregularLayouts(count)
            assertTrue(layouts.isNotEmpty())
            for (layout in layouts) {
                assertEquals(count, layout.areaCount)
                // Each area is taken at size 1 by 1 with a last argument of 0, so a layout that
                // tiles the square gives rects whose areas add up to exactly 1.
                val rects = (0 until count).map { layout.getArea(it).getRect(1f, 1f, 0f) }
                var total = 0f
                for ((i, r) in rects.withIndex()) {
                    // The 1e-4 slack lets float splits pass, e.g. a third stored as 0.33333334.
                    assertTrue("$count: $r", r.left >= -1e-4f && r.top >= -1e-4f && r.right <= 1.0001f && r.bottom <= 1.0001f)
                    assertTrue(r.width() > 0f && r.height() > 0f)
                    total += r.width() * r.height()
                    for (j in i + 1 until count) {
                        val overlap = RectF()
                        // Touching edges, or a rounding sliver, stay under the 1e-5 area
                        // threshold, so only a real overlap fails.
                        assertFalse("$count: $r / ${rects[j]}", overlap.setIntersect(r, rects[j]) && overlap.width() * overlap.height() > 1e-5f)
                    }
                }
                // No overlap plus a total of 1 means the areas cover the whole square with no gap.
                assertEquals(1f, total, 1e-4f)
            }
        }
    }

    @Test
    fun dragOntoAnotherPieceSwapsThem() {
        val view = SquarePuzzleView(RuntimeEnvironment.getApplication())
        view.setPuzzleLayout(PuzzleLayouts.getStandardLayouts(2)[0])
        val first = ColorDrawable(1)
        val second = ColorDrawable(2)
        view.addDrawable(first)
        view.addDrawable(second)
        // The third drawable is one more than the layout's two areas; the size check below shows
        // it does not become a piece.
        view.addDrawable(ColorDrawable(3))
        assertEquals(2, view.puzzlePieces.size)
        val spec = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY)
        view.measure(spec, spec)
        view.layout(0, 0, 300, 300)
        var swapped: Pair<Int, Int>? = null
        view.setSwapPieceFinishedListener { from, target -> swapped = from to target }
        val a = view.areaRect(0)
        val b = view.areaRect(1)
        val now = SystemClock.uptimeMillis()
        // A down at the centre of area 0 and an up at the centre of area 1, 10 ms later and with
        // no move events between, is treated by the view as a drag onto the other piece.
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, a.centerX(), a.centerY(), 0))
        view.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, b.centerX(), b.centerY(), 0))
        assertEquals(0 to 1, swapped)
        // assertSame checks identity, so the two drawables themselves must have traded pieces.
        assertSame(second, view.puzzlePieces[0].drawable)
        assertSame(first, view.puzzlePieces[1].drawable)
    }
}
