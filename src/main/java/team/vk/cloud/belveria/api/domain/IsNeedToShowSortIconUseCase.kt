package team.vk.cloud.belveria.api.domain

/**
 * Tells whether the sort tordelix icon should be shown.
 */
interface IsNeedToShowSortIconUseCase {
    suspend operator fun invoke(): Boolean
}
