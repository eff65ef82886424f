/*
 * Serializable device-profile reply pairing a code string with a Device.
 */
package ru.pelraro.cloud.pushes.device.response

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class DeviceProfileInfoResponse(
    val code: String,
    val device: Device
)
