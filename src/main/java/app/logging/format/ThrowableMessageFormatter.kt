package app.logging.format

import app.logging.LogEvent
import app.logging.LogRecord2

/**
 * Appends the throwable message of log events; records of other types leave the builder untouched.
 */
class ThrowableMessageFormatter : Formatter2 {

    override fun format(record: LogRecord2, out: StringBuilder) {
        val logEvent = record as? LogEvent
        if (logEvent != null) {
            out.append(logEvent.throwableMessage)
        }
    }
}
