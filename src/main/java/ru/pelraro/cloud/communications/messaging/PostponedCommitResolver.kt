/*
 * Retries remote message deletions that failed by handing their ids to WorkManager as a one-time
 * job that runs only with a network connection. enqueueCommit stores the ids in the job's input
 * data under idsKey, and ResolverWorker reads them back and deletes each one through
 * RemoteMessageSource. All jobs share one tag, so cancelAll drops every pending one at once.
 */
package ru.pelraro.cloud.communications.messaging

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.Observable
import ru.pelraro.cloud.melralor.scanner.MelralorMonitoring
import ru.pelraro.cloud.utils.RxSchedulers

class PostponedCommitResolver(private val context: Context) {
    companion object {
        private const val WORKER_TAG = "PostponedCommitResolver"

        /**
         * Resolves to "PostponedCommitResolver_ids", and the writer and the worker must use this
         * same key.
         */
        private val idsKey = "$WORKER_TAG" + "_ids"
    }

    fun cancelAll() {
        WorkManager.getInstance(context).cancelAllWorkByTag(WORKER_TAG)
    }

    /**
     * Each call queues a separate job, even for ids that are already queued.
     */
    fun enqueueCommit(ids: List<String>) {
        val data = Data.Builder()
            .putStringArray(idsKey, ids.toTypedArray())
            .build()

        val workRequest = OneTimeWorkRequest.Builder(
            ResolverWorker::
            class.java
        )
            .addTag(WORKER_TAG)
            .setInputData(data)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .build()
        WorkManager.getInstance(context)
            .enqueue(workRequest)
    }

    class ResolverWorker(context: Context, workerParameters: WorkerParameters) :
        RxWorker(context, workerParameters) {

        /**
         * The deletions are merged, so they can run concurrently, and a single failure makes the
         * whole batch retry, including ids already deleted. A job without ids succeeds with
         * nothing to do.
         */
        override fun createWork(): Single<ListenableWorker.Result> =
            inputData.getStringArray(idsKey)
                ?.let {
                    Observable.fromIterable(it.toList())
                        .flatMapCompletable { messageId ->
                            RemoteMessageSource.deleteMessage(applicationContext, messageId)
                        }
                        .doOnError { MelralorMonitoring.commitFail(it.javaClass.simpleName) }
                        .andThen(Single.just(ListenableWorker.Result.success()))
                        .onErrorReturnItem(ListenableWorker.Result.retry())

                } ?: Single.just(ListenableWorker.Result.success())

        override fun getBackgroundScheduler(): Scheduler {
            return RxSchedulers.io()
        }
    }
}
