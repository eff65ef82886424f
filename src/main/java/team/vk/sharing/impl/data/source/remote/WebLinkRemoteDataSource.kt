/*
 * The remote call that turns a share request into a server public link.
 */
package team.vk.sharing.impl.data.source.remote

import team.vk.sharing.api.data.dto.ServerPublicLink
import team.vk.sharing.api.data.dto.SharePublicLinkRequest

internal interface WebLinkRemoteDataSource {
    suspend fun shareLink(request: SharePublicLinkRequest): ServerPublicLink
}
