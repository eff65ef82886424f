/*
 * Serializable per-source web payment settings, where a non-empty redirect wins and otherwise
 * mount point and parameters build the URL.
 */
package ru.pelraro.cloud.billing.personalization

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WebPaymentSourceConfig(
    val redirect: String? = null,
    @SerialName("mount_point") val mountPoint: String? = null,

    val parameters: Map<String, String>? = emptyMap(),
)
