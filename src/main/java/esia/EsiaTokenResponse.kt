package esia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Reply of the ESIA start call: the page the user signs in on.
 */
@Serializable
data class EsiaTokenResponse(
    @SerialName("redirect_url") val redirectUrl: String,
)
