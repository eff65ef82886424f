/*
 * Adapts a BillingInterface, taken fresh from the provider on most calls, to the BillingService
 * contract. Synchronous queries are forwarded directly: LongModel periods become nullable Longs,
 * and results are wrapped in model types. For six event streams, init starts one collector per
 * flow on a private scope. Each non-null value is delivered to the listeners registered for that
 * stream. Adding, removing and delivering run as launched coroutines under that stream's own
 * Mutex, so they take effect asynchronously rather than before the call returns. Uncaught failures
 * in these coroutines are routed to handleError.
 */
package team.vk.cloud.synolio.billing

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import ru.pelraro.synolio.services.billing.BillingInterface
import ru.pelraro.synolio.services.billing.BillingService
import ru.pelraro.synolio.services.billing.models.billingData.BillingData
import ru.pelraro.synolio.services.billing.models.billingData.BillingDataModel
import ru.pelraro.synolio.services.billing.models.billingFreemium.BillingFreemiumResponseModel
import ru.pelraro.synolio.services.billing.models.helperModels.ArrayOfStringsImpl
import ru.pelraro.synolio.services.billing.models.helperModels.ArrayOfStringsModel
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModelImpl
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel
import ru.pelraro.synolio.services.billing.models.userShort.UserShort
import ru.pelraro.synolio.services.billing.models.userShort.UserShortModel

import team.vk.cloud.core.arch.provider.Provider

/**
 *  Реализация интерфейса [BillingService], вызывающая методы [BillingInterface].
 */
