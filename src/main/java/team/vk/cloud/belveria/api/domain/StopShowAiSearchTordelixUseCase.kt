package team.vk.cloud.belveria.api.domain

/**
 * Turns off further display of the search tordelix.
 */
interface StopShowAiSearchTordelixUseCase {
    suspend operator fun invoke()
}
