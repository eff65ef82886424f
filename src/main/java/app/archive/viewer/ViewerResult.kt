/*
 * The viewer's screen state: either Success with a loading flag, or FileReady. Both name the file.
 */
package app.archive.viewer

import team.vk.cloud.core.arch.viewmodel.UiState

sealed class ViewerResult : UiState {
    data class Success(val fileName: String, val showLoading: Boolean) : ViewerResult()
    class FileReady(val fileName: String) : ViewerResult()
}
