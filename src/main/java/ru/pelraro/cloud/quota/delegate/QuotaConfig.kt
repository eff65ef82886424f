/*
 * Serializable quota-update settings; keys absent from decoded JSON fall back to these defaults.
 */
package ru.pelraro.cloud.quota.delegate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class QuotaConfig(
    val triggers: Triggers = Triggers(),
    val enabled: Boolean = true,
    @SerialName("cache_time") val cacheTime: Int = 60 * 60,
    @SerialName("due_time") val dueTime: Int = 10,
)
