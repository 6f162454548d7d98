/*
 * Tests the colour picker's channel bars and its tab strip under Robolectric. In the first test a
 * PreviewColorView holds the colour: a ColorSeekBarObserver over the red, green and alpha bars
 * watches its observable, and touches on the red and alpha bars reach the preview through a
 * listener. The flow therefore runs from bar touch to listener, to preview colour, to observer,
 * and back to the bars. The second test builds a MagicIndicator from a colour list resource and
 * taps its second title.
 */
package com.ralsato.common_ui.colorpicker

import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import colorpicker.model.ColorSeekBarListener
import colorpicker.model.ColorSeekBarObserver
import com.ralsato.common_ui.R
import com.ralsato.common_ui.colorpicker.widget.ColorSeekBar
import com.ralsato.common_ui.colorpicker.widget.PreviewColorView
import com.ralsato.common_ui.magicindicator.FontNavigatorAdapter
import com.ralsato.common_ui.magicindicator.MagicIndicator
import com.ralsato.common_ui.magicindicator.buildins.commonnavigator.CommonNavigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The colour picker: dragging a channel bar writes that channel into the picked colour and the
 * other bars follow it; the tabs of the picker call back with the tab tapped and show it selected.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ColorPickerTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * The mode picks the channel (the tests use 0 for red, 1 for green and 3 for alpha); the
     * layout of 276 by 24 px gives touch x a track to map onto.
     */
    private fun bar(mode: Int) = ColorSeekBar(context).apply {
        colorMode = mode
        layout(0, 0, 276, 24)
    }

    private fun touch(view: ColorSeekBar, action: Int, x: Float) {
        val time = SystemClock.uptimeMillis()
        // y = 12 is the vertical middle of the 24 px bar.
        val event = MotionEvent.obtain(time, time, action, x, 12f, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    @Test
    fun draggingTheRedBarChangesThePickedColour() {
        val preview = PreviewColorView(context)
        val red = bar(0)
        val green = bar(1)
        val alpha = bar(3)
        preview.colorObservable.addObserver(ColorSeekBarObserver(red, green, alpha))
        val listener = object : ColorSeekBarListener {
            override fun onSeekBarChanged(colorSeekBar: ColorSeekBar, value: Int, color: Int, fromUser: Boolean) {
                // Only changes made by touch are forwarded to the preview.
                if (fromUser) preview.onChannelChanged(colorSeekBar, value, color)
            }
            override fun onStartTrackingTouch(o: Any?) = Unit
            override fun onStopTrackingTouch(o: Any?) = Unit
        }
        red.setOnColorSeekBarChangeListener(listener)
        alpha.setOnColorSeekBarChangeListener(listener)
        // Pushes the preview's starting colour to every observed bar; the later result argb(255,
        // 128, 255, 255) after a red change shows that this colour is opaque white.
        preview.colorObservable.markAllAndNotify()
        assertEquals(255, green.getCurrentValue())

        // The track runs from x = 12 to 264: the middle is red 128 (of 255).
        touch(red, MotionEvent.ACTION_DOWN, 12f)
        // (138 - 12) / (264 - 12) = 0.5, and 0.5 of 255 is 127.5, which comes out as 128.
        touch(red, MotionEvent.ACTION_UP, 138f)
        assertEquals(Color.argb(255, 128, 255, 255), preview.rgbaColor)
        assertEquals(128, red.getCurrentValue())

        // The alpha bar is in percent: its middle is 50 %, alpha 128.
        touch(alpha, MotionEvent.ACTION_DOWN, 138f)
        // 50 % of 255 is 127.5, which again comes out as 128.
        touch(alpha, MotionEvent.ACTION_UP, 138f)
        assertEquals(128, Color.alpha(preview.rgbaColor))
        // rgbColor leaves out alpha, so it shows only the earlier red change.
        assertEquals(Color.rgb(128, 255, 255), preview.rgbColor)
    }

    @Test
    fun tappingATabCallsBackAndSelectsIt() {
        val indicator = MagicIndicator(context)
        var tapped = -1
        // The titles come from the SelectionColorList array, and the listener is told the index of
        // the tapped title.
        ColorPickerHelper.setupMagicIndicator(indicator, R.array.SelectionColorList,
            object : FontNavigatorAdapter.IndicatorListener {
                override fun onIndicatorSelected(index: Int) {
                    tapped = index
                }
            })
        val navigator = indicator.navigator as CommonNavigator
        // Titles are reached through the CommonNavigator by index and cast to TextView so their
        // text colour can be read.
        val second = navigator.getPagerTitleView(1) as TextView
        second.performClick()
        assertEquals(1, tapped)
        assertEquals(context.getColor(R.color.color_picker_magic_indicator_sel_text_color), second.currentTextColor)
        val first = navigator.getPagerTitleView(0) as TextView
        // The untapped title keeps the normal text colour while the tapped one takes the selected
        // colour.
        assertEquals(context.getColor(R.color.color_picker_magic_indicator_text_color), first.currentTextColor)
    }
}
