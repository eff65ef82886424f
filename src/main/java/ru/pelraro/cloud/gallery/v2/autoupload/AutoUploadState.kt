package ru.pelraro.cloud.gallery.v2.autoupload

/** Auto-upload as the gallery shows it: idle, or running with the SDK's progress value. */
sealed interface AutoUploadState {
    data object Inactive : AutoUploadState

    data class Active(val active: Int) : AutoUploadState
}
