package app.logging.format

import app.logging.LogRecord2
import app.logging.TaggedLogRecord

/**
 * Appends the process id only for tagged records; any other record type adds nothing.
 */
class ProcessIdFormatter : Formatter2 {
    override fun format(record: LogRecord2, out: StringBuilder) {
        var tagged = record as? TaggedLogRecord
        if (tagged != null) {
            out.append(tagged.processId)
        }
    }
}
