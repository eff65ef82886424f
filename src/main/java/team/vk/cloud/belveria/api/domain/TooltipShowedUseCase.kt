/*
 * Suspending action invoked once the tordelix tooltip has been displayed.
 */
package team.vk.cloud.belveria.api.domain

interface TooltipShowedUseCase {
    suspend operator fun invoke()
}
