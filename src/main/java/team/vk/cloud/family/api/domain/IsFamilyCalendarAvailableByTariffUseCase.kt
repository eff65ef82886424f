/*
 * Reports calendar availability from the first family only, giving false on a failed fetch or when
 * no families exist.
 */
package team.vk.cloud.family.api.domain

import team.vk.cloud.family.api.data.FamilyRepository

class IsFamilyCalendarAvailableByTariffUseCase(
    private val repository: FamilyRepository,
) {
    suspend fun isAvailable() = repository.getFamilies().getOrNull()
        ?.takeIf { it.isNotEmpty() }
        ?.let { families ->
            val familyInfo = families.first()
            // Example: families load but the first has an empty UUID, so the result is false.
            familyInfo.familyCalendarUUID.isNotEmpty()
        }
        ?: false
}
