/*
 * Records upload and network analytics. The start-session, end-session and per-file methods send
 * events through EventReporter, while every other log method writes only a local Logger2 line.
 * Most of those local lines carry the current network type code from networkTypeFlow, whereas the
 * session and per-file events query ConnectionInfo at call time. Construction starts three endless
 * GlobalScope coroutines: one re-reads the network type on connectivity broadcasts, one polls it,
 * and one logs each value the flow emits. The updaters save the previous type in networkType
 * before publishing the new one, so change entries can show both.
 */
package ru.pelraro.cloud.service.network.workertasks.analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import java.io.PrintWriter
import java.io.StringWriter
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import app.network6.ConnectionInfo
import app.hilt.entry.ServiceLocator
import receivers.ReceiverRegistry
import ru.pelraro.cloud.library.utils.network.NetworkType
import ru.pelraro.cloud.reporting.EventReporter
import ru.pelraro.cloud.reporting.packets.EventPacket
import ru.pelraro.cloud.ui.views.CloudBaseApplication
import ru.pelraro.cloud.utils.logger.Logger2
import team.vk.cloud.core.utils.android.os.AppVisibilityDelegate

/**
 * The context is kept for the whole lifetime of the instance, because ConnectionInfo lookups and
 * receiver registration both use it, including from the background coroutines started in init.
 */
class AutoUploadAnalytics(private val context: Context) {

    companion object {
        private val TAG = AutoUploadAnalytics::class.java.simpleName
        /**
         * Resolves the instance through ServiceLocator using the application object and
         * AutoUploadAnalyticsEntryPoint, rather than constructing one here.
         */
        fun getInstance(): AutoUploadAnalytics {
            return ServiceLocator.get(
                CloudBaseApplication.get(),
                AutoUploadAnalyticsEntryPoint::class.java
            ).analytics
        }

        /**
         * Only Background maps to "background"; every other visibility value, including any added
         * later, maps to "foreground".
         */
        fun AppVisibilityDelegate.ChangeVisibilityListener.Visibility.visibilityToString(): String {
            return if (this == AppVisibilityDelegate.ChangeVisibilityListener.Visibility.Background) {
                "background"
            } else {
                "foreground"
            }
        }
    }

    /**
     * Each code is the string that is sent as reason_start in the start-session event.
     */
    enum class ReasonStart(private val code: String) {
        AddNewFiles("add_new_files"),
        ChangeTypeConnection("change_type_connection"),
        ChangeUsageType("change_usage_type");

        fun getCode(): String {
            return code
        }
    }

    /**
     * The end-session method takes its reason as a plain String, so these codes reach the event
     * only if callers pass getCode() themselves.
     */
    enum class ReasonEnd(private val code: String) {
        AllFilesUploaded("all_files_uploaded"),
        ChangeTypeConnection("change_type_connection"),
        ChangeUsageType("change_usage_type");

        fun getCode(): String {
            return code
        }
    }

    fun logNewFileAdded() {
        logEvent(
            "new_file_added",
            "network_type" to networkTypeFlow.value.getCode(),
        )
    }

    fun logUploadStartSession(
        sessionId: String,
        countFiles: Long,
        sizeQuery: Long,
        uploadTypeParam: String,
        numberThreads: Long,
        reasonStart: ReasonStart,
        isAuto: Boolean?
    ) {
        // A null isAuto is sent as an empty string, while true or false are sent as "true" or
        // "false", so the key is present in every start-session event.
        val isAutoSring = isAuto?.let {
            "$isAuto"
        } ?: ""
        sendEvent(
            "event_upload_files_start_session",
            "session_id" to sessionId,
            "count_files" to "$countFiles",
            "size_query" to "$sizeQuery",
            "connection_type" to getConnectionType(),
            "upload_type" to uploadTypeParam,
            "number_threads" to "$numberThreads",
            "reason_start" to reasonStart.getCode(),
            "is_auto" to isAutoSring
        )
    }

