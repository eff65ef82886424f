/*
 * Turns the download queue's progress stream into lists of DownloadEntity rows for the files that
 * are downloading or waiting. observe passes every emitted queue state through extractDownloads.
 * That returns an empty list unless the queue is in progress, and otherwise converts the
 * in-progress files followed by the awaiting ones. An item is converted only if its download
 * parameters carry a cloud payload with a cloud file, and other items are dropped without notice.
 */
package ru.pelraro.cloud.downloadadapter

import app.download.FileDownloadAwait
import app.download.FileDownloadError
import app.download.FileDownloadInProgress
import app.download.FileDownloadItemState
import app.download.FileDownloadQueueInProgress
import app.download.FileDownloadQueueState
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.pelraro.cloud.downloadadapter.payload.cloudPayload
import ru.pelraro.cloud.downloadadapter.payload.fileInfo
import ru.pelraro.cloud.models.treedb.FileState
import ru.pelraro.cloud.service.network.workertasks.storage.download.DownloadEntity
import ru.pelraro.cloud.utils.FileUtils
import vk.team.cloud.download.api.progress.observe.ObserveDownloadObjectQueueProgressUseCase

class ObserveAllInProgressDownloads(
    private val observeDownloadObjectQueueProgressUseCase: ObserveDownloadObjectQueueProgressUseCase
) {

    /**
     * Each upstream emission produces a new list, so the timestamps inside the entities differ
     * from one emission to the next.
     */
    fun observe(): Flow<List<DownloadEntity>> = observeDownloadObjectQueueProgressUseCase.observe().map { state ->
        extractDownloads(state)
    }

    private fun extractDownloads(state: FileDownloadQueueState): List<DownloadEntity> {
        // Any other queue state yields an empty list, so collectors see the rows disappear as soon
        // as the queue leaves the in-progress state.
        if (state !is FileDownloadQueueInProgress) {
            return emptyList()
        }
        return buildList {
            addAll(state.queueFiles.inProgressDownloadFiles.toDownloadEntities())
            addAll(state.queueFiles.awaitDownloadFiles.toDownloadEntities())
        }
    }

    /**
     * mapNotNull lets each early return below drop just that item and keep converting the rest.
     */
    private fun List<FileDownloadItemState>.toDownloadEntities() = mapNotNull { state ->
        val cloudPayload = state.downloadObjectParams.cloudPayload() ?: return@mapNotNull null
        val cloudFile = cloudPayload.cloudFile ?: return@mapNotNull null
        val fileInfo = state.downloadObjectParams.fileInfo()

        val progress: Int
        val fileState: FileState

        // Errors and unrecognised item states are dropped. Awaiting items are also reported as
        // DOWNLOADING, with the progress they carry.
        when (state) {
            is FileDownloadError -> return@mapNotNull null
            is FileDownloadInProgress -> {
                progress = state.progress
                fileState = FileState.DOWNLOADING
            }

            is FileDownloadAwait -> {
                progress = state.progress
                fileState = FileState.DOWNLOADING
            }

            else -> return@mapNotNull null
        }

        // A file with no folder gets an empty folder name, and that empty name is lowercased as
        // well.
        val folderName = fileInfo.file.folder?.name.orEmpty()

        // The arguments are positional, so their order must match the DownloadEntity constructor
        // exactly. The current time is read separately for every item.
        DownloadEntity(
            cloudFile.name,
            cloudFile.name.lowercase(Locale.getDefault()),
            folderName,
            folderName.lowercase(Locale.getDefault()),
            cloudFile.size.toLong(),
            cloudFile.flags,
            fileState,
            System.currentTimeMillis(),
            -1L,
            -1L,
            0,
            null,
            0,
            cloudFile.data,
            progress,
            cloudFile.date.time,
            fileInfo.localPath,
            FileUtils.getFileKind(cloudFile.name),
            true
        )
    }
}
