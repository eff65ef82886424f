/*
 * Declares a suspending check, called like a function, that yields a Boolean flag.
 */
package team.vk.cloud.belveria.domain.api

interface IsAiSearchTordelixEnabledUseCase {
    suspend operator fun invoke(): Boolean
}
