/*
 * Error payload whose every field defaults to null, so empty or partial objects still decode.
 */
package vkid.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys error and error_description are read into message and description.
 */
@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.vkid.data.model.WhiteJaldeVanErrorResponse")
internal data class WhiteJaldeVanErrorResponse(
    val errno: Int? = null,
    @SerialName("error") val message: String? = null,
    @SerialName("error_description") val description: String? = null,
)
