/*
 * Passes the given photo and video URI lists unchanged to the repository's submitUris, adding no
 * logic of its own.
 */
package team.vk.cloud.cleanup.impl.media

import android.net.Uri
import app.cleanup.media.CleanupMediaRepository

class CleanupMediaUseCase(private val cleanupMediaRepository: CleanupMediaRepository) {

    suspend fun updateMedia(photoUris: List<Uri>, videoUris: List<Uri>) {
        cleanupMediaRepository.submitUris(photoUris, videoUris)
    }
}
