package ru.pelraro.cloud.service.network.workertasks.uploads

import access.SourceAccessGate
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import io.reactivex.ObservableEmitter
import java.io.BufferedInputStream
import java.util.Date
import ru.pelraro.cloud.events.uploads.UploadFileAnalytics
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.net.cloudapi.UploadFileRequest
import ru.pelraro.cloud.net.cloudapi.api2.AddBlobRequest
import ru.pelraro.cloud.net.cloudapi.api2.revision.MPR_NONE
import ru.pelraro.cloud.net.exceptions.BadHashValueException
import ru.pelraro.cloud.net.exceptions.CancelException
import ru.pelraro.cloud.net.exceptions.RequestException
import ru.pelraro.cloud.service.network.workertasks.CancelOrStopInterface
import ru.pelraro.cloud.service.network.workertasks.background.Chunk
import ru.pelraro.cloud.service.network.workertasks.background.ProgressData
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedCameraUploadRepository
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository
import ru.pelraro.cloud.upload.internal.stage.preparation.CalculateFileShaUseCase
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.HashUtils
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.SHA1
import ru.pelraro.cloud.utils.SharedFolderHelper
import ru.pelraro.cloud.utils.UInteger64
import ru.pelraro.cloud.utils.UserAgentProvider
import team.vk.cloud.core.advertising.AdvertisingIdProvider
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.core.utils.android.os.AppVisibilityDelegate
import team.vk.cloud.garrerel.api.GarreRelFeatureApi
import team.vk.cloud.garrerel.ui.main.sync.CleanupSyncTrigger
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Uploads one queued file: hashes it, puts the content to the upload host under its hash, then
 * adds the blob to the cloud tree at its path. A name taken by another file gets a copy number,
 * "a.jpg" becoming "a(1).jpg". Auto-uploaded media (uploadType 1) are then recorded as uploaded.
 */
