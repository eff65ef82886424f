package logtokens

import app.logging.LogRecord2
import ru.pelraro.shared.cloud.logger.file.LogFileWriter

/**
 * One piece of a file log line (a literal or a pattern part such as the time or the message),
 * written straight into the file writer.
 */
fun interface LogToken {
    fun write(record: LogRecord2, writer: LogFileWriter)
}
