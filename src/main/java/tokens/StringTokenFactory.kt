package tokens

import app.logging.LogEvent
import app.logging.TaggedLogRecord
import app.logging.format.ExceptionFormatter
import app.logging.format.Formatter2
import app.logging.format.LiteralFormatter
import app.logging.format.LoggerNameFormatter
import app.logging.format.NewlineFormatter
import app.logging.format.ThreadNameFormatter
import app.logging.format.TimestampFormatter as TimestampPart
import app.time.format.TimestampFormatter
import ru.pelraro.shared.cloud.logger.pattern.ExceptionFormat
import ru.pelraro.shared.cloud.logger.pattern.compile.factory.PatternParts

/**
 * Builds the text formatters of a pattern, for output that goes to a string (logcat).
 */
internal class StringTokenFactory(
    private val timeStampFormatter: TimestampFormatter
) : TokenFactory<Formatter2> {

    override fun create(text: String): Formatter2 = LiteralFormatter(text)

    override fun create(part: PatternParts): Formatter2 = when (part) {
        PatternParts.MESSAGE -> Formatter2 { record, out -> (record as? LogEvent)?.let { out.append(it.message) } }
        PatternParts.TAG -> LoggerNameFormatter()
        PatternParts.LEVEL -> Formatter2 { record, out -> out.append(record.level.name) }
        PatternParts.THREAD -> ThreadNameFormatter()
        PatternParts.NEW_LINE -> NewlineFormatter()
        PatternParts.TIME -> TimestampPart(timeStampFormatter)
        PatternParts.EXCEPTION_FULL -> ExceptionFormatter(ExceptionFormat.FULL)
        PatternParts.EXCEPTION_SHORT -> ExceptionFormatter(ExceptionFormat.SHORT)
        PatternParts.KEY -> Formatter2 { record, out -> (record as? TaggedLogRecord)?.let { out.append(it.key) } }
        PatternParts.VALUE -> Formatter2 { record, out -> (record as? TaggedLogRecord)?.let { out.append(it.value) } }
    }
}
