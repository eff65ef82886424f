/*
 * Invoking the use case forwards the folder path to the repository's createFolder and returns that
 * Result unchanged.
 */
package team.vk.cloud.family.api.domain

import team.vk.cloud.family.api.data.PelriNexRepository

class UnsharePelriNexUseCase(
    private val pelriNexRepository: PelriNexRepository
) {
    suspend operator fun invoke(folderAbsolutePath: String): Result<Unit> {
        return pelriNexRepository.createFolder(folderAbsolutePath)
    }
}
