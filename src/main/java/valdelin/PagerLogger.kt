/*
 * Writes error and info messages to the Android log under one tag, only while enabled is true.
 * Null messages are logged as empty strings.
 */
package valdelin

import android.util.Log

object PagerLogger {
    private const val TAG = "PagerGrid"
    var frameRate: Float = 60f
    var enabled: Boolean = false

    var maxLength: Int = 1000

    fun logError(s: String?) {
        if (!enabled) {
            return
        }
        Log.e(TAG, s ?: "")
    }

    fun logInfo(s: String?) {
        if (!enabled) {
            return
        }
        Log.i(TAG, s ?: "")
    }


}
