/*
 * Queues one cloud file for download into a local folder. The params initializer runs on the
 * caller's context. The rest runs on the IO dispatcher: the free-space and folder-access checks,
 * then wrapping the file and its two flags in a CloudPayload, building DownloadObjectParams and
 * passing them to the single-object use case. That use case's Long result is returned unchanged.
 */
package ru.pelraro.cloud.downloadadapter.post

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.downloadadapter.downloader.DownloadParamsInitializer
import ru.pelraro.cloud.downloadadapter.payload.CloudPayload
import ru.pelraro.cloud.models.snapshot.CloudFile
import vk.team.cloud.download.api.DownloadObjectParams
import vk.team.cloud.download.api.PostObjectDownloadUseCase

class PostDownload(
    private val postObjectDownloadUseCase: PostObjectDownloadUseCase,
    private val ioDispatcher: CoroutineDispatcher,
    private val fileDownloadAvailableChecker: FileDownloadAvailableChecker,
    private val downloadParamsInitializer: DownloadParamsInitializer
) {

    suspend fun postFileDownload(
        fullCloudFileName: String,
        cloudFile: CloudFile,
        destinationFolder: String,
        networkControl: Boolean,
        showNotifications: Boolean
    ): Long {
        // Runs before the dispatcher switch, so it executes on whatever context the caller uses.
        downloadParamsInitializer.initialize()

        return withContext(ioDispatcher) {
            fileDownloadAvailableChecker.checkFreeSpace(
                targetFolder = destinationFolder,
                totalFilesSize = cloudFile.size?.toLong() ?: 0L
            )
            fileDownloadAvailableChecker.ensureFolderAccess(destinationFolder = destinationFolder)
            val payload = CloudPayload(
                cloudFile,
                networkControl,
                showNotifications
            )
            val params = DownloadObjectParams(
                downloadUrl = fullCloudFileName,
                destinationPath = destinationFolder,
                fileLength = cloudFile.size?.toLong() ?: 0L,
                payload = payload
            )

            // If either checker call above throws, execution stops before this line and nothing is
            // queued.
            postObjectDownloadUseCase.execute(params)
        }
    }
}
