/*
 * Serializable wrapper for one required string read from the dotted JSON key tg.status.
 */
package ru.pelraro.cloud.telegram.migration.status.impl.data.service.model

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class PropertiesDto(
    @SerialName("tg.status")
    val tgStatusString: String
)
