/*
 * Wraps the cleanup API calls in result types and keeps the paging cursor in
 * PhotosListCursorDataSource between calls. Listing sends the stored cursor with the limit, then
 * stores the returned cursor and maps the photos on success. Reset clears the cursor only once the
 * server call succeeds.
 */
package team.vk.cloud.elletec.impl.data

import api.dto.GetPhotosListRequestDto
import api.dto.MarkPhotosViewedRequestDto
import domain.model.PhotoForCleanupResult
import domain.model.PhotosViewedInterval
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import retrofit2.HttpException
import team.vk.cloud.elletec.impl.data.mapper.PhotoForCleanupMapper
import team.vk.cloud.elletec.impl.data.mapper.PhotosViewedIntervalMapper
import team.vk.cloud.elletec.impl.domain.PhotoForCleanupRepository

class PhotoForCleanupRepositoryImpl(
    private val photoForCleanupRemoteDataSource: PhotoForCleanupRemoteDataSource,
    private val photosViewedIntervalMapper: PhotosViewedIntervalMapper,
    private val photosListCursorDataSource: PhotosListCursorDataSource,
    private val photosForCleanupMapper: PhotoForCleanupMapper
) : PhotoForCleanupRepository {

    override suspend fun getPhotosForCleanup(photosLimit: Int): PhotoForCleanupResult {
        val response = runCatching {
            photoForCleanupRemoteDataSource.listPhotos(
                GetPhotosListRequestDto(
                    cursor = photosListCursorDataSource.get(),
                    limit = photosLimit
                )
            )
        }.getOrElse {
            // runCatching also catches CancellationException, so this rethrows when the coroutine
            // was cancelled instead of reporting the cancellation as an Error.
            currentCoroutineContext().ensureActive()
            // A 406 answer means there are no more photos, so it becomes Ready rather than Error.
            if (it is HttpException && it.code() == HTTP_NO_MORE_PHOTOS_CODE) {
                return PhotoForCleanupResult.Ready
            }
            return PhotoForCleanupResult.Error(it)
        }
        // The cursor advances only after a successful response, so a failed call retries the same
        // page next time.
        photosListCursorDataSource.put(newValue = response.cursor)
        return PhotoForCleanupResult.Success(
            photos = photosForCleanupMapper.toCleanupPhotos(response.photos)
        )
    }

    override suspend fun resetPhotos(): Result<Unit> {
        return runCatching {
            photoForCleanupRemoteDataSource.reset()
        }.onFailure {
            currentCoroutineContext().ensureActive()
        }.onSuccess {
            // If reset fails, the old cursor stays in place.
            photosListCursorDataSource.clear()
        }
    }

    override suspend fun saveViewedInterval(photosViewedInterval: PhotosViewedInterval): Result<Unit> {
        return runCatching {
            photoForCleanupRemoteDataSource.markViewed(
                MarkPhotosViewedRequestDto(
                    viewed = listOf(photosViewedIntervalMapper.mapToInterval(photosViewedInterval))
                )
            )
        }.onFailure { currentCoroutineContext().ensureActive() }
    }

    private companion object {

        private const val HTTP_NO_MORE_PHOTOS_CODE = 406
    }
}
