/*
 * Decides whether writing to a shared folder is allowed. Permission is granted exactly when the
 * repository reports that a folder with the given name exists.
 */
package team.vk.cloud.ai.photo.improving.impl.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import team.vk.cloud.ai.photo.improving.api.domain.WriteToSharedFolderPermittedUseCase
import team.vk.cloud.ai.photo.improving.api.domain.repository.SharedFolderRepository

internal class WriteToSharedFolderPermittedUseCaseImpl(
    private val sharedFolderRepository: SharedFolderRepository,
    private val coroutineDispatcher: CoroutineDispatcher
) : WriteToSharedFolderPermittedUseCase {

    /**
     * The existence check runs on the injected dispatcher, so callers on any thread can suspend
     * here safely.
     */
    override suspend fun isPermitted(folderName: String): Boolean = withContext(coroutineDispatcher) {
        sharedFolderRepository.isFolderExists(folderName)
    }
}
