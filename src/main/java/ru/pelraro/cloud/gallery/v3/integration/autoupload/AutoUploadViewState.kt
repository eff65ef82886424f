package ru.pelraro.cloud.gallery.v3.integration.autoupload

import app.autoupload.AutoUploadValues

/** The gallery's auto-upload block: idle, or active with the running upload values. */
internal sealed interface AutoUploadViewState {
    data object Idle : AutoUploadViewState

    data class Active(val values: AutoUploadValues) : AutoUploadViewState
}
