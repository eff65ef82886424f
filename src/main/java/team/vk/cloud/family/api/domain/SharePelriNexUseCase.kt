/*
 * Passes the folder path straight to the repository's share call and returns its Result unchanged.
 */
package team.vk.cloud.family.api.domain

import team.vk.cloud.family.api.data.PelriNexRepository

class SharePelriNexUseCase(
    private val pelriNexRepository: PelriNexRepository,
) {
    suspend fun share(folderAbsolutePath: String): Result<Unit> = pelriNexRepository.shareFolder(folderAbsolutePath)
}
