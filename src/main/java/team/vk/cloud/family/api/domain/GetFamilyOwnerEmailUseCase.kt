/*
 * Reads the owner email of the first family only; a failed fetch or an empty list gives null.
 */
package team.vk.cloud.family.api.domain

import team.vk.cloud.family.api.data.FamilyRepository

class GetFamilyOwnerEmailUseCase(
    private val repository: FamilyRepository,
) {
    suspend fun getOwnerEmail(): String? = repository.getFamilies()
        .getOrNull()
        ?.takeIf { it.isNotEmpty() }
        ?.let { it.first().ownerEmail }
}
