/*
 * Requests a public link for a node path from the remote source on an IO dispatcher. Only after
 * that call returns is the node marked enabled in the local source. The response is then mapped to
 * PublicLink, and any failure becomes a failed Result.
 */
package team.vk.sharing.impl.data

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import team.vk.sharing.api.data.dto.SharePublicLinkRequest
import team.vk.sharing.api.data.source.WebLinkLocalDataSource
import team.vk.sharing.api.domain.WebLinkRepository
import team.vk.sharing.api.domain.model.PublicLink
import team.vk.sharing.impl.data.mapper.PublicLinkMapper
import team.vk.sharing.impl.data.source.remote.WebLinkRemoteDataSource

internal class WebLinkRepositoryImpl(
    private val webLinkLocalDataSource: WebLinkLocalDataSource,
    private val webLinkRemoteDataSource: WebLinkRemoteDataSource,
    private val mapper: PublicLinkMapper,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : WebLinkRepository {
    override suspend fun getPublicLink(nodePath: String): Result<PublicLink> {
        return runCatching {
            withContext(ioDispatcher) {
                val shareLinkRequest = SharePublicLinkRequest(nodePath)

                // Because of this order, a remote failure leaves local state untouched. A mapper
                // failure, however, yields a failed Result after the node has already been marked
                // enabled.
                webLinkRemoteDataSource.shareLink(shareLinkRequest)
                    .also { webLinkLocalDataSource.setNodeEnabled(nodePath, true) }
                    .let { mapper.map(it) }
            }
        }.onFailure {
            // Rethrow cancellation instead of swallowing it into the failed result
            coroutineContext.ensureActive()
        }
    }
}
