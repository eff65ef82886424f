/*
 * Top-level viewer config JSON: one viewer_rules array decoded into SerializedViewerConfigRule
 * items.
 */
package ru.pelraro.cloud.viewer.config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SerializedViewerConfig(
    @SerialName("viewer_rules")
    val rules: List<SerializedViewerConfigRule>
)
