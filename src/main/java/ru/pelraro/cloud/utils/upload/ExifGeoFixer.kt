/*
 * Checks a file prepared for upload against the remote file at the same path, and records handled
 * media in the local database. matchesRemoteFile asks the server for a stat of that full path,
 * maps a returned CloudFile into the local File value, and compares path, size and SHA1. A missing
 * remote path counts as no match, while other request errors are logged and rethrown to the
 * caller. markFileAsProcessed and SkippedFileReporter are independent helpers that write a marker
 * row and send an analytics event.
 */
package ru.pelraro.cloud.utils.upload

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.net.base.CancelInterface
import ru.pelraro.cloud.net.cloudapi.api2.FileStatRequest
import ru.pelraro.cloud.net.cloudapi.api2.FileStatResponse
import ru.pelraro.cloud.net.exceptions.NoEntryException
import ru.pelraro.cloud.reporting.packets.named
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.service.network.workertasks.uploads.TasksExecutor
import ru.pelraro.cloud.utils.UserAgentProvider
import vk.team.cloud.logger.facade.CloudLogger

object ExifGeoFixer {

    /**
     * Checks whether the remote file at the same path has the same size
     * but a different SHA1 than the file prepared for upload.
     */
    fun matchesRemoteFile(
        networkTaskParams: NetworkTaskParams,
        uploadFile: File,
        userAgentProvider: UserAgentProvider
    ): Boolean {
        // This call can throw, because only a missing path is turned into null.
        val remoteFile = fetchRemoteFile(networkTaskParams, uploadFile.fullPath, userAgentProvider)

        return (remoteFile != null && isSameFile(remoteFile, uploadFile))
    }

    private fun fetchRemoteFile(
        task: NetworkTaskParams,
        path: String,
        userAgentProvider: UserAgentProvider
    ): File? {
        return runCatching {
            // Runs the stat request under the task's Wi-Fi-only setting.
            TasksExecutor.executeRequestWithWifiFlag(
                task.context,
                { requestFileStat(userAgentProvider, path, task) },
                task.wifiOnly
            )
        }.recoverCatching {
            // NoEntryException becomes a successful null and so skips the error log below.
            // Anything else is rethrown here, logged, and then thrown by getOrThrow.
            when (it) {
                // такой путь не существует
                is NoEntryException -> null
                else -> throw it
            }
        }.onFailure { e ->
            CloudLogger.cLogE(e) { "ExifGeoFixer" }
        }.getOrThrow()
            ?.let { it.`object` as? CloudFile }
            ?.let {
                // A stat result that is not a CloudFile is dropped as null, and the CloudFile's
                // size is widened to Long for comparison.
                File(
                    parentPath = it.path,
                    name = it.name,
                    size = it.size.toLong(),
                    sha1 = it.sha1,
                )
            }
    }

    private fun requestFileStat(
        userAgentProvider: UserAgentProvider,
        path: String,
        task: NetworkTaskParams,
    ): FileStatResponse {
        // Synchronous call, with cancellation going through the task's cancel interface.
        return FileStatRequest(userAgentProvider).apply {
            setPath(path)
        }.executeSync(task.cancelInterface)
    }

    private fun isSameFile(
        remoteFile: File,
        preparedForUploadFile: File,
    ): Boolean {
        // Returns true only when the hashes differ but path and size match, so an equal SHA1
        // always gives false whatever the size.
        return if (remoteFile.sha1.contentEquals(preparedForUploadFile.sha1)) {
            false
        } else {
            remoteFile.fullPath == preparedForUploadFile.fullPath
                && remoteFile.size == preparedForUploadFile.size
        }
    }

    /**
     * ByteArray equality in a data class would compare references, so equals and hashCode below
     * are overridden to compare the hash contents.
     */
    data class File(
        /**
         * Полный путь к файлу
         */
        val fullPath: String,
        val size: Long,
        /**
         * SHA1 хеш
         */
        val sha1: ByteArray,
    ) {
        /**
         * Builds fullPath from the parent folder and name with the cloud model's helper, so it can
         * be compared with the upload file's path.
         */
        constructor(parentPath: String, name: String, size: Long, sha1: ByteArray) :
            this(CloudFileSystemObject.genFullObjName(parentPath, name), size, sha1)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as File

            if (fullPath != other.fullPath) return false
            if (size != other.size) return false
            if (!sha1.contentEquals(other.sha1)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = fullPath.hashCode()
            result = 31 * result + size.hashCode()
            result = 31 * result + sha1.contentHashCode()
            return result
        }
    }

    /**
     * Carries what the stat request needs: a context for the executor, a cancellation handle, and
     * the Wi-Fi-only flag.
     */
    data class NetworkTaskParams(
        val context: Context,
        val cancelInterface: CancelInterface,
        val wifiOnly: Boolean,
    )

    /**
     * mimeType 1 writes to the media table and 3 to the video table. Any other value inserts
     * nothing and is logged as a failure.
     */
    fun markFileAsProcessed(dbWritable: SQLiteDatabase, mediaId: Long, mimeType: Int) {
        var inserted = -1L
        val cv = ContentValues()
        cv.put("mediaid", mediaId)
        /**
         * Each row stores the media id with fileInCloud set to 5.
         */
        cv.put("fileInCloud", 5)
        /**
         * Insert errors are caught and logged here, and inserted then stays -1.
         */
        runCatching {
            when (mimeType) {
                1 ->
                    inserted = dbWritable.insertOrThrow("loadedmeditable", null, cv)

                3 ->
                    inserted = dbWritable.insertOrThrow("loadedvideotable", null, cv)
            }
        }.onFailure { e ->
            CloudLogger.logInfo(clazz = "ExifGeoFixer".javaClass, force = true) {
                "markFileAsProcessed: exception when insert loaded media file"
            }
            CloudLogger.cLogD { e.toString() }
        }

        /**
         * A value of -1 covers both a caught exception and an unhandled mimeType.
         */
        val logResult = if (inserted == -1L) {
            "markFileAsProcessed: failed to save loaded media file"
        } else {
            "markFileAsProcessed: success to save loaded media file, inserted = " + inserted.toString()
        }
        CloudLogger.logInfo(clazz = "ExifGeoFixer".javaClass, force = true) { logResult }
    }

    object SkippedFileReporter {
        fun reportSkippedGeoFile() {
            // Sends a bare named event with no parameters.
            named("media_exif_geo_file_skipped").report()
        }
    }
}
