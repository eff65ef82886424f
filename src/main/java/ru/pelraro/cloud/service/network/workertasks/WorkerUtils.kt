/*
 * Schedules the app's upload work with WorkManager, cancels camera and new-media work, and logs
 * the state of queued work. Each public start method maps to an upload type (0 general, 1 camera,
 * 2 internal). enqueueUploadWorkers turns that type into one or two queue names, and
 * enqueueUploadWorker builds a constrained one-time request for FileUploadQueueManagerWorkerNew
 * and enqueues it under that unique name with REPLACE. The stop and logging methods hand their
 * blocking future waits to workerScope, so callers return at once. The startingWorkers flag, while
 * true, blocks every enqueue, and a remote parameter decides whether requests carry any network
 * requirement.
 */
package ru.pelraro.cloud.service.network.workertasks

import android.app.Notification
import android.content.Context
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
import android.os.Build
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkManager
import app.work.NetworkTypeProvider
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import okhttp3.internal.toHexString
import ru.pelraro.cloud.service.network.utils.NetworkStateReceiver
import ru.pelraro.cloud.service.network.workertasks.analytics.UploadAnalytics
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.async.launchAll
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

object WorkerUtils {

    /**
     * Shared gate checked at the top of enqueueUploadWorker: while it holds true, every start call
     * returns without enqueuing anything. Nothing in this object changes it.
     */
    @JvmStatic
    val startingWorkers = AtomicBoolean(false)
    /**
     * Background scope for the stop and logging methods, whose Future.get calls block. The
     * SupervisorJob keeps one failing child from cancelling the scope or its siblings.
     */
    private val workerScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)


    /**
     * Logs, then delegates to startCameraUploadMechanism, so a null context ends there in a no-op.
     */
    @JvmStatic
    fun startCameraUploadSync(context: Context?) {
        CloudLogger.logDebug("WorkerUtils") {
            "startCameraUploadSyncStartUpload()"
        }
        startCameraUploadMechanism(context)
    }

    @JvmStatic
    fun startGeneralUpload(context: Context?) {
        // A null context silently skips scheduling. Type 0 falls into the general branch of
        // enqueueUploadWorkers.
        context ?: return
        WorkManager.getInstance(context).enqueueUploadWorkers(0)
    }

    @JvmStatic
    fun startInternalUpload(context: Context?) {
        context ?: return
        WorkManager.getInstance(context).enqueueUploadWorkers(2)
    }

    private fun WorkManager.enqueueUploadWorkers(fileUploadType: Int) {
        CloudLogger.logDebug(null, "WorkerUtils".javaClass, showTimeStamp = true) {
            "[WORKER][START] startUploadMechanism (fileUploadType=$fileUploadType)"
        }
        // Type 1 is the camera path and may enqueue up to two workers, and type 2 is internal.
        // Every other value, including 0, uses the general queue. Each branch ends in
        // enqueueUploadWorker, which passes its queue name to enqueueUniqueWork.
        when (fileUploadType) {
            1 -> {
                val isUseMobileNetwork = Preferences.getInstance().isUseMobileNetwork()
                val isUseMobileNetworkByTimer = Preferences.getInstance().isUseMobileNetworkByTimer()

                val needUnmeteredWorker = !isUseMobileNetwork || !isUseMobileNetworkByTimer
                // With both preferences true only the connected worker is enqueued, with both
                // false only the unmetered one, and with exactly one true both are enqueued.
                val needConnectedWorker = isUseMobileNetwork || isUseMobileNetworkByTimer

                // Both camera workers share the CAMERAUPLOADWORKER tag but use different unique
                // names. Replacing one queue therefore leaves the other in place, and
                // stopCameraUploadWorkers can cancel them together by tag.
                if (needUnmeteredWorker) {
                    enqueueUploadWorker(
                        networkType = NetworkTypeProvider.resolveNetworkType(NetworkType.UNMETERED),
                        tagPrefix = "CAMERAUPLOADWORKER",
                        queueName = "UNMETEREDQUEUE",
                        fileUploadType = fileUploadType,
                    )
                }
                if (needConnectedWorker) {
                    enqueueUploadWorker(
                        networkType = NetworkTypeProvider.resolveNetworkType(NetworkType.CONNECTED),
                        tagPrefix = "CAMERAUPLOADWORKER",
                        queueName = "CONNECTEDQUEUE",
                        fileUploadType = fileUploadType,
                    )
                }
            }
            2 -> {
                enqueueUploadWorker(
                    networkType = NetworkTypeProvider.resolveNetworkType(NetworkType.CONNECTED),
                    tagPrefix = "INTERNALFILEUPLOADWORKER",
                    queueName = "INTERNALQUEUE",
                    fileUploadType = fileUploadType,
                )
            }
            else -> {
                enqueueUploadWorker(
                    networkType = NetworkTypeProvider.resolveNetworkType(NetworkType.CONNECTED),
                    tagPrefix = "FILEUPLOADWORKER",
                    queueName = "GENERALQUEUE",
                    fileUploadType = fileUploadType,
                )
            }
        }
    }

    private fun WorkManager.enqueueUploadWorker(
        networkType: NetworkType,
        tagPrefix: String,
        queueName: String,
        fileUploadType: Int
    ) {
        // Checked once per request, before anything is logged or built, so a camera call that
        // enqueues two workers checks the flag twice.
        if (startingWorkers.get()) return

        // The remote flag is read on every enqueue. useWorkManagerCheckNetwork is its negation: it
        // is true when the remote check is off, which the log below reports as skipping the check.
        val isCheckNetworkWorker = RemoteParams.instance.workManagerCheckNetwork
        val useWorkManagerCheckNetwork = !isCheckNetworkWorker
        CloudLogger.logDebug(null, "WorkerUtils".javaClass, showTimeStamp = true) {
            "[WORKER][START] skip network check for workers? = $useWorkManagerCheckNetwork"
        }
        // The worker reads its type and network type back from these keys. The network type
        // travels as the enum ordinal, so it decodes correctly only against the same NetworkType
        // ordering.
        val data = Data.Builder()
            .putInt("UPLOADING_TYPE", fileUploadType)
            .putInt("NETWORK_TYPE", networkType.ordinal)
            .build()

        CloudLogger.logDebug(null, "WorkerUtils".javaClass, showTimeStamp = true) {
            """
                [WORKER][START] >> startUploadWorker(
                    networkType = $networkType,
                    tagPrefix = $tagPrefix,
                    queueName = $queueName,
                    data = $data)
            """.trimIndent()
        }
        val uploadConstraints = Constraints.Builder()
        // Only camera uploads also wait for the battery not to be low. Internal and general
        // uploads get no battery constraint.
        if (tagPrefix == "CAMERAUPLOADWORKER") {
            uploadConstraints.setRequiresBatteryNotLow(true)
        }
        // When the remote network check is off, the worker gets no network requirement
        val constraints = uploadConstraints
            .setRequiredNetworkType(
                if (useWorkManagerCheckNetwork) NetworkType.NOT_REQUIRED else networkType
            )
            .build()
        // When the worker asks for a retry, the delay grows linearly from 10 seconds, giving about
        // 10 s, 20 s and 30 s after successive attempts.
        val workRequest = OneTimeWorkRequest.Builder(FileUploadQueueManagerWorkerNew::class.java)
            .setConstraints(constraints)
            .setInputData(data)
            .addTag(tagPrefix)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
            .build()

        // Analytics records the requested network type, not the constraint actually applied. It
        // still shows UNMETERED or CONNECTED when the remote setting leaves the request with
        // NOT_REQUIRED.
        UploadAnalytics.getAnalytics4()
            .logUploadWorkerStarted(
                fileUploadType,
                queueName,
                networkType,
                tagPrefix,
            )
        // REPLACE cancels whatever is pending or running under this queue name and puts the new
        // request in its place. Repeated start calls therefore never stack copies of one queue.
        this@enqueueUploadWorker.enqueueUniqueWork(queueName, ExistingWorkPolicy.REPLACE, workRequest)
        // Runs on workerScope, so the report for this tag may be written after this method
        // returns. Hash 0 prefixes its state lines with [0].
        logPendingWorkers(0, tagPrefix)
        CloudLogger.logDebug(null, "WorkerUtils".javaClass, showTimeStamp = true) {
            "[WORKER][START] << startUploadWorker(...) "
        }
    }

    @JvmStatic
    fun stopCameraUploadWorkers(context: Context) {
        // The caller returns immediately. The three cancellations run inside this coroutine, and
        // each one blocks on its Operation result.
        workerScope.launch {
            CloudLogger.logDebug(null, "WorkerUtils".javaClass, showTimeStamp = true) {
                "[WORKER] >> stopCameraUploadWorkers()"
            }
            val wm = WorkManager.getInstance(context)

            // Each block catches its own failure with runCatching and only logs it, so one failed
            // cancellation does not stop the other two. joinAll keeps this coroutine alive until
            // every job from launchAll has ended.
            val a = launchAll(
                this,
                {
                    val operation: Result<Operation.State.SUCCESS> = runCatching {
                        // Cancelling by tag covers both camera queues. The two cancelUniqueWork
                        // calls below also target them by unique name.
                        wm.cancelAllWorkByTag("CAMERAUPLOADWORKER")
                            .result
                            .get()
                    }
                    operation.onFailure {
                        CloudLogger.cLogD { "$it" }
                    }
                },
                {
                    val operation: Result<Operation.State.SUCCESS> = runCatching {
                        wm.cancelUniqueWork("UNMETEREDQUEUE")
                            .result
                            .get()
                    }
                    operation.onFailure {
                        CloudLogger.cLogD { "$it" }
                    }
                },

                {
                    val operation: Result<Operation.State.SUCCESS> = runCatching {
                        wm.cancelUniqueWork("CONNECTEDQUEUE")
                            .result
                            .get()
                    }
                    operation.onFailure {
                        CloudLogger.cLogD { "$it" }
                    }
                },
            )

            a.joinAll()
        }

    }

    @JvmStatic
    fun stopNewMediaWorker(context: Context) {
        // Follows the same pattern as stopCameraUploadWorkers. The new-media work is cancelled
        // both by its tag and by its unique name, each in its own job, and failures are only
        // logged.
        workerScope.launch {
            CloudLogger.logDebug(null, "WorkerUtils".javaClass, showTimeStamp = true) {
                "[WORKER] stopNewMediaWorker()"
            }
            val wm = WorkManager.getInstance(context)

            val a = launchAll(
                this,
                {
                    val operation1: Result<Operation.State.SUCCESS> = runCatching {
                        wm.cancelAllWorkByTag("MEDIALISTENER_TAG")
                            .result
                            .get()
                    }
                    operation1.onFailure {
                        CloudLogger.cLogD { "$it" }
                    }
                },
                {
                    val operation1: Result<Operation.State.SUCCESS> = runCatching {
                        wm.cancelUniqueWork("NEWMEDIALISTENER")
                            .result
                            .get()
                    }
                    operation1.onFailure {
                        CloudLogger.cLogD { "$it" }
                    }
                },
            )

            a.joinAll()
        }
    }

    /**
     * Blocks on the WorkInfo future, so it is only reached through logPendingWorkers on
     * workerScope. Any exception, from the no-argument WorkManager.getInstance or from get, is
     * caught and logged in place of the report.
     */
    private fun runLocalPendingWorkers(hash: Int, tag: String) {
        val r = runCatching {
            WorkManager.getInstance()
                .getWorkInfosByTag(tag)
                .get()
        }
        // The report is a header line, then one line per WorkInfo in the order returned, then the
        // state block from getNetworkRawState. An empty list adds no WorkInfo lines.
        val message = r.map {
            """
                    localLogPendingWorkers(hash = $hash, tag = $tag)
                    ${it.joinToString(separator = "\n") { item ->
                "$item"
            }}
                    ${getNetworkRawState(hash)}
                    """.trimIndent()
        }
        message.onSuccess { text ->
            CloudLogger.logDebug(null, "WorkerUtils".javaClass, showTimeStamp = true) {
                text
            }
        }.onFailure { t ->
            CloudLogger.cLogD { "$t" }
        }
    }

    @JvmStatic
    fun startCameraUploadMechanism(context: Context?) {
        // A null context schedules nothing. Otherwise type 1 takes the camera branch, which
        // enqueues one or two workers depending on the two mobile-network preferences.
        context ?: return
        val wm = WorkManager.getInstance(context)
        wm.enqueueUploadWorkers(1)
    }

    @JvmStatic
    fun logPendingWorkers(hash: Int, tag: String) {
        // Launched on workerScope so the blocking query in runLocalPendingWorkers stays off the
        // caller's thread.
        workerScope.launch {
            runLocalPendingWorkers(hash, tag)
        }
    }

    /**
     * Builds the same report as runLocalPendingWorkers, but tag is looked up as a unique work
     * name, such as UNMETEREDQUEUE, rather than as a work tag.
     */
    private fun runLocalPendingWorkersUniqueWork(hash: Int, tag: String) {
        val r = runCatching {
            WorkManager.getInstance()
                .getWorkInfosForUniqueWork(tag)
                .get()
        }
        val message = r.map {
            """
                    localLogPendingWorkersUniqueWork(hash = $hash, tag = $tag)
                    ${
                it.joinToString(separator = "\n") { item ->
                    "$item"
                }
            }
                    ${getNetworkRawState(hash)}
                    """.trimIndent()
        }
        message.onSuccess { text ->
            CloudLogger.logDebug(null, "WorkerUtils".javaClass, showTimeStamp = true) {
                text
            }
        }.onFailure { t ->
            CloudLogger.cLogD { "$t" }
        }
    }

    @JvmStatic
    fun logPendingWorkersUniqueWork(hash: Int, tag: String) {
        workerScope.launch {
            runLocalPendingWorkersUniqueWork(hash, tag)
        }
    }

    private fun getNetworkRawState(hash: Int): String {
        // Each state line starts with the hash in lower-case hex, so lines from one report can be
        // matched. For example, 255 gives [ff][WORKER][STATE] and -1 gives [ffffffff].
        val type = "[${hash.toHexString()}][WORKER][STATE]"
        // The charge counter is printed as read, with a percent sign appended and no conversion.
        val battery = NetworkStateReceiver.chargeCounter
        return """
            $type  isDataNetworkAwailable       = ${NetworkStateReceiver.hasInternetConnection()}
            $type  isUnmetteredNetworkAvailable = ${NetworkStateReceiver.hasNotMeteredCapability()}
            $type  isCellular                   = ${NetworkStateReceiver.hasCellularTransport()}
            $type  battery = $battery%
        """.trimIndent()
    }

    fun createForegroundInfo(notificationId: Int, notification: Notification): ForegroundInfo {
        val foregroundInfo
            // The foreground service type can only be passed from Android Q on
            = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(notificationId, notification, FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            ForegroundInfo(notificationId, notification)
        }

        return foregroundInfo
    }
}
