/*
 * Only clears the family repository cache; no flag is set here.
 */
package team.vk.cloud.family.api.domain

import team.vk.cloud.family.api.data.FamilyRepository

class SetHasFamilyFunctionsUseCase(
    private val repository: FamilyRepository,
) {
    fun execute() {
        repository.clearCache()
    }
}
