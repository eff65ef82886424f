package autoupload.settings

/**
 * Auto-upload settings.
 */
data class AutoUploadSettings(
    val isAutoUploadEnabled: Boolean,
    val autoUploadWifiOnly: Boolean,
    val uploadPhotos: Boolean,
    val uploadVideos: Boolean,
    val autoUploadTargetFolder: String
)
