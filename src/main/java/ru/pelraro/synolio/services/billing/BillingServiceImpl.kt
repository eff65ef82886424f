/*
 * Exposes one billing facade that builds the analytics, cache, network and three worker services
 * and routes every public call to them. All workers share one coroutine scope and one analytics
 * instance, so calling dispose stops their background work together. Reactive getters wrap the
 * workers' flows so that each new collection records an access event, and several of them reduce
 * billing data to a single value with duplicates dropped. Synchronous checks prefer billing data
 * from the data worker and fall back to the cached short user record, then to false. Paid-history
 * queries pick a timestamp from the billing data's paid info.
 */
package ru.pelraro.synolio.services.billing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.datetime.Clock

import app.storage4.KeyValueStore

import ru.pelraro.synolio.services.billing.analytics.BillingServiceAnalyticsService
import ru.pelraro.synolio.services.billing.analytics.BillingServiceAnalyticsServiceImpl
import ru.pelraro.synolio.services.billing.analytics.Event
import ru.pelraro.synolio.services.billing.cache.BillingCacheService
import ru.pelraro.synolio.services.billing.cache.BillingCacheServiceImpl
import ru.pelraro.synolio.services.billing.models.InterfaceMethod
import ru.pelraro.synolio.services.billing.models.billingData.BillingData
import ru.pelraro.synolio.services.billing.models.configs.BillingServiceConfig
import ru.pelraro.synolio.services.billing.models.userShort.UserShort
import ru.pelraro.synolio.services.billing.network.BillingNetworkService
import ru.pelraro.synolio.services.billing.network.BillingNetworkServiceImpl
import ru.pelraro.synolio.services.billing.utils.BillingLogger
import ru.pelraro.synolio.services.billing.utils.BillingTracker
import ru.pelraro.synolio.services.billing.workers.BillingDataWorker
import ru.pelraro.synolio.services.billing.workers.BillingDataWorkerImpl
import ru.pelraro.synolio.services.billing.workers.BillingFreemiumWorker
import ru.pelraro.synolio.services.billing.workers.BillingFreemiumWorkerImpl
import ru.pelraro.synolio.services.billing.workers.UserShortWorker
import ru.pelraro.synolio.services.billing.workers.UserShortWorkerImpl

