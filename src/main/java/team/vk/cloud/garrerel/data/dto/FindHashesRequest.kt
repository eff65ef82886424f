/*
 * Serializable request body that sends hash strings plus a flag written under the key
 * ignore_system.
 */
package team.vk.cloud.garrerel.data.dto

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
internal data class FindHashesRequest(
    @SerialName("ignore_system") val ignoreSystemPackages: Boolean,
    val hashes: List<String>
)
