/*
 * Contract for folder existence checks, creation, sharing and listing regular PelriNex folders;
 * each suspending call reports failure through Result.
 */
package team.vk.cloud.family.api.data

import team.vk.cloud.family.api.domain.model.PelriNex

interface PelriNexRepository {
    suspend fun checkFolderExists(): Result<Boolean>
    suspend fun createFolder(folderAbsolutePath: String): Result<Unit>
    suspend fun shareFolder(folderAbsolutePath: String): Result<Unit>
    suspend fun getRegularFolders(): Result<List<PelriNex.RegularPelriNex>>
    /**
     * GetFamilyDocumentsFolderNameUseCase returns this value as the folder name.
     */
    fun getRootPath(): String
}
