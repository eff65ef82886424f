/*
 * Generic serializable envelope holding a status, an HTML-encoded flag, an optional typed body and
 * an optional email.
 */
package auth.phone.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as Serializable2

@Serializable2
@SerialName("ru.pelraro.authorizationsdk.feature.login.data.phone.model.AuthResponseDTO")
data class AuthResponseDTO<T>(
    val status: Int = 0,
    val htmlencoded: Boolean = false,
    val body: T? = null,
    val email: String? = null
)
