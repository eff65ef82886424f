/*
 * Keeps one current BillingData value for the active account and publishes it through
 * billingDataFlow. It first fills that value from the cache service, then refreshes it over the
 * network. Building the worker launches a cache read followed by an optional fetch, and account
 * changes, purchases, full-mode requests and cache misses in paidInfoModeAccess each launch
 * further fetches on the supplied scope. A successful fetch writes the cache before it emits, so
 * the cache and the flow hold the same value. The shared state is the generation counter, which
 * drops responses for a previous account, and the isRequestRunning flag, which keeps purchase and
 * empty-cache requests from overlapping with other requests; each entry point also reports a
 * MethodAccess analytics event.
 */
package ru.pelraro.synolio.services.billing.workers

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.pelraro.synolio.services.billing.analytics.BillingServiceAnalyticsService
import ru.pelraro.synolio.services.billing.analytics.Event
import ru.pelraro.synolio.services.billing.cache.BillingCacheService
import ru.pelraro.synolio.services.billing.models.InterfaceMethod
import ru.pelraro.synolio.services.billing.models.billingData.BillingData
import ru.pelraro.synolio.services.billing.models.configs.BillingDataWorkerConfig
import ru.pelraro.synolio.services.billing.network.BillingNetworkService
import ru.pelraro.synolio.services.billing.utils.BillingLogger

/**
 * All network work runs in coroutines on the injected scope, so the override methods return
 * without waiting for a request; results are seen only through the flows, the analytics events and
 * the logs.
 */
