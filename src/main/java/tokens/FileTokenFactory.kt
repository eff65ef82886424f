package tokens

import app.time.format.TimestampFormatter
import logtokens.FileMaskingUtil
import logtokens.LogToken
import logtokens.Utf8FileWriter
import ru.pelraro.shared.cloud.logger.pattern.compile.factory.PatternParts

/**
 * Builds the tokens of a file pattern: time and level go to the file as bytes directly, the other
 * parts are formatted as text and written as UTF-8.
 */
internal class FileTokenFactory(
    private val timeStampFormatter: TimestampFormatter,
    private val fileMaskingUtil: FileMaskingUtil,
    private val utf8FileWriter: Utf8FileWriter,
) : TokenFactory<LogToken> {
    private val textTokens = StringTokenFactory(timeStampFormatter)

    override fun create(text: String): LogToken {
        val bytes = text.encodeToByteArray()
        return LogToken { _, writer -> writer.writeBytes(bytes, 0, bytes.size) }
    }

    override fun create(part: PatternParts): LogToken = when (part) {
        PatternParts.TIME -> LogToken { record, writer -> timeStampFormatter.writeTo(writer, record.timestamp) }
        PatternParts.LEVEL -> LogToken { record, writer -> writer.writeBytes(record.level.byteName, 0, record.level.byteName.size) }
        else -> {
            val formatter = textTokens.create(part)
            val text = StringBuilder()
            LogToken { record, writer ->
                text.setLength(0)
                formatter.format(record, text)
                utf8FileWriter.write(writer, text)
            }
        }
    }
}
