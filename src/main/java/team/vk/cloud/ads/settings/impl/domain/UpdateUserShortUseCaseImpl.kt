/*
 * Copies the backend's ads-enabled flag into local storage, but only when the remote config's
 * userShortRequestEnabled is true; otherwise it returns without any request.
 */
package team.vk.cloud.ads.settings.impl.domain

import team.vk.cloud.ads.settings.api.domain.AdConfigRepository
import team.vk.cloud.ads.settings.api.domain.UpdateUserShortUseCase

internal class UpdateUserShortUseCaseImpl(
    private val adConfigRepository: AdConfigRepository,
    private val adSettingsRepository: AdSettingsRepository,
) : UpdateUserShortUseCase {
    override suspend fun invoke() {
        val disabledByConfig = !adConfigRepository.get().settings.userShortRequestEnabled
        if (disabledByConfig) {
            return
        }

        // A null response, body or field leaves the stored flag untouched rather than overwriting
        // it with false.
        val userShortAdsEnabledOnBackend = getUserAdsEnabledOrNull()
            ?: return

        adSettingsRepository.setUserAdsEnabled(enabled = userShortAdsEnabledOnBackend)
    }

    private suspend fun getUserAdsEnabledOrNull(): Boolean? = adSettingsRepository.getSettings()
        ?.body
        ?.userShortRequestEnabled
}
