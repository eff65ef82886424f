/*
 * Turns RuStore push lifecycle events into analytics packets sent through reportPacket. Each
 * public method picks an operation, a result, optional params and an optional error. Methods that
 * take a source go through reportOperation, which builds the event name from the radar type,
 * operation and result. The other methods pass a fixed event name straight to sendReport.
 * sendReport adds the error's class name to the params, then attaches the throwable for
 * MyTrackerVisitor and the type, ids and params for RadarVisitor. The object keeps no state, so
 * calls can come in any order.
 */
package ru.pelraro.cloud.pushes.rustore

import ru.pelraro.cloud.reporting.collectors.mytracker.MyTrackerVisitor
import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.reportPacket

internal object RuStorePushReporter {

    /**
     * Sent as rustore_push_subscribe_success, with the caller's source as the only param.
     */
    fun reportSubscribeSuccess(source: String) {
        reportOperation(
            operation = OPERATION_SUBSCRIBE,
            result = RESULT_SUCCESS,
            source = source,
            error = null
        )
    }

    /**
     * The error's simple class name is added next to the source, so an IOException gives
     * error_type=IOException under the name rustore_push_subscribe_error.
     */
    fun reportSubscribeError(source: String, error: Throwable) {
        reportOperation(
            operation = OPERATION_SUBSCRIBE,
            result = RESULT_ERROR,
            source = source,
            error = error
        )
    }

    fun reportUnsubscribeSuccess(source: String) {
        reportOperation(
            operation = OPERATION_UNSUBSCRIBE,
            result = RESULT_SUCCESS,
            source = source,
            error = null
        )
    }

    fun reportUnsubscribeError(source: String, error: Throwable) {
        reportOperation(
            operation = OPERATION_UNSUBSCRIBE,
            result = RESULT_ERROR,
            source = source,
            error = error
        )
    }

    fun reportResubscribeSuccess(source: String) {
        reportOperation(
            operation = OPERATION_RESUBSCRIBE,
            result = RESULT_SUCCESS,
            source = source,
            error = null
        )
    }

    fun reportResubscribeError(source: String, error: Throwable) {
        reportOperation(
            operation = OPERATION_RESUBSCRIBE,
            result = RESULT_ERROR,
            source = source,
            error = error
        )
    }

    /**
     * Uses a fixed event name and no source, unlike the source-tagged methods, so the params stay
     * empty here and hold only error_type in reportInitializeError.
     */
    fun reportInitializeSuccess() {
        sendReport(
            name = EVENT_RUSTORE_PUSH_INITIALIZE_SUCCESS,
            radarOperation = OPERATION_INITIALIZE,
            radarResult = RESULT_SUCCESS,
            params = emptyMap(),
            error = null
        )
    }

    fun reportInitializeError(error: Throwable) {
        sendReport(
            name = EVENT_RUSTORE_PUSH_INITIALIZE_ERROR,
            radarOperation = OPERATION_INITIALIZE,
            radarResult = RESULT_ERROR,
            params = emptyMap(),
            error = error
        )
    }

    fun reportGetTokenSuccess(source: String) {
        reportOperation(
            operation = OPERATION_GET_TOKEN,
            result = RESULT_SUCCESS,
            source = source,
            error = null
        )
    }

    fun reportGetTokenError(source: String, error: Throwable) {
        reportOperation(
            operation = OPERATION_GET_TOKEN,
            result = RESULT_ERROR,
            source = source,
            error = error
        )
    }

    fun reportDeleteTokenSuccess(source: String) {
        reportOperation(
            operation = OPERATION_DELETE_TOKEN,
            result = RESULT_SUCCESS,
            source = source,
            error = null
        )
    }

    fun reportDeleteTokenError(source: String, error: Throwable) {
        reportOperation(
            operation = OPERATION_DELETE_TOKEN,
            result = RESULT_ERROR,
            source = source,
            error = error
        )
    }

