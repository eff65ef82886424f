/*
 * Load states of the archive preview: Loading, NetworkError with its flag, or Success with the
 * archive info and file details the screen shows.
 */
package app.archive.preview

import team.vk.cloud.viewer.archive.models.ArchiveInfo

sealed class LoadState {
    object Loading : LoadState()

    data class Success(
        val archiveInfo: ArchiveInfo,
        val filePath: String,
        val isPublicFile: Boolean,
        val cloudFileName: String,
        val fileSizeBytes: Long,
        val modifiedTime: Long,
        val isInfected: Boolean,
        val canSaveToCloud: Boolean = false,
    ) : LoadState()

    class NetworkError(val isNetworkError: Boolean) : LoadState()
}
