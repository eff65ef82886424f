/*
 * Refreshes a folder by having the repository prefetch its path, and returns the repository's
 * Result unchanged.
 */
package team.vk.cloud.filetab.impl.domain

import app.filetab2.Path2.FolderPath
import app.filelisting.FileListingRepository
import files.browser.PathAction
import team.vk.cloud.filetab.impl.domain.emulation.EmulationRootResolver

internal class RefreshCloudItemListUseCaseImpl(
    private val repository: FileListingRepository,
    private val mailAttachesConfig: EmulationRootResolver,
) : PathAction {

    override suspend fun perform(path: FolderPath): Result<Unit> {
        // Paths that the resolver places in its emulated root succeed at once and never reach the
        // repository.
        if (mailAttachesConfig.isPathInRoot(path)) return Result.success(Unit)
        return repository.prefetchPath(path)
    }

}
