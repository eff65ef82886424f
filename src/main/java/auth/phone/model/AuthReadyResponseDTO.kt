/*
 * Kotlinx-serializable payload carrying a token and an authorization URL.
 */
package auth.phone.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as Serializable2

@Serializable2
@SerialName("ru.pelraro.authorizationsdk.feature.login.data.phone.model.AuthReadyResponseDTO")
class AuthReadyResponseDTO(
    val token: String = "",
    @SerialName("url") val authUrl: String = ""
)
