/*
 * Implements the remote source by passing the request straight to the WebLinkApi client and
 * returning its response unchanged; exceptions from the call reach the caller.
 */
package team.vk.sharing.impl.data.source.remote

import team.vk.sharing.api.data.dto.ServerPublicLink
import team.vk.sharing.api.data.dto.SharePublicLinkRequest
import team.vk.sharing.impl.data.api.WebLinkApi

internal class WebLinkRemoteDataSourceImpl(
    private val webLinkApi: WebLinkApi,
) : WebLinkRemoteDataSource {
    override suspend fun shareLink(request: SharePublicLinkRequest): ServerPublicLink {
        return webLinkApi.shareLink(request)
    }
}
