/*
 * Loads regular folders from the repository and, on success, passes them through the
 * documents-folder step. A repository failure is returned unchanged.
 */
package team.vk.cloud.family.impl.folders.domain

import team.vk.cloud.family.api.data.PelriNexRepository
import team.vk.cloud.family.api.domain.model.PelriNex

internal class GetFamilyFoldersUseCase(
    private val repository: PelriNexRepository,
    private val addDocumentsFolderUseCase: AddDocumentsFolderUseCase,
) {
    suspend fun getFamilyFolders(): Result<List<PelriNex>> {
        // The return inside onSuccess exits getFamilyFolders itself, so the original result is
        // returned only on failure.
        return repository.getRegularFolders().onSuccess { folders ->
            return Result.success(addDocumentsFolderUseCase.addDocumentsFolder(folders))
        }
    }
}
