package com.ralsato.common_ui

import android.graphics.RectF
import android.util.TypedValue
import org.robolectric.RuntimeEnvironment
import com.ralsato.common_ui.autofit.AutoFitTextView
import com.ralsato.common_ui.movescale.ImageMatrix
import com.ralsato.common_ui.rangeseekbar.RangeChangedListener
import com.ralsato.common_ui.rangeseekbar.RangeSeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The rules the shared views rest on: value ranges, text fitting and the move/scale transform. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ViewRulesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun rangeSeekBarClampsOrdersAndFormats() {
        val bar = RangeSeekBar(context)
        var reported = floatArrayOf()
        bar.setOnRangeChangedListener(object : RangeChangedListener {
            override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                reported = floatArrayOf(leftValue, rightValue)
            }
            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) = Unit
            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) = Unit
        })
        bar.setRange(-2f, 2f)
        bar.setProgress(5f)
        assertEquals(2f, bar.leftSeekBar.progress, 1e-4f)
        bar.setSeekBarMode(RangeSeekBar.SEEKBAR_MODE_RANGE)
        bar.setProgress(1.5f, -1f)
        assertEquals(-1f, reported[0], 1e-4f)
        assertEquals(1.5f, reported[1], 1e-4f)

        bar.setRange(0f, 100f)
        bar.setProgress(12.6f)
        bar.setIndicatorTextDecimalFormat("0")
        bar.setIndicatorTextStringFormat("%s%%")
        assertEquals("13%", bar.rangeSeekBarState[0].indicatorText)
    }

    @Test
    fun autoFitShrinksLongTextOnlyDownToItsMinimum() {
        val view = AutoFitTextView(context)
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40f)
        view.text = "Hi"
        view.layout(0, 0, 400, 60)
        assertEquals(40f, view.textSize, 0f)

        view.text = "A much longer title that can not fit the width"
        assertTrue(view.textSize < 40f)
        assertTrue(view.paint.measureText(view.text.toString()) <= 400f || view.textSize == view.autoFitHelper.minTextSize)
        assertTrue(view.textSize >= view.autoFitHelper.minTextSize)
    }

    @Test
    fun imageMatrixScalesAndRotatesAboutTheContentCentre() {
        val transform = ImageMatrix(100, 50)
        transform.translateBy(10f, 20f)
        transform.scaleAtCenter(2f, 2f)
        transform.ensureCornersUpdated()
        assertEquals(RectF(-40f, -5f, 160f, 95f), transform.bounds)
        assertEquals(2f, transform.scaleX, 1e-4f)

        transform.rotateAtCenter(90f)
        transform.ensureCornersUpdated()
        assertEquals(90f, transform.rotation, 1e-3f)
        assertEquals(60f, transform.bounds.centerX(), 1e-3f)
        assertEquals(100f, transform.bounds.width(), 1e-3f)
        assertEquals(200f, transform.bounds.height(), 1e-3f)
    }
}
