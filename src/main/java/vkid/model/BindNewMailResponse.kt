package vkid.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Тело ответа на привязку почты.
 * @property bindToken токен привязки
 */
@Serializable
data class BindNewMailResponse(
    @SerialName("token")
    val bindToken: String
)
