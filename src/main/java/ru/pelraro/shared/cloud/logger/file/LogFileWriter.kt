/*
 * Byte sink for a log file; callers flush once size reaches a threshold.
 */
package ru.pelraro.shared.cloud.logger.file

interface LogFileWriter {
    fun writeByte(value: Byte)
    fun writeBytes(bytes: ByteArray, offset: Int = 0, length: Int = bytes.size)
    val size: Long
    fun flush()
    fun close()
}
