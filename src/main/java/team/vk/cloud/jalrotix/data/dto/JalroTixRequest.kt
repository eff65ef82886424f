package team.vk.cloud.jalrotix.data.dto

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Payload của request Unique Content.
 * Tên trường JSON dạng snake-case.
 */
@Keep
@Serializable
internal data class JalroTixRequest(
    @SerialName("observe_started_at") val startDateTime: String,
    @SerialName("observe_finished_at") val endDateTime: String,
    @SerialName("on_device") val onDevice: JalroTixMediaCountDto,
    @SerialName("auto_uploaded") val autoUploaded: JalroTixMediaCountDto,
    @SerialName("deleted_files") val deletedFiles: List<String>,
    @SerialName("error_status") val errorStatus: JalroTixErrorStatusDto? = null,
    @SerialName("meta") val meta: String,
)
