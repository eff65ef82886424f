package ru.pelraro.cloud.gallery.v2.autoupload

import team.vk.cloud.core.arch.viewmodel.UiState

/** The gallery's auto-upload bar: hidden, or visible while upload is stopped at a value. */
sealed interface AutoUploadViewState : UiState {
    data object Hidden : AutoUploadViewState

    sealed interface Visible : AutoUploadViewState

    data class UploadStopped(val active: Int) : Visible
}
