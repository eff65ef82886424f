/*
 * Declares a suspending use case that takes no arguments and returns nothing.
 */
package team.vk.cloud.ads.settings.api.domain

interface UpdateUserShortUseCase {

    suspend operator fun invoke()

}
