/*
 * Receives Omicron remote-config lifecycle callbacks as an OmicronListener, logs each through
 * CloudLogger, and for all but the two per-user cache callbacks reports a named analytics event
 * limited to the MyTracker collector. Durations are sent as timerEvaluator.evaluate(ms), not as
 * raw milliseconds; with @JvmOverloads, Java callers may leave out the evaluator and get
 * TimerEvaluator(100). Failure callbacks go through reportError, which attaches the throwable to
 * the packet. Beyond analytics, onCacheUpdated refreshes OAuth providers, upload SDK state,
 * remote-params subscribers and RuStore push setup, onResponseSuccess reloads promo configs, and
 * onResponseIOException refreshes the OAuth provider list.
 */
package ru.pelraro.cloud.analytics

import config.listeners.OmicronListener
import kotlinx.coroutines.flow.MutableStateFlow
import ru.pelraro.analytics.TimerEvaluator
import ru.pelraro.cloud.authorization.AuthProvidersHelper
import ru.pelraro.cloud.feature.upload.uploadsdk.UpdateUploadSdkStateOnConditionsUpdateUseCase
import ru.pelraro.cloud.pushes.rustore.RuStorePushInitializer
import ru.pelraro.cloud.remoteparams.RemoteParamsSubscriber
import ru.pelraro.cloud.reporting.collectors.mytracker.MyTrackerVisitor
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.ui.billing.common_promo.PelsaTecManager
import ru.pelraro.omicron.DataId
import ru.pelraro.omicron.analytics.Source
import ru.pelraro.omicron.retriever.ParseException
import ru.pelraro.omicron.retriever.RetrievalStatus
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger
import java.io.IOException

/**
 * Класс, который:
 * 1) слушает события Omicron и
 * 1.1) репортит аналитику
 * 1.2) кидает события о загрузке ремоут конфига в UpdateUploadSdkStateOnConditionsUpdateUseCase
 */
