package json

import app.response.ResponseError2
import kotlinx.serialization.Serializable

/**
 * One entry of the errors list of a payment API response body.
 */
@Serializable
data class ApiError(
    val code: Int? = null,
    val message: String? = null,
    val description: String? = null,
) {
    fun toDomain() = ResponseError2(code = code, message = message, description = description)
}
