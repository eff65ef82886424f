/*
 * Immutable UI state with a loading flag, true by default, and the auto-upload state for the
 * bottom bar.
 */
package emptystate2

import team.vk.cloud.core.arch.viewmodel.UiState
import team.vk.cloud.garrerel.ui.empty.presentation.AutoUploadState

data class EmptyViewState(
    val isLoading: Boolean = true,
    val bottomBarType: AutoUploadState,
) : UiState {
    /**
     * Labels the output "ViewState" rather than the class name.
     */
    override fun toString(): String {
        return "ViewState(" +
            "isLoading=$isLoading, " +
            "bottomBarType=$bottomBarType" +
            ")"
    }
}
