/*
 * Declares the local store for object albums held as AlbumModel: suspend saves, count updates,
 * deletes and clearing, plus Flows observing a limited list or one album, where the single-album
 * Flow may emit null.
 */
package ru.pelraro.cloud.albums.data.db

import kotlinx.coroutines.flow.Flow
import team.vk.cloud.albums.api.domain.model.AlbumModel

interface ObjectsLocalDataSource {

    suspend fun saveObjects(albums: List<AlbumModel>)

    fun getObjectsAsync(limit: Int): Flow<List<AlbumModel>>

    fun getObjectAsync(id: String): Flow<AlbumModel?>

    suspend fun updateObjectCount(objectId: String, count: Int)

    suspend fun deleteObject(objectId: String)

    suspend fun setObjectPhotosCount(objectId: String, photosCount: Int)

    suspend fun saveObject(obj: AlbumModel)

    suspend fun clearObjects()
}
