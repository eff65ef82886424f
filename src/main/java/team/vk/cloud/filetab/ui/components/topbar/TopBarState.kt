package team.vk.cloud.filetab.ui.components.topbar

/**
 * The top bar is in exactly one of these modes; only Normal carries avatar state.
 */
internal sealed interface TopBarState {
    data class Normal(
        val avatar: CloudFilesAvatarState,
        val isEmpty: Boolean
    ) : TopBarState

    data class Selection(val selectedCount: Int) : TopBarState

    data class Directory(
        val directoryName: String,
        val isEmpty: Boolean
    ) : TopBarState
}
