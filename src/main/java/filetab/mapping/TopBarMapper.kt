package filetab.mapping

import app.filetab2.AccountInfo
import team.vk.cloud.filetab.ui.components.topbar.CloudFilesAvatarState

/**
 * Maps AccountInfo to CloudFilesAvatarState
 */
fun AccountInfo.toTopBarState(): CloudFilesAvatarState = CloudFilesAvatarState(
    avatarUrl = avatarUrl,
    isAccountPaid = isAccountPaid,
    isAccountMarkedForDeletion = isAccountMarkedForDeletion,
    showNewBadge = showPromoInformer,
    showAutoUploadOffIndicator = showAutoUploadTurnedOffIndicator
)
