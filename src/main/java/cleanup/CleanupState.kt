/*
 * Either no cleanup candidates, or separate video and image file groups.
 */
package cleanup

sealed interface CleanupState {
    data object Empty : CleanupState

    data class Content(
        val videos: FilesToCleanupInfo,
        val images: FilesToCleanupInfo
    ) : CleanupState
}
