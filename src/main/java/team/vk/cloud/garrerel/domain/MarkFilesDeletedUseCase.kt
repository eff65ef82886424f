/*
 * Removes finished and cancelled upload entries from the data source, converting their URIs to
 * strings on the IO dispatcher.
 */
package team.vk.cloud.garrerel.domain

import android.net.Uri
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import team.vk.cloud.garrerel.data.UploadedFilesDataSource

class MarkFilesDeletedUseCase(
    private val filesCleanupRepository: UploadedFilesDataSource,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    suspend fun markFilesDeleted(uris: List<Uri>, cancelledUris: List<Uri>) {
        withContext(ioDispatcher) {
            // The two lists are concatenated as is, so a URI found in both is passed to
            // removeDoneItems twice.
            val strings = (uris + cancelledUris).map { uri -> uri.toString() }
            filesCleanupRepository.removeDoneItems(strings)
        }
    }
}
