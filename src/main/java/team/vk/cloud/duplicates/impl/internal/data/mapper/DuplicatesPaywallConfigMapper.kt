/*
 * Copies every field of the paywall DTO one-to-one into DuplicatesPaywallConfig, including the
 * limit and trial details, with no defaults, validation or conversion of the utm parameters.
 */
package team.vk.cloud.duplicates.impl.internal.data.mapper

import duplicates.DuplicatesPaywallConfig
import duplicates.config.DuplicatesPaywallConfigDto

class DuplicatesPaywallConfigMapper {
    fun map(response: DuplicatesPaywallConfigDto): DuplicatesPaywallConfig {
        return DuplicatesPaywallConfig(
            isEnabled = response.isEnabled,
            limit = response.limit,
            tariffId = response.tariffId,
            trialId = response.trialId,
            trialDays = response.trialDays,
            trialPrice = response.trialPrice,
            utmParams = response.utmParams,
        )
    }
}
