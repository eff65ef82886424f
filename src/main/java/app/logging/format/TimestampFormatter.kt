package app.logging.format

import app.logging.LogRecord2
import app.logging.TimestampRenderer

/**
 * Passes timestamp rendering to the injected renderer, which writes the record's time straight
 * into the builder.
 */
class TimestampFormatter(private val timeStampFormatter: TimestampRenderer) : Formatter2 {
    override fun format(record: LogRecord2, out: StringBuilder) {
        timeStampFormatter.appendTo(out, record.timestamp)
    }
}
