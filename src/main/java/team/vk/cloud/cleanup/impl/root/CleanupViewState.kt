/*
 * Cleanup screen state: either Content, made of banner, header, media and collection sections, or
 * Empty, which holds only the two upload flags.
 */
package team.vk.cloud.cleanup.impl.root

sealed interface CleanupViewState {
    data class Content(
        val banner: PanelVisibility,
        val header: HeaderState,
        val mediaSection: MediaSectionState,
        val collectionsSection: TilesState = TilesState.HiddenTiles,
    ) : CleanupViewState

    data class Empty(
        val isAutoUploadEnabled: Boolean,
        val isManualUploadEnabled: Boolean,
    ) : CleanupViewState
}
