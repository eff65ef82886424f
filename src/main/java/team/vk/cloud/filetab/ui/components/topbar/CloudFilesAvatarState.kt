package team.vk.cloud.filetab.ui.components.topbar

/**
 * Визуальное состояние плашки аккаунта для top bar.
 */
data class CloudFilesAvatarState(
    val avatarUrl: String,
    val isAccountPaid: Boolean = false,
    val isAccountMarkedForDeletion: Boolean = false,
    val showNewBadge: Boolean = false,
    val showAutoUploadOffIndicator: Boolean = false,
)
