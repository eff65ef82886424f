package auth.phone.model

import kotlinx.serialization.SerialName
import serialization.Serializable2

/**
 * Both fields default to empty strings, and authUrl is serialized under the name "url".
 */
@Serializable2
@SerialName("ru.pelraro.authorizationsdk.feature.login.data.phone.model.AuthReadyResponseDTO")
class AuthReadyResponseDTO(
    val token: String = "",
    @SerialName("url") val authUrl: String = ""
)
