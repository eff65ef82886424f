/*
 * Holds the book screen's state: file path, file metadata and current loading phase.
 */
package team.vk.viewer.core.ui.book

import team.vk.cloud.core.arch.viewmodel.UiState
import team.vk.viewer.core.api.FileInfo

internal data class BookState(
    val bookPath: String,
    val fileInfo: FileInfo,
    val loadingState: LoadingState,
) : UiState
