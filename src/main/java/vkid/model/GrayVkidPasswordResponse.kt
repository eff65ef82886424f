/*
 * Serializable payload carrying one required auth_url string, so decoding fails if that key is
 * missing.
 */
package vkid.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.vkid.data.model.GrayVkidPasswordResponse")
internal data class GrayVkidPasswordResponse(
    @SerialName("auth_url") val authUrl: String,
)