public open class SynolioBillingServiceWrapper(

    /** Актуальное значение [BillingInterface]. */
    private val billingInterfaceProvider: Provider<BillingInterface>,

    /** Scope для потоков данных. */
    scope: CoroutineScope = CoroutineScope(Dispatchers.Default),

    /** Генератор идентификаторов для подписчиков. */
    private val generateListenerId: () -> String = { generateUuid() },

    ) : BillingService {

    // The supplied context is extended with ErrorHandlerElement, so an exception escaping a
    // collector, listener or map update launched here reaches handleError instead of the default
    // handler.
    private val scope: CoroutineScope = CoroutineScope(
        scope.coroutineContext + ErrorHandlerElement(wrapper = this)
    )

    // Each stream has its own Mutex guarding its listener map, so delivery, addition and removal
    // for one stream never overlap, while different streams do not block each other.
    private val userShortMutex = Mutex()
    private val billingDataMutex = Mutex()
    private val activeSubscriptionsMutex = Mutex()
    private val familyMutex = Mutex()
    private val paidStateMutex = Mutex()
    private val freemiumMutex = Mutex()

    // Every read and write of these maps happens inside launchSynchronized with the matching
    // mutex. mutableMapOf keeps insertion order, so listeners are called in the order they were
    // added. A repeated id would replace the earlier listener.
    private val userShortListeners = mutableMapOf<String, (UserShortModel) -> Unit>()
    private val billingDataListeners = mutableMapOf<String, (BillingDataModel) -> Unit>()
    private val activeSubscriptionsListeners = mutableMapOf<String, (ArrayOfStringsModel) -> Unit>()
    private val familyListeners = mutableMapOf<String, (Boolean) -> Unit>()
    private val paidStateListeners = mutableMapOf<String, (BooleanModel) -> Unit>()
    private val freemiumListeners = mutableMapOf<String, (BillingFreemiumResponseModel) -> Unit>()

    // The provider is invoked once here, so these collectors keep reading the flows of this
    // instance even if later provider calls return another one.
    init {
        val billingInterface = billingInterfaceProvider()
        subscribe(
            flow = billingInterface.getUserFlow(),
            mutex = userShortMutex,
            listenersMap = userShortListeners
        )
        subscribe(
            flow = billingInterface.getBillingDataFlow(),
            mutex = billingDataMutex,
            listenersMap = billingDataListeners
        )
        // The paid flow emits Boolean and is wrapped in BooleanModelImpl. The family flow below
        // has no transform because its listeners take Boolean directly.
        subscribe(
            flow = billingInterface.isPaidFlow(),
            mutex = paidStateMutex,
            listenersMap = paidStateListeners,
            transform = ::toBooleanModel
        )
        // The list of ids is copied into an array model for each listener call.
        subscribe(
            flow = billingInterface.getActiveSubscriptionsIdsFlow(),
            mutex = activeSubscriptionsMutex,
            listenersMap = activeSubscriptionsListeners,
            transform = ::toArrayOfStrings
        )
        subscribe(
            flow = billingInterface.isUserInFamilyFlow(),
            mutex = familyMutex,
            listenersMap = familyListeners
        )
        subscribe(
            flow = billingInterface.getFreemiumResponseFlow(),
            mutex = freemiumMutex,
            listenersMap = freemiumListeners
        )
    }

    // Launches block instead of running it inline, so the caller gets the Job at once and the work
    // runs once the mutex is free.
    private fun launchSynchronized(mutex: Mutex, block: () -> Unit): Job = scope.launch {
        mutex.withLock {
            block()
        }
    }

    // The default transform is an unchecked cast, used when the flow's element type already
    // matches the listener parameter. Null emissions are skipped, so listeners never receive null
    // even though their types allow it.
    private fun <T : Any, R> subscribe(
        flow: Flow<T?>,
        mutex: Mutex,
        listenersMap: MutableMap<String, (R) -> Unit>,
        transform: (T) -> R = { it as R }
    ) = scope.launch {
        flow.collect { value ->
            if (value != null) {
                // Collection does not wait for delivery: each value gets its own coroutine, which
                // queues on the stream mutex.
                launchSynchronized(mutex) {
                    // The transform runs once per listener. With three listeners, one emitted list
                    // becomes three separate array models.
                    listenersMap.values.forEach { listener -> listener(transform(value)) }
                }
            }
        }
    }

    // The id is returned before the listener is stored. A value delivered before the launched
    // insert runs will not reach this listener.
    private fun <T> addListener(mutex: Mutex, listenersMap: MutableMap<String, T>, listener: T): String {
        val id = generateListenerId.invoke()
        launchSynchronized(mutex) { listenersMap[id] = listener }
        return id
    }

    // Each add method pairs one stream's mutex with its map. The returned id is the key for the
    // matching remove method.
    override fun addActiveSubscriptionsIdsListener(listener: (ArrayOfStringsModel?) -> Unit): String =
        addListener(activeSubscriptionsMutex, activeSubscriptionsListeners, listener)

    override fun addBillingDataListener(listener: (BillingDataModel?) -> Unit): String =
        addListener(billingDataMutex, billingDataListeners, listener)

    override fun addFreemiumResponseListener(listener: (BillingFreemiumResponseModel?) -> Unit): String =
        addListener(freemiumMutex, freemiumListeners, listener)

    override fun addIsUserInFamilyListener(listener: (Boolean) -> Unit): String =
        addListener(familyMutex, familyListeners, listener)

    override fun addPaidStateListener(listener: (BooleanModel?) -> Unit): String =
        addListener(paidStateMutex, paidStateListeners, listener)

    override fun addUserShortListener(listener: (UserShortModel?) -> Unit): String =
        addListener(userShortMutex, userShortListeners, listener)

    // The period's value is parsed with toLongOrNull. For example, "30" is sent as 30, while "abc"
    // or a missing value is sent as null. A non-null result is converted with toLong and wrapped;
    // a null result stays null.
    override fun didHaveSubscription(period: LongModel?, isPeriodLimit: Boolean, accessSource: String): LongModel? =
        billingInterfaceProvider()
            .didHaveSubscription(
                period = period?.value?.toLongOrNull(),
                isPeriodLimit = isPeriodLimit,
                accessSource = accessSource
            )
            ?.let {
                LongModel(it.toLong())
            }

    // Uses the same period conversion and result wrapping as didHaveSubscription, applied to the
    // trial query.
    override fun didHaveTrial(period: LongModel?, isPeriodLimit: Boolean, accessSource: String): LongModel? =
        billingInterfaceProvider()
            .didHaveTrial(
                period = period?.value?.toLongOrNull(),
                isPeriodLimit = isPeriodLimit,
                accessSource = accessSource
            )
            ?.let {
                LongModel(it.toLong())
            }

    override fun didSuccessPurchase(accessSource: String) {
        billingInterfaceProvider().didSuccessPurchase(accessSource)
    }

    // These boolean queries are passed unchanged to the current provider instance.
    override fun isAdsDisabled(accessSource: String): Boolean =
        billingInterfaceProvider().isAdsDisabled(accessSource)

    override fun isPaid(accessSource: String): Boolean =
        billingInterfaceProvider().isPaid(accessSource)

    override fun isTrialAvailable(accessSource: String): Boolean =
        billingInterfaceProvider().isTrialAvailable(accessSource)

    override fun isUserInFamily(accessSource: String): Boolean =
        billingInterfaceProvider().isUserInFamily(accessSource)

    // The returned list is copied into a new array on every call.
    override fun activeSubscriptionsIds(accessSource: String): ArrayOfStringsImpl =
        ArrayOfStringsImpl(
            billingInterfaceProvider()
                .activeSubscriptionsIds(accessSource = accessSource)
                .toTypedArray(),
        )

    // Cached models are returned as the interface gives them, with no copy or conversion.
    override fun cachedBillingData(accessSource: String): BillingData? =
        billingInterfaceProvider()
            .cachedBillingData(accessSource = accessSource)

    override fun cachedUserShort(accessSource: String): UserShort? =
        billingInterfaceProvider()
            .cachedUserShort(accessSource = accessSource)

    // Removal is launched under the stream mutex, so a delivery already queued may still call the
    // listener. An unknown id leaves the map unchanged.
    override fun removeActiveSubscriptionsIdsListener(id: String) {
        launchSynchronized(activeSubscriptionsMutex) { activeSubscriptionsListeners.remove(id) }
    }

    override fun removeBillingDataListener(id: String) {
        launchSynchronized(billingDataMutex) { billingDataListeners.remove(id) }
    }

    override fun removeFreemiumResponseListener(id: String) {
        launchSynchronized(freemiumMutex) { freemiumListeners.remove(id) }
    }

    override fun removeIsUserInFamilyListener(id: String) {
        launchSynchronized(familyMutex) { familyListeners.remove(id) }
    }

    override fun removePaidStateListener(id: String) {
        launchSynchronized(paidStateMutex) { paidStateListeners.remove(id) }
    }

    override fun removeUserShortListener(id: String) {
        launchSynchronized(userShortMutex) { userShortListeners.remove(id) }
    }

    // The result type and value come straight from BillingInterface.requestFreemium.
    override fun requestFreemium(accessSource: String, productId: String, action: String) =
        billingInterfaceProvider().requestFreemium(accessSource, productId, action)

    // Uses the same period parsing and result wrapping as didHaveSubscription.
    override fun wasPaidUser(period: LongModel?, isPeriodLimit: Boolean, accessSource: String): LongModel? =
        billingInterfaceProvider()
            .wasPaidUser(
                period = period?.value?.toLongOrNull(),
                isPeriodLimit = isPeriodLimit,
                accessSource = accessSource,
            )?.let {
                LongModel(it.toLong())
            }

    // Receives exceptions from coroutines on the private scope. The base version ignores them, so
    // subclasses override it to log or react.
    protected open fun handleError(th: Throwable) {
        // NOP
    }

    // Registered under the CoroutineExceptionHandler key, so coroutines on the private scope find
    // it as their handler. It forwards each exception to the owning wrapper.
    private class ErrorHandlerElement(
        private val wrapper: SynolioBillingServiceWrapper
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            wrapper.handleError(exception)
        }
    }

    // Helpers used as flow transforms and as the default listener id generator.
    private companion object {

        fun toArrayOfStrings(list: List<String>) = ArrayOfStringsImpl(list.toTypedArray())

        fun toBooleanModel(boolean: Boolean) = BooleanModelImpl(boolean)

        /**
         * Produces a random UUID in its standard hyphenated string form, used as a listener id
         * unless another generator is passed in.
         */
        @OptIn(ExperimentalUuidApi::class)
        fun generateUuid(): String = Uuid.random().toString()
    }

}
