/*
 * Declares data access for upload entries: observing non-deleted ones as a Flow, reading processed
 * images and videos as Cursors with an optional id defaulting to -1, marking entries deleted by
 * URI with a time, deleting by media id, inserting and counting.
 */
package ru.pelraro.cloud.uploadeddb.data.db

import android.database.Cursor
import kotlinx.coroutines.flow.Flow
import java.util.Date

interface UploadedDao {
    fun observeNonDeletedFiles() : Flow<List<UploadedEntity>>

    fun getAllProceededImages(lastSyncedMediaId: Long = -1) : Cursor

    fun getAllProceededVideos(lastSyncedVideoId: Long = -1) : Cursor

    suspend fun markDeleted(uris: List<String>, deleteTime: Date)

    fun deleteByMediaIds(mediaIds: List<Long>)

    fun insertAll(vararg item: UploadedEntity) : LongArray

    fun count() : Int
}