class OmicronAnalyticsHandler @JvmOverloads constructor(
    private val promoManager: PelsaTecManager,
    private val authProvidersHelper: AuthProvidersHelper,
    private val remoteParamsSubscriber: RemoteParamsSubscriber,
    private val updateUploadSdkStateOnConditionsUpdateUseCase: UpdateUploadSdkStateOnConditionsUpdateUseCase,
    private val ruStorePushInitializer: RuStorePushInitializer,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val timerEvaluator: TimerEvaluator = TimerEvaluator(100),
) : OmicronListener {

    /**
     * Holds the tag shared by every log call in this class, so all handler output can be filtered
     * under one name.
     */
    private companion object {
        private const val loggerTag = "Omicron:AnalyticsHandler"
    }

    /**
     * Starts as false; no method in this class sets or reads it.
     */
    val initialized = MutableStateFlow(false)

    /**
     * Only the source name goes into the event; the dataId appears in the log alone.
     */
    override fun onResponseNotModified(dataId: DataId, source: Source) {
        CloudLogger.cLogD(loggerTag) { "onResponseNotModified: $dataId" }
        namedWithParams("omicron_response_not_modified", mapOf("source" to source.name))
            .specify(MyTrackerVisitor::class)
            .report()
    }

    override fun onResponseParseException(dataId: DataId, parseException: ParseException, source: Source) {
        CloudLogger.cLogE(parseException, loggerTag) { "onResponseParseException: $dataId" }
        // Parse, interrupted and IO failures of a response all report the same event name, so in
        // analytics they are told apart only by the attached throwable and share the source
        // parameter.
        reportError("omicron_response_error", parseException) { mapOf("source" to source.name) }
    }

    override fun onCacheFirstTimeUpdated(dataId: DataId) {
        CloudLogger.cLogD(loggerTag) { "onCacheFirstTimeUpdated: $dataId" }
        namedWithParams("omicron_cache_first_time_updated", mapOf())
            .specify(MyTrackerVisitor::class)
            .report()
    }

    /**
     * Both the evaluated time and the status enum name are reported, so one event covers
     * successful and failed retrievals.
     */
    override fun onRetrieveResponseTimeSpent(retrievalStatus: RetrievalStatus, timeInMs: Long) {
        CloudLogger.cLogD(loggerTag) { "onRetriveResponseTimeSpent: $retrievalStatus $timeInMs" }
        namedWithParams(
            "omicron_request_time_spent",
            mapOf("time" to timerEvaluator.evaluate(timeInMs), "status" to retrievalStatus.name)
        )
            .specify(MyTrackerVisitor::class)
            .report()
    }

    /**
     * Logged at warning level, unlike the debug-level success paths, and reported with no
     * parameters.
     */
    override fun onWaitForInitTimeout(dataId: DataId) {
        CloudLogger.logWarnColor(tag = loggerTag) { "onWaitForInitTimeout: $dataId" }
        namedWithParams("omicron_init_timeout", mapOf())
            .specify(MyTrackerVisitor::class)
            .report()
    }

    /**
     * The steps run in sequence with no error handling, so if any refresh throws, the later steps
     * and the omicron_cache_updated report are skipped for this update.
     */
    override fun onCacheUpdated(dataId: DataId) {
        authProvidersHelper.updateOAuthProvidersList()
        updateUploadSdkStateOnConditionsUpdateUseCase.updateUploadSdkState()
        remoteParamsSubscriber.notifyRemoteParamsUpdated()

        // The provider is called on each update instead of being held, so the RuStore push config
        // comes from the params as they stand after the refreshes above.
        val remoteParams = remoteParamsProvider()
        ruStorePushInitializer.initialize(remoteParams.getRuStorePushConfig())

        CloudLogger.cLogD(loggerTag) { "onCacheUpdated: $dataId" }
        namedWithParams("omicron_cache_updated", mapOf())
            .specify(MyTrackerVisitor::class)
            .report()
    }

    /**
     * Sync callbacks carry the sync name as their only parameter; scheduled, canceled and finished
     * events share it, so a sync can be followed across the three.
     */
    override fun onPeriodicSyncCanceled(name: String) {
        CloudLogger.cLogD(loggerTag) { "onPeriodicSyncCanceled: $name" }
        namedWithParams("omicron_sync_canceld", mapOf("name" to name))
            .specify(MyTrackerVisitor::class)
            .report()
    }

    override fun onCacheHit(dataId: DataId) {
        CloudLogger.cLogD(loggerTag) { "onCacheHit: $dataId" }
        namedWithParams("omicron_cache_hit", mapOf())
            .specify(MyTrackerVisitor::class)
            .report()
    }

    override fun onPeriodicSyncScheduled(name: String) {
        CloudLogger.cLogD(loggerTag) { "onPeriodicSyncScheduled: $name" }
        namedWithParams("omicron_sync_scheduled", mapOf("name" to name))
            .specify(MyTrackerVisitor::class)
            .report()
    }

    /**
     * Only the hash of the user id is logged and nothing is reported, so per-user hits and misses
     * do not appear in analytics.
     */
    override fun onCacheHitForUser(dataId: DataId, userId: String) {
        CloudLogger.cLogD(loggerTag) { "onUserCacheHit: $dataId for ${userId.hashCode()}" }
    }

    override fun onWaitConfigException(path: String, exception: Exception) {
        CloudLogger.cLogE(exception, loggerTag) { "onWaitConfigException: $path" }
        // Waiting, parse and IO failures while reading config from a path share
        // omicron_read_config_error with the path as parameter, and differ only by the attached
        // throwable.
        reportError("omicron_read_config_error", exception) { mapOf("path" to path) }
    }

    /**
     * The path is reported next to the evaluated time, so file reads can be compared per path.
     */
    override fun onReadConfigFromFileTimeSpent(timeInMs: Long, path: String) {
        CloudLogger.cLogD(loggerTag) { "onReadConfigFromFileTimeSpent for $path: $timeInMs" }
        namedWithParams(
            "omicron_read_config_time_spent",
            mapOf("time" to timerEvaluator.evaluate(timeInMs), "path" to path)
        )
            .specify(MyTrackerVisitor::class)
            .report()
    }

    override fun onPeriodicSyncFinished(name: String, status: String) {
        CloudLogger.cLogD(loggerTag) { "onPeriodicSyncFinished: $name $status" }
        namedWithParams(
            "omicron_sync_finished",
            mapOf("name" to name, "status" to status)
        )
            .specify(MyTrackerVisitor::class)
            .report()
    }

    /**
     * The result code is only logged; the reported event carries the source alone.
     */
    override fun onConfigRequestEnded(code: Int, source: Source) {
        CloudLogger.cLogD(loggerTag) { "onConfigRequestEnded: $code" }
        namedWithParams("omicron_request_ended", mapOf("source" to source.name))
            .specify(MyTrackerVisitor::class)
            .report()
    }

    /**
     * Reports only the evaluated wait time; the dataId goes to the log.
     */
    override fun onWaitForInitOnTime(dataId: DataId, waitTimeInMs: Long) {
        CloudLogger.cLogD(loggerTag) { "onWaitForInitOnTime: $dataId $waitTimeInMs" }
        namedWithParams("omicron_init_on_time", mapOf("time" to timerEvaluator.evaluate(waitTimeInMs)))
            .specify(MyTrackerVisitor::class)
            .report()
    }

    override fun onReadConfigFromPathParseException(path: String, parseException: ParseException) {
        CloudLogger.cLogE(parseException, loggerTag) { "onReadConfigParseException: $path" }
        reportError("omicron_read_config_error", parseException) { mapOf("path" to path) }
    }

    /**
     * Reported as omicron_load_config_time_spent, a different name from the file and cache read
     * timings below.
     */
    override fun onReadConfigTimeSpent(timeInMs: Long) {
        CloudLogger.cLogD(loggerTag) { "onReadConfigTimeSpent: $timeInMs" }
        namedWithParams("omicron_load_config_time_spent", mapOf("time" to timerEvaluator.evaluate(timeInMs)))
            .specify(MyTrackerVisitor::class)
            .report()
    }

    /**
     * The caller's message becomes the event parameter, so different cache failures are separated
     * by that text.
     */
    override fun onCacheReadError(throwable: Throwable, message: String) {
        CloudLogger.cLogE(throwable, loggerTag) { "onCacheReadError: $message" }
        reportError("omicron_read_cache_error", throwable) { mapOf("message" to message) }
    }

    override fun onCacheMiss(dataId: DataId) {
        CloudLogger.logWarnColor(tag = loggerTag) { "onCacheMiss: $dataId" }
        namedWithParams("omicron_cache_miss", mapOf())
            .specify(MyTrackerVisitor::class)
            .report()
    }

    /**
     * The HTTP status is sent as a string next to the source name, so each response code forms its
     * own value in analytics.
     */
    override fun onResponseError(dataId: DataId, statusCode: Int, source: Source) {
        CloudLogger.logWarnColor(tag = loggerTag) { "onResponseError: $statusCode for $dataId" }
        namedWithParams(
            "omicron_response_network_error",
            mapOf("response_code" to statusCode.toString(), "source" to source.name)
        )
            .specify(MyTrackerVisitor::class)
            .report()
    }

    override fun onInitCacheUpdated(dataId: DataId) {
        CloudLogger.cLogD(loggerTag) { "onInitCacheUpdated: $dataId" }
        namedWithParams("omicron_init_cache_update", mapOf())
            .specify(MyTrackerVisitor::class)
            .report()
    }

    override fun onResponseInterruptedException(
        dataId: DataId,
        interruptedException: InterruptedException,
        source: Source
    ) {
        CloudLogger.cLogE(interruptedException, loggerTag) { "onResponseInterruptedException: $dataId" }
        reportError("omicron_response_error", interruptedException) { mapOf("source" to source.name) }
    }

    /**
     * Same pattern as the per-user hit: hashed id in a warning log, no event.
     */
    override fun onCacheMissForUser(dataId: DataId, userId: String) {
        CloudLogger.logWarnColor(tag = loggerTag) { "onUserCacheMiss: $dataId for ${userId.hashCode()}" }
    }

    override fun onResponseSuccess(dataId: DataId, source: Source) {
        CloudLogger.cLogD(loggerTag) { "onResponseSuccess: $dataId" }
        namedWithParams("omicron_response_success", mapOf("source" to source.name))
            .specify(MyTrackerVisitor::class)
            .report()
        // Promo configs are reloaded only after the success event is reported; if reporting
        // throws, the reload is skipped.
        promoManager.reloadConfigs()
    }

    override fun onResponseIOException(dataId: DataId, ioException: IOException, source: Source) {
        CloudLogger.cLogE(ioException, loggerTag) { "onResponseIOException: $dataId" }
        reportError("omicron_response_error", ioException) { mapOf("source" to source.name) }
        // After an IO failure the OAuth provider list is refreshed as well, the same call
        // onCacheUpdated makes, once the error has been reported.
        authProvidersHelper.updateOAuthProvidersList()
    }

    override fun onReadConfigFromPathIoException(path: String, ioException: IOException) {
        CloudLogger.cLogE(ioException, loggerTag) { "onReadConfigIoException" }
        reportError("omicron_read_config_error", ioException) { mapOf("path" to path) }
    }

    override fun onReadConfigFromCacheTimeSpent(timeInMs: Long) {
        CloudLogger.cLogD(loggerTag) { "onReadConfigFromCacheTimeSpent: $timeInMs" }
        namedWithParams("omicron_read_cache_time_spent", mapOf("time" to timerEvaluator.evaluate(timeInMs)))
            .specify(MyTrackerVisitor::class)
            .report()
    }

    /**
     * The flag is sent as the string "true" or "false".
     */
    override fun onInit(outdated: Boolean) {
        CloudLogger.cLogD(loggerTag) { "onInit: outdated = $outdated" }
        namedWithParams("omicron_init", mapOf("outdated" to outdated.toString()))
            .specify(MyTrackerVisitor::class)
            .report()
    }

    /**
     * The request text is only logged; the event keeps just the source.
     */
    override fun onConfigRequestStarted(request: String, source: Source) {
        CloudLogger.cLogD(loggerTag) { "onConfigRequestStarted: $request" }
        namedWithParams("omicron_request_started", mapOf("source" to source.name))
            .specify(MyTrackerVisitor::class)
            .report()
    }

    // Reports the event to MyTracker with the throwable attached
    private fun reportError(
        event: String,
        throwable: Throwable,
        params: () -> Map<String, String>
    ) {
        // The params lambda is invoked here, once per call, so the map is built only when the
        // error is actually reported.
        namedWithParams(event, params())
            .specify(MyTrackerVisitor::class) {
                // The throwable is attached inside the MyTracker specification block, alongside
                // the name and parameters set above.
                setThrowable(throwable)
            }
            .report()
    }
}
