/*
 * Narrows delete candidates to those that queryExistingFiles reports through the content resolver.
 * It switches to ioDispatcher so the query does not block the caller's thread.
 */
package team.vk.cloud.cleanup.impl.delete

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CleanupReachableFiles(
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
) {
    suspend fun filter(files: List<CleanupDeleteFile>): List<CleanupDeleteFile> = withContext(ioDispatcher) {
        val existing = queryExistingFiles(
            contentResolver = context.contentResolver,
            files = files,
            collectionUriOf = ::collectionUriOf,
        )
        existing
    }
}
