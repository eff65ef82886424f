/*
 * Wraps the RuStore billing client behind suspend functions for availability checks, product
 * lookup, payment, purchase listing and consuming purchases. Construction launches initialisation
 * on the given scope. In test mode that step creates the client and checks store availability,
 * then records availability, currency and analytics and starts a purchase validation task. The
 * MutableStateFlow connection flag is the shared gate: most public calls suspend, or in isActive
 * block, until it turns true, and reinit sets it back to false before running initialisation
 * again. Each callback-based SDK task is bridged to a coroutine that resumes once, with a value or
 * an exception, and registers a cancellation handler on the task.
 */
package ru.pelraro.cloud.billing.helpers.rustore

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.rustore.availability.AvailabilityResult
import app.billing.PurchaseBillingBase
import app.billing2.BillingApi
import app.billing2.BillingApiFactory
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import logging4.ErrorLogger
import ru.pelraro.cloud.billing.config.IRustoreBillingConfig
import ru.pelraro.cloud.billing.data.prefs.BillingPrefs
import ru.pelraro.cloud.billing.debug.DebugBillingHelper
import ru.pelraro.cloud.billing.domains.rustore.CloudRustorePurchase
import ru.pelraro.cloud.billing.helpers.StoreType
import ru.pelraro.cloud.billing.helpers.common.StoreCheckListener
import ru.pelraro.cloud.billing.listeners.BillingAnalyticsReporter
import ru.pelraro.cloud.billing.tasks.RustoreValidatePurchasesTask
import ru.pelraro.cloud.billing.tasks.RustoreValidatePurchasesTaskType
import ru.pelraro.cloud.library.utils.logs.LoggerProxy
import ru.rustore.sdk.billingclient.model.product.Product
import ru.rustore.sdk.billingclient.model.purchase.PaymentResult
import ru.rustore.sdk.billingclient.model.purchase.Purchase
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState
import ru.rustore.sdk.billingclient.utils.pub.a

/**
 * The helper starts its own initialisation from init, so callers get a usable instance only after
 * connectionState has turned true.
 */
