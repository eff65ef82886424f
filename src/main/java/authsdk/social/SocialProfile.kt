/*
 * A serializable profile whose JSON keys are mapped explicitly through @SerialName.
 */
package authsdk.social

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.login.data.phone.model.phonecode.FacebookResponseDTO")
class SocialProfile(
    @SerialName("id") val id: Int,
    @SerialName("icon") val iconUrls: String,
    @SerialName("first_name") val firstName: String,
    @SerialName("last_name") val lastName: String,
    @SerialName("email") val email: String,
    @SerialName("has2fa") val has2fa: Boolean,
)
