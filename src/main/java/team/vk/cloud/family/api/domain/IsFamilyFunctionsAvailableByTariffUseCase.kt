/*
 * True only when the first family has both folders and albums enabled; a failed fetch or an empty
 * list gives false.
 */
package team.vk.cloud.family.api.domain

import team.vk.cloud.family.api.data.FamilyRepository

class IsFamilyFunctionsAvailableByTariffUseCase(
    private val repository: FamilyRepository,
) {
    suspend fun isAvailable() = repository.getFamilies().getOrNull()
        ?.takeIf { it.isNotEmpty() }
        ?.let { families ->
            val familyInfo = families.first()
            // Families after the first are ignored, so a later family with both flags cannot make
            // this true.
            familyInfo.familyFoldersEnabled && familyInfo.familyAlbumsEnabled
        }
        ?: false
}
