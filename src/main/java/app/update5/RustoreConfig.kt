/*
 * Carries in-app update settings that kotlinx.serialization decodes from snake_case keys.
 */
package app.update5

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only update_type may be missing or null, leaving it null; the other two keys must be present to
 * decode.
 */
@Serializable
@SerialName("ru.pelraro.cloud.feature.update.entity.RustoreInAppUpdateConfig")
data class RustoreInAppUpdateConfig(
    @SerialName("time_between_updates") val timeBetweenUpdates: Long,
    @SerialName("force_immediate_update") val forceImmediateUpdate: Boolean,
    @SerialName("update_type") val updateType: String? = null
)
