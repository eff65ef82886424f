/*
 * Keeps the latest UserShort in a state flow, filled first from the billing cache and then from
 * the billing network service. Startup, an account change and a successful purchase all end in the
 * same steps: write to the cache, then emit to the flow. A generation counter, bumped on account
 * change, lets responses requested for the previous account be dropped. isRequestRunning and the
 * empty-cache retry counter are shared between access, the background request and the
 * post-purchase polling loop, so that they do not start overlapping requests.
 */
package ru.pelraro.synolio.services.billing.workers

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.datetime.TimeZone
import ru.pelraro.synolio.services.billing.analytics.BillingServiceAnalyticsService
import ru.pelraro.synolio.services.billing.analytics.Event
import ru.pelraro.synolio.services.billing.cache.BillingCacheService
import ru.pelraro.synolio.services.billing.models.InterfaceMethod
import ru.pelraro.synolio.services.billing.models.configs.UserShortWorkerConfig
import ru.pelraro.synolio.services.billing.models.userShort.UserShort
import ru.pelraro.synolio.services.billing.network.BillingNetworkService
import ru.pelraro.synolio.services.billing.utils.BillingLogger
import ru.pelraro.synolio.services.billing.utils.TimeZoneMapping

class UserShortWorkerImpl(
    private val cacheService: BillingCacheService,
    private val billingNetworkService: BillingNetworkService,
    private val scope: CoroutineScope,
    private val config: UserShortWorkerConfig,
    private val logger: BillingLogger,
    private val analyticsService: BillingServiceAnalyticsService,
) : UserShortWorker {

    companion object {
        object AccessSources {
            /**
             * Passed as the accessSource of the startup sequence, so the startup cache read and
             * request are tagged with it in logs, analytics and cache calls.
             */
            const val INIT = "userShortWorkerInitializationMethod"
        }
    }

    /**
     * Counts re-requests started by access while the flow is empty. It is reset to 0 only after a
     * successful re-request; failures keep adding to it until the configured maximum is reached.
     */
    private var fetchOnEmptyCacheRetries: Int = 0
    /**
     * Set by both getRemoteAndSaveToCache and didSuccessPurchase; access and didSuccessPurchase
     * read it to avoid starting a second request while one is in flight.
     */
    private var isRequestRunning: Boolean = false
    /**
     * Incremented only by didChangeAccount; request code compares a copy taken before the request
     * with this value to detect an account switch that happened meanwhile.
     */
    private var generation: Int = 0
    private val _userShortFlow: MutableStateFlow<UserShort?> = MutableStateFlow(null)

    /**
     * The mutable flow itself is exposed, so code outside this class can also emit into it.
     */
    override val userShortFlow: MutableStateFlow<UserShort?>
        get() = _userShortFlow

    init {
        // The cache read runs before the optional network request in the same coroutine, so a
        // cached value appears first and a fresh response replaces it later.
        this.scope.launch {
            initializeCache(AccessSources.INIT)
            updateOnStartIfNeeded(AccessSources.INIT)
        }
    }

    private fun getRemoteAndSaveToCache(accessSource: String, resultHandler: (Result<UserShort>) -> Unit = {}) {
        analyticsService.track(Event.MethodAccess(InterfaceMethod.Workers.UserShort.GetRemoteAndSaveToCache(accessSource)))
        // The generation is read before launching, so an account change between this call and the
        // response is still detected.
        val generation = this.generation
        scope.launch {
            try {
                // Returns early if the scope is already cancelled, before the flag is raised.
                currentCoroutineContext().ensureActive()
                isRequestRunning = true
                val userShort = billingNetworkService.requestUserShort()
                isRequestRunning = false
                // If the account changed while we were waiting, drop this response entirely.
                if (generation != this@UserShortWorkerImpl.generation) {
                    logger.logWarning("[👤][$accessSource] response arrived after account change - dropped")
                    resultHandler(Result.failure(UserShortWorkerException("account changed during request")))
                    return@launch
                }
                // Time zone sync runs before the cache write, so the cache and flow update only
                // after its network call (if any) finishes; its own failures are logged inside it
                // and do not fail this request.
                syncTimeZoneIfNeeded(userShort)
                cacheService.writeUserShort(accessSource, userShort)
                _userShortFlow.emit(userShort)
                logger.logInfo("[👤] success fetch: $userShort")
                resultHandler(Result.success(userShort))
                currentCoroutineContext().ensureActive()
            } catch (e: Throwable) {
                // ensureActive below rethrows when the coroutine itself was cancelled, so the flag
                // is cleared here first and resultHandler is not called on cancellation.
                if (e is CancellationException) {
                    isRequestRunning = false
                }
                currentCoroutineContext().ensureActive()
                isRequestRunning = false
                // Any other failure, whether from the network call, cache write or emit, reaches
                // the handler as a UserShortWorkerException carrying the original exception's
                // text.
                resultHandler(Result.failure(UserShortWorkerException("exception in network service: $e")))
            }
        }
    }

    private suspend fun initializeCache(accessSource: String) {
        analyticsService.track(Event.MethodAccess(InterfaceMethod.Workers.UserShort.InitializeCache(accessSource)))
        // If the cache read returns null, the flow is left as it is, which is null at startup and
        // after didChangeAccount's reset.
        val cachedUserShort = cacheService.readUserShort(accessSource)
        analyticsService.track(Event.Workers.InitializeCache(accessSource, cachedUserShort == null, Event.WorkerType.USER_SHORT))
        if (cachedUserShort == null) {
            logger.logInfo("[👤][Init][$accessSource] Empty user short cache on start.")
            return
        }
        userShortFlow.emit(cachedUserShort)
        logger.logInfo("[👤][Init][$accessSource] cached userShort emitted on start: $cachedUserShort")
    }

    private suspend fun syncTimeZoneIfNeeded(remoteResponse: UserShort) {
        // Disabled by config, no system zone lookup, no comparison and no analytics are done.
        if (config.syncTimeZone.not()) return

        val remoteTz = remoteResponse.timeZoneId

        logger.logInfo("[👤] [TimeZoneSync] Remote timezone is ${remoteResponse.timezone}")

        // runCatching also catches CancellationException; the ensureActive in onFailure rethrows
        // it when the coroutine was cancelled, so cancellation is not logged as an unknown zone.
        val localIanaZoneIdResult = runCatching {
            currentCoroutineContext().ensureActive()
            val zoneId = TimeZone.currentSystemDefault().id
            currentCoroutineContext().ensureActive()
            zoneId
        }.onFailure { currentCoroutineContext().ensureActive() }
        localIanaZoneIdResult.exceptionOrNull()?.let {
            logger.logInfo("[👤] [TimeZoneSync] Local timezone unknown, failed with $it")
            analyticsService.track(Event.Workers.TimeZoneSyncLocalIdError(it.message.orEmpty()))
        }

        val localIanaZoneId = localIanaZoneIdResult.getOrNull()
        // Converts the system IANA id into the id format held in timeZoneId; a null here means
        // either the lookup failed or the mapping has no entry for that zone.
        val localTzId = localIanaZoneId?.let { TimeZoneMapping.getIdByIana(it) }
        logger.logInfo("[👤] [TimeZoneSync] Local timezone is $localIanaZoneId matches $localTzId")

        if (localTzId == null) {
            analyticsService.track(Event.Workers.TimeZoneSyncUnknownIanaError(localIanaZoneId))
            logger.logInfo("[👤] [TimeZoneSync] Local timezone is null")
            // Returning here skips the final TimeZoneSync event; only the error event above is
            // tracked.
            return
        }

        // Only timeZoneId is compared; the timezone property is used just in the log above.
        if (remoteTz == localTzId) {
            logger.logInfo("[👤] [TimeZoneSync] Remote and local values equaled! Skipping...")
        } else {
            logger.logInfo("[👤] [TimeZoneSync] Desync detected! Syncing...")
            try {
                currentCoroutineContext().ensureActive()
                billingNetworkService.syncTimeZone(localTzId)
                currentCoroutineContext().ensureActive()
                logger.logInfo("[👤] [TimeZoneSync] Successfully synced timezone to ${localTzId}")
            } catch (e: Throwable) {
                // Rethrows if cancelled; any other sync failure is only logged, and the final
                // event below still reports the pre-sync mismatch.
                currentCoroutineContext().ensureActive()
                logger.logError("[👤] [TimeZoneSync] Failed to sync timezone: ${e.message}")
            }

        }

        analyticsService.track(Event.Workers.TimeZoneSync(remoteTz == localTzId, localTzId, remoteTz))
    }

    private fun updateOnStartIfNeeded(accessSource: String) {
        analyticsService.track(Event.MethodAccess(InterfaceMethod.Workers.UserShort.UpdateOnStartIfNeeded(accessSource)))
        if (config.requestOnStart) {
            logger.logInfo("[👤][Init][$accessSource] requesting user short on start")
            // The handler only records analytics and logs; the flow and cache are updated inside
            // getRemoteAndSaveToCache.
            getRemoteAndSaveToCache(accessSource) { result ->
                if (result.isSuccess) {
                    analyticsService.track(Event.Workers.RequestOnStartSuccess(accessSource, Event.WorkerType.USER_SHORT))
                    logger.logInfo("[👤][Init][$accessSource] success fetch user on start: ${result.getOrNull()}")
                } else {
                    val exceptionMessage = result.exceptionOrNull()?.message
                    analyticsService.track(Event.Workers.RequestOnStartFail(accessSource, exceptionMessage, Event.WorkerType.USER_SHORT))
                    logger.logError("[👤][Init][$accessSource] error fetch user on start: ${exceptionMessage}")
                }
            }
        } else {
            analyticsService.track(Event.Workers.RequestOnStartSkip(accessSource, Event.WorkerType.USER_SHORT))
            logger.logInfo("[👤][Init][$accessSource] skip request user short on start")
        }
    }

    override fun access(accessSource: String, resultHandler: (Result<UserShort>) -> Unit) {
        analyticsService.track(Event.MethodAccess(InterfaceMethod.Workers.UserShort.Access(accessSource)))

        // 1. If there is data, do not touch the network and return it straight away.
        userShortFlow.value?.let { cached ->
            logger.logInfo("[👤][access][$accessSource] return cached.")
            analyticsService.track(Event.Workers.AccessCached(accessSource, Event.WorkerType.USER_SHORT))
            resultHandler(Result.success(cached))
            return
        }

        // 2. The cache is empty: limited retries, skipped if a request is already in progress.
        val workerType = Event.WorkerType.USER_SHORT
        analyticsService.track(Event.Workers.AccessEmptyCache(accessSource, workerType))
        val isIdleAnalytics = isRequestRunning.not()
        // Example with max attempts 2 and every request failing: the first access starts a request
        // (0 < 2, counter 1), the second starts another (1 < 2, counter 2), the third is skipped
        // (2 < 2 is false).
        val isReRequestBudgetAvailable =
            fetchOnEmptyCacheRetries < config.reRequestIfCacheIsEmptyMaxAttempts
        val isReRequestFeatureEnabled = config.reRequestIfCacheIsEmpty

        if (isRequestRunning.not() && isReRequestBudgetAvailable && isReRequestFeatureEnabled) {
            logger.logInfo("[👤][access][$accessSource] cache is null on access - request called.")
            analyticsService.track(
                Event.Workers.AccessReRequestStarted(
                    accessSource, fetchOnEmptyCacheRetries, isIdleAnalytics, isReRequestFeatureEnabled, workerType
                )
            )
            // Incremented before the request starts, so the success and fail events report the
            // attempt number including this one.
            fetchOnEmptyCacheRetries += 1
            getRemoteAndSaveToCache(accessSource) { result ->
                resultHandler(result)
                if (result.isSuccess) {
                    analyticsService.track(Event.Workers.AccessReRequestSuccess(accessSource, fetchOnEmptyCacheRetries, Event.WorkerType.USER_SHORT))
                    fetchOnEmptyCacheRetries = 0
                    logger.logInfo("[👤][access][$accessSource] success re request user short on empty cache: ${result.getOrNull()}")
                } else {
                    analyticsService.track(
                        Event.Workers.AccessReRequestFail(
                            accessSource,
                            fetchOnEmptyCacheRetries,
                            result.exceptionOrNull()?.message,
                            Event.WorkerType.USER_SHORT,
                        )
                    )
                    logger.logError(
                        "[👤][access][$accessSource] failed to re request user short on empty cache with " +
                                "exception message: ${result.exceptionOrNull()?.message}."
                    )
                }
            }
        } else {
            // On this path resultHandler is not invoked at all.
            analyticsService.track(
                Event.Workers.AccessReRequestSkip(
                    accessSource, fetchOnEmptyCacheRetries, isIdleAnalytics, isReRequestFeatureEnabled,
                    isReRequestBudgetAvailable.not(), workerType,
                )
            )
            val skipCachedMessage = buildString {
                append("[👤][access][$accessSource] skip request when cache is null. Params: ")
                append("fetchOnEmptyCacheRetries: ${fetchOnEmptyCacheRetries}, ")
                append("reRequestIfCacheIsEmptyMaxAttempts: ${config.reRequestIfCacheIsEmptyMaxAttempts}, ")
                append("reRequestIfCacheIsEmpty: ${config.reRequestIfCacheIsEmpty}, ")
                append("isRequestRunning: $isRequestRunning")
            }
            logger.logWarning(skipCachedMessage)
        }
    }

    override fun clearCaches(accessSource: String) {
        analyticsService.track(Event.MethodAccess(InterfaceMethod.Workers.UserShort.ClearCaches(accessSource)))
        logger.logWarning("[👤] clear cache")
        // The generation is not changed here, so a request already in flight still writes its
        // response to the cache and flow after this clear.
        scope.launch {
            cacheService.removeUserShort(accessSource)
            _userShortFlow.emit(null)
        }
    }

    override fun didChangeAccount(accessSource: String) {
        analyticsService.track(Event.MethodAccess(InterfaceMethod.Workers.UserShort.DidChangeAccount(accessSource)))
        // Bumped synchronously, before the launch, so any request already waiting sees the
        // mismatch as soon as it returns.
        generation++
        scope.launch {
            // Null is emitted before the cache reload, so collectors do not keep seeing the
            // previous account's data while the reload runs.
            userShortFlow.emit(null)
            initializeCache(accessSource)
            updateOnStartIfNeeded(accessSource)
        }
    }

    override fun didSuccessPurchase(accessSource: String) {
        analyticsService.track(Event.MethodAccess(InterfaceMethod.Workers.UserShort.DidSuccessPurchase(accessSource)))

        if (isRequestRunning) {
            logger.logWarning("[👤][didSuccessPurchase][$accessSource] skipped — request already running")
            return
        }

        // Raised before the launch so that a second call, or an empty-cache access, arriving
        // before the coroutine starts is already blocked.
        isRequestRunning = true

        scope.launch {
            logger.logInfo("[👤] Update after success purchase...")
            analyticsService.track(Event.Workers.DidSuccessPurchaseUpdateStarted(accessSource, Event.WorkerType.USER_SHORT))

            var attempt = 0
            var isSuccessTryUpdate = false
            // Snapshot compared against every response; if it is null, the first successful
            // response counts as a change.
            val old = _userShortFlow.value
            val generationAtStart = generation

            // 2. Logic: try to update (attempts)
            while (isSuccessTryUpdate.not() && attempt < config.retriesMax) {
                attempt += 1

                val result = runCatching {
                    currentCoroutineContext().ensureActive()
                    // The delay comes before each request, including the first.
                    delay(config.requestDelayInMillisecond)
                    val userShort = billingNetworkService.requestUserShort()
                    currentCoroutineContext().ensureActive()
                    userShort
                }
                result.exceptionOrNull()?.let {
                    if (it is CancellationException) {
                        isRequestRunning = false
                    }
                    // Rethrows when the coroutine was cancelled; otherwise the failure falls
                    // through to the else branch below and the loop tries again.
                    currentCoroutineContext().ensureActive()
                }

                if (result.isSuccess) {
                    val freshUserShort = result.getOrThrow()

                    // If the account changed, do not write old-account data to the new cache.
                    if (generationAtStart != generation) {
                        // Set to true only to leave the loop; nothing is written, and the failed
                        // event below is not tracked.
                        isSuccessTryUpdate = true
                        logger.logWarning("[👤][didSuccessPurchase][$accessSource] response arrived after account change - dropped")
                        continue
                    }

                    // check on change
                    if (freshUserShort != old) {
                        isSuccessTryUpdate = true
                        cacheService.writeUserShort(accessSource, freshUserShort)
                        _userShortFlow.emit(freshUserShort)
                        logger.logInfo("[👤] Success update userShort after purchase. Attempts: $attempt")
                        analyticsService.track(Event.Workers.DidSuccessPurchaseUpdateSuccess(accessSource, attempt, config.requestDelayInMillisecond, Event.WorkerType.USER_SHORT))
                    }
                } else {
                    val message = result.exceptionOrNull()?.message
                    analyticsService.track(Event.Workers.DidSuccessPurchaseUpdateFailureWhileRequest(accessSource, message, Event.WorkerType.USER_SHORT))
                    logger.logError("[👤] exception in fetch: $message")
                }
            }

            // 3. Handling the result of the entire cycle
            isRequestRunning = false

            if (isSuccessTryUpdate.not()) {
                analyticsService.track(Event.Workers.DidSuccessPurchaseUpdateFailed(accessSource, attempt, config.requestDelayInMillisecond, Event.WorkerType.USER_SHORT))
                logger.logWarning("[👤]Failed to update userShort after purchase - max attempts reached")
            }

            analyticsService.track(Event.Workers.DidSuccessPurchaseUpdateEnded(accessSource, Event.WorkerType.USER_SHORT))
        }
    }
}
