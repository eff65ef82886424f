/*
 * Reads a buffered stream to its end and returns a FileHash holding an uppercase hex SHA-1 digest
 * and the byte count. The caller owns the stream, which is not closed here.
 */
package ru.pelraro.cloud.upload.internal.stage.preparation

import androidx.annotation.WorkerThread
import app.media.FileHash
import java.io.BufferedInputStream
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.security.MessageDigest

class CalculateFileShaUseCase {

    // SHA-1 over a fixed prefix, the content and the decimal content size
    @WorkerThread
    fun calculate(inStream: BufferedInputStream): FileHash {
        val md: MessageDigest = MessageDigest.getInstance("SHA-1")
        md.update("mrCloud".toByteArray(StandardCharsets.UTF_8))
        val buf = ByteArray(8192)
        // Counted as Long so that streams larger than 2 GB still get an exact size.
        var sizeBytes = 0L
        while (true) {
            val bytes = inStream.read(buf)
            if (bytes != -1) {
                md.update(buf, 0, bytes)
                sizeBytes += bytes
            } else {
                break
            }
        }
        md.update(sizeBytes.toString().toByteArray(StandardCharsets.UTF_8))
        return toHexResult(ByteBuffer.wrap(md.digest()).array(), sizeBytes)
    }

    private fun toHexResult(bytes: ByteArray, sizeBytes: Long): FileHash {
        val sb = StringBuffer()
        for (aB in bytes) {
            // Each byte gives two characters, high nibble first. For example, 0xA5 becomes 'A'
            // (0xA0 ushr 4 = 10) and then '5'. SHA-1's 20 bytes therefore become 40 characters.
            sb.append("0123456789ABCDEF"[((aB.toInt() and 0xF0) ushr 4)])
            sb.append("0123456789ABCDEF"[(aB.toInt() and 0x0F)])
        }
        return FileHash(sb.toString(), sizeBytes)
    }
}
