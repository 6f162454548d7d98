/*
 * Callback that receives an integer event code plus optional untyped data.
 */
package app.callback2

fun interface DataEventCallback {
    fun onEvent(code: Int, data: Any?)
}
