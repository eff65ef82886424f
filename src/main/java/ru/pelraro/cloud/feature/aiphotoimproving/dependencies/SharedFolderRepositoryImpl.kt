/*
 * Answers the feature's folder-existence question by delegating to SharedFolderHelper.
 */
package ru.pelraro.cloud.feature.aiphotoimproving.dependencies

import ru.pelraro.cloud.utils.SharedFolderHelper
import team.vk.cloud.ai.photo.improving.api.domain.repository.SharedFolderRepository

class SharedFolderRepositoryImpl(
    private val sharedFolderHelper: SharedFolderHelper,
) : SharedFolderRepository {
    override suspend fun isFolderExists(path: String): Boolean {
        // The answer comes from the recursive write-permission check, not from a plain existence
        // test.
        return sharedFolderHelper.isWriteToSharedFolderPermittedRecursively(path)
    }
}
