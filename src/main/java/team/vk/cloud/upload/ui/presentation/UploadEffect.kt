package team.vk.cloud.upload.ui.presentation

import team.vk.cloud.core.arch.viewmodel.UiEffect
import team.vk.cloud.upload.api.UploadListDestination

sealed interface UploadEffect : UiEffect {
    /** Opens the upload list through the given destination. */
    data class OpenUploadList(val destination: UploadListDestination) : UploadEffect

    /** Storage permissions are missing: the settings dialog is offered. */
    data object Cancel : UploadEffect
}
