/*
 * Pairs a TreeID with a FolderInvite as one immutable value returned for an invite.
 */
package sharing.invite

import ru.pelraro.cloud.models.invites.FolderInvite
import ru.pelraro.cloud.net.cloudapi.api2.revision.TreeID

data class SendInviteResponse(
    val treeID: TreeID,
    val folderInvite: FolderInvite
)
