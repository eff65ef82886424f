/*
 * Tests a regex against the part of a log entry that a LogElement selects. It uses
 * containsMatchIn, so the pattern only needs to occur somewhere in the text.
 */
package log.filter

import vk.team.cloud.logger.logpreprocessing.filterpolicy.LogElement

public fun matchesElement(
    regex: Regex,
    logElement: LogElement,
    tag: String,
    message: String,
    error: Throwable?
): Boolean = when (logElement) {
    LogElement.TAG -> regex.containsMatchIn(tag)
    LogElement.MESSAGE -> regex.containsMatchIn(message)
    // A null error becomes an empty string, so here only patterns that can match empty text
    // succeed.
    LogElement.ERROR_MESSAGE ->
        regex.containsMatchIn(error?.message.orEmpty())

    LogElement.STACK_TRACE ->
        regex.containsMatchIn(error?.stackTraceToString().orEmpty())

    // A missing error message or stack trace is skipped rather than matched as an empty string
    LogElement.ALL ->
        regex.containsMatchIn(tag) ||
                regex.containsMatchIn(message) ||
                error?.message?.let { regex.containsMatchIn(it) } == true ||
                error?.stackTraceToString()?.let { regex.containsMatchIn(it) } == true
}
