/*
 * Finds lost cloud files that still exist on the device and uploads them back to their old
 * folders, running as a WorkManager job. doWork asks the interactor for lost files. recoverFiles
 * then loads local media items, and matchAndRecover pairs each lost file with a local item of the
 * same file name, size and content hash. Each pair is uploaded into the parent folder of the lost
 * path, and an event and stats then carry the counts. schedule enqueues the job under a unique
 * name, and logCancelResult cancels it by that name.
 */
package ru.pelraro.cloud.service.lostfiles

import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import kotlinx.coroutines.withContext
import app.work.NetworkTypeProvider
import java.io.BufferedInputStream
import java.util.Locale
import java.util.concurrent.TimeUnit
import ru.pelraro.cloud.library.utils.init.ThreadRegistry
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.service.lostfiles.interactor.LocalMediaItem
import ru.pelraro.cloud.service.lostfiles.interactor.LocalMediaProvider
import ru.pelraro.cloud.service.lostfiles.interactor.LostFile
import ru.pelraro.cloud.service.lostfiles.interactor.LostFilesEventsSource
import ru.pelraro.cloud.service.lostfiles.interactor.LostFilesInteractor
import ru.pelraro.cloud.service.lostfiles.interactor.LostFilesParams
import ru.pelraro.cloud.service.lostfiles.interactor.RequestResult
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.utils.CloudUriParser
import ru.pelraro.cloud.utils.HashUtils
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Hilt creates the worker with assisted injection: WorkManager supplies the context and
 * parameters, and the dependency graph supplies the interactor, the media provider and the events
 * source.
 */
