/*
 * Wraps the exchange body in an envelope whose status string and numeric code are both null when
 * their keys are absent.
 */
package auth.exchange

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The body has no default, so decoding fails when its key is missing.
 */
@Serializable
@SerialName("ru.pelraro.authorizationsdk.data.model.exchange.ExchangeSocialAccountResponseRoot")
data class ExchangeSocialAccountResponseRoot(

    @SerialName("status") val status: String? = null,

    @SerialName("code_number") val codeNumber: Int? = null,

    @SerialName("body") val responseData: ExchangeSocialAccountResponse,
)
