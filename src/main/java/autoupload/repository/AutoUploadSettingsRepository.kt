package autoupload.repository

import autoupload.settings.AutoUploadSettings
import kotlinx.coroutines.flow.Flow
import team.vk.cloud.core.data.UploadFileType

/**
 * Stored auto-upload settings of the upload SDK: the switches, the target folder and the source
 * buckets.
 */
interface AutoUploadSettingsRepository {
    suspend fun getAutoUploadSettings(): AutoUploadSettings
    fun observeAutoUploadSettings(): Flow<AutoUploadSettings>
    suspend fun setAutoUploadState(enabled: Boolean)
    suspend fun setWifiOnly(enabled: Boolean)
    suspend fun setAutoUploadPhotos(enabled: Boolean)
    suspend fun setAutoUploadVideos(enabled: Boolean)
    suspend fun setUploadTargetFolder(folder: String)
    suspend fun isAutoUploadEnabledForType(type: UploadFileType): Boolean
    suspend fun getUploadSourceFolders(): Set<Long>
    fun getUploadSourceFoldersFlow(): Flow<Set<Long>>
    suspend fun addUploadSourceFolder(bucketId: Long)
    suspend fun removeUploadSourceFolder(bucketId: Long)
    suspend fun getUploadTargetFolder(): String
}
