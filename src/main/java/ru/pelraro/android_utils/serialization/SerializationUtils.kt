/*
 * Converts objects to and from byte arrays with Java object serialization, logging failures and
 * returning null instead of throwing for I/O and class-lookup errors. serialize writes one object
 * through an ObjectOutputStream into an in-memory buffer. deserialize reads one object back and
 * casts it, unchecked, to the caller's type. Both methods close their streams in finally blocks
 * through the private close helper, which logs close errors instead of rethrowing them.
 */
package ru.pelraro.android_utils.serialization

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

import ru.pelraro.util.log.Log

object SerializationUtils {

    private val LOG = Log.getLog("SerializationUtils")

    /**
     * T is erased at runtime, so this cast checks nothing. A mismatched type fails only where the
     * caller later uses the value as T.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> Any?.castOrNull() = this as T

    fun <T> deserialize(bytes: ByteArray?): T? =
        if (bytes == null) {
            null
        } else {
            val byteArrayInputStream: ByteArrayInputStream = ByteArrayInputStream(bytes)
            var objectInputStream: ObjectInputStream? = null
            try {
                objectInputStream = ObjectInputStream(byteArrayInputStream)
                // If the bytes hold a serialized null, !! throws NullPointerException. Neither
                // catch below handles it, so it reaches the caller.
                objectInputStream.readObject()!!.castOrNull()
            } catch (e: ClassNotFoundException) {
                LOG.e(e.message.toString(), e)
                null
            } catch (e: IOException) {
                LOG.e(e.message.toString(), e)
                null
            } finally {
                // The reference stays null when the ObjectInputStream constructor throws, for
                // example on a bad stream header. In that case only the byte stream is closed.
                objectInputStream?.let { inputStream -> close(inputStream) }
                close(byteArrayInputStream)
            }
        }

    fun serialize(obj: Any?): ByteArray? {
        val byteArrayOutputStream = ByteArrayOutputStream()
        var objectOutputStream: ObjectOutputStream? = null
        try {
            objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
            objectOutputStream.writeObject(obj)
            // Flushing pushes the stream's buffered block data into the byte array before it is
            // copied out.
            objectOutputStream.flush()
            return byteArrayOutputStream.toByteArray()
        } catch (e: IOException) {
            LOG.e(e.message.toString(), e)
        } finally {
            objectOutputStream?.let { outputStream -> close(outputStream) }
            close(byteArrayOutputStream)
        }
        return null
    }

    private fun close(closeable: Closeable) {
        try {
            closeable.close()
        } catch (e: IOException) {
            LOG.e(e.message.toString(), e)
        }
    }
}
