/*
 * Serializable client description whose model number and OS version default to this device's Build
 * values when not supplied.
 */
package ru.pelraro.cloud.pushes.token.data.models

import android.os.Build
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Client(
    @SerialName("model_number") val modelNumber: String = Build.MODEL,
    @SerialName("os_version") val osVersion: String = Build.VERSION.RELEASE,
    val version: String
)