    /**
     * Availability has three outcomes under one operation: available, unavailable with its cause,
     * and error when the check itself failed.
     */
    fun reportAvailable(source: String) {
        reportOperation(
            operation = OPERATION_AVAILABILITY,
            result = RESULT_AVAILABLE,
            source = source,
            error = null
        )
    }

    /**
     * The result is unavailable rather than error, so the name ends in _unavailable even though
     * error_type is attached.
     */
    fun reportUnavailable(source: String, error: Throwable) {
        reportOperation(
            operation = OPERATION_AVAILABILITY,
            result = RESULT_UNAVAILABLE,
            source = source,
            error = error
        )
    }

    fun reportAvailabilityError(source: String, error: Throwable) {
        reportOperation(
            operation = OPERATION_AVAILABILITY,
            result = RESULT_ERROR,
            source = source,
            error = error
        )
    }

    /**
     * Fixed name with no params and no throwable.
     */
    fun reportMessagesDeleted() {
        sendReport(
            name = EVENT_RUSTORE_PUSH_MESSAGES_DELETED,
            radarOperation = OPERATION_MESSAGES,
            radarResult = RESULT_DELETED,
            params = emptyMap(),
            error = null
        )
    }

    /**
     * The caller's reason goes into the params beside error_type, under the push_worker operation.
     */
    fun reportStartProcessingPushInWorkerError(reason: String, error: Throwable) {
        sendReport(
            name = EVENT_START_PROCESS_IN_WORKER_ERROR,
            radarOperation = OPERATION_PUSH_WORKER,
            radarResult = RESULT_ERROR,
            params = mapOf(PARAM_REASON to reason),
            error = error
        )
    }

    /**
     * The booleans are sent as the strings "true" or "false", since params hold only strings.
     */
    fun reportNewTokenReceived(isAuthorized: Boolean, isProcessingThroughWorker: Boolean) {
        sendReport(
            name = EVENT_NEW_TOKEN_RECEIVED,
            radarOperation = OPERATION_NEW_TOKEN,
            radarResult = RESULT_RECEIVED,
            params = mapOf(
                PARAM_IS_AUTHORIZED to isAuthorized.toString(),
                PARAM_IS_PROCESSING_THROUGH_WORKER to isProcessingThroughWorker.toString()
            ),
            error = null
        )
    }

    /**
     * error defaults to null; then only the reason param is sent and no throwable is given to the
     * tracker.
     */
    fun reportProcessingNewTokenError(reason: String, error: Throwable? = null) {
        sendReport(
            name = EVENT_PROCESSING_NEW_TOKEN_ERROR,
            radarOperation = OPERATION_TOKEN_WORKER,
            radarResult = RESULT_ERROR,
            params = mapOf(PARAM_REASON to reason),
            error = error
        )
    }

    fun reportStartNewTokenWorker() {
        sendReport(
            name = EVENT_START_NEW_TOKEN_WORKER,
            radarOperation = OPERATION_TOKEN_WORKER,
            radarResult = RESULT_STARTED,
            params = emptyMap(),
            error = null
        )
    }

    /**
     * Builds the name by joining type, operation and result with underscores, so get_token and
     * error give rustore_push_get_token_error; the same operation and result also become the radar
     * ids.
     */
    private fun reportOperation(
        operation: String,
        result: String,
        source: String,
        error: Throwable?,
    ) {
        sendReport(
            name = "${RADAR_RUSTORE_PUSH_TYPE}_${operation}_$result",
            radarOperation = operation,
            radarResult = result,
            params = mapOf(PARAM_SOURCE to source),
            error = error
        )
    }

