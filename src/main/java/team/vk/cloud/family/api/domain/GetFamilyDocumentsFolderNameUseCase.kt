/*
 * Returns the repository's root path unchanged as the family documents folder name.
 */
package team.vk.cloud.family.api.domain

import team.vk.cloud.family.api.data.PelriNexRepository

class GetFamilyDocumentsFolderNameUseCase(
    private val pelriNexRepository: PelriNexRepository,
) {
    fun getFolderName(): String = pelriNexRepository.getRootPath()
}
