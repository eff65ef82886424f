/*
 * Wraps a single FolderInvite in its own data-class type.
 */
package app.invites

import ru.pelraro.cloud.models.invites.FolderInvite

internal data class InviteListUserModel(val folderInvite: FolderInvite)
