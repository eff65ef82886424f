/*
 * One-off effects the viewer emits as UiEffect: a toast, a URL to open, a rationale or root-folder
 * flag, or the Empty and Dismissed markers.
 */
package app.archive.viewer

import team.vk.cloud.core.arch.viewmodel.UiEffect

open class ViewerUiState : UiEffect {
    /**
     * The field's type is written fully qualified because this nested class has the same name,
     * Toast2.
     */
    class Toast2(val toast: team.vk.cloud.core.ui.components.Toast2) : ViewerUiState()

    class Url(val url: String) : ViewerUiState()
    class Rationale(val showRationale: Boolean) : ViewerUiState()
    class RootFolder(val isRootFolder: Boolean) : ViewerUiState()
    object Empty : ViewerUiState()
    object Dismissed : ViewerUiState()
}
