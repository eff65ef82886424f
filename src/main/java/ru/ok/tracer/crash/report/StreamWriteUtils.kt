/*
 * Provides OutputStream helpers that write chars and strings one byte per char, and timestamps in
 * ISO 8601 form with a colon in the zone offset. It also truncates UTF-8 byte arrays without
 * splitting a character. The internal wrappers delegate to private raw writers.
 */
package ru.ok.tracer.crash.report

import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The Z pattern yields offsets like +0500, which writeRawTimestamp reshapes.
 */
private val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)

internal fun OutputStream.writeChar(message: Char) {
    writeRawChar(message)
}

internal fun OutputStream.writeString(message: String) {
    writeRawString(message)
}

internal fun OutputStream.writeTimestamp(ts: Long) {
    writeRawTimestamp(ts)
}

internal fun ByteArray.truncateUtf8(maxSize: Int): ByteArray {
    if (size <= maxSize) return this
    var index = maxSize
    // A continuation byte (10xxxxxx) at maxSize means the cut would split a character, so index
    // moves back to its lead byte. Example: maxSize 5 inside a 3-byte character starting at 3
    // gives 3 bytes.
    if ((this[index].toInt() and 0xC0) == 0x80) {
        while (--index >= 0 && (this[index].toInt() and 0xC0) == 0x80);
    }
    return copyOfRange(0, index)
}

private fun OutputStream.writeRawChar(message: Char) {
    write(message.code)
}

private fun OutputStream.writeRawString(message: String) {
    for (i in 0 until message.length) {
        write(message[i].code)
    }
}

private fun OutputStream.writeRawTimestamp(ts: Long) {
    val tsStr = DATE_FORMAT.format(Date(ts))
    val bs = tsStr.encodeToByteArray()
    // Output is +0500, but ISO tz must be +05:00
    val i = bs.size - 2
    write(bs, 0, i)
    write(':'.code)
    write(bs, i, 2)
}
