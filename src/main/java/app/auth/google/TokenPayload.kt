/*
 * Holds a token response decoded from JSON, mapping the snake_case access_token and refresh_token
 * keys to nullable fields, with scope taking its default when absent.
 */
package app.auth.google

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serializable model of a Google token response.
 */
@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.google.common.data.model.GoogleTokenResponse")
data class TokenPayload(
    @SerialName("access_token")
    val accessToken: String? = null,
    @SerialName("refresh_token")
    val refreshToken: String? = null,
    val scope: String = "",
) {
    /**
     * Prints under the label GoogleTokenResponse rather than the class name, listing all three
     * fields.
     */
    override fun toString() =
        "GoogleTokenResponse(accessToken=$accessToken, refreshToken=$refreshToken, scope=$scope)"
}
