/*
 * Connects the duplicates feature to the app's trash. One call opens the recycle-bin screen; the
 * other resolves node ids through the gallery snapshot and removes the matching files.
 */
package ru.pelraro.cloud.feature.duplicates

import collections.toImmutableList
import android.app.Activity
import android.content.Intent
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import ru.pelraro.cloud.feature.filegrid.integration.toLmdbKey
import ru.pelraro.cloud.gallery.v2.repo.GallerySnapshot
import ru.pelraro.cloud.lmdb.SnapshotSliceList
import ru.pelraro.cloud.lmdb.helpers.FileListRemover
import ru.pelraro.cloud.ui.views.RecyclerbinActivity
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.duplicates.impl.api.DuplicatesTrashDependencies

class DuplicatesTrashDependenciesImpl(
    private val fileListRemover: FileListRemover,
    private val gallerySnapshotProvider: Provider<GallerySnapshot>,
): DuplicatesTrashDependencies {
    override fun openTrash(activity: Activity) {
        activity.startActivity(
            Intent(activity, RecyclerbinActivity::class.java)
        )
    }

    override suspend fun moveToTrash(nodeIds: List<String>): Result<Unit> {
        // Node ids become gallery entries, then a slice list, then LMDB keys, then an immutable
        // list for the remover; getOrThrow turns a remover failure into an exception so
        // runCatching captures it in the Result.
        return Result.runCatching {
            gallerySnapshotProvider()
                .getGalleryByNodeIds(nodeIds)
                .let(SnapshotSliceList::create)
                .map { it.key.toLmdbKey() }
                .toImmutableList()
                .let { fileListRemover.removeFiles(it).getOrThrow() }
        }.onFailure {
            // runCatching also catches CancellationException; ensureActive rethrows when the
            // coroutine was cancelled, so cancellation propagates instead of coming back as an
            // ordinary failure.
            coroutineContext.ensureActive()
        }
    }
}
