/*
 * Buffers written bytes for logging and caps each ByteString or byte-array write at size bytes,
 * while other sink calls reach the buffer uncapped.
 */
package ru.pelraro.cloud.data.api

import okio.Buffer
import okio.BufferedSink
import okio.ByteString

class FixedSizeSink(
    override val buffer: Buffer = Buffer(),
    val size: Int,
    val transform: (ByteArray) -> String = { it.toString(Charsets.UTF_8) }
) : BufferedSink by buffer ,
    LoggableSink {

    // readByteArray drains the buffer, so each call consumes the text it returns.
    override fun bodyText(): String = transform(buffer.readByteArray())

    override fun write(byteString: ByteString): Buffer =
        buffer.write(byteString.substring(beginIndex = 0, endIndex = minOf(size, byteString.size)))

    // For example, with size 10 a 100-byte write keeps only the first 10 bytes.
    override fun write(source: ByteArray, offset: Int, byteCount: Int): Buffer =
        buffer.write(source, offset, minOf(size, byteCount))
}
