/*
 * Callback for status and capture changes, each reported as an integer code with flags.
 */
package com.ralsato.newidphoto.utils

interface CaptureCallback {
    fun onStatusChanged(code: Int, resetTheme: Boolean)
    fun onCaptureChanged(code: Int, delayCapture: Boolean, resetTheme: Boolean)
}
