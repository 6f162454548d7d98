/*
 * A seek bar listener that writes a test log line when a touch starts, on each progress change,
 * and when a touch stops.
 */
package com.ralsato.graft

import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.LogHelper

internal class SeekBarChangeLogger : IndicatorSeekBar.OnSeekBarChangeListener {
    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
        LogHelper.logTest("=====onStartTrackingTouch======")
    }

    override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUser: Boolean) {
        // Progress and fromUser are joined by four spaces; for example, 20f and false log as 20.0
        // false after the marker.
        LogHelper.logTest("=====onProgressChanged=====" + progress + "    " + fromUser)
    }

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
        LogHelper.logTest("=====onStopTrackingTouch======")
    }
}
