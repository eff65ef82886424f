/*
 * Serializable report of free and total storage, cleanable file count and bytes, and the
 * auto-upload flag, sent as JSON under snake_case keys.
 */
package team.vk.cloud.garrerel.data.dto

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class DeviceCleanerDataRequest(
    @SerialName("free_space_bytes") val freeSpaceBytes: Long,
    @SerialName("all_space_bytes") val allSpaceBytes: Long,
    @SerialName("available_files_to_clean_count") val availableFilesToCleanCount: Int,
    @SerialName("available_bytes_to_clean") val availableBytesToClean: Long,
    @SerialName("auto_upload_on") val isAutoUploadOn: Boolean,
)
