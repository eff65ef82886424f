package ru.pelraro.cloud.gallery.v3.integration.autoupload

/** One auto-upload progress report, folded by the gallery into its upload values. */
sealed interface AutoUploadEvent {
    data class Progress(val value: Int) : AutoUploadEvent

    data class UploadCount(val remaining: Int, val total: Int, val isBatteryLow: Boolean) : AutoUploadEvent

    data class FailedCount(val errors: Int) : AutoUploadEvent

    data class UploadMaxSizeError(val error: Boolean) : AutoUploadEvent
}
