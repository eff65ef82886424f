/*
 * Turns a `DownloadObjectParams.Payload` into bytes with Java object serialization and back, so it
 * can be stored as a BLOB column.
 */
package vk.team.cloud.download.repository.queue.db.table.payload

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

import vk.team.cloud.download.api.DownloadObjectParams

class PayloadConverter {

    /**
     * Null input gives null. Any exception while writing, such as a payload that is not
     * serializable, is swallowed by `runCatching`, and the result is also null.
     */
    internal fun serialize(payload: DownloadObjectParams.Payload?): ByteArray? {
        payload ?: return null
        return runCatching {
            ByteArrayOutputStream().use { byteArrayOutputStream ->
                ObjectOutputStream(byteArrayOutputStream).use { objectOutputStream ->
                    objectOutputStream.writeObject(payload)
                }
                // Read the bytes only after the object stream is closed and flushed
                byteArrayOutputStream.toByteArray()
            }
        }.getOrNull()
    }

    /**
     * Returns null for null input, for bytes that fail to deserialize, and for an object that is
     * not a `Payload`; the `as?` cast yields null rather than throwing.
     */
    internal fun deserialize(data: ByteArray?): DownloadObjectParams.Payload? {
        data ?: return null
        return runCatching {
            ByteArrayInputStream(data).use { byteArrayInputStream ->
                ObjectInputStream(byteArrayInputStream).use { objectInputStream ->
                    objectInputStream.readObject() as? DownloadObjectParams.Payload
                }
            }
        }.getOrNull()
    }
}