    fun logUploadEndSession(
        sessionId: String,
        countFiles: Int,
        uploadFiles: Long,
        errorUploadFiles: Long,
        sizeUploadFiles: Long,
        uploadType: String,
        numberThreads: Int,
        reasonEnd: String,
        isAuto: Boolean?
    ) {
        val isAutoSring = isAuto?.let {
            "$isAuto"
        } ?: ""
        // The key reason_end appears twice. sendEvent turns the pairs into a map, where the later
        // pair wins, so reasonEnd is the value sent rather than the file count.
        sendEvent(
            "event_upload_files_end_session",
            "session_id" to sessionId,
            "count_files" to "$countFiles",
            "upload_files" to "$uploadFiles",
            "error_upload_files" to "$errorUploadFiles",
            "size_upload_files" to "$sizeUploadFiles",
            "reason_end" to "$countFiles",
            "connection_type" to getConnectionType(),
            "upload_type" to uploadType,
            "number_threads" to "$numberThreads",
            "reason_end" to reasonEnd,
            "is_auto" to isAutoSring
        )
    }

    fun logUploadFiles(
        sessionId: String,
        extension: String,
        size: Long,
        photosCount: Int,
        uploadType: String,
        numberThreads: Int,
        isAutoUpload: Boolean,
        sizeFileNeedToUpload: Long,
        isNeedFullUpload: Boolean,
        isFullUpload: Boolean,
        fullTime: Long
    ) {
        val isAutoUploadStr = isAutoUpload.toString()
        val isNeedFullUploadStr = isNeedFullUpload.toString()
        val isFullUploadStr = isFullUpload.toString()
        // The last five keys are always sent with empty values, so the event keeps a fixed set of
        // keys.
        sendEvent(
            "event_upload_files_upload_files",
            "session_id" to sessionId,
            "size_file" to size.toString(),
            "extension" to extension,
            "connection_type" to getConnectionType(),
            "upload_type" to uploadType,
            "count_files" to photosCount.toString(),
            "size_file_need_upload" to sizeFileNeedToUpload.toString(),
            "is_auto" to isAutoUploadStr,
            "is_need_full_upload" to isNeedFullUploadStr,
            "is_full_upload" to isFullUploadStr,
            "full_time" to fullTime.toString(),
            "number_threads" to numberThreads.toString(),
            "upload_time" to "",
            "file_id" to "",
            "is_hash" to "",
            "check_hash_time" to "",
            "processing_time" to ""
        )
    }

    fun logFileUploadStart() {
        logEvent(
            "file_upload_start",
            "network_type" to networkTypeFlow.value.getCode(),
        )
    }

    fun logUploadQueueCreationEnd() {
        logEvent(
            "upload_queue_creation_end",
            "network_type" to networkTypeFlow.value.getCode(),
        )
    }

    fun logUploadQueueCreationStart() {
        logEvent(
            "upload_queue_creation_start",
            "network_type" to networkTypeFlow.value.getCode(),
        )
    }

    /**
     * A null exception adds no extra pairs. Otherwise the exception's class name and a trimmed
     * stack trace are appended as type and message.
     */
    fun logFileUploadError(reason: FileUploadErrorReason, exception: Exception? = null) {
        logEvent(
            "file_upload_error",
            "network_type" to networkTypeFlow.value.getCode(),
            "error_reason" to reason.code,
            *buildExceptionParams(exception)
        )
    }

    fun logFileUploadEnd() {
        logEvent(
            "file_upload_end",
            "network_type" to networkTypeFlow.value.getCode(),
        )
    }

    fun logUploadWorkerStarted(
        uploadTypeCode: Int,
        queueName: String,
        networkType: androidx.work.NetworkType,
        tag: String
    ) {
        logEvent(
            "upload_worker_started",
            "upload_type" to UploadType.findByCodeNumber(uploadTypeCode).code,
            "upload_queue_name" to queueName,
            "upload_worker_tag" to tag,
            "network_type" to networkTypeFlow.value.getCode(),
            "worker_network_type" to networkType.name
        )
    }

    /**
     * Only the first tag the set yields is logged. An empty set adds no upload_worker_tag pair at
     * all, because listOfNotNull drops the null.
     */
    fun logUploadWorkerExecute(uploadTypeCode: Int, runAttemptCount: Int, tags: Set<String>) {
        logEvent(
            "upload_worker_execute",
            "upload_type" to UploadType.findByCodeNumber(uploadTypeCode).code,
            "run_attempt_count" to runAttemptCount.toString(),
            "network_type" to networkTypeFlow.value.getCode(),
            *listOfNotNull(tags.firstOrNull()?.let { "upload_worker_tag" to it }).toTypedArray()
        )
    }

    fun logUploadWorkerSuccess(reason: UploadEndReason, exception: Exception? = null) {
        logEvent(
            "upload_worker_success",
            "upload_end_reason" to reason.code,
            "network_type" to networkTypeFlow.value.getCode(),
            *buildExceptionParams(exception)
        )
    }

