/*
 * Serves a cached face list from the local store and refreshes it from the remote source. Callers
 * collect observeFaces for updates and call loadFaces to fetch; each successful fetch is mapped to
 * FaceItem rows and written locally, where the observed flow picks it up.
 */
package ru.pelraro.cloud.albums.data

import ru.pelraro.cloud.albums.domain.FacesRepository
import faces.FaceItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.albums.data.db.FacesLocalDataSource
import ru.pelraro.cloud.albums.data.network.FacesRemoteDataSource
import ru.pelraro.cloud.models.faces.Face

class FacesRepository2Impl(
    private val facesRemoteDataSource: FacesRemoteDataSource,
    private val facesLocalDataSource: FacesLocalDataSource,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : FacesRepository {

    companion object

    /**
     * Built once per repository, so every observeFaces call returns this same flow, capped at 24
     * items.
     */
    private val facesFlow = facesLocalDataSource.observeFaces(limit = 24)

    override fun observeFaces(): Flow<List<FaceItem>> = facesFlow

    override suspend fun loadFaces() {
        withContext(ioDispatcher) {
            // Fetches only the first page (null cursor), up to 1000 faces; a thrown failure is
            // caught and leaves the cached faces as they were.
            runCatching { facesRemoteDataSource.getFaces(cursor = null, limit = 1000) }
                .onSuccess { facesResult ->
                    val faces = facesResult.faces.toFaceItems()
                    // Replace the cached faces with the freshly loaded ones
                    facesLocalDataSource.clearFaces()
                    facesLocalDataSource.saveFaces(faces)
                }
        }
    }

    /**
     * Arguments are positional, so their order must match FaceItem's constructor; the thumbnail
     * URL comes from the same node and avatar ids passed alongside it.
     */
    private fun List<Face>.toFaceItems(): List<FaceItem> = map { face ->
        val nodeId = face.avatar.nodeId
        val avatarId = face.avatar.avatarId

        FaceItem(
            face.faceId,
            face.name,
            face.countPhoto,
            face.avatar.avatarId,
            face.avatar.nodeId,
            Face.buildThumbUrl(nodeId, avatarId),
            face.flags.isFavourite,
            face.flags.isHidden,
            face.countYear
        )
    }
}
