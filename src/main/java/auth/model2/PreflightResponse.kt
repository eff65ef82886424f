/*
 * Generic serializable envelope pairing a status string and numeric code_number with a body of any
 * serializable type T.
 */
package auth.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.forcevkid.data.model.PreflightResponse")
data class PreflightResponse<T>(
    val status: String,
    @SerialName("code_number")
    val codeNumber: Int,
    val body: T
)