internal class UploadFile(
    private val sessionId: String,
    private val context: Context,
    private val db: SQLiteDatabase,
    private val chunk: Chunk<FileUploadData>,
    private val appVisibilityDelegate: AppVisibilityDelegate,
    private val emitter: ObservableEmitter<ProgressData<FileUploadData>>,
    private val cancel: CancelOrStopInterface,
    private val userAgentProvider: UserAgentProvider,
    private val garreRelFeatureApi: GarreRelFeatureApi,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val sharedFolderHelper: SharedFolderHelper,
    private val unlimitedCameraUploadRepository: UnlimitedCameraUploadRepository,
    private val unlimitedUploadUserParamRepository: UnlimitedUploadUserParamRepository,
    private val advertisingIdProvider: AdvertisingIdProvider,
    private val uploadFileAnalytics: UploadFileAnalytics,
    private val isUserPaidUseCase: SourceAccessGate,
) {

    /**
     * Runs the upload, retrying failed attempts up to [maxRetries] times. A cancel or stop ends it
     * with CancelException, which the caller turns into a stopped result.
     */
    @Throws(Exception::class)
    fun upload(uploadingType: Int, preferencesProvider: Provider<Preferences>, isWifi: Boolean): ProgressData<FileUploadData> {
        val data = chunk.value
        val fileName = CloudFileSystemObject.getNameFromFullName(data.cloudPath)
        val remotePath = CloudFileSystemObject.getPathFormFullName(data.cloudPath)
        CloudLogger.cLogD { "[WORKER][$sessionId] upload $fileName type=$uploadingType wifi=$isWifi" }
        var attempt = 0
        while (true) {
            checkCancelled()
            val option = hashOf(data)
            try {
                emitter.onNext(ProgressData(data, ProgressData.ProgressState.NORMAL, 0))
                putContent(data, option)
                val realName = addBlob(fileName, remotePath, data, option)
                saveSnapshot(remotePath, realName, data, option)
                data.uploadedBytes = option.size
                if (data.uploadType == 1) {
                    markMediaUploaded(db, data.mediaId, data.folderType)
                    if (remoteParamsProvider.get().isGarreRelEnabled()) {
                        garreRelFeatureApi.requestCleanupSync(CleanupSyncTrigger.ON_DEMAND)
                    }
                }
                CloudLogger.cLogD { "[WORKER][$sessionId] uploaded $realName to $remotePath" }
                return ProgressData(data, ProgressData.ProgressState.IS_COMPLETED, 100)
            } catch (e: CancelException) {
                throw e
            } catch (e: Exception) {
                attempt++
                val retry = if (e is RequestException) {
                    handleRequestError(this, fileName, remotePath, attempt, 0L, data.uploadType, e, option.size, option, maxRetries) == true ||
                        handleUploadCompletion(this, fileName, remotePath, attempt, 0L, data.uploadType, e, option.size, option, maxRetries) == true
                } else {
                    handleUploadRetry(this, fileName, remotePath, attempt, 0L, data.uploadType, e, option.size, option, maxRetries) == true
                }
                if (!retry) throw e
            }
        }
    }

    private fun checkCancelled() {
        if (cancel.isCancelled() || cancel.isStopped()) throw CancelException()
    }

    private fun hashOf(data: FileUploadData): HashUtils.UploadOptionItem {
        val stream = context.contentResolver.openInputStream(data.localPath)
            ?: throw java.io.FileNotFoundException(data.localPath.toString())
        val hash = BufferedInputStream(stream).use { CalculateFileShaUseCase().calculate(it) }
        return HashUtils.UploadOptionItem(SHA1.HexStringToSha1(hash.hash), hash.dataLength)
    }

    private fun putContent(data: FileUploadData, option: HashUtils.UploadOptionItem) {
        val stream = context.contentResolver.openInputStream(data.localPath)
            ?: throw java.io.FileNotFoundException(data.localPath.toString())
        UploadFileRequest(userAgentProvider).apply {
            setSource(stream, option.size, option.digest, 0L)
        }.executeSync(cancel.asCancelInterface())
    }

    /** Returns the name the file got in the cloud. */
    private fun addBlob(fileName: String, remotePath: String, data: FileUploadData, option: HashUtils.UploadOptionItem): String {
        var copyNumber = 0
        while (true) {
            checkCancelled()
            val name = if (copyNumber == 0) fileName else numbered(fileName, copyNumber)
            val response = AddBlobRequest(userAgentProvider).apply {
                setFile(CloudFileSystemObject.joinPath(remotePath, name), UInteger64(option.size), Date(maxOf(data.modified.time, 0L)), option.digest)
                setRevision(MPR_NONE())
            }.executeSync(cancel.asCancelInterface())
            // Codes 4 and 9 mean the name is taken by another file.
            if (response.resCode != 4 && response.resCode != 9) return name
            copyNumber++
        }
    }

    /**
     * The uploaded file enters the local snapshot, as the upload SDK's files do
     * (UploadSdkDependenciesImpl.saveSnapshot), so the lists showing its folder reload with it. A
     * failure is only logged: the file is on the server either way.
     */
    private fun saveSnapshot(remotePath: String, name: String, data: FileUploadData, option: HashUtils.UploadOptionItem) {
        try {
            FileUtils.createDirInLocalSnapshot(remotePath)
            CloudSdk.getInstance().createFle(remotePath, name, option.size, maxOf(data.modified.time, 0L) / 1000, option.digest, null, true)
        } catch (e: Exception) {
            log { e.toString() }
        }
    }

    private fun numbered(name: String, copyNumber: Int): String {
        val dot = name.lastIndexOf('.')
        return if (dot <= 0) "$name($copyNumber)" else name.substring(0, dot) + "($copyNumber)" + name.substring(dot)
    }

    private fun log(message: () -> String) = CloudLogger.cLogD { "[WORKER][$sessionId] ${message()}" }

    companion object {
        /** Attempts made for one file before its upload fails. */
        @JvmField
        val maxRetries: Int = 3

        @JvmStatic
        fun getMaxRetryCount(): Int = maxRetries

        /** Whether a failed attempt is retried: any error but a cancel, while attempts remain. */
        @JvmStatic
        fun handleUploadRetry(
            uploadFile: UploadFile, fileName: String, remotePath: String, attempt: Int, offset: Long, flags: Int,
            error: Exception, size: Long, option: HashUtils.UploadOptionItem, maxAttempts: Int?,
        ): Any {
            uploadFile.log { "retry $fileName in $remotePath attempt $attempt from $offset of $size: $error" }
            return error !is CancelException && attempt < (maxAttempts ?: maxRetries)
        }

        /** A request that failed without an answer or with a server error is retried. */
        @JvmStatic
        fun handleRequestError(
            uploadFile: UploadFile, fileName: String, remotePath: String, attempt: Int, offset: Long, flags: Int,
            requestError: RequestException, size: Long, option: HashUtils.UploadOptionItem, maxAttempts: Int?,
        ): Any {
            uploadFile.log { "request error $fileName attempt $attempt: ${requestError.statusCode}" }
            return (requestError.statusCode == 0 || requestError.statusCode >= 500) && attempt < (maxAttempts ?: maxRetries)
        }

        /** Content the server hashed otherwise than the file is hashed and sent again. */
        @JvmStatic
        fun handleUploadCompletion(
            uploadFile: UploadFile, fileName: String, remotePath: String, attempt: Int, offset: Long, flags: Int,
            requestError: RequestException, size: Long, option: HashUtils.UploadOptionItem, maxAttempts: Int?,
        ): Any = requestError is BadHashValueException && attempt < (maxAttempts ?: maxRetries)

        private fun markMediaUploaded(db: SQLiteDatabase, mediaId: Long, mediaType: Int) {
            val table = mediaTable(mediaType) ?: return
            db.insert(table, null, ContentValues().apply {
                put("mediaid", mediaId)
                put("fileInCloud", 1)
            })
        }

        private fun mediaTable(mediaType: Int) = when (mediaType) {
            1 -> "loadedmeditable"
            3 -> "loadedvideotable"
            else -> null
        }

        private fun deleteMedia(db: SQLiteDatabase, table: String, ids: List<Long>) {
            if (ids.isEmpty()) return
            db.delete(table, "mediaid IN (${ids.joinToString(",") { "?" }})", ids.map { it.toString() }.toTypedArray())
        }

        /**
         * Forgets that these photos and videos were uploaded, so the auto upload considers them
         * again; the cleanup screen is synced when it is on.
         */
        fun removeUploadedMedia(
            db: SQLiteDatabase,
            photoUriList: List<Long>,
            videoUriList: List<Long>,
            isGarreRelEnabled: Boolean,
            garreRelFeatureApi: GarreRelFeatureApi,
        ) {
            deleteMedia(db, "loadedmeditable", photoUriList)
            deleteMedia(db, "loadedvideotable", videoUriList)
            if (isGarreRelEnabled) garreRelFeatureApi.requestCleanupSync(CleanupSyncTrigger.ON_DEMAND)
        }

        /** Forgets one media file's upload (mediaType 1 photo, 3 video). */
        fun cancelUpload(
            db: SQLiteDatabase,
            mediaId: Long,
            mediaType: Int,
            isGarreRelEnabled: Boolean,
            garreRelFeatureApi: GarreRelFeatureApi,
        ) {
            val table = mediaTable(mediaType) ?: return
            deleteMedia(db, table, listOf(mediaId))
            if (isGarreRelEnabled) garreRelFeatureApi.requestCleanupSync(CleanupSyncTrigger.ON_DEMAND)
        }
    }
}
