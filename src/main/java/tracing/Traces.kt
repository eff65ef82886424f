package tracing

import metrics.TimeTracker2

/**
 * Starts the time trace of a screen opening under its tag.
 */
object Traces {
    @JvmStatic
    fun start(tag: String) {
        TimeTracker2.start(tag)
    }
}
