/*
 * Creates a folder and then shares it, treating both as one operation. If sharing fails, the new
 * folder is deleted and the share error is returned. Creation failures are returned as they are,
 * and the helper below keeps cancellation from being swallowed as an ordinary failure.
 */
package team.vk.cloud.family.impl.folders.domain

import javax.inject.Inject
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import team.vk.cloud.family.api.domain.CreateRegularFolderUseCase
import team.vk.cloud.family.api.domain.DeleteRegularFolderUseCase
import team.vk.cloud.family.api.domain.SharePelriNexUseCase
import team.vk.cloud.family.api.domain.model.PelriNexCreationSource

internal class CreatePelriNexUseCase @Inject constructor(
    private val createRegularFolderUseCase: CreateRegularFolderUseCase,
    private val deleteRegularFolderUseCase: DeleteRegularFolderUseCase,
    private val sharePelriNexUseCase: SharePelriNexUseCase,
) {

    suspend fun createPelriNex(
        source: PelriNexCreationSource,
        parentFolderAbsolutePath: String,
        folderName: String,
    ): Result<Unit> {
        val createdFolder = runSuspendCatching {
            createRegularFolderUseCase.create(source, parentFolderAbsolutePath, folderName)
        }
        // A creation failure returns early, so sharing and cleanup run only once a path exists.
        val absolutePath = createdFolder.getOrNull() ?: return Result.failure(createdFolder.exceptionOrNull()!!)
        val shareResult = sharePelriNexUseCase.share(absolutePath)
        val shareError = shareResult.exceptionOrNull() ?: return Result.success(Unit)
        // A failed delete is ignored unless the coroutine was cancelled, so the caller sees the
        // share error rather than the cleanup error.
        runSuspendCatching {
            deleteRegularFolderUseCase.delete(parentFolderAbsolutePath, folderName)
        }
        return Result.failure(shareError)
    }
}

// Like runCatching, but rethrows if the calling coroutine has been cancelled.
private suspend inline fun <T> runSuspendCatching(block: () -> T): Result<T> =
    runCatching(block).onFailure { currentCoroutineContext().ensureActive() }
