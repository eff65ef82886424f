/*
 * Immutable snapshot of an upload run: its State, file totals, progress and an optional counted
 * error.
 */
package ru.pelraro.cloud.upload

data class UploadState(
    val state: State,
    val totalFilesToUpload: Int,
    val uploaded: Int,
    val progress: Int,
    val mainError: MainUploadError?
) {
    enum class State {
        NONE,
        RUNNING,
        SUCCESS,
        ERROR,
        AWAITING_WIFI,
        CANCELLED
        ;

        /**
         * True only for SUCCESS, ERROR and CANCELLED; NONE, RUNNING and AWAITING_WIFI give false.
         */
        fun isTerminal() = this in arrayOf(SUCCESS, ERROR, CANCELLED)
    }

    data class MainUploadError(val error: MainError, val count: Int)

    companion object
}
