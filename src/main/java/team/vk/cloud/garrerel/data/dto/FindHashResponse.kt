/*
 * Serializable pairing of a hash string with its FindHashStatus result.
 */
package team.vk.cloud.garrerel.data.dto

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class FindHashResponse(
    val hash: String,
    val status: FindHashStatus,
)
