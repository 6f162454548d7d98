/*
 * Base for the app's bus events, carrying an integer code that defaults to 0.
 */
package app.event

import com.jeremyliao.liveeventbus.core.LiveEvent

open class BaseEvent2(val code: Int = DEFAULT_CODE) : LiveEvent {
    companion object {
        const val DEFAULT_CODE = 0
    }
}
