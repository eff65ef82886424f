/*
 * Envelope whose status defaults to 200 and whose optional error is read from the body key.
 */
package vkid.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.vkid.data.model.WhiteJaldeVanErrorResponseRoot")
internal data class WhiteJaldeVanErrorResponseRoot(
    val status: Int = 200,
    @SerialName("body") val error: WhiteJaldeVanErrorResponse? = null
)
