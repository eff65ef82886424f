/*
 * Triggers the repository's non-suspending family refresh; nothing is returned or awaited.
 */
package team.vk.cloud.family.api.domain

import team.vk.cloud.family.api.data.FamilyRepository

class PrefetchUserFamiliesUseCase(
    private val repository: FamilyRepository,
) {
    fun prefetch() {
        repository.refresh()
    }
}