internal class BillingDataWorkerImpl(
    private val cacheService: BillingCacheService,
    private val scope: CoroutineScope,
    private val billingNetworkService: BillingNetworkService,
    private val config: BillingDataWorkerConfig,
    private val logger: BillingLogger,
    private val analyticsService: BillingServiceAnalyticsService,
) : BillingDataWorker {

    /**
     * Counts the empty-cache re-requests that paidInfoModeAccess has started since its last
     * successful one; it is compared against reRequestIfCacheIsEmptyMaxAttempts and reset to zero
     * only in that method's success callback.
     */
    private var fetchOnEmptyCacheRetries: Int = 0
    // Bumped on account change; responses of requests started under an older value are dropped.
    private var generation: Int = 0

    /**
     * The current billing data shared with subscribers; null means there is no data yet, because
     * the cache was empty or because clearCaches or didChangeAccount reset it.
     */
    override var billingDataFlow: MutableStateFlow<BillingData?> = MutableStateFlow(null)
    /**
     * Reports the outcome of the first paid-info fetch, true after a success and false after a
     * failure; didChangeAccount also pushes false.
     */
    override val isBillingDataUpdated: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Set before a network call and cleared when the call finishes, fails or is cancelled. It is a
     * plain field that is read and written both by direct callers and by launched coroutines.
     */
    private var isRequestRunning: Boolean = false
    /**
     * This class only ever sets the flag, never clears it, so only the first outcome of
     * fetchBillingDataInPaidInfoModeAndSaveToCache reaches isBillingDataUpdated.
     */
    private var isUpdateEventSent: Boolean = false

    init {
        // The cache read comes before the start-up fetch in the same coroutine, so subscribers see
        // the cached value first and the network result replaces it later.
        scope.launch {
            initializeCache(AccessSources.INIT)
            updateOnStartIfNeeded(AccessSources.INIT)
        }
    }

    /**
     * Requests billing data, writes it to the cache, emits it, then reports the outcome to the
     * callback. The callback gets a failure when the account changed while the request was
     * waiting, so it runs on every path except a cancelled coroutine.
     */
    private suspend fun fetchBillingDataInPaidInfoModeAndSaveToCache(
        accessSource: String,
        onStart: Boolean = false,
        function: (Result<BillingData>) -> Unit = { _ -> }
    ) {
        analyticsService.track(Event.MethodAccess(InterfaceMethod.Workers.BillingData.FetchBillingDataInPaidInfoModeAndSaveToCache(accessSource)))

        // The tag affects only the log lines.
        val tag = if (onStart) "fetchOnStart" else "fetch"
        // The generation is captured before the request and compared after it returns, so a
        // response for an account that has since changed does not overwrite the new account's
        // cache.
        val requestGeneration = generation
        runCatching {
            // The checks before and after the network call make a cancelled coroutine stop here
            // and go to onFailure instead of storing the data.
            currentCoroutineContext().ensureActive()
            isRequestRunning = true
            // When useOnlyFullModeForBillingData is true the request passes true, otherwise it
            // passes false; the analytics event records which setting was in force.
            val billingData = if (config.useOnlyFullModeForBillingData) {
                billingNetworkService.requestBillingData(true)
            } else {
                billingNetworkService.requestBillingData(false)
            }
            currentCoroutineContext().ensureActive()
            return@runCatching billingData
        }.fold(
            onSuccess = { result ->
                isRequestRunning = false
                if (requestGeneration != generation) {
                    // The cache and the flow are left untouched, and the caller learns of the drop
                    // only through the failure result; no fetch success or failure analytics event
                    // is sent.
                    logger.logWarning("[🧢][$tag] response arrived after account change - dropped")
                    function.invoke(
                        Result.failure(
                            IllegalStateException("account changed during request")
                        )
                    )
                    return
                }
                cacheService.writeBillingData(accessSource, result)
                billingDataFlow.emit(result)
                if (!isUpdateEventSent) {
                    isUpdateEventSent = true
                    isBillingDataUpdated.emit(true)
                }
                analyticsService.track(
                    Event.Workers.BillingData.FetchInPaidInfoModeSuccess(
                        accessSource = accessSource,
                        forceUseFullMode = config.useOnlyFullModeForBillingData
                    )
                )
                logger.logInfo("[🧢][$tag] fetched successfully: $result")
                function.invoke(
                    Result.success(result)
                )
            },
            onFailure = { exception ->
                if (exception is CancellationException) {
                    // The flag is cleared before ensureActive runs. If the coroutine itself was
                    // cancelled, ensureActive rethrows, so the guard does not stay set and the
                    // logging, the analytics and the callback below are skipped.
                    isRequestRunning = false
                }
                currentCoroutineContext().ensureActive()
                isRequestRunning = false
                logger.logError("[🧢][$tag] exception in fetch: ${exception.message ?: "empty"}")
                if (!isUpdateEventSent) {
                    isUpdateEventSent = true
                    isBillingDataUpdated.emit(false)
                }
                analyticsService.track(
                    Event.Workers.BillingData.FetchInPaidInfoModeFailed(
                        accessSource = accessSource,
                        message = exception.message,
                        forceUseFullMode = config.useOnlyFullModeForBillingData
                    )
                )
                function.invoke(
                    Result.failure(exception)
                )
            })
    }

    /**
     * Emits the cached value only when there is one. An empty cache leaves billingDataFlow as it
     * was, which is null at start-up and after didChangeAccount has reset it.
     */
    private suspend fun initializeCache(accessSource: String) {
        analyticsService.track(Event.MethodAccess(InterfaceMethod.Workers.BillingData.InitializeCache(accessSource)))

        val cacheResult = cacheService.readBillingData(accessSource)
        analyticsService.track(Event.Workers.InitializeCache(
            accessSource = accessSource,
            isEmpty = cacheResult == null,
            type = Event.WorkerType.BILLING_DATA
        ))
        if (cacheResult == null) {
            logger.logInfo("[🧢][Init][$accessSource] Empty billing data cache.")
        } else {
            billingDataFlow.emit(cacheResult)
            logger.logInfo("[🧢][Init][$accessSource] cached billingData emitted on start: $cacheResult")
        }
    }

    /**
     * Runs the start-up fetch only when requestInPaidInfoModeOnStart is set, and records the
     * outcome as RequestOnStartSuccess or RequestOnStartFail; a response dropped after an account
     * change counts as a fail.
     */
    private suspend fun updateOnStartIfNeeded(accessSource: String) {
        analyticsService.track(Event.MethodAccess(InterfaceMethod.Workers.BillingData.UpdateOnStartIfNeeded(accessSource)))
        if (config.requestInPaidInfoModeOnStart) {
            logger.logInfo("[🧢][Init][$accessSource] requesting billing data on start")
            // Passes false for onStart, so the log lines from this fetch carry the plain fetch
            // tag.
            fetchBillingDataInPaidInfoModeAndSaveToCache(accessSource, false) {
                if (it.isSuccess) {
                    analyticsService.track(Event.Workers.RequestOnStartSuccess(
                        accessSource = accessSource,
                        type = Event.WorkerType.BILLING_DATA
                    ))
                    logger.logInfo("[🧢][Init][$accessSource] success fetch billing data on start: ${it.getOrNull()}")
                } else {
                    analyticsService.track(Event.Workers.RequestOnStartFail(
                        accessSource = accessSource,
                        message = it.exceptionOrNull()?.message,
                        type = Event.WorkerType.BILLING_DATA
                    ))
                    logger.logError("[🧢][Init][$accessSource] error fetch billing data on start: ${it.exceptionOrNull()?.message}")
                }
            }
        } else {
            analyticsService.track(Event.Workers.RequestOnStartSkip(
                accessSource = accessSource,
                type = Event.WorkerType.BILLING_DATA
            ))
            logger.logInfo("[🧢][Init][$accessSource] skip request billing data on start.")
        }
    }

    /**
     * Removes the stored data and empties the flow but leaves generation unchanged, so a request
     * already in flight can still write its response afterwards.
     */
    override fun clearCaches(accessSource: String) {
        scope.launch {
            analyticsService.track(Event.MethodAccess(InterfaceMethod.Workers.BillingData.ClearCashes(accessSource)))
            cacheService.removeBillingData(accessSource)
            billingDataFlow.emit(null)
            logger.logInfo("[🧢] clear cache successfully")
        }
    }

    override fun didChangeAccount(accessSource: String) {
        // The generation is increased synchronously, before the coroutine starts, so any response
        // that completes after this call sees a different generation and is dropped.
        ++generation
        scope.launch {
            analyticsService.track(Event.MethodAccess(InterfaceMethod.Workers.BillingData.DidChangeAccount(accessSource)))
            // The resets come first, so subscribers stop seeing the old account's data before the
            // new account's cache read and fetch run.
            isBillingDataUpdated.emit(false)
            billingDataFlow.emit(null)
            initializeCache(accessSource)
            updateOnStartIfNeeded(accessSource)
        }
    }

    /**
     * Polls the network until the returned data differs from the data that was current when the
     * update started. It makes at most retriesMax attempts and waits requestDelayInMillisecond
     * before each one, and the whole update is skipped when a guarded request is already running.
     */
    override fun didSuccessPurchase(accessSource: String) {
        analyticsService.track(Event.MethodAccess(InterfaceMethod.Workers.BillingData.DidSuccessPurchase(accessSource)))

        if (isRequestRunning) {
            logger.logWarning("[🧢][didSuccessPurchase][$accessSource] skipped — request already running")
            return
        }
        // The flag is set before the launch, so a second call that arrives before the coroutine
        // starts is already turned away.
        isRequestRunning = true
        scope.launch {
            logger.logInfo("[🧢][updateAfterPurchase] Update after success purchase...")
            var attempt = 0
            var updated = false
            // This is the baseline for detecting a change: data equal to it means the purchase is
            // not reflected yet, and the loop tries again.
            val oldBillingData = billingDataFlow.value
            val requestGeneration = generation
            analyticsService.track(Event.Workers.DidSuccessPurchaseUpdateStarted(
                accessSource = accessSource,
                type = Event.WorkerType.BILLING_DATA
            ))
            // For example, with retriesMax 3 and every response equal to the baseline, the loop
            // makes three requests and then reports DidSuccessPurchaseUpdateFailed with
            // numberOfRetries 3.
            while (!updated && attempt < config.retriesMax) {
                attempt++
                runCatching {
                    currentCoroutineContext().ensureActive()
                    // The delay runs before every request, including the first one.
                    delay(config.requestDelayInMillisecond)
                    val billingData = billingNetworkService.requestBillingData(config.useOnlyFullModeForBillingData)
                    currentCoroutineContext().ensureActive()
                    return@runCatching billingData
                }.fold(
                    onSuccess = { updatedBillingData ->
                        if (requestGeneration != generation) {
                            // Setting updated ends the loop without writing anything, and because
                            // updated is now true the failed event is not sent; the purchase
                            // update is not repeated for the new account.
                            updated = true
                            logger.logWarning("[🧢][didSuccessPurchase][$accessSource] response arrived after account change - dropped")
                            return@fold
                        }
                        if (updatedBillingData != oldBillingData) {
                            updated = true
                            cacheService.writeBillingData(accessSource, updatedBillingData)
                            billingDataFlow.emit(updatedBillingData)
                            logger.logInfo("[🧢][didSuccessPurchase][$accessSource] Successfully update billingData after purchase. Attempts: $attempt")
                            analyticsService.track(Event.Workers.DidSuccessPurchaseUpdateSuccess(
                                accessSource = accessSource,
                                numberOfRetries = attempt,
                                usedDelay = config.requestDelayInMillisecond,
                                type = Event.WorkerType.BILLING_DATA
                            ))
                            return@fold
                        }
                    },
                    onFailure = { exception ->
                        if (exception is CancellationException) {
                            // This clears the flag for the same reason as in the paid-info fetch:
                            // if the coroutine was cancelled, ensureActive below rethrows and the
                            // loop never reaches the reset after it.
                            isRequestRunning = false
                        }
                        currentCoroutineContext().ensureActive()
                        analyticsService.track(Event.Workers.DidSuccessPurchaseUpdateFailureWhileRequest(
                            accessSource = accessSource,
                            message = exception.message,
                            type = Event.WorkerType.BILLING_DATA
                        ))
                        logger.logError("[👤][didSuccessPurchase][$accessSource] exception in fetch: ${exception.message}")
                    }
                )
            }
            // This line is reached after a change was found, after the attempts ran out, or after
            // a dropped response; a cancellation leaves earlier, through ensureActive.
            isRequestRunning = false
            if (!updated) {
                logger.logWarning("[🧢][updateAfterPurchase] Failed to update billingData after purchase - max attempts reached")
                analyticsService.track(Event.Workers.DidSuccessPurchaseUpdateFailed(
                    accessSource = accessSource,
                    numberOfRetries = attempt,
                    usedDelay = config.requestDelayInMillisecond,
                    type = Event.WorkerType.BILLING_DATA
                ))
            }

            analyticsService.track(Event.Workers.DidSuccessPurchaseUpdateEnded(
                accessSource = accessSource,
                type = Event.WorkerType.BILLING_DATA
            ))
        }
    }

    /**
     * Always requests full mode, whatever the config says. It returns a new flow that starts at
     * null and gets the result only on success, and on failure, cancellation or a dropped response
     * the flow stays null; the shared flow and the cache are updated as well.
     */
    override fun fullModeAccess(accessSource: String): Flow<BillingData?> {
        analyticsService.track(Event.MethodAccess(InterfaceMethod.Workers.BillingData.FullModeAccess(accessSource)))
        val flow: MutableStateFlow<BillingData?> = MutableStateFlow(null)
        // The generation is captured at call time, before the coroutine starts, so an account
        // change between this call and the start of the request also drops the response.
        val requestGeneration = generation
        scope.launch {
            runCatching {
                currentCoroutineContext().ensureActive()
                // This sets the shared guard without checking it first, so this request can
                // overlap with others, while purchase and empty-cache requests that start
                // meanwhile are still blocked.
                isRequestRunning = true
                val billingData = billingNetworkService.requestBillingData(true)
                currentCoroutineContext().ensureActive()
                return@runCatching billingData
            }.fold(
                onSuccess = { result ->
                    isRequestRunning = false
                    if (requestGeneration != generation) {
                        logger.logWarning("[🧢][fullMode] response arrived after account change - dropped")
                        return@fold
                    }
                    cacheService.writeBillingData(accessSource, result)
                    billingDataFlow.emit(result)
                    flow.emit(result)
                    logger.logInfo("[🧢][fullMode] fetched successfully: $result")
                    analyticsService.track(Event.Workers.BillingData.FetchInFullModeSuccess(accessSource))
                },
                onFailure = { exception ->
                    if (exception is CancellationException) {
                        isRequestRunning = false
                    }
                    currentCoroutineContext().ensureActive()
                    isRequestRunning = false
                    logger.logError("[🧢][fullMode] exception in fetch: ${exception.message}")
                    analyticsService.track(Event.Workers.BillingData.FetchInFullModeFailed(
                        accessSource = accessSource,
                        message = exception.message
                    ))
                }
            )
        }
        return flow
    }

    /**
     * Returns the in-memory value at once and never waits for the network. On a miss it may start
     * a background fetch whose result reaches callers only through billingDataFlow, while this
     * call returns null.
     */
    override fun paidInfoModeAccess(accessSource: String): BillingData? {
        analyticsService.track(Event.MethodAccess(InterfaceMethod.Workers.BillingData.PaidInfoModeAccess(accessSource)))
        val currentCache = billingDataFlow.value
        if (currentCache != null) {
            logger.logInfo("[🧢][paidInfoModeAccess][$accessSource] return cached.")
            analyticsService.track(Event.Workers.AccessCached(
                accessSource = accessSource,
                type = Event.WorkerType.BILLING_DATA
            ))
            return currentCache
        }
        analyticsService.track(Event.Workers.AccessEmptyCache(
            accessSource = accessSource,
            type = Event.WorkerType.BILLING_DATA
        ))

        val isRequestFree = !isRequestRunning
        val isFetchAvailable = fetchOnEmptyCacheRetries < config.reRequestIfCacheIsEmptyMaxAttempts
        val isReRequestEnabled = config.reRequestIfCacheIsEmpty

        // All three conditions must hold. For example, with a maximum of 2 and two failed
        // re-requests, the counter is 2, 2 < 2 is false, and later misses only log a warning.
        if (isRequestFree && isFetchAvailable && isReRequestEnabled) {
            logger.logInfo("[🧢][paidInfoModeAccess][$accessSource] cache is null - request called.")
            isRequestRunning = true

            // The counter is increased before the request, so numberOfRetries in the analytics
            // events includes this attempt.
            fetchOnEmptyCacheRetries += 1
            scope.launch {
                fetchBillingDataInPaidInfoModeAndSaveToCache(accessSource, false) {
                    // Runs on success and on the account-change failure; if the coroutine is
                    // cancelled, the fetch clears the flag itself and this callback does not run.
                    isRequestRunning = false
                    if (it.isSuccess) {
                        analyticsService.track(Event.Workers.AccessReRequestSuccess(
                            accessSource = accessSource,
                            numberOfRetries = fetchOnEmptyCacheRetries,
                            type = Event.WorkerType.BILLING_DATA
                        ))
                        // Resetting the counter after a success lets future misses use the full
                        // number of attempts again.
                        fetchOnEmptyCacheRetries = 0
                        logger.logInfo("[🧢][paidInfoModeAccess][$accessSource] success re request on empty cache: ${it.getOrNull()}")
                    } else {
                        analyticsService.track(Event.Workers.AccessReRequestFail(
                            accessSource = accessSource,
                            numberOfRetries = fetchOnEmptyCacheRetries,
                            message = it.exceptionOrNull()?.message,
                            type = Event.WorkerType.BILLING_DATA
                        ))
                        logger.logError("[🧢][paidInfoModeAccess][$accessSource] failed to re request on empty cache with exception message: ${it.exceptionOrNull()?.message}.")
                    }
                }
            }
        } else {
            logger.logWarning(
                "[🧢][paidInfoModeAccess][$accessSource] skip request when cache is null. Params: " +
                        "fetchOnEmptyCacheRetries: $fetchOnEmptyCacheRetries, " +
                        "reRequestIfCacheIsEmptyMaxAttempts: ${config.reRequestIfCacheIsEmptyMaxAttempts}, " +
                        "reRequestIfCacheIsEmpty: ${config.reRequestIfCacheIsEmpty}, " +
                        "isRequestRunning: $isRequestRunning"
            )
        }
        return null
    }

    companion object {
        object AccessSources {
            /**
             * The access source passed to the cache read and fetch launched from init.
             */
            const val INIT = "billingDataWorkerInitialization"
        }
    }
}
