/*
 * Downloads files reached through public deep links as one multi-file operation on top of
 * BaseMultipleFileDownloader, with the base told to ignore infected files. initializeTask passes
 * the deep links to DeepLinkFolderProcessor and blocks until its request stream completes. Each
 * request becomes a DownloadingInfo keyed by cloud path, and the sizes are summed into totalSize.
 * Deep links that the processor reports while it works are appended to the shared deepLinks list,
 * where the thumbnail lookups search.
 */
package download.deeplink

import transfer.DownloadFileInfo
import android.content.Context
import java.io.File
import java.util.Date
import ru.pelraro.cloud.data.sources.deeplink.DeepLinkFolderProcessor
import ru.pelraro.cloud.models.ThumbSize
import ru.pelraro.cloud.models.deeplink.DeepLinkObject
import ru.pelraro.cloud.models.uri.DeepLinkThumbUri
import ru.pelraro.cloud.service.longrunning.downloading.DownloadingInfo
import ru.pelraro.cloud.service.longrunning.downloading.multiple.BaseMultipleFileDownloader
import ru.pelraro.cloud.service.longrunning.downloading.multiple.MultipleDownloadProgress
import ru.pelraro.cloud.service.notifications.DownloadNotificationCenter
import ru.pelraro.cloud.utils.UserAgentProvider

class DeeplinkDownloader(
    context: Context,
    notificationCenter: DownloadNotificationCenter,
    operationId: Int,
    destinationFolder: String,
    private val deepLinks: MutableList<DeepLinkObject>,
    private val requestParser: DeepLinkFolderProcessor,
    userAgentProvider: UserAgentProvider
) : BaseMultipleFileDownloader(
    context = context,
    notificationCenter = notificationCenter,
    operationId = operationId,
    destinationFolder = destinationFolder,
    ignoreInfected = true,
    userAgentProvider = userAgentProvider
) {

    /**
     * A null progress means a fresh start, so folders are resolved; with saved progress, folder
     * resolution is skipped.
     */
    override fun initializeTask(progress: MultipleDownloadProgress?) {
        // The processor gets a copy of deepLinks, so additions made through onDeepLinksUpdate land
        // only in this class's list. Each entry takes its folder and file name from localPath, its
        // thumbnail from the first deep link whose public path equals the cloud path (possibly
        // none), and the current time. The size cast throws if fileInfo is not a DownloadFileInfo.
        downloadingInfos.putAll(
            requestParser.processDeepLinks(
                destination = destinationFolder!!,
                deepLinks = deepLinks.toMutableList(),
                needResolveFolders = progress == null,
                onDeepLinksUpdate = { addObjectsFromRequest(it) }
            ).toList().blockingGet().map { request ->
                request.cloudPath to
                        DownloadingInfo(
                            request.cloudPath,
                            true,
                            File(request.localPath).parent,
                            false,
                            ByteArray(0),
                            (request.fileInfo as DownloadFileInfo).size,
                            DeepLinkThumbUri.create(
                                deepLinks.firstOrNull { it.getPublicPath() == request.cloudPath },
                                ThumbSize.ms4
                            ).uri.toString(),
                            Date().time,
                            File(request.localPath).name
                        )
            }
        )

        // Example: entries of 100 and 250 bytes give 350; if two requests share a cloud path, the
        // later one replaces the earlier in the map, so that size is counted once.
        totalSize = downloadingInfos.values.map { it.size }.sum()
    }

    /**
     * Target of onDeepLinksUpdate, which makes newly found links available for the thumbnail
     * lookups.
     */
    private fun addObjectsFromRequest(objectsFromRequest: List<DeepLinkObject>) {
        deepLinks.addAll(objectsFromRequest)
    }
}
