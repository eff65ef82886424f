/*
 * Serializable personalization settings, holding a payment URL list and web payment configs keyed
 * by source, with absent fields defaulting to empty.
 */
package ru.pelraro.cloud.billing.personalization

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PersonalizationConfig(
    @SerialName("payment_urls") val paymentUrls: List<String> = emptyList(),
    @SerialName("web_payment") val webPayment: Map<String, WebPaymentSourceConfig> = emptyMap(),
)
