/*
 * Supplies freemium settings via get() as a kotlinx-serializable data class keyed by SerialName;
 * every field has a default, so absent keys decode to a disabled FREEMIUM config with an empty
 * product id.
 */
package team.vk.cloud.family.api.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

interface FamilyFreemiumConfigProvider {

    fun get(): FamilyFreemiumConfig

    @Serializable
    data class FamilyFreemiumConfig(
        @SerialName("enabled")
        val enabled: Boolean = false,
        @SerialName("infoblock_enabled")
        val infoBlockEnabled: Boolean = false,
        val type: FreemiumType = FreemiumType.FREEMIUM,
        @SerialName("freemium_product")
        val freemiumProductId: String = "",
        @SerialName("freemium_tariff")
        val freemiumTariff: Tariff = Tariff(),
        @SerialName("freemium_end_tariff")
        val freemiumEndTariff: Tariff = Tariff(),
        @SerialName("trial_tariff")
        val trialTariff: Tariff = Tariff(),
    ) {

        @Serializable
        enum class FreemiumType {
            @SerialName("freemium") FREEMIUM,
            @SerialName("trial") TRIAL,
        }
    }
}
