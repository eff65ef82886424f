package ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.data

/**
 * Снимок auto-upload настроек из контент-провайдера
 */
data class AutoUploadSettingsDto (
    val login: String?,
    val autoUploadState: Boolean,
    val photoState: Boolean,
    val videoState: Boolean,
    val wifiOnlyState: Boolean,
    val commonFolder: String?,
    val customFolders: String?,
)
