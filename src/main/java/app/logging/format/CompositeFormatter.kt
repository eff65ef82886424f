/*
 * Chains formatters so that each appends its part of one log line, in array order.
 */
package app.logging.format

import app.logging.LogRecord2

class CompositeFormatter(
    private val tokens: Array<Formatter2>
) {

    fun format(record: LogRecord2, out: StringBuilder) {
        var i = 0
        while (true) {
            // Needs at least one token, because an empty array fails at index 0.
            tokens[i].format(record, out)
            val next = i + 1
            if (next == tokens.size) {
                return
            }
            i = next
        }
    }
}
