/*
 * Appends bytes to one file through a buffered stream opened at construction, and turns I/O errors
 * whose message names a full disk into DiskFullException while rethrowing other errors unchanged.
 * The reported size counts bytes written since the last flush or close, not the file's length,
 * because both reset the counter. Once closed, writes and flushes are silently ignored.
 */
package ru.pelraro.shared.cloud.logger.file

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Locale

import ru.pelraro.shared.cloud.logger.exceptions.DiskFullException

/**
 * JVM implementation of [LogFileWriter] with block I/O and an internal buffer of the given size.
 */
class BufferedFileWriter(
    private val file: File,
    private val bufferSize: Int,
) : LogFileWriter {
    /**
     * Parent directories are created first, and the stream opens in append mode, so an existing
     * file keeps its content.
     */
    private val stream: OutputStream = run {
        file.parentFile?.mkdirs()
        BufferedOutputStream(FileOutputStream(file, true), bufferSize)
    }

    private var bytesWritten: Long = 0L

    override val size: Long
        get() = bytesWritten

    /**
     * Detection relies only on the message text, compared in upper case under the root locale; a
     * null message never counts as disk full.
     */
    private fun isDiskFull(e: IOException): Boolean {
        val msg = e.message?.uppercase(Locale.ROOT) ?: return false
        return msg.contains("ENOSPC") || msg.contains("NO SPACE LEFT")
    }

    override fun writeByte(byte: Byte) {
        if (closed) return
        try {
            stream.write(byte.toInt())
            bytesWritten += 1
        } catch (e: IOException) {
            if (isDiskFull(e)) {
                throw DiskFullException(e.message ?: "No space left on device", e)
            }
            throw e
        }
    }

    override fun writeBytes(bytes: ByteArray, offset: Int, length: Int) {
        if (closed || length <= 0) return
        // Clamps the range into the array instead of throwing: with 10 bytes, offset 8 and length
        // 5 give safeOffset 8 and safeLength 2, and a negative offset starts at 0.
        val safeOffset = offset.coerceAtLeast(0).coerceAtMost(bytes.size)
        val safeLength = (safeOffset + length).coerceAtMost(bytes.size) - safeOffset
        if (safeLength <= 0) return
        try {
            stream.write(bytes, safeOffset, safeLength)
            bytesWritten += safeLength.toLong()
        } catch (e: IOException) {
            if (isDiskFull(e)) {
                throw DiskFullException(e.message ?: "No space left on device", e)
            }
            throw e
        }
    }

    override fun flush() {
        if (closed) return
        stream.flush()
        bytesWritten = 0L
    }

    override fun close() {
        if (closed) return
        closed = true
        try {
            stream.flush()
        } finally {
            stream.close()
            bytesWritten = 0L
        }
    }

    private var closed: Boolean = false
}
