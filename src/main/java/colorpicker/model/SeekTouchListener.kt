/*
 * Start and end of touch tracking, each with an optional tag.
 */
package colorpicker.model

interface SeekTouchListener {

    fun onStartTrackingTouch(o: Any? = null)

    fun onStopTrackingTouch(o: Any? = null)
}
