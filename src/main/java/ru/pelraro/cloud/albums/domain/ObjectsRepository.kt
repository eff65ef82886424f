/*
 * Declares object-album access: Flow streams of the object list and of one object, suspend count
 * and node updates, and Result-returning fetches of pages, node ids and a single album.
 */
package ru.pelraro.cloud.albums.domain

import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.albums.data.network.response.ObjectsList
import team.vk.cloud.albums.api.domain.model.AlbumModel

interface ObjectsRepository {
    fun getObjectsList(): Flow<List<AlbumModel>>
    /**
     * Emits a nullable model, so collectors must handle null.
     */
    fun observeObject(objectId: String): Flow<AlbumModel?>
    suspend fun setObjectCount(objectId: String, count: Int)

    suspend fun addNodesToObject(objectId: String, nodeIds: List<String>): Result<Unit>

    suspend fun deleteObject(objectId: String)
    /**
     * Takes a locale and a nullable cursor, and wraps the ObjectsList in Result.
     */
    suspend fun fetchObjectsPage(locale: String, cursor: String?): Result<ObjectsList>

    suspend fun getObjectNodeIds(objectId: String): Result<List<String>>
    suspend fun getObjectAlbum(objectId: String, locale: String): Result<AlbumModel>
}
