package cleanup

/**
 * Files the cleanup picker offers: none, or their summary with the files themselves.
 */
sealed interface CleanupFilesState {
    data object Empty : CleanupFilesState

    data class Content(val info: FilesToCleanupInfo) : CleanupFilesState
}
