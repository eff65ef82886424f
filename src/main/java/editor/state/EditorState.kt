/*
 * Editor screen state: loading, loaded with the editor config, or failed with a network-related
 * flag.
 */
package editor.state

import team.vk.cloud.r7office.domain.model.EditorConfigModel

sealed class EditorState {
    data object Loading : EditorState()

    data class Success(
        val content: EditorConfigModel,
        ) : EditorState()

    data class Error(
        val isNetworkException: Boolean
    ) : EditorState()
}
