/*
 * Starts a download of a public-link file by turning its ArchiveInfo entry into a DeepLinkObject
 * and wrapping it in a DeeplinkRequest for the deep-link repository. Each instance fetches the
 * repository once, from RepositoryInjection. downloadFile switches to the IO dispatcher and
 * returns as soon as subscribe() on the repository's event stream has been called.
 */
package ru.pelraro.cloud.ui.viewer.archive.details.data

import deeplink.DeeplinkRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.pelraro.cloud.models.deeplink.DeepLinkObject
import ru.pelraro.cloud.models.deeplink.TypeDeepLinkObject
import ru.pelraro.cloud.repositories.RepositoryInjection

import team.vk.cloud.viewer.archive.models.ArchiveInfo

class PublicFileDownloader {
    private val deepLinkRepository = RepositoryInjection.getDeepLinkRepository()

    /**
     * Sets only the fields copied from the entry plus isSingleFile and type. Every other
     * DeepLinkObject field keeps whatever its no-argument constructor gives it.
     */
    private fun createDeepLinkObject(item: ArchiveInfo.PublicFile): DeepLinkObject {
        val deepLinkObject = DeepLinkObject()

        deepLinkObject.parent = item.parent
        deepLinkObject.name = item.name
        deepLinkObject.fileMimeType = item.fileMimeType
        deepLinkObject.time = item.modifiedTime
        deepLinkObject.size = item.size
        deepLinkObject.isSingleFile = false
        deepLinkObject.type = TypeDeepLinkObject.f

        return deepLinkObject
    }

    suspend fun downloadFile(file: ArchiveInfo.PublicFile, destinationFolder: String): Unit = withContext(Dispatchers.IO) {
        // The request carries this single object, the destination folder and 0.
        val request = DeeplinkRequest(destinationFolder, listOf(createDeepLinkObject(file)), 0)
        val observeEvents = deepLinkRepository.observeEvents(request)
        observeEvents.subscribe()
    }
}