@HiltWorker
class LostFilesWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val interactor: LostFilesInteractor,
    private val mediaProvider: LocalMediaProvider,
    private val eventsSource: LostFilesEventsSource
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // Waits on app init through AppInitHelper before the work uses any app services.
        AppInitHelper.awaitInit(5000)

        // All work, including stream hashing, runs on the registry's IO dispatcher.
        return withContext(ThreadRegistry.ioDispatcher) {
            try {
                val lostFilesParams = LostFilesParams(isReturnErrors = true)
                // A failed request ends the job with Result.failure(), so WorkManager does not
                // retry it. Only a successful result leads to recovery.
                when (val result = interactor.getLostFiles(lostFilesParams)) {
                    is RequestResult.RequestSuccessfulResult -> recoverFiles(result.result.toList())
                    is RequestResult.RequestFailureResult -> Result.failure()
                }
            } catch (e: Exception) {
                // Any exception from the request, the hashing or the uploads is logged and ends
                // the job as failed. Pairs after a failing upload are then not uploaded, and no
                // event or stats are sent.
                CloudLogger.cLogE(e) { "LostFilesWorker" }
                Result.failure()
            }
        }
    }

    /**
     * Builds the digest that is compared with a lost file's hash. For a cloud URI the data and
     * size come from the parsed URI and nothing is read. For any other URI the whole content
     * stream is read and hashed, and use closes it.
     */
    private fun computeLocalHash(item: LocalMediaItem): HashUtils.UploadOptionItem {
        return if (CloudUriParser.isCloudUri(item.uri)) {
            val parsed = CloudUriParser.parseCloudFileUri(item.uri)
            HashUtils.UploadOptionItem(parsed.data, parsed.size.toLong())
        } else {
            BufferedInputStream(appContext.contentResolver.openInputStream(item.uri)).use {
                // neverCancelled is passed as the cancel check, so hashing always runs to the end
                // of the stream.
                HashUtils().hashWholeStream(it, ::neverCancelled)
            }
        }
    }

    private fun neverCancelled(): Boolean {
        return false
    }

    private fun recoverFiles(lostFiles: List<LostFile>): Result {
        CloudLogger.logDebug("LostFilesWorker") { describeLostFiles(lostFiles) }
        // With no lost files the device is not scanned and no event or stats are emitted, yet the
        // job still succeeds.
        if (lostFiles.isNotEmpty()) matchAndRecover(lostFiles, mediaProvider.getLocalMediaItems(appContext))
        return Result.success()
    }

    private fun describeLostFiles(lostFiles: List<LostFile>) = "LostFiles found:\n" + lostFiles.map { lf ->
        "filePath: \"${lf.filePath}\" fileSize: ${lf.fileSize} fileHash: ${lf.fileHash.joinToString("") { it.toHexByte() }}}\n"
    }

    /**
     * Masks the byte and pads it to two digits: 10 gives "a", then "0a", then "0A".
     */
    private fun UByte.toHexByte() = toInt().and(0xFF).toString(16).padStart(2, '0').uppercase(Locale.getDefault())

    private fun matchAndRecover(
        lostFiles: List<LostFile>,
        localMediaItems: List<LocalMediaItem>
    ) {
        // TODO: do something better than O(n2)
        val filesToRecover = mutableListOf<Pair<LostFile, LocalMediaItem>>()
        for (item in localMediaItems) {

            // Each lost file is claimed by at most the first local item that matches it, and each
            // local item picks at most one lost file. A lost file already paired is skipped, so it
            // is uploaded only once.
            val lf = lostFiles.firstOrNull { lostFile ->
                val fn = item.fullLocalFileName?.let {
                    CloudFileSystemObject.getNameFromPath(it) ==
                            CloudFileSystemObject.getNameFromPath(lostFile.filePath)
                } ?: false
                // The checks short-circuit in this order, so the costly hash is computed only for
                // items whose name and size already fit a lost file that is still unclaimed.
                fn && filesToRecover.none { it.first === lostFile } &&
                        item.size == lostFile.fileSize.toLong() &&
                        computeLocalHash(item).digest.toUByteArray().contentEquals(lostFile.fileHash)
            }

            lf?.let { lostFile -> filesToRecover.add(lostFile to item) }
        }

        CloudLogger.logDebug("LostFilesWorker") { describeLocalItems(filesToRecover) }

        for (recoverPair in filesToRecover) {
            // The target folder is built from the lost path's parent directory, which serves as
            // both its name and its path.
            val dirNameToRecoverTo = CloudFileSystemObject.getParentDirectory(recoverPair.first.filePath)
            CloudServiceHelper.uploadFileWithDateAndOptions(
                recoverPair.second.uri,
                CloudFolder(0, dirNameToRecoverTo, dirNameToRecoverTo, null, null),
                null,
                null,
                false,
                false,
                false,
                null
            )
        }

        // The event and the stats are emitted only when at least one lost file was reported. Their
        // counts are lost files and matched pairs, and each lost file is matched at most once.
        eventsSource.emitEvent(lostFiles.size, filesToRecover.size)
        reportStats(lostFiles.size, filesToRecover.size)
    }

    private fun describeLocalItems(filesToRecover: MutableList<Pair<LostFile, LocalMediaItem>>) =
        "LocalMediaItems found:\n" + filesToRecover.map { pair ->
            "itemPath: \"${pair.second.fullLocalFileName}\" itemize: ${pair.second.size}\n"
        }

    /**
     * Sends a named report with two params, the lost file count and the matched count, both as
     * strings.
     */
    private fun reportStats(lostFilesNumber: Int, foundFilesNumber: Int) {
        ReportDsl.namedWithParams(
            "lost_files_found", mapOf(
                "lost_files_found" to lostFilesNumber.toString(),
                "local_files_to_recover" to foundFilesNumber.toString()
            )
        ).report()
    }

    companion object {

        /**
         * Enqueues a one-time job that needs the default network type and starts after a 10 second
         * delay. The tag and the unique work name are the same string. With KEEP, a call made
         * while such work is still pending or running leaves that work as is and drops the new
         * request.
         */
        fun schedule(context: Context) {
            val workManager = WorkManager.getInstance(context)
            val request = OneTimeWorkRequest.Builder(LostFilesWorker::class.java)
                .addTag("lost_files_job_tag")
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkTypeProvider.defaultNetworkType).build()
                )
                .setInitialDelay(10, TimeUnit.SECONDS)
                .build()
            workManager.beginUniqueWork(
                "lost_files_job_tag",
                ExistingWorkPolicy.KEEP,
                request
            ).enqueue()
        }

        /**
         * Cancels the unique work and blocks the calling thread until the cancel operation's
         * result is ready. Only a failure is logged.
         */
        fun logCancelResult(context: Context) {
            val workManager = WorkManager.getInstance(context)

            try {
                workManager
                    .cancelUniqueWork("lost_files_job_tag")
                    .result
                    .get()
            } catch (t: Throwable) {
                CloudLogger.cLogE(t) { "LostFilesWorker" }
            }
        }
    }
}
