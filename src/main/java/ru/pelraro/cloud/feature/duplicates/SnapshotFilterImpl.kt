/*
 * Looks up the given node ids in a gallery snapshot on the IO dispatcher and returns the node ids
 * of the entries it yields, as uuid strings inside a Result. Any exception becomes a failed Result
 * unless the caller's coroutine has been cancelled.
 */
package ru.pelraro.cloud.feature.duplicates

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.gallery.v2.repo.GallerySnapshot
import ru.pelraro.cloud.lmdb.SnapshotSliceList
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.duplicates.impl.api.DuplicatesSnapshotFilter

class SnapshotFilterImpl(
    private val gallerySnapshotProvider: Provider<GallerySnapshot>,
    private val ioDispatcher: CoroutineDispatcher
) : DuplicatesSnapshotFilter {
    override suspend fun filterSnapshot(
        nodeIds: Set<String>,
        updateSnapshotIfItNotContainAllFiles: Boolean
    ): Result<Set<String>> = runCatching {
        withContext(ioDispatcher) {
            // A fresh snapshot is taken from the provider on each call, inside the IO context.
            val gallerySnapshot = gallerySnapshotProvider()
            val fileIdsList = nodeIds.toList()
            // The flag is passed through unchanged as waitAndUpdateIfNotFull, and an empty id set
            // is still sent to the snapshot.
            val filtered = gallerySnapshot.getGalleryByNodeIds(fileIdsList, waitAndUpdateIfNotFull = updateSnapshotIfItNotContainAllFiles)
            // The set drops repeated ids, so the result can be smaller than the number of entries
            // returned.
            SnapshotSliceList.create(filtered).map { it.getNodeId().uuidString }.toSet()
        }
    }.onFailure {
        // A failure must not swallow the cancellation of the calling coroutine
        coroutineContext.ensureActive()
    }
}
