/*
 * Serializable profile: properties must be present, while a missing flags field becomes an empty
 * list.
 */
package ru.pelraro.cloud.telegram.migration.status.impl.data.service.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ProfileDto(
    val properties: PropertiesDto,
    val flags: List<String> = emptyList()
)
