/*
 * Serializable config for an info block: an enabled flag plus tariff and trial tariff ids, which
 * fall back to false and empty strings when their keys are absent from the input.
 */
package duplicates.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name keeps the descriptor name unchanged if this class is moved or renamed.
 */
@Serializable
@SerialName("team.vk.cloud.duplicates.impl.internal.data.network.models.DuplicatesInfoBlockConfigDto")
class DuplicatesInfoBlockConfigDto(
    @SerialName(ENABLED_PARAM_NAME)
    val enabled: Boolean = false,
    @SerialName(TARIFF_ID_PARAM_NAME)
    val tariffId: String = "",
    @SerialName(TARIFF_ID_WITH_TRIAL_PARAM_NAME)
    val trialId: String = "",
) {

    internal companion object {
        private const val ENABLED_PARAM_NAME = "enabled"
        private const val TARIFF_ID_PARAM_NAME = "tariff_id"
        private const val TARIFF_ID_WITH_TRIAL_PARAM_NAME = "tariff_id_with_trial"
    }
}
