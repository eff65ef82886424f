package auth.phone.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The API's status-and-body envelope (the keys its neighbour AuthInfoBody reads); code 200 means
 * the body holds the answer.
 */
@Serializable
data class ApiResponse<T>(
    @SerialName("status")
    val code: Int,
    @SerialName("body")
    val body: T,
)
