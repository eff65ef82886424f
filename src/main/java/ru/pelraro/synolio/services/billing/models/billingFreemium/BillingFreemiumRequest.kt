/*
 * Request body naming a product and an action; productId is written under the key product_id.
 */
package ru.pelraro.synolio.services.billing.models.billingFreemium

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BillingFreemiumRequest(
    @SerialName("product_id") val productId: String,
    val action: String,
)
