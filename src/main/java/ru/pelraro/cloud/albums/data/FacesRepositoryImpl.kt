/*
 * Keeps a local face store in step with a remote source and exposes the local data to callers.
 * Most writes call the remote source first on ioDispatcher and only then change the local store,
 * so a remote failure leaves local data untouched. Merge and remove rebuild the whole local list
 * through updateDbFaces instead. List and single-face flows read only the local store, so they
 * change after syncFaces or a mutating call writes to it. Result-returning methods catch failures
 * with runCatching, but ensureActive rethrows cancellation instead of turning it into a failed
 * Result.
 */
package ru.pelraro.cloud.albums.data

import android.os.SystemClock
import app.models.FaceModel
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.albums.data.db.FacesLocalDataSource
import ru.pelraro.cloud.albums.data.network.FacesRemoteDataSource
import ru.pelraro.cloud.albums.domain.FacesRepository
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import team.vk.cloud.albums.api.analytics.AlbumsAnalytics

class FacesRepositoryImpl(
    private val remoteSource: FacesRemoteDataSource,
    private val localSource: FacesLocalDataSource,
    private val analytics: AlbumsAnalytics,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : FacesRepository {

    /**
     * Used by getFaceNodeIds so that a local write error does not throw away node ids that were
     * already fetched from the remote source.
     */
    private suspend fun updateCachedPhotosCount(faceId: String, photosCount: Int) {
        // Failures are ignored, but cancellation is still propagated
        runCatching { localSource.setFacePhotosCount(faceId, photosCount) }
            .onFailure { coroutineContext.ensureActive() }
    }

    /**
     * Fetching before clearing means a network error leaves the old list in place. Faces beyond
     * FACE_FETCH_LIMIT (1000) are never stored.
     */
    private suspend fun updateDbFaces() {
        val faces = remoteSource.getFaces(FACE_FETCH_LIMIT, null)
        localSource.clearFaces()
        localSource.saveFaces(faces)
    }

    /**
     * Changes the local count only; the remote source is not called.
     */
    override suspend fun setFaceCount(faceId: String, count: Int) {
        localSource.updateFaceCount(faceId, count)
    }

    override suspend fun addNodesToFace(faceId: String, nodeIds: List<String>): Result<Unit> = runCatching {
        withContext(ioDispatcher) {
            remoteSource.addNodes(faceId, nodeIds)
            // The count passed is the number of ids in this call, for example 3 when three nodes
            // are added.
            localSource.updateFaceCount(faceId, nodeIds.size)
        }
    }.onFailure { coroutineContext.ensureActive() }

    /**
     * This flow stays empty until syncFaces or another refetch has filled the local store.
     */
    override fun getFaceList(): Flow<List<FaceModel>> = localSource.getFaces(FACE_FETCH_LIMIT)

    override suspend fun deleteFace(faceId: String) {
        localSource.deleteFace(faceId)
    }

    override suspend fun renameFace(faceId: String, name: String): Result<Unit> = runCatching {
        withContext(ioDispatcher) {
            remoteSource.renameFace(faceId, name)
            // This runs only after the remote rename returns, so a remote error leaves the old
            // name in both stores.
            localSource.renameFace(faceId, name)
        }
    }.onFailure { coroutineContext.ensureActive() }

    override suspend fun syncFaces(): Result<Unit> {
        // Elapsed realtime is monotonic, so a wall-clock change cannot distort time_ms.
        val startedAt = SystemClock.elapsedRealtime()
        return runCatching {
            withContext(ioDispatcher) {
                updateDbFaces()
            }
        }.onFailure {
            // This check runs before the error-logging onFailure below. A cancelled sync rethrows
            // here and logs no analytics event.
            coroutineContext.ensureActive()
        }.onSuccess {
            analytics.logTechEvent(
                "albums_list_fetch_time",
                mapOf(
                    "time_ms" to (SystemClock.elapsedRealtime() - startedAt).toString(),
                    "list_type" to "faces",
                    "status" to "success"
                )
            )
        }.onFailure { error ->
            analytics.logTechEvent(
                "albums_list_fetch_time",
                mapOf(
                    "time_ms" to (SystemClock.elapsedRealtime() - startedAt).toString(),
                    "list_type" to "faces",
                    "status" to "error",
                    "error_reason" to (error::class.simpleName ?: "unknown")
                )
            )
        }
    }

    override fun observeFace(faceId: String): Flow<FaceModel> = localSource.getFace(faceId)

    /**
     * Same local query as getFaceList, capped at 24 faces for previews.
     */
    override fun getShortFaceList(): Flow<List<FaceModel>> = localSource.getFaces(PREVIEW_FACES_LIMIT)

    override suspend fun getFace(faceId: String): Result<FaceModel> = runCatching {
        withContext(ioDispatcher) {
            val face = remoteSource.getFace(faceId)
            // If this save throws, the whole Result fails even though the remote fetch succeeded.
            localSource.saveFace(face)
            face
        }
    }.onFailure { coroutineContext.ensureActive() }

    override suspend fun mergeFaces(faceIds: String, nodeIds: List<String>): Result<Unit> = runCatching {
        withContext(ioDispatcher) {
            remoteSource.mergeFaces(faceIds, nodeIds)
            // The local list is rebuilt from the remote source rather than edited in place.
            updateDbFaces()
        }
    }.onFailure { coroutineContext.ensureActive() }

    override suspend fun removeFaces(nodeIds: List<String>): Result<Unit> = runCatching {
        withContext(ioDispatcher) {
            remoteSource.setFacesHidden(nodeIds, isHidden = false)
            updateDbFaces()
        }
    }.onFailure { coroutineContext.ensureActive() }

    override suspend fun getFaceNodeIds(faceId: String): Result<List<String>> = runCatching {
        withContext(ioDispatcher) {
            val nodeIds = remoteSource.getFaceNodeIds(faceId)
            updateCachedPhotosCount(faceId, nodeIds.size)
            nodeIds
        }
    }.onFailure { coroutineContext.ensureActive() }

    override suspend fun hideFaces(nodeIds: List<String>): Result<Unit> = runCatching {
        withContext(ioDispatcher) {
            remoteSource.setFacesHidden(nodeIds, isHidden = true)
            // Unlike removeFaces, this deletes the given ids locally instead of refetching the
            // list.
            localSource.deleteFaces(nodeIds)
        }
    }.onFailure { coroutineContext.ensureActive() }

    override suspend fun getFaceImage(faceId: String, imageId: String): Result<ImageSource.AvatarImage> = runCatching {
        withContext(ioDispatcher) {
            val avatar = remoteSource.getFaceImage(faceId, imageId)
            // The fetched avatar is written to the cached face before it is returned.
            localSource.updateFaceAvatar(faceId, avatar)
            avatar
        }
    }.onFailure { coroutineContext.ensureActive() }

    companion object {
        private const val FACE_FETCH_LIMIT = 1000
        private const val PREVIEW_FACES_LIMIT = 24
    }
}
