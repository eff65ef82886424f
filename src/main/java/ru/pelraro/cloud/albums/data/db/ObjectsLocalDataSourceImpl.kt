/*
 * Reads and writes album models through a DAO fetched from the provider on every call, converting
 * between AlbumModel and AlbumSummaryEntity with the mapping functions. Reads return flows that
 * follow the DAO's observed queries, and writes are suspend calls passed straight to the DAO.
 */
package ru.pelraro.cloud.albums.data.db

import app.albums.mapping.modelToObjectDomain
import app.albums.mapping.objectDomainToModel
import cloud.galralio.AlbumSummaryEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import ru.pelraro.cloud.albums.data.db.dao.AutomaticFacesDao
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.core.arch.provider.Provider
import javax.inject.Inject

internal class ObjectsLocalDataSourceImpl @Inject constructor(
    private val objectsDao: @JvmSuppressWildcards Provider<AutomaticFacesDao>,
) : ObjectsLocalDataSource {
    override suspend fun updateObjectCount(objectId: String, count: Int) {
        objectsDao().decrementPhotosCount(objectId, count)
    }

    /**
     * A missing row produces no emission rather than null, because filterNotNull drops it, so
     * collectors wait until the row exists.
     */
    override fun getObjectAsync(id: String): Flow<AlbumModel?> =
        objectsDao()
            .observeFace(id)
            .filterNotNull()
            .map(AlbumSummaryEntity::objectDomainToModel)

    /**
     * Empty lists from the DAO are never emitted, and entities with an empty id are removed
     * afterwards, so a list holding only such entities emits an empty list. mapLatest cancels an
     * unfinished conversion when a newer list arrives.
     */
    override fun getObjectsAsync(limit: Int): Flow<List<AlbumModel>> =
        objectsDao()
            .observeFaces(limit)
            .filter { it.isNotEmpty() }
            .mapLatest { list ->
                list
                    .filter { it.id.isNotEmpty() }
                    .map(AlbumSummaryEntity::objectDomainToModel)
            }

    override suspend fun setObjectPhotosCount(objectId: String, photosCount: Int) {
        objectsDao().updatePhotosCount(objectId, photosCount)
    }

    override suspend fun clearObjects() {
        objectsDao().clear()
    }

    override suspend fun saveObject(obj: AlbumModel) {
        objectsDao().insertSummaries(arrayOf(obj.modelToObjectDomain()))
    }

    override suspend fun saveObjects(albums: List<AlbumModel>) {
        if (albums.isNotEmpty()) {
            objectsDao().insertFaces(albums.map(AlbumModel::modelToObjectDomain))
        }
        else {
            // An empty list still writes a single default entity
            objectsDao().insertSummaries(arrayOf(AlbumSummaryEntity()))
        }
    }

    override suspend fun deleteObject(objectId: String) {
        objectsDao().deleteFacesByIds(arrayOf(objectId))
    }

}
