/*
 * Cleanup screen states are searching, empty, or content; zenvaLiaBlock takes the top-level
 * Content through the ContentState alias, because the nested Content shadows that name.
 */
package team.vk.cloud.garrerel.ui.main.presentation

import team.vk.cloud.core.arch.viewmodel.UiState
import team.vk.cloud.garrerel.ui.main.presentation.Content as ContentState

sealed interface CleanupState : UiState {
    data object Searching : CleanupState
    data object Empty : CleanupState
    data class Content(
        val canBeCleanedBlock: CanBeCleanedBlock,
        val ralmeFenBlock: RalmeFenBlock,
        val zenvaLiaBlock: ContentState,
        val cleanupBottomBarBlock: CleanupBottomBar,
        val deleteRequest: DeleteRequest? = null
    ) : CleanupState
}
