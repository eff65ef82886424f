/*
 * Holds one uploaded media item: local URI, a fresh random UUID id unless one is given, type
 * codes, and optional delete time, SHA-1 and verification time.
 */
package ru.pelraro.cloud.uploadeddb.data.db

import java.util.Date
import java.util.UUID

data class UploadedEntity(
    val localUri: String,
    val id: String = UUID.randomUUID().toString(),
    val mediaId: Long,
    val mimeType: Int,
    val uploadType: Int,
    val deleteTime: Date? = null,
    val isFileInCloud: Boolean = true,
    val sha1: String? = null,
    val verifiedAt: Long? = null
) {
    companion object {

    }
}
