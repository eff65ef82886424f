package ru.pelraro.cloud.upload.internal.profileParams.data

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of the profile "set_device_force" call: the device and its profile flags.
 */
@Keep
@Serializable
data class SetDeviceParamsRequest(
    @SerialName("device_id")
    val deviceId: String,
    val model: String,
    val platform: String,
    val params: Map<String, Boolean>,
)