internal class BillingServiceImpl(
    config: BillingServiceConfig,
    platformSettings: () -> KeyValueStore,
    private val logger: BillingLogger,
    tracker: BillingTracker,
) : BillingInterface {
    /**
     * Scope handed to all three workers; the SupervisorJob keeps one failing child coroutine from
     * cancelling its siblings.
     */
    private var scope = CoroutineScope(SupervisorJob() + ioDispatcher())

    /**
     * One analytics instance is passed to the cache, network and worker services as well as used
     * here, so all their events go through one tracker.
     */
    private val analyticsService: BillingServiceAnalyticsService =
        BillingServiceAnalyticsServiceImpl(tracker)

    /**
     * The settings lambda is invoked once, here, so the cache keeps the store returned at
     * construction.
     */
    private var cacheService: BillingCacheService = BillingCacheServiceImpl(
        settings = platformSettings(),
        email = config.email,
        logger = logger,
        analyticsService = analyticsService,
    )

    private var billingNetworkService: BillingNetworkService = BillingNetworkServiceImpl(
        authToken = config.authToken,
        email = config.email,
        userAgent = config.userAgent,
        analyticsService = analyticsService,
        refreshAuthToken = config.refreshAuthToken,
        authTokenData = config.authTokenData,
        urls = config.urls,
    )

    /**
     * Properties initialise top to bottom, so the cache and network services must be declared
     * above the workers that receive them, or the workers would get uninitialised references.
     */
    private var userShortWorker: UserShortWorker = UserShortWorkerImpl(
        cacheService = cacheService,
        billingNetworkService = billingNetworkService,
        scope = scope,
        config = config.toUserShortWorkerConfig(),
        logger = logger,
        analyticsService = analyticsService,
    )

    private var billingDataWorker: BillingDataWorker = BillingDataWorkerImpl(
        cacheService = cacheService,
        scope = scope,
        billingNetworkService = billingNetworkService,
        config = config.toBillingDataWorkerConfig(),
        logger = logger,
        analyticsService = analyticsService,
    )

    /**
     * Unlike the other two workers, this one gets no cache service.
     */
    private val billingFreemiumWorker: BillingFreemiumWorker = BillingFreemiumWorkerImpl(
        scope = scope,
        billingNetworkService = billingNetworkService,
        logger = logger,
        analyticsService = analyticsService,
    )

    init {
        logger.logInfo("Synolio Billing SDK initialized with email: ${config.email()} and config: $config")
    }

    @Suppress("PropertyName")
    private val userFlow = userShortWorker.userShortFlow.onStart {
        analyticsService.track(Event.MethodAccess(InterfaceMethod.UserFlow))
    }

    @Suppress("PropertyName")
    private val billingDataFlow = billingDataWorker.billingDataFlow.onStart {
        analyticsService.track(Event.MethodAccess(InterfaceMethod.BillingDataFlow))
    }

    @Suppress("PropertyName")
    private val isPaidFlow = combine(
        userShortWorker.userShortFlow.onStart {
            analyticsService.track(Event.MethodAccess(InterfaceMethod.IsPaidFlow))
        }.map { user -> user?.isPaid },
        billingDataFlow.map { billingData -> billingData?.services?.cloud?.flags?.isPaidAccount },
    ) { userIsPaid, billingDataIsPaid ->
        logger.logInfo("[isPaidFlow]: billingData: $billingDataIsPaid, userShort: $userIsPaid")
        // Example: billing data says false and user record says true gives false; billing data
        // null and user record true gives true; both null gives false.
        billingDataIsPaid ?: userIsPaid ?: false
    }.distinctUntilChanged()

    /**
     * replay = 1 lets a late collector receive the most recent emitted value at once.
     */
    private val isBillingDataUpdateSharedFlow = MutableSharedFlow<Boolean>(replay = 1)

    @Suppress("PropertyName")
    private val isBillingDataUpdated = isBillingDataUpdateSharedFlow.onStart {
        analyticsService.track(Event.MethodAccess(InterfaceMethod.IsBillingDataUpdatedFlow))
    }

    @Suppress("PropertyName")
    private val activeSubscriptionsIdsFlow = billingDataWorker.billingDataFlow.onStart {
        analyticsService.track(Event.MethodAccess(InterfaceMethod.ActiveSubscriptionsIdsFlow))
    }.map { billingData ->
        billingData?.subscriptions?.activeSubscriptionsIds() ?: emptyList()
    }.distinctUntilChanged()

    @Suppress("PropertyName")
    private val isUserInFamilyFlow = userShortWorker.userShortFlow.onStart {
        analyticsService.track(Event.MethodAccess(InterfaceMethod.IsUserInFamilyFlow))
    }.map { user ->
        user?.hasFamily ?: false
    }.distinctUntilChanged()

    @Suppress("PropertyName")
    private val freemiumResponseFlow = billingFreemiumWorker.freemiumResponseFlow.onStart {
        analyticsService.track(Event.MethodAccess(InterfaceMethod.FreemiumResponseFlow))
    }

    /**
     * Each getter returns the same stored flow, so access events are recorded when a flow is
     * collected, not when the getter is called.
     */
    override fun getUserFlow() = userFlow
    override fun getBillingDataFlow() = billingDataFlow
    override fun isPaidFlow() = isPaidFlow
    override fun isBillingDataUpdated() = isBillingDataUpdated
    override fun getActiveSubscriptionsIdsFlow() = activeSubscriptionsIdsFlow
    override fun isUserInFamilyFlow() = isUserInFamilyFlow
    override fun getFreemiumResponseFlow() = freemiumResponseFlow

    /**
     * Returns null when the data worker yields no billing data. Otherwise it selects the timestamp
     * array for the requested type and returns the timestamp chosen by the companion helper.
     */
    private fun checkPaidInfo(
        periodInMilliSeconds: Long?,
        isPeriodLimit: Boolean,
        paidInfoType: PaidInfoType,
        accessSource: String,
    ): Long? {
        logger.logInfo("[checkPaidInfo($accessSource)]: requested with period: $periodInMilliSeconds, limit: $isPeriodLimit, type: $paidInfoType")
        val billingData: BillingData? = billingDataWorker.paidInfoModeAccess(accessSource)
        if (billingData != null) {
            val paidTimeStamps = when(paidInfoType) {
                PaidInfoType.PAID -> billingData.paidInfo.paidTimeStamps
                PaidInfoType.TRIAL -> billingData.paidInfo.trialTimeStamps
                PaidInfoType.ALL -> billingData.paidInfo.allTimeStamps
            }

            val result = checkIfTimeStampPresentedInPaidInfoAndReturnLast(
                period = periodInMilliSeconds,
                isPeriodLimit = isPeriodLimit,
                timeStamps = paidTimeStamps
            )
            logger.logInfo("[checkPaidInfo($accessSource)]: billingData is not null - return result: $result")
            return result
        } else {
            logger.logInfo("[checkPaidInfo($accessSource)]: billingData is null - return null")
            return null
        }
    }

    /**
     * Paid status is checked through isPaid with its own access source, which records a separate
     * IsPaid event. The ids themselves come from the data worker's current flow value, not from
     * the data isPaid fetched.
     */
    override fun activeSubscriptionsIds(accessSource: String): List<String> {
        analyticsService.track(Event.MethodAccess(InterfaceMethod.ActiveSubscriptionsIds(accessSource)))
        return if (isPaid("allSubscriptionIdsCall")) {
            val activeSubscriptionsIds =
                billingDataWorker.billingDataFlow.value?.subscriptions?.activeSubscriptionsIds()
                    ?: run {
                        logger.logInfo("[activeSubscriptionsIds($accessSource)]: user is paid but cached billing data doesn't contains subscriptions - return empty list.")
                        // This return exits activeSubscriptionsIds itself, not just the run block.
                        return emptyList()
                    }
            logger.logInfo("[activeSubscriptionsIds($accessSource)]: return active subscriptions ids from billing data: $activeSubscriptionsIds")

            activeSubscriptionsIds
        } else {
            logger.logInfo("[activeSubscriptionsIds($accessSource)]: user is not paid - return empty list")

            emptyList()
        }
    }

    override fun cachedBillingData(accessSource: String): BillingData? {
        analyticsService.track(Event.MethodAccess(InterfaceMethod.CachedBillingData(accessSource)))
        // Returns the data worker's current flow value as is, which may be null.
        return billingDataWorker.billingDataFlow.value.also {
            logger.logInfo("[cachedBillingData($accessSource]: called, return $it")
        }
    }

    override fun cachedUserShort(accessSource: String): UserShort? {
        analyticsService.track(Event.MethodAccess(InterfaceMethod.CachedUserShort(accessSource)))
        // Returns the user worker's current flow value as is, which may be null.
        return userShortWorker.userShortFlow.value.also {
            logger.logInfo("[cachedUserShort($accessSource]: called, return $it")
        }
    }

    override fun clearCaches(accessSource: String) {
        analyticsService.track(Event.MethodAccess(InterfaceMethod.ClearCaches(accessSource)))
        logger.logInfo("[clearCaches($accessSource)] called")
        // Billing data caches are cleared before the user caches.
        billingDataWorker.clearCaches(accessSource)
        userShortWorker.clearCaches(accessSource)
    }

    @Suppress("SpellCheckingInspection")
    override fun didChangeAccount() {
        // Both workers receive a fixed internal access source rather than one supplied by the
        // caller.
        analyticsService.track(Event.MethodAccess(InterfaceMethod.DidChangeAccount()))
        userShortWorker.didChangeAccount(AccessSources.DID_CHANGE_ACCOUNT)
        billingDataWorker.didChangeAccount(AccessSources.DID_CHANGE_ACCOUNT)
    }

    override fun didHaveSubscription(
        period: Long?,
        isPeriodLimit: Boolean,
        accessSource: String
    ): Long? {
        analyticsService.track(Event.MethodAccess(InterfaceMethod.DidHaveSubscription(accessSource)))
        // PAID selects paidTimeStamps; the period rules are those of the companion helper.
        return checkPaidInfo(period, isPeriodLimit, PaidInfoType.PAID, accessSource)
    }

    override fun didHaveTrial(
        period: Long?,
        isPeriodLimit: Boolean,
        accessSource: String
    ): Long? {
        analyticsService.track(Event.MethodAccess(InterfaceMethod.DidHaveTrial(accessSource)))
        // TRIAL selects trialTimeStamps.
        return checkPaidInfo(period, isPeriodLimit, PaidInfoType.TRIAL, accessSource)
    }

    override fun didSuccessPurchase(accessSource: String) {
        analyticsService.track(Event.MethodAccess(InterfaceMethod.DidSuccessPurchase(accessSource)))
        logger.logInfo("[didSuccessPurchase($accessSource)] called")
        // The billing data worker is notified before the user worker.
        billingDataWorker.didSuccessPurchase(accessSource)
        userShortWorker.didSuccessPurchase(accessSource)
    }

    override fun dispose() {
        logger.logWarning("[dispose] cancelling billing service scope")
        // Cancelling the shared scope also cancels every coroutine the workers launched in it.
        scope.cancel()
    }

    override fun getSubscriptions(accessSource: String): Flow<BillingData?> {
        analyticsService.track(Event.MethodAccess(InterfaceMethod.GetSubscriptions(accessSource)))
        logger.logInfo("[getSubscriptions($accessSource)]: called")
        // Hands back the data worker's flow for this source directly, without the onStart tracking
        // used by the stored flows.
        return billingDataWorker.fullModeAccess(accessSource)
    }

    override fun isAdsDisabled(accessSource: String): Boolean {
        analyticsService.track(Event.MethodAccess(InterfaceMethod.isAdsDisabled(accessSource)))
        // The billing data flag wins when present. If billing data or its flag is null, the user
        // record's flag is used, and false when that is missing too.
        return billingDataWorker.paidInfoModeAccess(accessSource)?.services?.common?.isAdsDisabled?.also {
            logger.logInfo("[isAdsDisabled($accessSource)] isAdsDisabled billingData: $it")
        } ?: run {
            userShortWorker.userShortFlow.value?.isAdDisabled?.let {
                logger.logInfo("[isAdsDisabled($accessSource)]: isAdsDisabled userShort not null, its value: $it")
                it
            } ?: run {
                logger.logInfo("[isAdsDisabled($accessSource)]: isAdsDisabled userShort is null - return true")
                false
            }
        }
    }

    override fun isPaid(accessSource: String): Boolean {
        analyticsService.track(Event.MethodAccess(InterfaceMethod.IsPaid(accessSource)))
        // When billing data exists but has no paid flag, this returns false without consulting the
        // user record; the user record is read only when billing data itself is null.
        return billingDataWorker.paidInfoModeAccess(accessSource)?.let { billingData ->
            billingData.services.cloud?.flags?.isPaidAccount?.let {
                logger.logInfo("[isPaid($accessSource)] billingData PAID_ACCOUNT flag: $it")
                it
            } ?: run {
                logger.logInfo("[isPaid($accessSource)] billingData null - return false")
                false
            }
        } ?: run {
            userShortWorker.userShortFlow.value?.isPaid?.let {
                logger.logInfo("[isPaid($accessSource)] userShort isPaid: $it")
                it
            } ?: run {
                logger.logInfo("[isPaid($accessSource)] userShort null - return false")
                false
            }
        }
    }

    override fun isTrialAvailable(accessSource: String): Boolean {
        analyticsService.track(Event.MethodAccess(InterfaceMethod.IsTrialAvailable(accessSource)))
        // Trial is available when the account was never paid. For example, wasPaidUser = true
        // gives false. With no billing data, the user record's flag is negated, and a missing
        // record gives false.
        return billingDataWorker.paidInfoModeAccess(accessSource)?.let {
            (!it.paidInfo.wasPaidUser).also { result ->
                logger.logInfo("[isTrialAvailable($accessSource)] isTrialAvailable billingData: $result")
            }
        } ?: run {
            userShortWorker.userShortFlow.value?.isWasPaidUser?.let {
                (!it).also { result ->
                    logger.logInfo("[isTrialAvailable($accessSource)]: isTrialAvailable userShort not null, its value: $it, so result is $result")
                }
            } ?: run {
                logger.logInfo("[isTrialAvailable($accessSource)]: isTrialAvailable userShort is null - return false")
                false
            }
        }
    }

    override fun isUserInFamily(accessSource: String): Boolean {
        analyticsService.track(Event.MethodAccess(InterfaceMethod.IsUserInFamily(accessSource)))
        // Reads only the short user record; billing data is not consulted.
        return userShortWorker.userShortFlow.value?.let {
            logger.logInfo("[isUserInFamily($accessSource)]: userShort(raw: ${it.billingBitmask} not null - return ${it.hasFamily}]")
            it.hasFamily
        } ?: run {
            logger.logInfo("[isUserInFamily($accessSource)]: userShort is null - return false")
            false
        }
    }

    override fun requestFreemium(accessSource: String, productId: String, action: String) {
        analyticsService.track(Event.MethodAccess(InterfaceMethod.RequestFreemium(accessSource)))
        logger.logInfo("[requestFreemium($accessSource)]: called")
        // Only starts the request; its result arrives on freemiumResponseFlow.
        billingFreemiumWorker.requestFreemium(accessSource, productId, action)
    }

    override fun wasPaidUser(
        period: Long?,
        isPeriodLimit: Boolean,
        accessSource: String
    ): Long? {
        analyticsService.track(Event.MethodAccess(InterfaceMethod.WasPaidUser(accessSource)))
        // ALL selects allTimeStamps, covering paid and trial history together.
        return checkPaidInfo(period, isPeriodLimit, PaidInfoType.ALL, accessSource)
    }

    private companion object {
        /**
         * An empty array gives null. A null period gives the largest timestamp. With a period, it
         * keeps timestamps inside a range built from the current epoch milliseconds and returns
         * the last match in array order, which need not be the largest.
         */
        fun checkIfTimeStampPresentedInPaidInfoAndReturnLast(
            period: Long?,
            isPeriodLimit: Boolean,
            timeStamps: Array<Long>
        ): Long? {
            if (timeStamps.isEmpty()) return null

            return if (period != null) {
                val timeInterval = when {
                    // Example: now = 1,000,000 and period = 200,000 give 0..800,000. The
                    // timestamps [100,000, 900,000, 500,000] filter to [100,000, 500,000], so
                    // 500,000 is returned.
                    isPeriodLimit -> 0L .. (Clock.System.now().toEpochMilliseconds() - period)
                    else -> (Clock.System.now().toEpochMilliseconds() - period) .. 0L
                }

                timeStamps
                    .filter { it in timeInterval }
                    .takeIf { it.isNotEmpty() }
                    ?.last()
            } else {
                // maxOrNull cannot return null here, because the empty case returned above.
                timeStamps.maxOrNull()
            }
        }

        /**
         * Access source strings used for calls this class starts itself rather than on behalf of a
         * caller.
         */
        private object AccessSources {
            const val DID_CHANGE_ACCOUNT = "billingServiceDidChangeAccount"
        }
    }

    /**
     * Selects which timestamp array of paid info checkPaidInfo examines.
     */
    private enum class PaidInfoType { PAID, TRIAL, ALL }
}
