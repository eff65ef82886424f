package download.deeplink

import FileHolder.DownloadFileInfo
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
    isCloudPathShouldPreserve = true,
    userAgentProvider = userAgentProvider
) {

    /**
     * blockingGet holds the calling thread until every deep link, including nested folders, is
     * processed.
     */
    override fun initializeTask(progress: MultipleDownloadProgress?) {
        downloadingInfos.putAll(
            requestParser.processDeepLinks(
                baseFolder = destinationFolder!!,
                allLinks = deepLinks.toMutableList(),
                shouldExcludeRoot = progress == null,
                lambdaAdapter = { addObjectsFromRequest(it) }
            ).a1().blockingGet().map { request ->
                request.cloudPath to
                        DownloadingInfo(
                            request.cloudPath,
                            true,
                            File(request.path).parent,
                            false,
                            ByteArray(0),
                            (request.info as DownloadFileInfo).size,
                            DeepLinkThumbUri.create(
                                deepLink = deepLinks.firstOrNull { it.publicPath == request.cloudPath },
                                thumbSize = ThumbSize.ms4
                            ).uri.toString(),
                            Date().time,
                            File(request.path).name
                        )
            }
        )

        // For example, files of 10, 20 and 30 bytes need 60. An empty result needs 0.
        requiredSpace = downloadingInfos.values.map { it.size }.sum()
    }

    private fun addObjectsFromRequest(objectsFromRequest: List<DeepLinkObject>) {
        deepLinks.addAll(objectsFromRequest)
    }
}
