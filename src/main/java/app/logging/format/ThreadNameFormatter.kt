package app.logging.format

import app.logging.LogRecord2
import app.logging.TaggedLogRecord

/**
 * Appends the thread name when the record is tagged; untagged records leave the builder unchanged.
 */
class ThreadNameFormatter : Formatter2 {
    override fun format(record: LogRecord2, out: StringBuilder) {
        val tagged = record as? TaggedLogRecord
        if (tagged != null) {
            out.append(tagged.threadName)
        }
    }
}
