package auth.exchange

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One account of the exchange reply; absent keys decode to empty strings.
 */
@Serializable
data class ExchangeAccount(
    @SerialName("image") val image: String = "",
    @SerialName("auth_url") val authUrl: String = "",
    @SerialName("type") val type: String = "",
    @SerialName("login") val login: String = "",
    @SerialName("name") val name: String = "",
    @SerialName("first_name") val firstName: String = "",
    @SerialName("last_name") val lastName: String = "",
    @SerialName("auth_error") val authError: String = "",
    @SerialName("fail_url") val failUrl: String = "",
)
