/*
 * Adapts the platform SeekBar listener to one typed with DiscreteSeekBar, passing the progress
 * straight through as the value. Because the adapter is installed with setOnSeekBarChangeListener,
 * it replaces any listener set earlier, and a later platform listener replaces it.
 */
package com.ralsato.beautify.widget.seekbar

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

/** The slider of the beauty panels: whole steps from min to max, reporting to one listener. */
class DiscreteSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.seekBarStyle
) : SeekBar(context, attrs, defStyleAttr) {

    interface OnProgressChangeListener {
        fun onProgressChanged(seekBar: DiscreteSeekBar, value: Int, fromUser: Boolean)

        fun onStartTrackingTouch(seekBar: DiscreteSeekBar?)

        fun onStopTrackingTouch(seekBar: DiscreteSeekBar?)
    }

    fun setOnProgressChangeListener(listener: OnProgressChangeListener?) {
        // Null removes the platform listener entirely; otherwise an adapter that captures this
        // listener is installed.
        setOnSeekBarChangeListener(if (listener == null) null else object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) =
                listener.onProgressChanged(this@DiscreteSeekBar, progress, fromUser)

            override fun onStartTrackingTouch(seekBar: SeekBar) = listener.onStartTrackingTouch(this@DiscreteSeekBar)

            override fun onStopTrackingTouch(seekBar: SeekBar) = listener.onStopTrackingTouch(this@DiscreteSeekBar)
        })
    }
}
