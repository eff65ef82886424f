/*
 * Decides which duplicates paywall config to expose. It returns the repository's config when that
 * config is enabled and the user's preferences allow the paywall; otherwise it returns a config
 * with isEnabled set to false.
 */
package team.vk.cloud.duplicates.impl.internal.domain

import duplicates.DuplicatesPaywallConfig
import team.vk.cloud.duplicates.impl.api.DuplicatesPreferences
import team.vk.cloud.duplicates.impl.internal.data.DuplicatesPaywallConfigRepository
import javax.inject.Inject

class GetDuplicatesPaywallConfigUseCase @Inject constructor(
    private val paywallConfigRepository: DuplicatesPaywallConfigRepository,
    private val preferences: DuplicatesPreferences,
) {

    fun getPaywallConfig(): DuplicatesPaywallConfig {
        val config = paywallConfigRepository.getPaywallConfig()
        return if (config.isEnabled && canShowPaywall()) {
            config
        } else {
            DuplicatesPaywallConfig(isEnabled = false)
        }
    }

    /**
     * Both paid users and users who closed the info block suppress the paywall.
     */
    private fun canShowPaywall(): Boolean {
        return !preferences.isUserPaid &&
            !preferences.isInfoBlockClosed
    }
}
