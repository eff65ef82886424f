package logtokens

import ru.pelraro.shared.cloud.logger.file.LogFileWriter

/**
 * Writes text into a log file as UTF-8 bytes.
 */
class Utf8FileWriter {
    fun write(writer: LogFileWriter, text: CharSequence) {
        val bytes = text.toString().encodeToByteArray()
        writer.writeBytes(bytes, 0, bytes.size)
    }
}
