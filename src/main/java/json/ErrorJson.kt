package json

import app.error.ErrorModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The error block of a payment API response body; missing fields map to the [ErrorModel] defaults.
 */
@Serializable
data class ErrorJson(
    @SerialName("user_message")
    val userMessage: String? = null,
    val description: String? = null,
    val code: Int? = null,
) {
    fun toDomain(): ErrorModel =
        ErrorModel(userMessage = userMessage.orEmpty(), description = description.orEmpty(), code = code ?: 0)

    fun toError(): ErrorModel = toDomain()
}
