/*
 * Two callbacks signalling that a palette has started or stopped.
 */
package app.palette.listener

interface ViewLifecycleListener {
    fun onPaletteStart()

    fun onPaletteStop()
}
