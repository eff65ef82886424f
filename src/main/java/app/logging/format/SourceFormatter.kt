package app.logging.format

import app.logging.LogEvent
import app.logging.LogRecord2

/**
 * Appends the source of log events; other record types return early and add nothing.
 */
class SourceFormatter : Formatter2 {
    override fun format(record: LogRecord2, out: StringBuilder) {
        val event = record as? LogEvent
        if (event == null) {
            return
        }

        out.append(event.source)
    }
}
