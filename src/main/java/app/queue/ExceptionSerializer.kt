/*
 * Converts an exception to bytes with Java serialization and back; null input and failures give
 * null instead of throwing.
 */
package app.queue

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class ExceptionSerializer {

    fun serialize(exception: Exception?): ByteArray? {
        if (exception == null) return null

        return try {
            ByteArrayOutputStream().use { byteArrayOutputStream ->
                ObjectOutputStream(byteArrayOutputStream).use { objectOutputStream ->
                    objectOutputStream.writeObject(exception)
                    // Flush pushes buffered object data into the byte stream before its contents
                    // are copied.
                    objectOutputStream.flush()
                    byteArrayOutputStream.toByteArray()
                }
            }
        } catch (e: IOException) {
            // Includes NotSerializableException, raised when the exception or anything it
            // references is not serializable.
            null
        }
    }

    fun deserialize(bytes: ByteArray?): Exception? {
        if (bytes == null) return null

        return try {
            ByteArrayInputStream(bytes).use { byteArrayInputStream ->
                ObjectInputStream(byteArrayInputStream).use { objectInputStream ->
                    objectInputStream.readObject() as? Exception
                }
            }
        } catch (e: Exception) {
            null
        }
    }

}
