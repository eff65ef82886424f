/*
 * Loads CloudFile entries for a list of node IDs by running a CloudFilesLoadTask whose callbacks
 * push into a SingleSubject. DisposableUtils.bindSingleTask ties that subject and the task into
 * the returned Single. The handler drops any callback once the task's isCancelled flag is set.
 */
package ru.pelraro.cloud.data.sources.nodeid

import android.content.Context
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import ru.pelraro.cloud.data.utils.DisposableUtils
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.service.network.tasks.faces.CloudFilesLoadTask
import ru.pelraro.cloud.utils.UserAgentProvider

class NodeIdRemoteDataSource(
    private val context: Context,
    private val userAgentProvider: UserAgentProvider
) : NodeIdSource {

    override fun loadCloudFiles(
        nodeIds: List<String>
    ): Single<List<CloudFile?>> {
        // Each call gets its own subject, so each request emits exactly one result or error.
        val emitter = SingleSubject.create<List<CloudFile?>>()
        return DisposableUtils.bindSingleTask(
            emitter,
            CloudFileListTaskHandler(nodeIds, emitter, context, userAgentProvider)
        )
    }

    // Forwards the task's result or error to the subject unless the task was cancelled
    private class CloudFileListTaskHandler(
        nodeIds: List<String>,
        private val emitter: SingleSubject<List<CloudFile?>>,
        context: Context,
        userAgentProvider: UserAgentProvider
    ) : CloudFilesLoadTask(context, nodeIds, userAgentProvider) {

        override fun onFilesLoaded(files: List<CloudFile?>) {
            // Results arriving after cancellation are discarded instead of being emitted.
            if (isCancelled.get()) return
            logCrV("sendSuccess")
            emitter.onSuccess(files)
        }

        override fun onError(error: Exception) {
            if (isCancelled.get()) return
            logCrV(error)
            logCrV("sendFail requestId= $error")
            emitter.onError(error)
        }

        /**
         * Left empty, so cancellation puts no value or error into the subject.
         */
        override fun onCancel() {}
    }
}
