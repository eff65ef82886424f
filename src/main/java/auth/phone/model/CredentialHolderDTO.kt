/*
 * Serializable token holder that maps its properties to the JSON names expires_in, refresh_token
 * and access_token.
 */
package auth.phone.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.login.data.phone.model.CredentialHolderDTO")
class CredentialHolderDTO {

    @SerialName("expires_in")
    val expires: Long

    @SerialName("refresh_token")
    val refreshToken: String

    @SerialName("access_token")
    val accessToken: String

    constructor(expires: Long, refreshToken: String, accessToken: String) {
        this.expires = expires
        this.refreshToken = refreshToken
        this.accessToken = accessToken
    }
}
