/*
 * A WorkManager worker that builds a CameraUploadTask and, once that task reports it is ready and
 * finishes, starts the camera upload mechanism. The companion schedules it: startForBucket cancels
 * every request carrying the worker tag, then enqueues one request under the unique name
 * "CAMERAUPLOADING", optionally with a bucket id as input. doNetworkWork turns that bucket id into
 * image ids for the task. The volatile uploadTask field is the state shared between doNetworkWork
 * and onStopped, which uses it to cancel and stop the running task. cancelAll cancels three unique
 * work names, each failure being logged on its own.
 */
package ru.pelraro.cloud.service.network.workertasks

import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import ru.pelraro.cloud.BuildConfig
import ru.pelraro.cloud.net.exceptions.CancelException
import ru.pelraro.cloud.net.exceptions.StopException
import ru.pelraro.cloud.service.network.tasks.CameraUploadTask
import ru.pelraro.cloud.service.network.workertasks.analytics.UploadAnalytics
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.UserAgentProvider
import ru.pelraro.cloud.utils.async.launchAll
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.permissions.delegates.OnlyReadStoragePermissionsResolverDelegate
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

@HiltWorker
class CameraUploadWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted workerParams: WorkerParameters,
    private val storagePermissionsResolverDelegate: OnlyReadStoragePermissionsResolverDelegate,
    private val userAgentProvider: UserAgentProvider,
    private val preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
    private val remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    private val unlimitedUploadUserParamRepository: UnlimitedUploadUserParamRepository,
) : NetworkWorker(context, workerParams) {

    /**
     * Volatile so that onStopped, which may run on another thread, sees the task assigned in
     * doNetworkWork; it stays null until that assignment, so an earlier stop reaches no task.
     */
    @Volatile
    private var uploadTask: CameraUploadTask? = null

    @Throws(
        StopException::class,
        CancelException::class,
        NetworkWorker.NeedValidNetworkException::class,
        NetworkWorker.NeedRepeatAfterDelay::class
    )
    /**
     * Any Exception raised while creating or running the task is caught and logged, so in that
     * case the method returns normally rather than propagating it.
     */
    override fun doNetworkWork() {
        // While the shared startingWorkers flag is set, the method returns before logging or
        // creating a task.
        if (WorkerUtils.startingWorkers.get()) return

        CloudLogger.logDebug(clazz = "CameraUploadWorker".javaClass, force = true) {
            logExecuteStart()
        }

        // -1 is the fallback when no BUCKET_ID was supplied, which is the case for start and
        // scheduleSync because startForBucket only sets input data for a non-null bucketId.
        val bucketId = inputData.getLong(
            "BUCKET_ID",
            -1L
        )
        val ids: LongArray? = if (bucketId != -1L) FileUtils.getImageIdsInBucket(
            context,
            bucketId
        ) else null
        // An empty id array counts as not from a bucket, yet that empty array, not null, is still
        // passed to the task as ids.
        val isFromBucket = ids != null && ids.isNotEmpty()
        if (isFromBucket) {
            CloudLogger.logDebug(clazz = "CameraUploadWorker".javaClass, force = true) {
                logBucketFound()
            }
        }

        try {
            val analytics = UploadAnalytics
            analytics.getAnalytics4().logUploadQueueCreationStart()
            // The field is assigned before beforeExecute and execute run, so onStopped can reach
            // the task during both calls.
            uploadTask = CameraUploadTask(
                context,
                analytics.getAnalytics4(),
                isFromBucket,
                ids,
                storagePermissionsResolverDelegate,
                userAgentProvider,
                preferencesProvider,
                remoteParamsProvider,
                unlimitedUploadUserParamRepository
            )

            // A local copy keeps the null check and the calls on one reference even if the field
            // is reassigned meanwhile.
            val task = uploadTask

            // When beforeExecute returns false, execute, the queue-end analytics event and the
            // mechanism start are all skipped, and only the stop message is logged.
            if (task != null && task.beforeExecute()) {
                CloudLogger.logDebug(clazz = "CameraUploadWorker".javaClass, force = true) {
                    logMainTaskStart()
                }
                task.execute()
                analytics.getAnalytics4().logUploadQueueCreationEnd()
                CloudLogger.logDebug("CameraUploadWorker") {
                    logUploadMechanismStart()
                }
                // Reached only when execute returns without throwing.
                WorkerUtils.startCameraUploadMechanism(context)
            }
        } catch (e: Exception) {
            CloudLogger.logDebug(clazz = "CameraUploadWorker".javaClass, force = true) {
                logUploadException(e)
            }
            CloudLogger.cLogD {
                exceptionToString(e)
            }
        }
        CloudLogger.logDebug("CameraUploadWorker") {
            logExecuteStop()
        }
    }

    /**
     * Cancel is called before stop; if no task has been created yet, only the stop message is
     * logged.
     */
    override fun onStopped() {
        super.onStopped()
        CloudLogger.logDebug(clazz = "CameraUploadWorker".javaClass, force = true) {
            logStopped()
        }
        val task = uploadTask ?: return
        task.cancel()
        task.stop()
    }

    companion object {

        /**
         * Tag attached to every request this class enqueues, and the key startForBucket uses to
         * clear earlier requests.
         */
        private var workerTag = "49834a55-0b5c-4e75-8fb7-73e86b1dce47"

        /**
         * SupervisorJob keeps a failure in one launched block from cancelling the scope for later
         * calls; Dispatchers.IO suits the blocking result.get() calls made inside it.
         */
        private val workerScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        fun getWorkerTag(): String = workerTag

        @JvmStatic
        fun throwNotImplemented() {
            // A no-op unless the build flag is enabled, in which case it throws.
            if (BuildConfig.IS_FLAG_ENABLED) {
                throw RuntimeException("Function is not implemented")
            }
        }

        @JvmStatic
        fun cancelAll(context: Context) {
            // Returns at once; the cancellations run in workerScope.
            workerScope.launch {
                CloudLogger.logDebug(clazz = "CameraUploadWorker".javaClass, force = true) {
                    logCancelAllStart()
                }
                val workManager = WorkManager.getInstance(context)
                // Each block wraps its cancellation in runCatching, so a failure is logged and the
                // other blocks still run; joinAll waits for the jobs launchAll returns.
                val tasks = launchAll(
                    {
                        runCatching {
                            // result.get() blocks until WorkManager has applied the cancellation.
                            workManager.cancelUniqueWork("CAMERAUPLOADING").result.get()
                        }.onFailure {
                            CloudLogger.cLogD {
                                describeCameraUploadsError(it)
                            }
                        }
                    }, {
                        runCatching {
                            workManager.cancelUniqueWork("CONNECTEDQUEUE").result.get()
                        }.onFailure {
                            CloudLogger.cLogD {
                                describeConnectedError(it)
                            }
                        }
                    }, {
                        runCatching {
                            workManager.cancelUniqueWork("UNMETEREDQUEUE").result.get()
                        }.onFailure {
                            CloudLogger.cLogD {
                                describeUnmeteredError(it)
                            }
                        }
                    })

                tasks.joinAll()
            }
        }

        @JvmStatic
        fun start(context: Context) = startForBucket(context)

        /** Starts the camera upload as [start] does; [trigger] names what asked for it and is only logged. */
        fun scheduleSync(context: Context, trigger: String?) {
            CloudLogger.logDebug(clazz = "CameraUploadWorker".javaClass, force = true) { "[WORKER] CameraUploadWorker sync, trigger: $trigger" }
            startForBucket(context)
        }

        /**
         * Order matters: earlier tagged requests are cleared first, then the new request is
         * enqueued; both happen asynchronously in workerScope after this method has returned.
         */
        fun startForBucket(context: Context, bucketId: Long? = null) {
            workerScope.launch {
                CloudLogger.logDebug(clazz = "CameraUploadWorker".javaClass, force = true) {
                    logStartBegin()
                }
                CloudLogger.logDebug(clazz = "CameraUploadWorker".javaClass, force = true) {
                    logListAll()
                }
                val workManager = WorkManager.getInstance(context)
                runCatching {
                    CloudLogger.logDebug(clazz = "CameraUploadWorker".javaClass, force = true) {
                        logCancelByTag()
                    }
                    // If clearing fails, the error is logged and the new request is still
                    // enqueued.
                    workManager.cancelAllWorkByTag(getWorkerTag()).result.get()
                }.onFailure {
                    CloudLogger.cLogD {
                        describeStartError(it)
                    }
                }
                CloudLogger.logDebug(clazz = "CameraUploadWorker".javaClass, force = true) {
                    logListAfterClear()
                }
                // No constraint is imposed, so the request may run without a network, on low
                // battery or while not charging.
                val constraints = Constraints.Builder()
                    .setRequiresCharging(false)
                    .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                    .setRequiresBatteryNotLow(false)
                    .build()

                val task = OneTimeWorkRequest.Builder(CameraUploadWorker::class.java)
                    .setConstraints(constraints).addTag(getWorkerTag()).apply {
                        // For bucketId 42 the input holds BUCKET_ID = 42 and the worker loads that
                        // bucket's image ids; for null no input data is set.
                        bucketId?.let { l -> setInputData(Data.Builder().putLong(
                            "BUCKET_ID", l
                        ).build()) }
                    }.build()

                // REPLACE cancels any unfinished work under this unique name before enqueuing; two
                // quick start calls leave only the second request.
                workManager.enqueueUniqueWork(
                    "CAMERAUPLOADING",
                    ExistingWorkPolicy.REPLACE,
                    task
                )
                CloudLogger.logDebug(clazz = "CameraUploadWorker".javaClass, force = true) {
                    logStartCompleted()
                }
            }
        }

        /**
         * These helpers build the message strings returned by the logging lambdas.
         */
        private fun logExecuteStart() = "[WORKER] CameraUploadWorker   execute start"

        private fun logBucketFound() = "[BUCKET] Found images to upload from added bucket"

        private fun logMainTaskStart() = "[WORKER] CameraUploadWorker  execute start main task"
        private fun logUploadMechanismStart() =
            "[WORKER] CameraUploadWorker  execute start uploading mechanism"

        private fun logUploadException(e: Exception) =
            "[WORKER] CameraUploadWorker  Exception!!!!!!! $e"

        private fun exceptionToString(e: Exception) = "$e"

        private fun logExecuteStop() = "[WORKER] CameraUploadWorker  execute stop"

        private fun logStopped() = "[WORKER] CameraUploadWorker onStopped"

        private fun logCancelAllStart() = "[WORKER] CameraUploadWorker  >>>> cancelAll"

        /**
         * Like the other describe helpers, returns the throwable's string form.
         */
        private fun describeUnmeteredError(e: Throwable): String {
            return "$e"
        }

        private fun describeCameraUploadsError(e: Throwable): String {
            return "$e"
        }

        private fun describeConnectedError(e: Throwable): String {
            return "$e"
        }

        private fun logStartBegin() = "[WORKER] CameraUploadWorker  >>>> start start"

        private fun logListAll() = "[WORKER] CameraUploadWorker  list all CameraUploadWorker"

        private fun logCancelByTag() =
            "[WORKER] CameraUploadWorker  >>>> cancelAllWorkByTag ${getWorkerTag()}"

        private fun describeStartError(e: Throwable): String {
            return "$e"
        }

        private fun logListAfterClear() =
            "[WORKER] CameraUploadWorker  list all CameraUploadWorker after clearing"

        private fun logStartCompleted() = "[WORKER] CameraUploadWorker  >>>> start completed"
    }
}
