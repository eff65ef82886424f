/*
 * Each subtype carries one kind of upload status: the size-error flag, progress, counts with
 * battery state, or the failure count.
 */
package app.autoupload

sealed class UploadState2 {
    data class UploadMaxSizeError(val error: Boolean) : UploadState2()
    data class Progress(val value: Int) : UploadState2()
    data class UploadCount(val remaining: Int, val total: Int, val isBatteryLow: Boolean) : UploadState2()
    data class FailedCount(val errors: Int) : UploadState2()
}
