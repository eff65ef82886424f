package app.time.format

import app.logging.TimestampRenderer
import ru.pelraro.shared.cloud.logger.file.LogFileWriter

/**
 * Formats millisecond epoch timestamps to "yyyy-MM-dd HH:mm:ss.SSS" format.
 * Optimized for minimal garbage generation - writes directly to the output stream.
 * Caches the date portion for every second, only recalculating milliseconds.
 *
 * Date/time resolution is delegated to [CalendarFieldsProvider].
 */
internal class TimestampFormatter(
    private val calendarFieldsProvider: CalendarFieldsProvider
) : TimestampRenderer {
    // Preallocated buffer for "yyyy-MM-dd HH:mm:ss." (20 chars)
    private val buffer = ByteArray(20)

    // Cache for the last processed second
    private var lastEpochSecond: Long = Long.MIN_VALUE

    // Temporary holder for calendar fields
    private val cachedFields = CalendarFields()

    /**
     * Rounds toward negative infinity, unlike plain division: -1 ms gives second -1, not 0.
     */
    private inline fun floorDiv(epochMillis: Long, unit: Long): Long {
        val value = epochMillis / unit
        // Signs differ and there is a remainder, so truncation went up by one.
        return if ((epochMillis xor unit) < 0L && unit * value != epochMillis) {
            value - 1L
        } else value
    }

    /**
     * Updates the cached date in the buffer if the second has changed.
     */
    private fun updateBuffer(epochSecond: Long) {
        // Consecutive timestamps in the same second reuse the buffer unchanged.
        if (epochSecond == lastEpochSecond) return

        // Updated before filling, so the buffer and this key must stay together on the one thread
        // using this instance.
        lastEpochSecond = epochSecond

        // Convert epoch to calendar fields
        calendarFieldsProvider.fillFields(epochSecond, cachedFields)

        // Write "yyyy-MM-dd HH:mm:ss." without milliseconds
        writeFourDigits(buffer, 0, cachedFields.year)
        buffer[4] = '-'.code.toByte()

        writeTwoDigits(buffer, 5, cachedFields.month)
        buffer[7] = '-'.code.toByte()

        writeTwoDigits(buffer, 8, cachedFields.day)
        buffer[10] = ' '.code.toByte()

        writeTwoDigits(buffer, 11, cachedFields.hour)
        buffer[13] = ':'.code.toByte()

        writeTwoDigits(buffer, 14, cachedFields.minute)
        buffer[16] = ':'.code.toByte()

        writeTwoDigits(buffer, 17, cachedFields.second)
        buffer[19] = '.'.code.toByte()
    }

    private fun writeFourDigits(dst: ByteArray, pos: Int, value: Int) {
        // Example: 2024 writes '2', '0', '2', '4'.
        dst[pos] = (value / 1000 % 10 + '0'.code).toByte()
        dst[pos + 1] = (value / 100 % 10 + '0'.code).toByte()
        dst[pos + 2] = (value / 10 % 10 + '0'.code).toByte()
        dst[pos + 3] = (value % 10 + '0'.code).toByte()
    }

    /**
     * Value must be 0 to 99; day, hour, minute, second and month all fit.
     */
    private fun writeTwoDigits(dst: ByteArray, pos: Int, value: Int) {
        dst[pos] = (value / 10 + '0'.code).toByte()
        dst[pos + 1] = (value % 10 + '0'.code).toByte()
    }

    private fun writeMillis(out: LogFileWriter, millis: Int) {
        out.writeByte((millis / 100 % 10 + '0'.code).toByte())
        out.writeByte((millis / 10 % 10 + '0'.code).toByte())
        out.writeByte((millis % 10 + '0'.code).toByte())
    }

    private fun appendMillis(sb: StringBuilder, millis: Int) {
        sb.append(((millis / 100) % 10 + '0'.code).toChar())
        sb.append(((millis / 10) % 10 + '0'.code).toChar())
        sb.append((millis % 10 + '0'.code).toChar())
    }

    /**
     * Appends formatted timestamp to the given [StringBuilder].
     */
    override fun appendTo(stringBuilder: StringBuilder, epochMillis: Long) {
        val epochSecond = floorDiv(epochMillis, 1000L)
        // Always 0 to 999 thanks to floor division: -1 ms gives second -1 and millis 999.
        val millis = (epochMillis - epochSecond * 1000L).toInt()

        updateBuffer(epochSecond)
        // Write date part
        for (i in 0 until 20) {
            // Bytes are ASCII, so each maps directly to one char.
            stringBuilder.append(buffer[i].toChar())
        }
        // Write milliseconds part
        appendMillis(stringBuilder, millis)
    }

    /**
     * Writes formatted timestamp directly to the output stream.
     */
    fun writeTo(out: LogFileWriter, epochMillis: Long) {
        // Same split as appendTo so both outputs agree.
        val epochSecond = floorDiv(epochMillis, 1000L)
        val millis = (epochMillis - epochSecond * 1000L).toInt()

        updateBuffer(epochSecond)
        // Write date part
        out.writeBytes(buffer, 0, 20)
        // Write milliseconds part
        writeMillis(out, millis)
    }
}
