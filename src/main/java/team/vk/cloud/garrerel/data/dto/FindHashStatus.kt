/*
 * The three statuses a hash can carry; JSON values must match these constant names exactly.
 */
package team.vk.cloud.garrerel.data.dto

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
enum class FindHashStatus {
    INVALID,
    UPLOADED,
    NOT_FOUND,
}
