package colorpicker.model

import androidx.annotation.IntRange
import com.ralsato.common_ui.colorpicker.widget.ColorSeekBar

/**
 * A listener used to observe various types of color seek bar change events.
 */
interface ColorSeekBarListener : SeekTouchListener {

    /**
     * @param colorSeekBar the [ColorSeekBar] that was modified
     * @param color the preview color under the current `progress`
     * @param fromUser whether the change was from the user or not
     */
    fun onSeekBarChanged(
        colorSeekBar: ColorSeekBar,
        @IntRange(from = 0, to = 255) value: Int, color: Int, fromUser: Boolean
    )
}
