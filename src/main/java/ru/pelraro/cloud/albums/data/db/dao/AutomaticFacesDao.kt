/*
 * Declares suspending operations on stored summary entities: batch inserts that return row ids,
 * single-entity and count updates, deletion by id, and clearing. It also offers Flow observation
 * of one entry or a limited list, plus a blocking deleteAll.
 */
package ru.pelraro.cloud.albums.data.db.dao

import cloud.galralio.AlbumSummaryEntity
import kotlin.e_2
import kotlinx.coroutines.flow.Flow

interface AutomaticFacesDao {
    suspend fun insertSummaries(objects: Array<out AlbumSummaryEntity>): LongArray

    suspend fun insertFaces(objects: List<AlbumSummaryEntity>): LongArray

    suspend fun updateSummary(entity: AlbumSummaryEntity)

    suspend fun updatePhotosCount(id: String, photosCount: Int)

    suspend fun decrementPhotosCount(id: String, count: Int)

    suspend fun clear()

    fun observeFace(id: String): Flow<AlbumSummaryEntity?>

    fun observeFaces(limit: Int): Flow<List<AlbumSummaryEntity>>

    suspend fun deleteFacesByIds(ids: Array<String>)

    @e_2
    fun deleteAll()
}
