/*
 * Blocking check of the user's ads setting, which may throw InterruptedException.
 */
package team.vk.cloud.ads.settings.api.domain

interface GetUserAdsEnabledSyncUseCase {

    @Throws(InterruptedException::class)
    operator fun invoke(): Boolean

}
