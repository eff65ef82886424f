/*
 * Carries Google Play in-app update settings that kotlinx.serialization decodes from snake_case
 * keys.
 */
package app.update5

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails whenever any of the four keys is absent.
 */
@Serializable
@SerialName("ru.pelraro.cloud.feature.update.entity.GPlayInAppUpdateConfig")
data class GPlayInAppUpdateConfig(
    @SerialName("time_between_updates") val timeBetweenUpdates: Long,
    @SerialName("min_staleness_for_flexible_update") val minStalenessForFlexibleUpdate: Long,
    @SerialName("min_staleness_for_immediate_update") val minStalenessForImmediateUpdate: Long,
    @SerialName("update_type_after_crash") val updateTypeAfterCrash: String
)
