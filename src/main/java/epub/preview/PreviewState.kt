/*
 * Models the three states the viewer screen switches on. Success carries file details and reading
 * flags, while Error holds only the public-file and network flags.
 */
package epub.preview

import team.vk.cloud.core.arch.viewmodel.UiState
import team.vk.viewer.core.api.FileInfo

sealed class PreviewState : UiState {

    /**
     * Singleton with no data, rendered as the loader.
     */
    object Loading : PreviewState()

    /**
     * Показывает предпросмотр файла
     */
    data class Success(
        val fileInfo: FileInfo,
        val fileSizeBytes: Long,
        val modifiedTime: Long,
        val cloudFileName: String,
        val isPublicFile: Boolean,
        val isReadingStarted: Boolean,
        val showReadHint: Boolean
    ) : PreviewState()

    /**
     * Показывает UI ошибки
     */
    class Error(
        val isPublicFile: Boolean,
        val isNetworkError: Boolean
    ) : PreviewState()
}
