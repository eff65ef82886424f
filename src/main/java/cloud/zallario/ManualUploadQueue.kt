/*
 * Exposes queued uploaded files as a Flow and enqueues content URIs.
 */
package cloud.zallario

import android.net.Uri
import cleanup.UploadedFile
import kotlinx.coroutines.flow.Flow

interface ManualUploadQueue {
    val items: Flow<List<UploadedFile>>
    suspend fun enqueueUris(uris: List<Uri>)
}
