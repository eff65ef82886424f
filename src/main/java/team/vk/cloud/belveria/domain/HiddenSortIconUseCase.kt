package team.vk.cloud.belveria.domain

import team.vk.cloud.belveria.api.domain.IsNeedToShowSortIconUseCase

/**
 * Nothing decides that the sort icon appears, so it stays hidden.
 */
internal class HiddenSortIconUseCase : IsNeedToShowSortIconUseCase {
    override suspend fun invoke(): Boolean = false
}
