package ru.pelraro.cloud.models.invites

import java.io.Serializable

data class FolderInvite(
    val token: String,
    val email: String,
    val name: String,
    val path: String,
    val accessType: InviteAccessType
) : Serializable {

    /**
     * With READ access both isNoAccess and isWrite are false.
     */
    val isNoAccess: Boolean
        get() = accessType == InviteAccessType.NO_ACCESS

    val isWrite: Boolean
        get() = accessType == InviteAccessType.WRITE

    /** An invite the server has already issued carries its token. */
    val isInvited: Boolean
        get() = token.isNotEmpty()
}