    /**
     * Every public method ends here, and one merged params map goes to both the packet and the
     * radar settings.
     */
    private fun sendReport(
        name: String,
        radarOperation: String,
        radarResult: String,
        params: Map<String, String>,
        error: Throwable?,
    ) {
        // Caller params go in first, so if a caller passed error_type it would be replaced by the
        // error's class name.
        val radarParams = buildMap {
            putAll(params)
            // Only the class name goes into the params; the full throwable reaches the tracker
            // through specifyTrackerError.
            error?.let { put(PARAM_ERROR_TYPE, it.javaClass.simpleName) }
        }

        // Attaches one settings block per visitor class on top of the named packet.
        reportPacket(
            namedWithParams(name, radarParams)
                .specify(MyTrackerVisitor::class) { specifyTrackerError(error) }
                .specify(RadarVisitor::class) {
                    specifyRadarEvent(
                        operation = radarOperation,
                        result = radarResult,
                        params = radarParams,
                    )
                }
        )
    }

    /**
     * Does nothing for success events, where error is null.
     */
    private fun MyTrackerVisitor.specifyTrackerError(error: Throwable?) {
        error?.let { setThrowable(it) }
    }

    private fun RadarVisitor.specifyRadarEvent(
        operation: String,
        result: String,
        params: Map<String, String>,
    ) {
        // Every event shares the rustore_push type; operation and result become the ids, so
        // reportNewTokenReceived yields ids new_token and received.
        setType(RADAR_RUSTORE_PUSH_TYPE)
        setIds(operation, result)
        setParams(params)
    }

    /**
     * Also the prefix of every name built in reportOperation.
     */
    private const val RADAR_RUSTORE_PUSH_TYPE = "rustore_push"

    /**
     * Operation values serve as both name segments and radar ids, so renaming one changes both the
     * event name and its ids.
     */
    private const val OPERATION_SUBSCRIBE = "subscribe"
    private const val OPERATION_UNSUBSCRIBE = "unsubscribe"
    private const val OPERATION_RESUBSCRIBE = "resubscribe"
    private const val OPERATION_INITIALIZE = "initialize"
    private const val OPERATION_GET_TOKEN = "get_token"
    private const val OPERATION_DELETE_TOKEN = "delete_token"
    private const val OPERATION_AVAILABILITY = "availability"
    private const val OPERATION_MESSAGES = "messages"
    private const val OPERATION_PUSH_WORKER = "push_worker"
    private const val OPERATION_NEW_TOKEN = "new_token"
    private const val OPERATION_TOKEN_WORKER = "token_worker"

    /**
     * Result values likewise end both the built names and the radar ids.
     */
    private const val RESULT_SUCCESS = "success"
    private const val RESULT_ERROR = "error"
    private const val RESULT_AVAILABLE = "available"
    private const val RESULT_UNAVAILABLE = "unavailable"
    private const val RESULT_DELETED = "deleted"
    private const val RESULT_RECEIVED = "received"
    private const val RESULT_STARTED = "started"

    /**
     * Fixed names used by methods that bypass reportOperation; they do not follow the
     * type_operation_result pattern, so the token-received event is named
     * new_rustore_push_token_received while its ids are new_token and received.
     */
    private const val EVENT_RUSTORE_PUSH_INITIALIZE_SUCCESS = "rustore_push_initialize_success"
    private const val EVENT_RUSTORE_PUSH_INITIALIZE_ERROR = "rustore_push_initialize_error"
    private const val EVENT_RUSTORE_PUSH_MESSAGES_DELETED = "rustore_push_messages_deleted"
    private const val EVENT_START_PROCESS_IN_WORKER_ERROR = "start_processing_rustore_push_in_worker_error"
    private const val EVENT_NEW_TOKEN_RECEIVED = "new_rustore_push_token_received"
    private const val EVENT_PROCESSING_NEW_TOKEN_ERROR = "processing_new_rustore_push_token_error"
    private const val EVENT_START_NEW_TOKEN_WORKER = "start_new_rustore_push_token_worker"

    /**
     * error_type is added only by sendReport; the other keys come from the public methods.
     */
    private const val PARAM_SOURCE = "source"
    private const val PARAM_ERROR_TYPE = "error_type"
    private const val PARAM_REASON = "reason"
    private const val PARAM_IS_AUTHORIZED = "is_authorized"
    private const val PARAM_IS_PROCESSING_THROUGH_WORKER = "is_processing_new_push_token_through_worker"
}
