/*
 * Models the top bar's three possible modes as a sealed interface, so a `when` over it can be
 * exhaustive.
 */
package team.vk.cloud.filetab.ui.components.topbar

sealed interface TopBarState {
    /**
     * Of the three modes, only this one carries avatar state.
     */
    data class NormalState(
        val avatar: CloudFilesAvatarState,
        val isEmpty: Boolean
    ) : TopBarState

    data class SelectionState2(val selectedCount: Int) : TopBarState

    data class DirectoryState(
        val directoryName: String,
        val isEmpty: Boolean
    ) : TopBarState
}
