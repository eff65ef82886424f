/*
 * Models one serialized group of duplicate files; the JSON keys period, is_identical and
 * best_photo map onto renamed properties.
 */
package duplicates.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing best_photo key decodes to an empty string.
 */
@Serializable
@SerialName("team.vk.cloud.duplicates.impl.internal.data.network.models.DuplicatesGroupDto")
data class DuplicatesGroupDto(
    val id: String,
    @SerialName("period") val timestamp: Long,
    @SerialName("is_identical") val isIdentical: Boolean,
    @SerialName("best_photo") val bestDuplicateNodeId: String = "",
    val files: List<DuplicateFile>,
)
