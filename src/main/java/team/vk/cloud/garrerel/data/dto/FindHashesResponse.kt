/*
 * Serializable response body that wraps a list of FindHashResponse entries under the key hashes.
 */
package team.vk.cloud.garrerel.data.dto

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class FindHashesResponse(
    val hashes: List<FindHashResponse>
)
