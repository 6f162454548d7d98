/*
 * Callbacks from a VerticalSeekBar: touch tracking start and stop, and progress changes. Progress
 * is a Float, not an Int.
 */
package app.palette.listener

import com.ralsato.common_ui.palette.verticalseekbar.VerticalSeekBar

interface VerticalSeekBarListener {
    fun onStartTrackingTouch2(seekBar: VerticalSeekBar)

    fun onStopTrackingTouch2(seekBar: VerticalSeekBar)

    /**
     * @param fromUser 是否由用户选择触发
     */
    fun onProgressChanged(
        seekBar: VerticalSeekBar,
        progress: Float, fromUser: Boolean
    )
}
