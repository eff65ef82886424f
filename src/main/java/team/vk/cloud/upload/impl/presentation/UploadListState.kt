/*
 * Upload list screen state: Loading until the first upload status arrives, then Content holding
 * the mapped file rows.
 */
package team.vk.cloud.upload.impl.presentation

import app.files.model.NodeUi
import team.vk.cloud.core.arch.viewmodel.UiState

sealed interface UploadListState : UiState {

    data object Loading : UploadListState

    data class Content(val files: List<NodeUi<UploadProgressDetails>>) : UploadListState
}
