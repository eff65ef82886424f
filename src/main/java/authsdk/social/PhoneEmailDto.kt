/*
 * Serializable email entry from keys id, icon, email and has2fa; a missing key yields zero, an
 * empty string or false.
 */
package authsdk.social

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.login.data.phone.model.phonecode.EmailResponseDTO")
class PhoneEmailDto(
    @SerialName("id")
    val id: Int = 0,
    @SerialName("icon")
    val iconUrls: String = "",
    @SerialName("email")
    val maskedEmail: String = "",
    @SerialName("has2fa")
    val has2fa: Boolean = false
)
