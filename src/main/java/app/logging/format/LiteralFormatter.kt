package app.logging.format

import app.logging.LogRecord2

/**
 * Appends the same fixed string for every record, whatever the record holds.
 */
class LiteralFormatter(private val s: String) : Formatter2 {
    override fun format(record: LogRecord2, out: StringBuilder) {
        out.append(s)
    }
}
