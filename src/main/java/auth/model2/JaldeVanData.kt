/*
 * Serializable holder of an optional token, an optional user id and a list of VKIDAccount entries.
 */
package auth.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.forcevkid.data.model.JaldeVanData")
data class JaldeVanData(
    @SerialName("vk_token") val vkAccessToken: String?,
    @SerialName("vk_user_id") val vkUserId: String?,
    val accounts: List<VKIDAccount>,
)
