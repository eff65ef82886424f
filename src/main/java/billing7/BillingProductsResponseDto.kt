/*
 * Models a billing products reply decoded with kotlinx.serialization: a keyed map of products,
 * each carrying cloud pricing, a storage quota and optional buy, trial and discount blocks, all
 * nested under one outer class.
 */
package billing7

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A reply without a products key decodes to an empty map rather than failing.
 */
@Serializable
@SerialName("ru.pelraro.cloud.billing.webview.data.models.BillingProductsResponseDto")
data class BillingProductsResponseDto(
    val products: Map<String, ProductDto> = emptyMap()
) {
    /**
     * The id and resources fields have no defaults, so a product missing either fails to decode;
     * absent buy, trial or discount become null.
     */
    @Serializable
    @SerialName("ru.pelraro.cloud.billing.webview.data.models.BillingProductsResponseDto.ProductDto")
    data class ProductDto(
        val id: String,
        val resources: ResourcesDto,
        val buy: BuyDto? = null,
        val trial: PeriodDto? = null,
        val discount: DiscountDto? = null
    )

    /**
     * A missing available flag reads as false, not as purchasable.
     */
    @Serializable
    @SerialName("ru.pelraro.cloud.billing.webview.data.models.BillingProductsResponseDto.BuyDto")
    data class BuyDto(
        val available: Boolean = false
    )

    @Serializable
    @SerialName("ru.pelraro.cloud.billing.webview.data.models.BillingProductsResponseDto.PeriodDto")
    data class PeriodDto(
        val interval: String
    )

    @Serializable
    @SerialName("ru.pelraro.cloud.billing.webview.data.models.BillingProductsResponseDto.DiscountDto")
    data class DiscountDto(
        val cost: Int,
        val interval: String
    )

    @Serializable
    @SerialName("ru.pelraro.cloud.billing.webview.data.models.BillingProductsResponseDto.ResourcesDto")
    data class ResourcesDto(
        val cloud: CloudResourceDto
    )

    @Serializable
    @SerialName("ru.pelraro.cloud.billing.webview.data.models.BillingProductsResponseDto.CloudResourceDto")
    data class CloudResourceDto(
        val prices: PricesDto,
        val services: ServicesDto
    )

    /**
     * The JSON key discount_cost maps to discountCost; when absent it is null.
     */
    @Serializable
    @SerialName("ru.pelraro.cloud.billing.webview.data.models.BillingProductsResponseDto.PricesDto")
    data class PricesDto(
        val cost: Int,
        val interval: String,
        @SerialName("discount_cost")
        val discountCost: Int? = null
    )

    @Serializable
    @SerialName("ru.pelraro.cloud.billing.webview.data.models.BillingProductsResponseDto.ServicesDto")
    data class ServicesDto(
        val cloud: CloudServicesDto? = null
    )

    /**
     * A missing quota decodes as 0.
     */
    @Serializable
    @SerialName("ru.pelraro.cloud.billing.webview.data.models.BillingProductsResponseDto.CloudServicesDto")
    data class CloudServicesDto(
        val quota: Long = 0L
    )
}
