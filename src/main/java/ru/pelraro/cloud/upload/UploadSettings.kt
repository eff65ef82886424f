package ru.pelraro.cloud.upload

/**
 * Upload settings read from the SDK's preference store: the upload user, the auto-upload switches,
 * the space figures and the onboarding/trial prompt flags.
 */
data class UploadSettings(
    val uploadUser: String,
    val autoUploadEnabled: Boolean,
    val autoUploadWifiOnly: Boolean,
    val autoUploadPhotos: Boolean,
    val autoUploadVideos: Boolean,
    val spaceTaken: Float,
    val spaceTotal: Float,
    val showOnboardingAutoUpload: Boolean,
    val showTrialAutoUpload: Boolean,
)
