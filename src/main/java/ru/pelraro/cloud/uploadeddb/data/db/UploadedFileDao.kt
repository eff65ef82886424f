/*
 * Declares the operations on the uploaded_files table: inserting rows, reading them by upload type
 * as pending, uploaded or observed lists, listing media ids past a threshold as cursors, and
 * recording hashes, cloud status and deletion. Suspend members must be called from a coroutine,
 * and observeUploadedFiles hands back a Flow.
 */
package ru.pelraro.cloud.uploadeddb.data.db

import android.database.Cursor
import java.util.Date
import kotlinx.coroutines.flow.Flow

interface UploadedFileDao {
    fun insert(vararg item: UploadedEntity): LongArray

    fun insertAll(items: List<UploadedEntity>): LongArray

    fun deleteInvalid(): Int

    suspend fun getUploadedFiles(manualUploadType: Int): List<UploadedEntity>

    fun observeUploadedFiles(manualUploadType: Int, verifiedAfter: Long): Flow<List<UploadedEntity>>

    fun selectVideoIdsAfter(lastSyncedVideoId: Long): Cursor

    fun selectImageIdsAfter(lastSyncedMediaId: Long): Cursor

    suspend fun getPendingUploads(manualUploadType: Int, limit: Int): List<UploadedEntity>

    suspend fun updateCloudStatus(localUris: List<String>, isFileInCloud: Boolean, verifiedAt: Long)

    suspend fun updateSha1(localUri: String, sha1: String)

    suspend fun markDeletedByMediaIds(mediaIds: List<Long>, deleteTime: Date)

    fun deleteByMediaIds(mediaIds: List<Long>)

    suspend fun markDeletedByUris(uris: List<String>, deleteTime: Date)
}
