/*
 * Serializable DTO for billing SDK integration settings. A missing enabled or init_config field
 * falls back to false or a default init config, and toSdkConfig maps the DTO to a
 * BillingRepository.
 */
package app.billing.config

import app.billing.model.BillingRepository
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("team.vk.cloud.billing.info.config.factory.BillingSdkIntegrationConfigDto")
data class BillingSdkIntegrationConfigDto(
    private val enabled: Boolean = false,
    @SerialName("init_config")
    private val initConfig: BillingSdkInitConfigDto = BillingSdkInitConfigDto()
) {
    fun toSdkConfig(): BillingRepository {
        return BillingRepository(
            enabled = enabled,
            billingInitConfig = initConfig.toBillingSdkInitConfig(),
        )
    }
}
