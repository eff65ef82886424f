/*
 * Declares Room-style operations on face entities: batch insert, update and delete, field-level
 * updates by id, and flows that observe recent faces or a single face.
 */
package ru.pelraro.cloud.albums.data.db.dao

import cloud.galralio.FaceEntity
import kotlinx.coroutines.flow.Flow
import kotlin.e_2
import ru.pelraro.cloud.library.cache.fresco.ImageSource

interface FaceItemDao {

    suspend fun deleteFaces(faceItem: Array<out FaceEntity>): Int

    /**
     * Returns the number of rows updated.
     */
    suspend fun update(faceItem: Array<out FaceEntity>): Int

    suspend fun insertFaceArray(faceItems: Array<out FaceEntity>): LongArray

    suspend fun insertFaces(faceItems: List<FaceEntity>): LongArray

    suspend fun deleteByIds(ids: Array<String>)

    suspend fun updateCount(id: String, count: Int)

    suspend fun updateTitle(id: String, newTitle: String)

    suspend fun updatePhotosCount(id: String, photosCount: Int)

    /**
     * A null avatar is accepted, so a face can be stored without an avatar image.
     */
    suspend fun updateAvatar(id: String, avatar: ImageSource.AvatarImage?)

    suspend fun deleteByIdList(ids: List<String>)

    fun observeRecent(limit: Int): Flow<List<FaceEntity>>

    fun observeById(id: String): Flow<FaceEntity?>

    suspend fun clear()

    /**
     * deleteAll is a plain call, unlike the suspending clear, so callers must already be off the
     * main thread.
     */
    @e_2
    fun deleteAll()
}
