package stats

import analytics.Analytics

/**
 * Reports a named event (for example a failed draft restore step) to the analytics logger.
 */
object EventReporter {
    @JvmStatic
    fun onEvent(event: String) {
        Analytics.getDelegate()?.logMessage("event", event)
    }
}
