package app.cleanup.media

import android.net.Uri

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** Source of cleanup media lists. */
interface CleanupMediaRepository {

    /** Emits the current photo and video file lists. */
    fun observe(): Flow<CleanupMediaFiles>

    /** Submits new photo and video uris. */
    suspend fun submitUris(photoUris: List<Uri>, videoUris: List<Uri>)

    /** First value of [observe]. */
    suspend fun snapshot(): CleanupMediaFiles = observe().first()
}
