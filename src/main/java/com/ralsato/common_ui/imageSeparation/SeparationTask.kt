/*
 * Controls for a separation job: start, stop, retry and reading its last error.
 */
package com.ralsato.common_ui.imageSeparation

interface SeparationTask {
    fun stop()
    fun start()
    fun retry()
    fun getError():Throwable?
}
