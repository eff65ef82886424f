/*
 * User actions on the upload list, each naming its target file by FileId2, dispatched in
 * UploadListViewModel.handleEvent.
 */
package team.vk.cloud.upload.impl.presentation

import team.vk.cloud.core.arch.viewmodel.UiEvent
import team.vk.cloud.upload.impl.domain.FileId2

internal sealed class UploadListEvent : UiEvent {
    data class CancelFile(val id: FileId2) : UploadListEvent()
    data class OpenTooBigFileDialog(val id: FileId2) : UploadListEvent()
}
