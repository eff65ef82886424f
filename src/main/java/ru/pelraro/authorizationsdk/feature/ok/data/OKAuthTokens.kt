package ru.pelraro.authorizationsdk.feature.ok.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Token response of the OK sign-in exchange. */
@Serializable
data class OKAuthTokens(
    @SerialName("access_token")
    val accessToken: String,
    @SerialName("refresh_token")
    val refreshToken: String,
    @SerialName("expires_in")
    val expiresIn: Long,
)
