package team.vk.cloud.belveria.api.domain

/**
 * Tells whether the tordelix tooltip should be shown now.
 */
interface IsNeedToShowTooltipUseCase {
    suspend operator fun invoke(): Boolean
}
