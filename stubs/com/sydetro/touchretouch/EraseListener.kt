// Stand-in for the TouchRetouch erase engine's listener (com.sydetro.touchretouch; no served package
// has the engine). The engine reports the start and the end of each job it runs.
package com.sydetro.touchretouch

interface EraseListener {
    fun onStart()

    fun onComplete(isSuccess: Boolean, isLowResult: Boolean)
}
