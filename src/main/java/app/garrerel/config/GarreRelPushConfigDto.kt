/*
 * Carries push settings decoded by kotlinx.serialization; each SerialName maps a snake_case key,
 * and no field has a default, so every key must be present in the input.
 */
package app.garrerel.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName replaces the default serial name, which serves as the type
 * discriminator in polymorphic decoding.
 */
@Serializable
@SerialName("ru.pelraro.cloud.integration.garrerel.model.GarreRelPushConfigDto")
data class GarreRelPushConfigDto(
    @SerialName("enabled") val isEnabled: Boolean,
    @SerialName("throttle_hours") val throttleHours: Int,
    @SerialName("auto_upload_retry_backoff_minutes") val autoUploadRetryBackoffMinutes: Int,
    @SerialName("launch_delay_seconds") val launchDelaySeconds: Int,
    @SerialName("max_retry_attempts") val maxRetryAttempts: Int,
    @SerialName("collect_data_timeout_ms") val collectDataTimeoutMs: Long,
)
