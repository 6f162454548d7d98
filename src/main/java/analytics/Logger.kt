/*
 * Declares a logging contract: setup from an Android Context, then category/action events, tagged
 * or plain messages, and caught exceptions.
 */
package analytics

import android.content.Context

interface Logger {
    fun init(context: Context)
    fun logEvent(category: String, action: String, label: String, value: String?)
    fun logTagged(tag: String, message: String, isDebug: Boolean, vararg messages: String)
    fun logMessage(tag: String, vararg messages: String)
    fun logException(e: Exception)
}
