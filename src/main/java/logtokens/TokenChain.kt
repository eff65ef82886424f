package logtokens

import app.logging.LogRecord2
import ru.pelraro.shared.cloud.logger.file.LogFileWriter

/**
 * A parsed file pattern: writes a record by writing its tokens in pattern order.
 */
class TokenChain(private val tokens: List<LogToken>) {
    fun write(record: LogRecord2, writer: LogFileWriter) {
        for (token in tokens) {
            token.write(record, writer)
        }
    }
}
