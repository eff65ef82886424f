/*
 * Combines a remote data source with a local cache. Each fetch method runs on ioDispatcher, writes
 * what the network returns into the local store, and wraps the outcome in a Result. The observe
 * methods read only from the local store. Errors become failed Results, but every onFailure calls
 * ensureActive, so a cancelled caller gets a CancellationException instead of a failed Result.
 */
package ru.pelraro.cloud.albums.data

import app.albums.mapping.objectsListToModels
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.albums.data.db.ObjectsLocalDataSource
import ru.pelraro.cloud.albums.data.network.ObjectsRemoteDataSource
import ru.pelraro.cloud.albums.data.network.response.ObjectsList
import ru.pelraro.cloud.albums.domain.ObjectsRepository
import team.vk.cloud.albums.api.domain.model.AlbumModel

class ObjectsRepositoryImpl(
    private val remoteDataSource: ObjectsRemoteDataSource,
    private val localDataSource: ObjectsLocalDataSource,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ObjectsRepository {

    override suspend fun setObjectCount(objectId: String, count: Int) {
        localDataSource.updateObjectCount(objectId, count)
    }

    override suspend fun addNodesToObject(objectId: String, nodeIds: List<String>): Result<Unit> = runCatching {
        withContext(ioDispatcher) {
            remoteDataSource.unlinkPhotos(objectId, nodeIds)
            localDataSource.updateObjectCount(objectId, nodeIds.size)
        }
    }.onFailure { coroutineContext.ensureActive() }

    override suspend fun deleteObject(objectId: String) {
        withContext(ioDispatcher) {
            localDataSource.deleteObject(objectId)
        }
    }

    /**
     * The cache is cleared and refilled only after getObjects returns, so a network failure leaves
     * the previous cache untouched. On success, the cache holds only this page, capped at pageSize
     * items.
     */
    override suspend fun fetchObjectsPage(objectId: String, cursor: String?): Result<ObjectsList> = runCatching {
        withContext(ioDispatcher) {
            remoteDataSource.getObjects(objectId, pageSize, cursor).also {
                localDataSource.clearObjects()
                localDataSource.saveObjects(it.objectsListToModels())
            }
        }
    }.onFailure { coroutineContext.ensureActive() }

    /**
     * If updating the cached count fails, this call still succeeds and returns the node ids.
     */
    override suspend fun getObjectNodeIds(objectId: String): Result<List<String>> = runCatching {
        withContext(ioDispatcher) {
            val nodeIds = remoteDataSource.getObjectImageNodeIds(objectId = objectId)
            updateCachedPhotosCount(objectId, nodeIds.size)
            nodeIds
        }
    }.onFailure { coroutineContext.ensureActive() }

    /**
     * The album is saved locally before it is returned, so the cached copy matches the result the
     * caller receives.
     */
    override suspend fun getObjectAlbum(objectId: String, locale: String): Result<AlbumModel> {
        return runCatching {
            withContext(ioDispatcher) {
                val album = remoteDataSource.getObject(objectId = objectId, locale = locale)
                localDataSource.saveObject(album)
                album
            }
        }.onFailure { coroutineContext.ensureActive() }
    }

    override fun observeObject(objectId: String): Flow<AlbumModel?> {
        return localDataSource.getObjectAsync(objectId)
    }

    /**
     * Reads only the local cache, with the same pageSize limit used when requesting remote pages.
     */
    override fun getObjectsList(): Flow<List<AlbumModel>> {
        return localDataSource.getObjectsAsync(pageSize)
    }

    // Cache update errors are ignored; only cancellation is propagated.
    private suspend fun updateCachedPhotosCount(objectId: String, photosCount: Int) {
        runCatching {
            localDataSource.setObjectPhotosCount(objectId, photosCount)
        }.onFailure { coroutineContext.ensureActive() }
    }

    companion object {
        /**
         * This single value limits both the remote page request in fetchObjectsPage and the local
         * list query in getObjectsList.
         */
        private const val pageSize = 1000
    }
}
