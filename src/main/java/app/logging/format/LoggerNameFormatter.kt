package app.logging.format

import app.logging.LogRecord2

/**
 * Appends the record's logger name to the shared builder.
 */
class LoggerNameFormatter : Formatter2 {
    override fun format(record: LogRecord2, out: StringBuilder) {
        out.append(record.loggerName)
    }
}
