package ru.pelraro.synolio.services.billing.models.billingData.subscriptions.gifts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.ApiInterfaceProperty
import ru.pelraro.synolio.manifest.ApiParameterType

/**
 * The product given as a gift.
 */
interface GiftibleProductModel {
    val productID: String

    companion object {
        val METADATA: ApiInterfaceMetadata
            get() = ApiInterfaceMetadata(
                "GiftibleProductModel",
                "ru.pelraro.synolio.services.billing.models.billingData.subscriptions.gifts.GiftibleProductModel",
                TransferDirection.FROM_PLATFORM,
                listOf(ApiInterfaceProperty("productID", ApiParameterType.Declared("String", "kotlin.String", false), false)),
                emptyList(),
            )
    }
}

/**
 * The "giftible" object of a gift in the billing data; a missing one has an empty product id.
 */
@Serializable
data class GiftibleProduct(
    @SerialName("product_id")
    override val productID: String = "",
) : GiftibleProductModel
