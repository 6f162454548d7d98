/*
 * Callback that RectAnimationUpdater invokes after each animation frame changes the matrix.
 */
package com.ralsato.common_ui.movescale

interface InvalidateListener {

    fun invalidate()
}
