/*
 * Suspending check of the user's ads setting, returning a plain Boolean.
 */
package team.vk.cloud.ads.settings.api.domain

interface GetUserAdsEnabledUseCase {

    suspend operator fun invoke(): Boolean

}
