/*
 * Turns callback-based network tasks into RxJava Singles for folder listings and file stats. Each
 * subscription builds a new task, links the emitter's disposal to that task's cancellation, and
 * then executes it. Results arrive through overridden task callbacks, which forward them to the
 * emitter unless the task is cancelled. After a successful folder update, the listing is read back
 * from CloudSdk's flat cursor, and only rows whose isfolder value is 0 are kept.
 */
package ru.pelraro.cloud.data.sources.files

import android.content.Context
import io.reactivex.Single
import io.reactivex.SingleEmitter
import ru.pelraro.cloud.data.utils.DisposableUtils
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.treedb.FileSnapshotTableWriter
import ru.pelraro.cloud.net.cloudapi.api2.FileStatResponse
import ru.pelraro.cloud.service.network.tasks.FetchFileStatTask
import ru.pelraro.cloud.service.network.tasks.FolderUpdateTask
import ru.pelraro.cloud.utils.UserAgentProvider

class FilesRemoteDataSource(
    private val mContext: Context,
    private val userAgentProvider: UserAgentProvider
) : FilesDataSource {


    override fun listFolderFiles(folderFullPath: String, deep: Long, forceUpdate: Boolean): Single<List<CloudFile>> {
        // Single.create runs fetchFolderFiles once per subscription, so each subscriber starts its
        // own network task.
        return Single.create { fetchFolderFiles(deep, folderFullPath, forceUpdate, it) }
    }

    override fun getFileStat(fullCloudFilePath: String): Single<FileStatResponse> {
        return Single.create { fetchFileStat(fullCloudFilePath, it) }
    }

    private fun fetchFolderFiles(
        deep: Long,
        folderFullPath: String,
        forceUpdate: Boolean,
        emitter: SingleEmitter<List<CloudFile>>
    ) {
        val task = FolderListingTask(folderFullPath, forceUpdate, emitter, mContext, userAgentProvider)
        // The deep argument is given to the task as its listing version, apart from the path and
        // forceUpdate passed to the constructor.
        task.setListingVersion(deep)
        // Cancellation is bound before execute, so the task is linked to the emitter for its whole
        // run.
        DisposableUtils.bindNetworkTaskCancellation(emitter, task)
        task.execute()
    }

    private fun fetchFileStat(fullCloudFilePath: String, emitter: SingleEmitter<FileStatResponse>) {
        val task = StatFileTask(fullCloudFilePath, emitter, mContext, userAgentProvider)
        DisposableUtils.bindNetworkTaskCancellation(emitter, task)
        task.execute()
    }

    class FolderListingTask(
        folderFullPath: String,
        forceUpdate: Boolean,
        private val emitter: SingleEmitter<List<CloudFile>>,
        context: Context,
        userAgentProvider: UserAgentProvider
    ) : FolderUpdateTask(context, folderFullPath, forceUpdate, userAgentProvider) {

        /**
         * Does nothing once the task is cancelled. Otherwise it re-reads the folder for the
         * reported path from the local SDK store, whether or not noChanges is set, and emits the
         * result.
         */
        override fun sendSuccessEvent(path: String, fingerprint: ByteArray, noChanges: Boolean) {
            if (isCancelled()) {
                return
            }
            val cursor = CloudSdk.instance.getFlatCursor(path)
            val files = mutableListOf<CloudFile>()
            try {
                val indexes = FileSnapshotTableWriter.ColumnIndexes(cursor)
                // moveToFirst returns false on an empty cursor, which yields an empty list. The
                // do-while then visits each row once and skips any row whose isfolder value is not
                // 0.
                if (cursor.moveToFirst()) {
                    do {
                        if (cursor.getInt(indexes.isfolderIndex) == 0) {
                            val cloudFile = FileSnapshotTableWriter.fromCursor(cursor, indexes)
                            files.add(cloudFile)
                        }
                    } while (cursor.moveToNext())
                }
            } finally {
                // Closing the cursor in finally releases it even if a row fails to convert. The
                // emitter is called only after the cursor is closed.
                cursor.close()
            }
            emitter.onSuccess(files)
        }

        override fun sendErrorEvent(path: String, error: Exception) {
            if (isCancelled()) {
                return
            }
            emitter.onError(error)
            logWithClass(FolderUpdateTask::class.java, "onError e = $error")
            logCrV(error)
        }

        override fun sendCancelEvent(path: String) {
            // The parent's cancel handling still runs, and a log line is added. The emitter gets
            // no signal here.
            super.sendCancelEvent(path)
            logWithClass(FolderUpdateTask::class.java, "onCancel execution was cancelled!")
        }
    }

    class StatFileTask(
        fullCloudFilePath: String,
        private val emitter: SingleEmitter<FileStatResponse>,
        context: Context,
        userAgentProvider: UserAgentProvider
    ) :
        FetchFileStatTask(context, fullCloudFilePath, userAgentProvider) {
        /**
         * Cancellation sends nothing to the emitter.
         */
        override fun onCancel() {
            //do nothing
        }

        override fun sendStatSuccess(response: FileStatResponse) {
            if (isCancelled()) {
                return
            }
            emitter.onSuccess(response)
            logCrV("onSuccess ")
        }

        override fun onError(e: Exception) {
            if (isCancelled()) {
                return
            }
            // If the emitter is already disposed, tryOnError drops the error instead of passing it
            // to RxJava's global error handler.
            emitter.tryOnError(e)
            logCrV("onError $e")
            logCrV(e)
        }

    }
}
