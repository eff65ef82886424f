package remoteconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The manual-upload remote config as it arrives; absent keys take defaults (off / zero).
 */
@Serializable
data class RemoteConfigDto(
    @SerialName("enabled")
    val enabled: Boolean = false,

    @SerialName("has_upload_album_folder")
    val hasUploadAlbumFolder: Boolean = false,

    @SerialName("all_media_twenty_percent")
    val allMediaTwentyPercent: Boolean = false,

    @SerialName("new_media_twenty_percent")
    val newMediaTwentyPercent: Boolean = false,

    @SerialName("show_toast_threshold")
    val showToastThreshold: Int = 0,

    @SerialName("suggestion_period")
    val suggestionPeriod: Long = 0L,

    @SerialName("routine_delay")
    val routineDelay: Long = 0L,

    @SerialName("first_install_delay")
    val firstInstallDelay: Long = 0L,
)
