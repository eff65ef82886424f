/*
 * Appends a log event's throwable, either as a full stack trace or as its one-line toString,
 * depending on the configured format; other records add nothing.
 */
package app.logging.format

import app.logging.LogEvent
import app.logging.LogRecord2
import ru.pelraro.shared.cloud.logger.pattern.ExceptionFormat

class ExceptionFormatter(
    private val format: ExceptionFormat
) : Formatter2 {

    override fun format(record: LogRecord2, out: StringBuilder) {
        // Non-event records, and events without a throwable, return here.
        val error = (record as? LogEvent)?.throwable ?: return

        when (format) {
            ExceptionFormat.FULL -> {
                // If building the trace throws, toString is used instead, so formatting still
                // completes.
                val stackTrace = try {
                    error.stackTraceToString()
                } catch (e: Throwable) {
                    error.toString()
                }
                out.append(stackTrace)
            }

            ExceptionFormat.SHORT -> {
                out.append(error.toString())
            }
        }
    }
}
