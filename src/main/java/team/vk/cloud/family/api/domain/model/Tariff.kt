package team.vk.cloud.family.api.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A family tariff from remote config: the store product, the tariff opened in billing and the utm
 * tags sent with it. Missing keys decode to empty values.
 */
@Serializable
data class Tariff(
    @SerialName("product_id")
    val productId: String = "",
    @SerialName("tariff_id")
    val tariffId: String = "",
    val utm: Utm = Utm(),
) {
    @Serializable
    data class Utm(
        @SerialName("utm_source")
        val utmSource: String? = null,
        @SerialName("utm_medium")
        val utmMedium: String? = null,
        @SerialName("utm_campaign")
        val utmCampaign: String? = null,
        @SerialName("utm_content")
        val utmContent: String? = null,
    )
}
