package app.logging.format

import app.logging.LogRecord2

/**
 * Appends a single newline character, whatever the record holds.
 */
class NewlineFormatter : Formatter2 {
    override fun format(record: LogRecord2, out: StringBuilder) {
        out.append('\n')
    }
}