    fun logUploadWorkerRetry(reason: UploadEndReason, exception: Exception? = null) {
        logEvent(
            "upload_worker_retry",
            "upload_end_reason" to reason.code,
            "network_type" to networkTypeFlow.value.getCode(),
            *buildExceptionParams(exception)
        )
    }

    /**
     * Returns an empty array for a null exception, so spreading the result into logEvent adds
     * nothing.
     */
    private fun buildExceptionParams(exception: Exception?): Array<Pair<String, String>> {
        return (exception?.let {
            val stack = StringWriter().use {
                exception.printStackTrace(PrintWriter(it))
                it.toString().lines().take(100).joinToString("\n")
            }
            mapOf(
                "type" to exception.javaClass.name,
                "message" to stack
            )
        }
            ?: emptyMap()).toList().toTypedArray()
    }

    /**
     * Queries ConnectionInfo directly on each call instead of reading networkTypeFlow, so the
     * value may differ from the one the background updaters last stored.
     */
    private fun getConnectionType(): String {
        return ConnectionInfo.getNetworkType(context).getCode()
    }

    /**
     * Reads networkType as the previous value and the flow as the current one. This depends on the
     * updaters writing networkType before they assign the flow value.
     */
    private fun logNetworkTypeChanged() {
        logEvent(
            "network_type_changed",
            "old_type" to networkType.getCode(),
            "new_type" to networkTypeFlow.value.getCode(),
        )
    }

    private fun logEvent(
        event: String,
        vararg params: Pair<String, String>
    ) {
        // Writes a single line such as "event -> [(key, value), ...]" using the pairs' default
        // toString. Nothing is sent to EventReporter from here.
        Logger2.log(TAG, event + " -> " + params.joinToString(", ", "[", "]"))
    }

    private fun sendEvent(
        event: String,
        vararg params: Pair<String, String>
    ) {
        // params.toMap() keeps the last value for a repeated key, so duplicate keys collapse into
        // one entry.
        EventReporter.report(
            EventPacket.create(
                event,
                params.toMap()
            )
        )
    }

    /**
     * networkType holds the type that was current before the most recent change; networkTypeFlow
     * holds the current one. Both start at UNKNOWN.
     */
    private var networkType = NetworkType.UNKNOWN
    private val networkTypeFlow: MutableStateFlow<NetworkType> =
        MutableStateFlow(networkType)


    /**
     * Installed on the three init coroutines, so a failure in network listening or polling is
     * logged through Logger2 instead of going to the default handler.
     */
    class LoggingExceptionHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger2.exception("An error occurred during network listening in the auto-upload analytics", exception)
        }
    }

    init {
        val handler = LoggingExceptionHandler(CoroutineExceptionHandler.Key)
        // Re-check the network type on every connectivity broadcast
        GlobalScope.launch(handler) {
            channelFlow {
                val br = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        // onReceive cannot suspend, so channel.send runs in its own coroutine. The
                        // broadcast only signals that the type should be re-read.
                        GlobalScope.launch {
                            channel.send(Unit)
                        }
                    }
                }
                // The flow stays open until its collector is cancelled; awaitClose then
                // unregisters the receiver.
                ReceiverRegistry.register(context, br, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
                awaitClose {
                    context.unregisterReceiver(br)
                }
            }.collect {
                (ConnectionInfo.getNetworkType(context)).let {
                    // The previous value is saved first, then the new one is published. For
                    // example, going from UNKNOWN to a detected type X sets networkType to UNKNOWN
                    // and the flow to X, and the collector then logs old_type UNKNOWN and new_type
                    // X.
                    if (networkTypeFlow.value != it) {
                        networkType = networkTypeFlow.value
                        networkTypeFlow.value = it
                    }
                }
            }
        }
        // Also poll the network type every 5 seconds
        GlobalScope.launch(handler) {
            while (true) {
                ConnectionInfo.getNetworkType(context).let {
                    // The same check-then-set as the broadcast path, so a change caught by either
                    // path is published once; a StateFlow does not re-emit an equal value.
                    if (networkTypeFlow.value != it) {
                        networkType = networkTypeFlow.value
                        networkTypeFlow.value = it
                    }
                }
                delay(5000)
            }
        }
        // A StateFlow first delivers the value it holds when collection begins, so a
        // network_type_changed line is logged at start-up as well as after each later change.
        GlobalScope.launch(handler) {
            networkTypeFlow.collect {
                logNetworkTypeChanged()
            }
        }
    }
}
