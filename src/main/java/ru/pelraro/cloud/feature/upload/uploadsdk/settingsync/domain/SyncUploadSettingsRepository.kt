/*
 * Contract for storing, reading and resetting the synced auto-upload flag.
 */
package ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.domain

interface SyncUploadSettingsRepository {
    fun setAutoUploadEnabled(autoUploadEnabled: Boolean)
    fun isAutoUploadEnabled(): Boolean
    fun resetSettings()
}
