/*
 * Snapshot of one upload run: its phase, file counts, a progress value and the main error with the
 * number of files it hit. Phases fall into an active group and a finished group, and empty() gives
 * the starting value.
 */
package ru.pelraro.cloud.upload.data

import team.vk.cloud.core.data.MainError

data class UploadState(
    val state: State,
    val totalFiles: Int,
    val processed: Int,
    val progress: Int,
    val mainError: MainUploadError?
) {
    enum class State {
        NONE,
        INDEXING,
        SYNCHRONIZING,
        RUNNING,
        SUCCESS,
        ERROR,
        AWAITING_WIFI,
        CANCELLED;

        /**
         * NONE and AWAITING_WIFI are in neither group, so they report false here and for
         * isFinished.
         */
        val isActive: Boolean
            get() = this == RUNNING || this == INDEXING || this == SYNCHRONIZING
        val isFinished: Boolean
            get() = this == SUCCESS || this == ERROR || this == CANCELLED
    }

    data class MainUploadError(val error: MainError, val count: Int)

    companion object {
        fun empty(): UploadState = UploadState(
            state = State.NONE,
            totalFiles = 0,
            processed = 0,
            progress = 0,
            mainError = null
        )
    }
}
