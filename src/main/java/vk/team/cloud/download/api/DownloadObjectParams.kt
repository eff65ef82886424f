/*
 * Describes one download: URL, destination path, expected length and an optional serializable
 * payload; the default id is a random UUID's 32-bit hash.
 */
package vk.team.cloud.download.api

import java.io.Serializable
import java.util.UUID

data class DownloadObjectParams(
    val id: Long = UUID.randomUUID().hashCode().toLong(),
    val downloadUrl: String,
    val destinationPath: String,
    val fileLength: Long,
    val payload: Payload?
) {
    /**
     * Возможно использовать для передачи дополнительных данных
     */
    interface Payload : Serializable
}
