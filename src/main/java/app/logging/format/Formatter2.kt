package app.logging.format

import app.logging.LogRecord2

/**
 * Contract for log-line pieces: each appends its part of a record to a shared builder.
 */
fun interface Formatter2 {
    fun format(record: LogRecord2, out: StringBuilder)
}
