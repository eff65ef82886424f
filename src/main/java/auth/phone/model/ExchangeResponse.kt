/*
 * Holds a decoded success response: a status string and the credentials read from the JSON key
 * oauth.
 */
package auth.phone.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so decoding needs both keys present.
 */
@SerialName(value = "ru.pelraro.authorizationsdk.feature.login.data.phone.model.AuthSuccessResponseDTO")
@Serializable
public class ExchangeResponse(
    private val status: String,
    @SerialName(value = "oauth")
    public val oath: CredentialHolderDTO,
)
