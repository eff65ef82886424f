package ru.pelraro.cloud.service.network.workertasks.analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import app.network6.ConnectionInfo
import dagger.hilt.EntryPoints
import java.io.PrintWriter
import java.io.StringWriter
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import receivers.ReceiverRegistry
import ru.pelraro.cloud.library.utils.network.NetworkType
import ru.pelraro.cloud.reporting.packets.parametrizedEvent
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.ui.views.CloudBaseApplication
import team.vk.cloud.core.utils.android.os.AppVisibilityDelegate.ChangeVisibilityListener.Visibility
import vk.team.cloud.logger.facade.CloudLogger

class UploadAnalytics(
    private val context: Context
) {
    // network_type - тип сети
    // new_type - будет новый тип сети
    // old_type - старый тип сети
    private var networkType = NetworkType.UNKNOWN
    /**
     * A StateFlow drops an assignment equal to its current value, so collectors only see real
     * changes, whether they come from the broadcast receiver or from the polling loop.
     */
    private val networkTypeFlow = MutableStateFlow(networkType)

    init {
        // One handler is shared by all three background coroutines, so a failure in any of them is
        // logged instead of reaching the default handler.
        val exceptionHandler = ExceptionHandler()
        GlobalScope.launch(exceptionHandler) {
            callbackFlow {
                val receiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        // send can suspend, and onReceive cannot, so each broadcast is forwarded
                        // from its own coroutine.
                        GlobalScope.launch {
                            channel.send(Unit)
                        }
                    }
                }
                ReceiverRegistry.register(
                    context,
                    receiver,
                    IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
                )
                // Keeps the callbackFlow open for as long as it is collected; the receiver is
                // unregistered only when the flow is closed or cancelled.
                awaitClose {
                    context.unregisterReceiver(receiver)
                }
            }.collect {
                // The broadcast only signals that something changed; the actual type is read again
                // here at collection time.
                val newNetworkType = ConnectionInfo.getNetworkType(context)
                if (networkTypeFlow.value != newNetworkType) {
                    // Only when the type really differs is the outgoing value kept as the "old"
                    // type; a repeated broadcast with the same type leaves networkType untouched,
                    // so old_type keeps pointing at the last distinct type.
                    networkType = networkTypeFlow.value
                }
                // Assigned after networkType is saved, so a collector of networkTypeFlow that
                // reads networkType sees the previous type, not the new one.
                networkTypeFlow.value = newNetworkType
            }
        }

        // Периодически обновляем тип сети
        GlobalScope.launch(exceptionHandler) {
            while (true) {
                // Like the broadcast collector, this loop keeps the outgoing type in networkType
                // before writing the flow, so a change first seen here logs the right old_type.
                val newNetworkType = ConnectionInfo.getNetworkType(context)
                if (networkTypeFlow.value != newNetworkType) {
                    networkType = networkTypeFlow.value
                }
                networkTypeFlow.value = newNetworkType
                // Polls every 5 seconds for as long as the process lives; nothing ever cancels
                // this GlobalScope coroutine.
                delay(5000L)
            }
        }

        GlobalScope.launch(exceptionHandler) {
            // The StateFlow emits its current value to a new collector right away, so one
            // network_type_changed line is logged at startup, with UNKNOWN as both types if
            // nothing has been observed yet.
            networkTypeFlow.collect {
                logNetworkTypeChanged()
            }
        }
    }

    private fun buildErrorParams(exception: Exception?): Array<Pair<String, String>> {
        // A null exception adds no parameters, so callers can always spread the result into an
        // event.
        val exceptionParams = exception?.let {
            mapOf(
                "type" to it.javaClass.name,
                "message" to StringWriter().use { writer ->
                    it.printStackTrace(PrintWriter(writer))
                    // Trims the stack trace to at most 100 lines to keep the event parameter
                    // bounded; shorter traces pass through unchanged.
                    writer.toString().lines().take(100).joinToString("\n")
                }
            )
        } ?: emptyMap()
        // Returned as an array so callers can spread it into the vararg params of logEvent.
        return exceptionParams.toList().toTypedArray()
    }

    /**
     * Reads the network type at call time instead of using the cached flow value.
     */
    private fun getConnectionType() = ConnectionInfo.getNetworkType(context).getCode()

    private fun logNetworkTypeChanged() {
        logEvent(
            "network_type_changed",
            "old_type" to networkType.getCode(),
            "new_type" to networkTypeFlow.value.getCode()
        )
    }

    /** Log event.
     *
     * @param event name of recording event
     * @param params additional parameters
     */
    private fun logEvent(event: String, vararg params: Pair<String, String>) {
        // The message is built in a lambda, so formatEvent only runs when the logger evaluates it.
        CloudLogger.logDebug(null, UploadAnalytics::class.java, true) { formatEvent(event, params) }
    }

    /**
     * For example, event "a" with params ("x" to "1", "y" to "2") gives "a -> [(x, 1), (y, 2)]".
     */
    private fun formatEvent(event: String, params: Array<out Pair<String, String>>): String {
        return event + " -> " + params.joinToString(
            prefix = "[",
            separator = ", ",
            postfix = "]"
        )
    }

    /** Send report.
     *
     * @param eventName name of recording event
     * @param params additional parameters
     */
    private fun sendEvent(eventName: String, vararg params: Pair<String, String>) {
        // toMap keeps the last value for a repeated key, so a later pair overrides an earlier one
        // with the same name.
        parametrizedEvent(eventName, params.toMap()).report()
    }

    /**
     * log окончание сессии загрузки
     * @param sessionId - id сессии
     * @param countFiles - количество файлов
     * @param uploadFiles - количество загруженных файлов
     * @param errorUploadFiles - количество загруженных файлов с ошибкой
     * @param sizeUploadFiles - размер загруженных файлов
     * @param uploadType - тип загрузки UploadType
     * @param numberThreads - количество потоков
     * @param reasonEnd - причина окончания загрузки ReasonEnd
     * @param isAuto - признак того, что это автоматическая загрузка
     */
    @Suppress("LongParameterList")
    fun logUploadSessionEnd(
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
        // "reason_end" appears twice; because params.toMap keeps the last pair, the reported value
        // is reasonEnd, not countFiles.
        sendEvent(
            "event_upload_files_end_session",
            "session_id" to sessionId,
            "count_files" to countFiles.toString(),
            "upload_files" to uploadFiles.toString(),
            "error_upload_files" to errorUploadFiles.toString(),
            "size_upload_files" to sizeUploadFiles.toString(),
            "reason_end" to countFiles.toString(),
            "connection_type" to getConnectionType(),
            "upload_type" to uploadType,
            "number_threads" to numberThreads.toString(),
            "reason_end" to reasonEnd,
            "is_auto" to (isAuto?.toString() ?: "")
        )
    }

    /**
     * log создание очереди на загрузку. Событие параметризованное
     * @param sessionId - id сессии
     * @param countFiles - количество файлов
     * @param sizeQuery - размер очереди
     * @param uploadTypeParam - тип загрузки UploadType
     * @param numberThreads - количество потоков
     * @param reasonStart - причина старта загрузки ReasonStart
     * @param isAuto - является ли автоматической загрузкой
     */
    @Suppress("LongParameterList")
    fun logUploadSessionStart(
        sessionId: String,
        countFiles: Long,
        sizeQuery: Long,
        uploadTypeParam: String,
        numberThreads: Long,
        reasonStart: ReasonStart,
        isAuto: Boolean?
    ) {
        sendEvent(
            "event_upload_files_start_session",
            "session_id" to sessionId,
            "count_files" to countFiles.toString(),
            "size_query" to sizeQuery.toString(),
            "connection_type" to getConnectionType(),
            "upload_type" to uploadTypeParam,
            "number_threads" to numberThreads.toString(),
            "reason_start" to reasonStart.code,
            "is_auto" to (isAuto?.toString() ?: "")
        )
    }

    /**
     * log завершение загрузки файлов
     */
    fun logFileUploadEnd() {
        logEvent(
            "file_upload_end",
            "network_type" to networkTypeFlow.value.getCode()
        )
    }

    /**
     * log ошибка загрузки файлов
     */
    fun logFileUploadError(reason: FileUploadErrorReason, exception: Exception? = null) {
        logEvent(
            "file_upload_error",
            "network_type" to networkTypeFlow.value.getCode(),
            "error_reason" to reason.code,
            *buildErrorParams(exception)
        )
    }

    /**
     * log загрузка файла
     * @param sessionId - id сессии
     * @param sizeFile - размер загруженного файла
     * @param extension - расширение загруженного файла
     * @param photosCount - всего фото на загрузку
     * @param uploadType - тип загрузки UploadType
     * @param numberThreads - количество потоков
     * @param isAutoUpload - является ли автоматической загрузкой
     * @param sizeFileNeedToUpload - размер, который нужно загрузить
     * @param isNeedFullUpload - нужно ли загружать полный файл
     * @param isFullUpload - является ли загрузкой полного файла
     * @param fullTime - полное время загрузки
     */
    @Suppress("LongParameterList")
    fun logFileUploadFiles(
        sessionId: String,
        extension: String,
        sizeFile: Long,
        photosCount: Int,
        uploadType: String,
        numberThreads: Int,
        isAutoUpload: Boolean,
        sizeFileNeedToUpload: Long,
        isNeedFullUpload: Boolean,
        isFullUpload: Boolean,
        fullTime: Long,
    ) {
        // The empty-string fields are still sent, so these keys are always present in the event,
        // just with no value.
        sendEvent(
            "event_upload_files_upload_files",
            "session_id" to sessionId,
            "size_file" to sizeFile.toString(), // Размер загруженного файла
            "extension" to extension,
            "connection_type" to getConnectionType(),
            "upload_type" to uploadType,
            "count_files" to photosCount.toString(),
            "size_file_need_upload" to sizeFileNeedToUpload.toString(),
            "is_auto" to isAutoUpload.toString(),
            "is_need_full_upload" to isNeedFullUpload.toString(),
            "is_full_upload" to isFullUpload.toString(),
            "full_time" to fullTime.toString(),
            "number_threads" to numberThreads.toString(),
            "upload_time" to "",
            "file_id" to "",
            "is_hash" to "",
            "check_hash_time" to "",
            "processing_time" to ""
        )
    }

    /**
     * log начало загрузки файлов
     */
    fun logFileUploadStart() {
        logEvent(
            "file_upload_start",
            "network_type" to networkTypeFlow.value.getCode()
        )
    }

    /**
     * log добавление нового файла
     */
    fun logNewFileAdded() {
        logEvent("new_file_added", "network_type" to networkTypeFlow.value.getCode())
    }

    /**
     * log завершение создания очереди на загрузку
     */
    fun logUploadQueueCreationEnd() {
        logEvent(
            "upload_queue_creation_end",
            "network_type" to networkTypeFlow.value.getCode()
        )
    }

    /**
     * log начало создания очереди на загрузку
     */
    fun logUploadQueueCreationStart() {
        logEvent(
            "upload_queue_creation_start",
            "network_type" to networkTypeFlow.value.getCode()
        )
    }

    /**
     * log запуск воркера на загрузку файла
     * @param uploadType - тип загрузки UploadType
     * @param runAttemptCount - количество попыток запуска
     * @param tags - тэги воркера
     */
    fun logUploadWorkerExecute(
        uploadType: Int,
        runAttemptCount: Int,
        tags: Set<String>
    ) {
        logEvent(
            "upload_worker_execute",
            "upload_type" to UploadType.findByCodeNumber(uploadType).code,
            "run_attempt_count" to runAttemptCount.toString(),
            "network_type" to networkTypeFlow.value.getCode(),
            *listOfNotNull(tags.firstOrNull()?.let { "upload_worker_tag" to it }).toTypedArray()
        )
    }

    /**
     * log повторный запуск воркера
     * @param reason - причина завершения загрузки UploadEndReason
     * @param exception - ошибка загрузки
     */
    fun logUploadWorkerRetry(reason: UploadEndReason, exception: Exception? = null) {
        logEvent(
            "upload_worker_retry",
            "upload_end_reason" to reason.code,
            "network_type" to networkTypeFlow.value.getCode(),
            *buildErrorParams(exception)
        )
    }

    /**
     * log старт воркера
     * @param uploadType - тип загрузки UploadType
     * @param queueName - имя очереди
     * @param networkType - тип сети воркера
     * @param tag - тэг воркера
     */
    fun logUploadWorkerStarted(
        uploadType: Int,
        queueName: String,
        networkType: androidx.work.NetworkType,
        tag: String
    ) {
        logEvent(
            "upload_worker_started",
            "upload_type" to UploadType.findByCodeNumber(uploadType).code,
            "upload_queue_name" to queueName,
            "upload_worker_tag" to tag,
            "network_type" to networkTypeFlow.value.getCode(),
            "worker_network_type" to networkType.name
        )
    }

    /**
     * log успешное завершение воркера
     * @param reason - причина завершения загрузки UploadEndReason
     * @param exception - ошибка загрузки
     */
    fun logUploadWorkerSuccess(reason: UploadEndReason, exception: Exception? = null) {
        logEvent(
            "upload_worker_success",
            "upload_end_reason" to reason.code,
            "network_type" to networkTypeFlow.value.getCode(),
            *buildErrorParams(exception)
        )
    }

    companion object {
        /**
         * simpleName is read once, when the companion is initialised.
         */
        private val TAG = UploadAnalytics::class.java.simpleName

        /**
         * Looks up the instance through the application-wide entry point rather than creating a
         * new one, so every caller shares the same listeners.
         */
        fun getAnalytics4() = EntryPoints.get(
            CloudBaseApplication.getInstance(),
            AutoUploadAnalyticsEntryPoint::class.java
        ).getAnalytics()

        /**
         * Every value other than Background maps to "foreground".
         */
        fun Visibility.visibilityToString() = when (this) {
            Visibility.Background -> "background"
            else -> "foreground"
        }

        /** The usage type reported with an upload session: the app's visibility as [visibilityToString] names it. */
        fun usageTypeOf(visibility: Visibility): String = visibility.visibilityToString()
    }

    enum class ReasonStart(val code: String) {
        AddNewFiles("add_new_files"),
        ChangeTypeConnection("change_type_connection"),
        ChangeUsageType("change_usage_type")
    }

    enum class ReasonEnd(val code: String) {
        AllFilesUploaded("all_files_uploaded"),
        ChangeTypeConnection("change_type_connection"),
        ChangeUsageType("change_usage_type");

        /** The value reported for this reason: its code. */
        fun analyticsValue(): String = code
    }

    class ExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            CloudLogger.cLogE(
                exception = exception,
                message = { "An error occurred during network listening in the auto-upload analytics" }
            )
        }
    }
}
