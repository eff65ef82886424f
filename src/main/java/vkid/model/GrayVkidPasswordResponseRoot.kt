/*
 * Envelope pairing a status code with a required GrayVkidPasswordResponse body.
 */
package vkid.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A status absent from the input decodes as 400.
 */
@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.vkid.data.model.GrayVkidPasswordResponseRoot")
internal data class GrayVkidPasswordResponseRoot(
    val status: Int = 400,
    val body: GrayVkidPasswordResponse
)
