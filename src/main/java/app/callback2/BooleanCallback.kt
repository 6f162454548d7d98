/*
 * Callback that receives one changed boolean value.
 */
package app.callback2

fun interface BooleanCallback {
    fun onValueChanged(value: Boolean)
}
