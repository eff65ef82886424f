/*
 * Serializable purchase request body carrying an application code and an optional developer
 * payload, each written under its own snake_case JSON key.
 */
package app.payment.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obvator.welritec.paylibpayment.impl.domain.network.request.applications.BuyApplicationRequestJson")
internal data class BuyApplicationRequestJson(
    @SerialName("application_code") val appsCode: String,
    @SerialName("developer_payload") val developerPayload: String?
)
