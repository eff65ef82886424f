/*
 * Wraps ZipInputStream as an InputStream, so reads return the bytes of the current entry;
 * getNextEntry positions the stream at each entry in turn.
 */
package zip

import java.io.InputStream
import java.util.zip.ZipInputStream

class ZipEntryInputStream(input: InputStream) : InputStream() {
    private val zipStream = ZipInputStream(input)

    override fun available(): Int = zipStream.available()

    override fun close() = zipStream.close()

    fun closeEntry() = zipStream.closeEntry()

    /**
     * Returns null once no entries remain.
     */
    fun getNextEntry(): ZipEntryWrapper? =
        zipStream.nextEntry?.let { ZipEntryWrapper(it) }

    fun readBytes(): ByteArray = zipStream.readBytes()

    override fun read(): Int = zipStream.read()

    override fun read(b: ByteArray, off: Int, len: Int): Int = zipStream.read(b, off, len)
}
