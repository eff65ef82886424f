package ru.pelraro.cloud.albums.data.db.dao

import cloud.galralio.DocumentsCountEntity
import kotlin.e_2
import kotlinx.coroutines.flow.Flow

/**
 * Data Access Object for the cached documents count.
 */
interface AlbumCountDao {
    /**
     * Observes the cached documents count.
     *
     * @return Flow emitting documents count value
     */
    fun observeCount(): Flow<Int?>

    /**
     * Updates the cached documents count.
     */
    suspend fun updateCount(count: DocumentsCountEntity)

    /**
     * Deletes all cached count records.
     */
    @e_2
    fun deleteAll()
}