class RustoreBillingHelper(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val rustoreBillingConfig: IRustoreBillingConfig
) : PurchaseBillingBase() {

    companion object;

    /**
     * False until initialisation has published its outcome; waitForConnection suspends on it, and
     * reinit sets it back to false.
     */
    private val connectionState = MutableStateFlow(false)
    /**
     * Holds the job of the current initialisation so that reinit can cancel it before launching a
     * replacement.
     */
    private val initJob = AtomicReference<Job?>()
    /**
     * Set to true when the store turns out unavailable or initialisation throws, and exposed
     * through isReady.
     */
    private var ready: Boolean = false
    private var storeAvailable = false
    /**
     * Assigned only in initInternal when test mode is on and the factory reports not enabled; any
     * read before that throws UninitializedPropertyAccessException, which the callers' catch
     * blocks turn into empty or false results.
     */
    private lateinit var rustoreBillingClient: BillingApi

    init {
        initJob.set(coroutineScope.launch(ioDispatcher) { initInternal() })
    }

    private suspend fun initInternal() {
        try {
            if (rustoreBillingConfig.isTestMode() && !BillingApiFactory.isEnabled()) {
                rustoreBillingClient = createRustoreClient(context)
                BillingAnalyticsReporter.onStoreSelected(StoreType.RUSTORE)
            }

            // Outside test mode availability is never queried, so onInitFinished always takes its
            // unavailable branch.
            val responseCode =
                if (rustoreBillingConfig.isTestMode()) {
                    checkRustoreAvailability(context)
                } else {
                    false
                }

            onInitFinished(responseCode)
        } catch (e: Exception) {
            setStoreAvailable(false)
            ready = true
        }
    }

    /**
     * Runs on the scope's own dispatcher and switches to ioDispatcher only for the currency lookup
     * and preference writes.
     */
    private fun onInitFinished(responseCode: Boolean) {
        LoggerProxy.log(this, "Rustore init success with responseCode=${responseCode}")

        coroutineScope.launch {
            try {
                if (responseCode) {
                    setStoreAvailable(true)
                    ready = false
                    withContext(ioDispatcher) {
                        // initCheck is false because connectionState is still false at this point,
                        // and waitForConnection would suspend this coroutine forever; an empty
                        // product list stores a null currency.
                        val currency =
                            getLocalProducts(
                                productIds = listOf(getDefaultProductId()),
                                initCheck = false
                            ).getOrNull(0)?.currency
                        BillingPrefs.setCurrencyCode(currency)
                        BillingPrefs.setAvailable(storeAvailable)
                    }
                    connectionState.tryEmit(true)

                    BillingAnalyticsReporter.onPurchaseResult(StoreType.RUSTORE, success = true)

                    // Passes isActive as a callback, so the task can check the billing state while
                    // it runs.
                    RustoreValidatePurchasesTask.execute(
                        rustoreValidatePurchasesTaskType = RustoreValidatePurchasesTaskType.NO_ACKNOWLEDGED,
                        source = "rustore_billing_init",
                        isBillingActive = ::isActive
                    )
                } else {
                    setStoreAvailable(false)
                    ready = true
                    BillingPrefs.setAvailable(storeAvailable)
                    connectionState.tryEmit(true)

                    BillingAnalyticsReporter.onPurchaseResult(StoreType.RUSTORE, success = false)
                }
            } catch (e: Throwable) {
                LoggerProxy.logException(e as Exception)

                BillingPrefs.setAvailable(false)

                BillingAnalyticsReporter.onPurchaseResult(StoreType.RUSTORE, success = false)
            } finally {
                // Emits true on every path, including failures, so coroutines waiting in
                // waitForConnection always resume; a StateFlow ignores an equal value, so the
                // repeat after the earlier emits changes nothing.
                connectionState.tryEmit(true)
            }
        }
    }

    /**
     * Keeps the local flag and the shared StoreCheckListener status in step.
     */
    private fun setStoreAvailable(value: Boolean) {
        storeAvailable = value
        StoreCheckListener.updateStatus(StoreCheckListener.STORE.RUSTORE, value)
    }

    /**
     * Blocks the calling thread until initialisation has published; true only in test mode, when
     * the store is available and the debug switch for RuStore is on.
     */
    override fun isActive(): Boolean {
        return if (rustoreBillingConfig.isTestMode()) {
            runBlocking { waitForConnection() }
            storeAvailable && DebugBillingHelper.isRuStoreEnabled()
        } else {
            false
        }
    }

    /**
     * Uses initCheck true, so the lookup first waits for the connection and calls requireActive;
     * any failure yields an empty list.
     */
    suspend fun getProducts(productIds: List<String>): List<Product> {
        return getLocalProducts(productIds, true)
    }

    fun getDefaultProductId(): String {
        return "RStr_64Gb1m_single_quota_cloud"
    }

    /**
     * requireActive sits outside the try, so anything it throws reaches the caller instead of the
     * purchase listener.
     */
    suspend fun buy(productId: String): Boolean {
        waitForConnection()
        requireActive()

        BillingAnalyticsReporter.onPaymentStart(StoreType.RUSTORE, productId)

        try {
            // On success the purchases are fetched again and the first one is reported; if that
            // list is empty, purchases[0] throws IndexOutOfBoundsException, which the catch below
            // turns into onFailed and a false result.
            return if (requestPayment(productId)) {
                val purchases = getPurchases()
                purchaseHelper?.onSuccess(CloudRustorePurchase(purchases[0]))
                BillingAnalyticsReporter.onPurchaseSuccess(
                    store = StoreType.RUSTORE,
                    productId = purchases[0].productId
                )
                true
            } else {
                // Fetched only for its side effect: getPurchases consumes purchases that are still
                // INVOICE_CREATED.
                getPurchases()
                purchaseHelper?.onCancel()
                BillingAnalyticsReporter.onPurchaseError(
                    store = StoreType.RUSTORE,
                    errorCode = Activity.RESULT_CANCELED
                )
                false
            }
        } catch (e: Exception) {
            LoggerProxy.logException(e)
            getPurchases()
            purchaseHelper?.onFailed(e)
            BillingAnalyticsReporter.onPurchaseError(
                store = StoreType.RUSTORE,
                errorCode = -1
            )
        }
        return false
    }

    val isReady: Boolean
        get() = ready

    /**
     * Any error from requireActive or the fetch becomes an empty list before the cleanup runs.
     */
    suspend fun getPurchases(): List<Purchase> {
        waitForConnection()

        return deleteUnusedPurchases(
            try {
                requireActive()
                fetchPurchases()
            } catch (e: Exception) {
                LoggerProxy.logException(e)
                emptyList()
            }
        )
    }

    /**
     * Blocks the calling thread while it checks availability, using the activity as the context;
     * exceptions give false.
     */
    fun login(activity: Activity): Boolean {
        return try {
            runBlocking { return@runBlocking checkRustoreAvailability(activity) }
        } catch (e: Exception) {
            false
        }
    }

    fun getConfig(): IRustoreBillingConfig {
        return rustoreBillingConfig
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return false
    }

    /**
     * The new job first waits for the last published connection and only then resets the flag, so
     * later callers suspend until initInternal finishes again.
     */
    fun reinit() {
        initJob.get()?.cancel()

        initJob.set(coroutineScope.launch(ioDispatcher) {
            waitForConnection()

            connectionState.tryEmit(false)

            initInternal()
        })
    }

    /**
     * Resumes true only for PaymentResult.Success and false for any other result; SDK errors
     * resume with the exception. A fresh random UUID string is passed on every call.
     */
    private suspend fun requestPayment(productId: String): Boolean =
        suspendCancellableCoroutine { continuation ->
            val task = rustoreBillingClient.purchasesUseCase.q(
                productId,
                UUID.randomUUID().toString(),
                1,
                null
            ).o { result ->
                when (result) {
                    is PaymentResult.Success -> {
                        continuation.resume(true)
                    }

                    else -> {
                        continuation.resume(false)
                    }
                }
            }.m { throwable ->
                continuation.resumeWithException(throwable)
            }
            continuation.invokeOnCancellation {
                task.s()
            }
        }


    /**
     * Runs on Dispatchers.IO instead of the injected ioDispatcher; both SDK errors and exceptions
     * are logged and give false.
     */
    suspend fun checkRustoreAvailability(context: Context?): Boolean {
        try {
            return withContext(Dispatchers.IO) {
                return@withContext checkAvailability(context)
            }
        } catch (e: Exception) {
            LoggerProxy.logException(e)
            return false
        }
    }

    /**
     * The inner return exits the function directly, and the catch turns any failure into an empty
     * list.
     */
    suspend fun getLocalProducts(
        productIds: List<String>,
        initCheck: Boolean
    ): List<Product> {
        return try {
            return loadLocalProducts(productIds, initCheck)
        } catch (e: Exception) {
            LoggerProxy.logException(e)
            emptyList()
        }
    }

    private suspend fun deleteUnusedPurchases(purchases: List<Purchase>): List<Purchase> {
        // Purchases left with only a created invoice are deleted from the store
        purchases
            .filter { it.purchaseState == PurchaseState.INVOICE_CREATED }
            .forEach {
                // Purchases with a null purchaseId are skipped. Consumes run one after another,
                // and a failed consume resolves to false and is ignored.
                consumePurchase(purchaseId = it.purchaseId ?: return@forEach)
            }

        purchases.filter { it.purchaseState != PurchaseState.INVOICE_CREATED }
        return purchases
    }

    /**
     * Returns at once when the flag is already true; otherwise suspends until the next true value.
     */
    private suspend fun waitForConnection() {
        connectionState.filter { it }.first()
    }

    /**
     * Each tag the SDK asks a logger for is wrapped in a RustoreLogger.
     */
    private fun createRustoreClient(context: Context): BillingApi {
        return BillingApiFactory.create(
            context,
            "YOUR_CONSOLE_APPLICATION_ID",
            "cloudrustore",
            null,
            { tag -> createTagLogger(tag) },
            true
        )
    }

    /**
     * The SDK callbacks send exactly one value and then close the channel: the products, or an
     * empty list on error. isClosedForSend stops a second send, awaitClose keeps the producer
     * alive until that close, and first() takes the single value.
     */
    private suspend fun loadLocalProducts(
        productIds: List<String>,
        initCheck: Boolean
    ): List<Product> =
        callbackFlow<List<Product>> {
            // Runs inside the producer, so the wait and the requireActive check happen on
            // ioDispatcher.
            if (initCheck) {
                waitForConnection()
                requireActive()
            }

            rustoreBillingClient.productsUseCase.b(productIds)
                .o { products ->

                    if (!isClosedForSend) {
                        trySend(products)
                        close()
                    }
                }.m {
                    if (!isClosedForSend) {
                        trySend(emptyList())
                        close()
                    }
                }

            awaitClose { }
        }.flowOn(ioDispatcher).first()

    /**
     * Available maps to true; Unavailable and any other result map to false. SDK errors resume
     * with the exception, which checkRustoreAvailability turns into false.
     */
    private suspend fun checkAvailability(context: Context?): Boolean =
        suspendCancellableCoroutine {
            val task = BillingApi.a(context).o { result ->
                when (result) {
                    is AvailabilityResult.Unavailable -> {
                        it.resume(false)
                    }

                    is AvailabilityResult.Available -> {
                        it.resume(true)
                    }

                    else -> it.resume(false)
                }
            }.m { throwable ->
                it.resumeWithException(throwable)
            }
            it.invokeOnCancellation {
                task.s()
            }
        }

    private fun createTagLogger(tag: String): ErrorLogger {
        return RustoreLogger(tag)
    }

    /**
     * SDK errors are rethrown to the caller; getPurchases catches them and uses an empty list.
     */
    private suspend fun fetchPurchases(): List<Purchase> =
        suspendCancellableCoroutine { continuation ->
            val task =
                rustoreBillingClient.purchasesUseCase.p().o { purchases ->
                    continuation.resume(purchases)
                }.m { throwable ->
                    continuation.resumeWithException(throwable)
                }
            continuation.invokeOnCancellation {
                task.s()
            }
        }

    /**
     * Never throws for an SDK failure: an error resumes with false, and a success resumes with
     * true.
     */
    private suspend fun consumePurchase(purchaseId: String): Boolean =
        suspendCancellableCoroutine { continuation ->
            val task =
                rustoreBillingClient.purchasesUseCase.j(purchaseId)
                    .o {
                        continuation.resume(true)
                    }
                    .m { continuation.resume(false) }
            continuation.invokeOnCancellation {
                task.s()
            }
        }
}
