/*
 * Holds an on/off flag and a feed count limit, which kotlinx.serialization maps to and from
 * snake_case keys.
 */
package api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When consider_aspect_ratio is absent from the input, decoding fills in true.
 */
@Serializable
@SerialName("team.vk.cloud.elletec.impl.data.entity.ElleTecConfigDto")
data class ElleTecConfigDto(
    @SerialName("is_enabled") val enabled: Boolean,
    @SerialName("max_count_feeds") val maxFeedsCount: Int,
    @SerialName("consider_aspect_ratio") val considerAspectRatio: Boolean = true,
)
