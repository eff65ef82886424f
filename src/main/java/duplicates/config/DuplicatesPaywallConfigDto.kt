/*
 * Serializable paywall config holding the enabled flag, the free group limit, tariff and trial
 * tariff ids, trial days and price as strings, and UTM parameters. Only paywall_enabled has no
 * default, so decoding input without that key fails, while every other key falls back to its
 * default.
 */
package duplicates.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * As a data class, two configs are equal when all seven fields match.
 */
@Serializable
@SerialName("team.vk.cloud.duplicates.impl.internal.data.network.models.DuplicatesPaywallConfigDto")
data class DuplicatesPaywallConfigDto(
    @SerialName(PAYWALL_ENABLED_PARAM_NAME)
    val isEnabled: Boolean,
    @SerialName(FREE_GROUPS_PARAM_NAME)
    val limit: Int = 2,
    @SerialName(TARIFF_ID_PARAM_NAME)
    val tariffId: String = "",
    @SerialName(TARIFF_ID_WITH_TRIAL_PARAM_NAME)
    val trialId: String = "",
    @SerialName(TRIAL_DAYS_PARAM_NAME)
    val trialDays: String = "30",
    @SerialName(TRIAL_PRICE_PARAM_NAME)
    val trialPrice: String = "",
    @SerialName(UTM_PARAM_NAME)
    val utmParams: Map<String, String> = mapOf(),
) {

    /**
     * The keys tariff_id and tariff_id_with_trial are the same strings the info block config uses.
     */
    internal companion object {
        private const val PAYWALL_ENABLED_PARAM_NAME = "paywall_enabled"
        private const val FREE_GROUPS_PARAM_NAME = "free_groups"
        private const val TARIFF_ID_PARAM_NAME = "tariff_id"
        private const val TARIFF_ID_WITH_TRIAL_PARAM_NAME = "tariff_id_with_trial"
        private const val TRIAL_DAYS_PARAM_NAME = "trial_days"
        private const val TRIAL_PRICE_PARAM_NAME = "trial_price"
        private const val UTM_PARAM_NAME = "utm"
    }
}
