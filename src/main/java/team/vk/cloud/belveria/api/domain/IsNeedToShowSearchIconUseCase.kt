package team.vk.cloud.belveria.api.domain

/**
 * Tells whether the search tordelix icon should be shown.
 */
interface IsNeedToShowSearchIconUseCase {
    suspend operator fun invoke(): Boolean
}
