/*
 * Gathers many cloud files, including the contents of whole folders, and queues them as one
 * download batch. Both public entry points store the id and build a list of file entries plus a
 * list of folder read requests. Both then call startDownload, which checks folder access and
 * fetches every folder snapshot concurrently on the injected scope. A helper merges those
 * snapshots into the file list. Only after a free-space check and a count of marked files are the
 * built parameters handed to the list use case.
 */
package ru.pelraro.cloud.downloadadapter.post

import android.annotation.SuppressLint
import android.content.Context
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import ru.pelraro.cloud.downloadadapter.downloader.DownloadParamsInitializer
import ru.pelraro.cloud.downloadadapter.payload.CloudPayload
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.net.cloudapi.api2.ReadPathRequest
import ru.pelraro.cloud.net.exceptions.InfectedAvailableException
import ru.pelraro.cloud.service.network.workertasks.uploads.TasksExecutor
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.UserAgentProvider
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.download.api.DownloadObjectParams
import vk.team.cloud.download.api.PostObjectDownloadListUseCase

class PostMultipleDownload(
    private val postObjectDownloadListUseCase: PostObjectDownloadListUseCase,
    private val userAgentProvider: UserAgentProvider,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val context: Context,
    private val scope: CoroutineScope,
    private val cloudSDKSelectionRepository: CloudSDKSelectionRepository,
    private val fileDownloadAvailableChecker: FileDownloadAvailableChecker,
    private val getFilesFromFoldersToDestination: GetFilesFromFoldersToDestination,
    private val downloadParamsInitializer: DownloadParamsInitializer
) {
    /**
     * Holds the id given to the most recent downloadFromSnapshots or downloadSelection call.
     */
    private var requestId: Int = 0

    private fun asyncGetFolderSnapshot(request: ReadPathRequest): Deferred<CloudFolder> {
        // Runs on the injected scope, not the caller's, so each folder request proceeds in
        // parallel and its result or exception surfaces through the returned Deferred.
        return scope.async {
            val response = TasksExecutor.executeRequestWithRetry(context) {
                request.executeSync { false }
            } as ReadPathRequest.ReadPathResponse

            // Space figures are saved only when both values are present and the remote parameters
            // do not disable space updates.
            if (response.usedSpace != null
                && response.totalSpace != null
                && !remoteParamsProvider.get().isSpaceInfoUpdateDisabled()
            ) {
                Preferences.getInstance().setSpaceInfo(
                    response.usedSpace,
                    response.totalSpace
                )
            }
            response.snapshot
        }
    }

    /**
     * Shared tail of both entry points; returns whether any download parameters were built.
     */
    @SuppressLint("Range")
    private suspend fun startDownload(
        destinationFolder: String,
        ignoreInfected: Boolean,
        filesToDownload: MutableList<TempFileInfoForDownload>,
        foldersRequestList: List<ReadPathRequest>
    ): Boolean {
        downloadParamsInitializer.initialize()
        fileDownloadAvailableChecker.ensureFolderAccess(destinationFolder = destinationFolder)

        val deferreds = foldersRequestList.map { request -> asyncGetFolderSnapshot(request) }
        // awaitAll waits for every snapshot and rethrows the first failure, so one failed folder
        // read aborts the whole batch before anything is queued.
        val folders = deferreds.awaitAll()

        // Receives the mutable list with the fetched folders, so the loop below walks whatever the
        // list holds after this call.
        getFilesFromFoldersToDestination.collectFilesFromFolders(
            filesToDownload,
            folders,
            destinationFolder
        )

        var isVirusAlarm = 0
        var totalFilesSize = 0L

        val listOfFilesToAdd = mutableListOf<DownloadObjectParams>()

        // Example: files of size 10, null and 5 with one marked give totalFilesSize 15 and a
        // marked count of 1.
        filesToDownload.forEach {
            if (it.cloudFile.isMarked) {
                isVirusAlarm += 1
            }
            totalFilesSize += it.cloudFile.size?.toLong() ?: 0L
            listOfFilesToAdd.add(createDownloadParams(it, destinationFolder))
        }

        // Runs before the marked-file decision, so a lack of space fails even a batch that would
        // be rejected below.
        fileDownloadAvailableChecker.checkFreeSpace(
            targetFolder = destinationFolder,
            totalFilesSize = totalFilesSize
        )

        // With one or more marked files and ignoreInfected false, the exception carries the count
        // and nothing is queued; otherwise the whole list goes to the use case in one call, even
        // when empty.
        if (isVirusAlarm > 0 && !ignoreInfected) {
            throwBrisaNexFound(isVirusAlarm)
        } else {
            postObjectDownloadListUseCase.execute(listOfFilesToAdd)
        }
        // An empty batch still reaches execute with an empty list and returns false.
        return listOfFilesToAdd.isNotEmpty()
    }

    private fun throwBrisaNexFound(brisaNexCount: Int) {
        throw InfectedAvailableException(
            "Found infected files inside folder or child folders",
            HttpURLConnection.HTTP_OK,
            -1,
            brisaNexCount
        )
    }

    /**
     * Matches the CloudPayload argument order used in PostDownload, so batch files always get
     * networkControl false and showNotifications true. The destination falls back from the
     * per-file folder to the given default, then to an empty string.
     */
    private fun createDownloadParams(tempFileInfo: TempFileInfoForDownload, defaultDestinationFolder: String?): DownloadObjectParams {
        val payload = CloudPayload(tempFileInfo.cloudFile, false, true)
        
        val params = DownloadObjectParams(
            downloadUrl = tempFileInfo.fullFileName,
            destinationPath = tempFileInfo.destinationFolderWithCloudFolder ?: defaultDestinationFolder ?: "",
            fileLength = tempFileInfo.cloudFile.size?.toLong() ?: 0L,
            payload = payload
        )

        return params
    }

    /**
     * Map keys are not used. Each file's fullPathName becomes its download name with
     * destinationFolder as its own folder, and each folder becomes a read request for its tree
     * path.
     */
    suspend fun downloadFromSnapshots(
        destinationFolder: String,
        ignoreInfected: Boolean,
        downloadFiles: Map<String, CloudFile>,
        downloadFolders: Map<String, CloudFolder>,
        id: Int
    ): Boolean {
        requestId = id
        val filesToDownload = downloadFiles.map {
            TempFileInfoForDownload(
                cloudFile = it.value,
                fullFileName = it.value.fullPathName,
                destinationFolderWithCloudFolder = destinationFolder
            )
        }.toMutableList()
        val foldersRequestList = downloadFolders.map {
            ReadPathRequest(userAgentProvider)
                .setWithFamilyFlag(true)
                .setTreePath(it.value.fullPathName)
                .setRequestedVersion(0xFFFFFFFFL)
        }

        return startDownload(destinationFolder, ignoreInfected, filesToDownload, foldersRequestList)
    }

    /**
     * Both lists start empty and the repository fills them for the given selection before the
     * shared download path runs.
     */
    suspend fun downloadSelection(
        selectionId: Long,
        destinationFolder: String,
        ignoreInfected: Boolean,
        id: Int
    ): Boolean {
        requestId = id
        val filesToDownload = mutableListOf<TempFileInfoForDownload>()
        val foldersRequestList = mutableListOf<ReadPathRequest>()
        cloudSDKSelectionRepository.collectSelectedItems(
            filesToDownload,
            foldersRequestList,
            selectionId
        )
        return startDownload(destinationFolder, ignoreInfected, filesToDownload, foldersRequestList)
    }
}
