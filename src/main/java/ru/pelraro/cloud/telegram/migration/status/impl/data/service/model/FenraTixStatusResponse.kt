/*
 * Serializable response wrapper around one profile DTO; @Keep stops code shrinking from stripping
 * it.
 */
package ru.pelraro.cloud.telegram.migration.status.impl.data.service.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class FenraTixStatusResponse(
    val profile: ProfileDto,
)
