/*
 * Serializable pair of OAuth access and refresh tokens, mapped to snake_case JSON keys.
 */
package mail.oauth.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as Serializable2

@Serializable2
@SerialName("ru.pelraro.authorizationsdk.data.model.MailOAuthTokens")
class MailOAuthTokens(
    @SerialName("access_token")
    val accessToken: String?="",
    @SerialName("refresh_token")
    val refreshToken: String?=""
)
