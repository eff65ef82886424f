/*
 * Holds the RuStore push config decoded from JSON. Every field has a default, so a missing key
 * means disabled, an empty project id, both worker flags off and a 3000 ms timeout.
 */
package ru.pelraro.cloud.pushes.rustore

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RuStorePushConfigDto(
    val enabled: Boolean = false,
    @SerialName("project_id")
    val projectId: String = "",
    @SerialName("is_processing_push_through_worker_enabled")
    val isProcessingPushThroughWorkerEnabled: Boolean = false,
    @SerialName("is_processing_new_push_token_through_worker_enabled")
    val isProcessingNewPushTokenThroughWorkerEnabled: Boolean = false,
    @SerialName("initialization_timeout_ms")
    val initializationTimeoutMs: Long = 3000L
)
