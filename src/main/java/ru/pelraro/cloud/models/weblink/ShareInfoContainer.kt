/*
 * Bundles link info, the shared object and optional folder invites into one Serializable value.
 * Its path comes from the shared object's getPath.
 */
package ru.pelraro.cloud.models.weblink

import java.io.Serializable
import ru.pelraro.cloud.interactors.weblink.WebLinkInfoContainer
import ru.pelraro.cloud.models.invites.FolderInvite

data class ShareInfoContainer(
    val webLinkInfoContainer: WebLinkInfoContainer,
    val shareObject: ShareObject,
    val invites: ArrayList<FolderInvite>? = null,
    val isInit: Boolean = false
) : Serializable {
    fun getPath() = shareObject.getPath()
}
