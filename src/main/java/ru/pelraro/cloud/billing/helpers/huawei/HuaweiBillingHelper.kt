/*
 * Wraps Huawei in-app subscription billing behind PurchaseBillingBase: it connects the IAP client,
 * loads product info and owned subscriptions, and runs the buy flow through activity results.
 * Construction launches connectIap on the IO dispatcher when shouldConnect allows. connectIap
 * first sets connectionState to false, and the isEnvReady callbacks then either record success
 * (store check, currency load, validation task) or failure (possibly a pending login resolution)
 * before setting it back to true. Callers such as buy, getProducts, getPurchasesHistory and
 * isActive wait for that true value, so they wait for the latest attempt to conclude, not for it
 * to succeed. Purchase and login results come back through onActivityResult, matched by the two
 * request codes, and are passed to purchaseHelper and analytics.
 */
package ru.pelraro.cloud.billing.helpers.huawei

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender

import com.huawei.hms.api.ConnectionResult
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.IsEnvReadyResult
import com.huawei.hms.iap.entity.OrderStatusCode
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.iap.entity.OwnedPurchasesResult
import com.huawei.hms.iap.entity.ProductInfo
import com.huawei.hms.iap.entity.ProductInfoReq
import com.huawei.hms.iap.entity.PurchaseIntentReq
import com.huawei.hms.iap.entity.PurchaseIntentResult
import com.huawei.hms.support.api.client.Status

import java.util.concurrent.atomic.AtomicReference

import app.billing.PurchaseBillingBase

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

import ru.pelraro.cloud.billing.config.IHuaweiBillingConfig
import ru.pelraro.cloud.billing.data.prefs.BillingPrefs
import ru.pelraro.cloud.billing.debug.DebugBillingHelper
import ru.pelraro.cloud.billing.domains.huawei.CloudHuaweiPurchase
import ru.pelraro.cloud.billing.exceptions.OwnedPurchaseBillingException
import ru.pelraro.cloud.billing.helpers.StoreType
import ru.pelraro.cloud.billing.helpers.common.StoreCheckListener
import ru.pelraro.cloud.billing.listeners.BillingAnalyticsReporter
import ru.pelraro.cloud.billing.tasks.HuaiweiValidatePurchasesTask
import ru.pelraro.cloud.billing.tasks.HuaiweiValidatePurchasesTaskType
import ru.pelraro.cloud.library.utils.logs.ExtendedLoggerProxy
import ru.pelraro.cloud.library.utils.logs.LoggerProxy

/**
 * Holds connection state that is shared between coroutines on ioDispatcher, the Task callbacks and
 * callers that block in isActive.
 */
class HuaweiBillingHelper(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val huaweiBillingConfig: IHuaweiBillingConfig
) : PurchaseBillingBase() {

    /**
     * Sampled once at construction, so reinit and isActive use this first answer.
     */
    private val hmsAvailable = isHmsAvailable(context)
    private val configEnabled = huaweiBillingConfig.isEnabled

    /**
     * False while a connection attempt is running and true once it has concluded, whether it
     * succeeded or failed; waitForConnectionToConclude waits for true.
     */
    private val connectionState = MutableStateFlow(false)

    /**
     * Set only when init failed because the Huawei ID is not logged in and the status offers a
     * resolution; onEnvReady clears it again.
     */
    private var initResolution: Status? = null

    /**
     * True only after isEnvReady succeeded with a success status; isActive reads it.
     */
    private var storeChecked = false

    /**
     * Written by connectIap on the IO dispatcher and read from other threads; it holds null before
     * the first attempt or when Iap.getIapClient returned null.
     */
    private val iapClient = AtomicReference<IapClient?>()

    init {
        coroutineScope.launch(ioDispatcher) {
            if (shouldConnect()) {
                connectIap()
            }
        }
    }

    /**
     * Turns the obtainProductInfo Task into a suspension. initCheck is false only for
     * loadCurrency, which runs while connectionState is still false; waiting there would never
     * finish, because true is emitted only after loadCurrency returns.
     */
    private suspend fun getLocalProducts(
        productIds: List<String>,
        initCheck: Boolean
    ): List<ProductInfo> = suspendCancellableCoroutine { continuation ->
        try {
            if (initCheck) {
                // runBlocking is used because the suspendCancellableCoroutine block is not itself
                // suspending; it blocks the calling thread until the attempt concludes.
                runBlocking { waitForConnectionToConclude() }
                requireActive()
            }

            requireIapClient()
                .obtainProductInfo(buildProductInfoReq(IapClient.PriceType.IN_APP_SUBSCRIPTION, productIds))
                .addOnSuccessListener { result ->
                    if (!continuation.isActive) return@addOnSuccessListener
                    // The guard above drops results for a cancelled caller; a null result becomes
                    // an empty list.
                    continuation.resume(result?.productInfoList ?: emptyList())
                }
                .addOnFailureListener { exception ->
                    if (!continuation.isActive) return@addOnFailureListener
                    continuation.resumeWithException(exception)
                }

        } catch (e: Throwable) {
            // Failures from requireActive, a missing client or building the request reach the
            // caller as the thrown exception.
            continuation.resumeWithException(e)
        }
    }

    /**
     * Fetches one page of owned subscriptions; a null token asks for the first page, and the
     * returned token points to the next one.
     */
    private suspend fun getLocalPurchasesHistory(
        continuationToken: String?
    ): Pair<List<HuaweiPurchaseData>, String?> {

        ExtendedLoggerProxy.logMessage("[HuaweiBillingHelper] getLocalPurchaseHistory")

        return suspendCancellableCoroutine { continuation ->
            try {
                runBlocking { waitForConnectionToConclude() }
                requireActive()

                requireIapClient()
                    .obtainOwnedPurchaseRecord(
                        buildOwnedPurchasesReq(
                            type = IapClient.PriceType.IN_APP_SUBSCRIPTION,
                            continuationToken = continuationToken
                        )
                    )
                    .addOnSuccessListener { result ->
                        continuation.resume(parsePurchaseHistory(result))
                    }
                    .addOnFailureListener { exception ->
                        continuation.resumeWithException(exception)
                    }

            } catch (e: Throwable) {
                continuation.resumeWithException(e)
            }
        }
    }

    /**
     * This product is queried during init only to learn the store currency.
     */
    fun getDefaultProductId() = "64gb_month_group1"

    /**
     * Sends one request per id, in order, and each call waits for the connection; an empty list
     * returns empty without any call, and ids the store does not know add nothing.
     */
    suspend fun getProducts(
        productIds: List<String>
    ): List<ProductInfo> {
        val result = mutableListOf<ProductInfo>()

        for (productId in productIds) {
            result += getLocalProducts(listOf(productId), initCheck = true)
        }

        return result
    }

    /**
     * Example: page one returns a token and page two returns a blank token, so the loop makes two
     * calls and joins both pages.
     */
    suspend fun getPurchasesHistory(): List<HuaweiPurchaseData> {
        val purchasesHistory = mutableListOf<HuaweiPurchaseData>()
        var continuationToken: String? = null

        do {
            val (pageItems, nextContinuationToken) =
                getLocalPurchasesHistory(continuationToken)

            // A blank token counts as the end of paging, the same as null.
            continuationToken = nextContinuationToken?.takeIf { it.isNotBlank() }
            purchasesHistory += pageItems
        } while (continuationToken != null)

        return purchasesHistory
    }

    fun needsResolution() = initResolution != null

    /**
     * Returns true only when a stored login resolution was launched; its result comes back as
     * REQUESTCODE_INIT and triggers a reconnect.
     */
    fun startInitResolution(activity: Activity): Boolean {
        return try {

            initResolution?.let {
                it.startResolutionForResult(activity, REQUESTCODE_INIT)
                true
            } ?: false
        } catch (ex: IntentSender.SendIntentException) {
            LoggerProxy.logException(ex)
            false
        }
    }

    /**
     * Returns true when the request code belongs to this helper (init or buy), so the caller can
     * route other codes elsewhere.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (onLoginActivityResult(requestCode, resultCode, data)) return true
        if (requestCode != REQUESTCODE_BUY) return false

        // Any non-OK result counts as a cancel, and the intent data is not parsed.
        if (resultCode != Activity.RESULT_OK) {
            LoggerProxy.log(this, "Huawei buy cancel resultCode = $resultCode")
            purchaseHelper?.onCancel()
            return true
        }
        val intent = requireIapClient().parsePurchaseResultInfoFromIntent(data)

        when (intent.returnCode) {
            OrderStatusCode.ORDER_STATE_SUCCESS -> {
                // Keeps the raw purchase string, its parsed form and the signature together.
                val purchase = HuaweiPurchaseData(
                    intent.inAppPurchaseData,
                    InAppPurchaseData(intent.inAppPurchaseData),
                    intent.inAppDataSignature
                )
                BillingAnalyticsReporter.onPurchaseSuccess(
                    StoreType.HUAWEI,
                    purchase.inAppPurchaseData.productId
                )
                purchaseHelper?.onSuccess(CloudHuaweiPurchase(purchase))
            }
            OrderStatusCode.ORDER_STATE_CANCEL -> {
                BillingAnalyticsReporter.onPurchaseError(
                    StoreType.HUAWEI,
                    intent.returnCode
                )
                purchaseHelper?.onCancel()
            }
            // An already-owned product is reported as OwnedPurchaseBillingException, so listeners
            // can tell it apart from other failures.
            OrderStatusCode.ORDER_PRODUCT_OWNED -> {
                BillingAnalyticsReporter.onPurchaseError(
                    StoreType.HUAWEI,
                    intent.returnCode
                )
                purchaseHelper?.onFailed(OwnedPurchaseBillingException("Huawei Owned Purchase"))
            }
            else -> {
                BillingAnalyticsReporter.onPurchaseError(
                    StoreType.HUAWEI,
                    intent.returnCode
                )
                purchaseHelper?.onFailed(
                    Exception("Huawei buy error, ${intent.returnCode} ${intent.errMsg}")
                )
            }
        }

        return true
    }

    /**
     * Returns true once the purchase intent request has been sent; the real outcome arrives later
     * through purchaseHelper, by way of startPurchaseResolution or reportBuyFailure.
     */
    suspend fun buy(activity: Activity, productId: String): Boolean {

        waitForConnectionToConclude()
        requireActive()

        BillingAnalyticsReporter.onPaymentStart(StoreType.HUAWEI, productId)

        requireIapClient().createPurchaseIntent(
            buildPurchaseIntentReq(IapClient.PriceType.IN_APP_SUBSCRIPTION, productId)
        ).addOnSuccessListener { purchaseIntentResult: PurchaseIntentResult ->
            startPurchaseResolution(activity, purchaseIntentResult)
        }.addOnFailureListener { exception: Exception ->
            reportBuyFailure(exception)
        }

        return true
    }

    /**
     * Reconnecting resets connectionState to false, so calls made meanwhile wait for the new
     * attempt.
     */
    fun reinit() {
        if (shouldConnect()) {
            coroutineScope.launch(ioDispatcher) { connectIap() }
        }
    }

    /**
     * Blocks the calling thread until the attempt concludes, but returns false at once when
     * shouldConnect is false.
     */
    override fun isActive() = runBlocking {
        if (!shouldConnect()) return@runBlocking false
        waitForConnectionToConclude()
        storeChecked && DebugBillingHelper.isHuaweiEnabled()
    }

    /**
     * Reconnects whatever the resultCode, then asks billingHelper to refresh once the attempt has
     * started.
     */
    private fun onLoginActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != REQUESTCODE_INIT) return false

        coroutineScope.launch(ioDispatcher) {
            connectIap()
            billingHelper?.onUpdate()
        }

        return true
    }

    /**
     * initSuccess does the rest of the work asynchronously; the pending login resolution is
     * dropped because the environment is now ready.
     */
    private fun onEnvReady(isEnvReadyResult: IsEnvReadyResult) {

        val status = isEnvReadyResult.status

        initSuccess(status)

        BillingAnalyticsReporter.onPurchaseResult(StoreType.HUAWEI, true)

        initResolution = null
    }

    /**
     * Emits true so that waiters resume, while storeChecked stays false so that isActive reports
     * false.
     */
    private fun onInitFailure(iapClient: IapClient, exception: Exception) {
        if (exception is IapApiException) {
            if (exception.status.statusCode == OrderStatusCode.ORDER_HWID_NOT_LOGIN &&
                exception.status.hasResolution()
            ) {
                initResolution = exception.status
            }
        }
        setStoreChecked(false)
        connectionState.tryEmit(true)
        BillingAnalyticsReporter.onPurchaseResult(StoreType.HUAWEI, false)
        LoggerProxy.log(iapClient, "Huawei init fail")
        LoggerProxy.logException(exception)
    }

    /**
     * connectionState is reset first, so that waiters cannot pass on the true left from a previous
     * attempt.
     */
    private fun connectIap() {
        connectionState.tryEmit(false)
        BillingAnalyticsReporter.onStoreSelected(StoreType.HUAWEI)

        val client = Iap.getIapClient(context)
        iapClient.set(client)

        // With no client the attempt ends at once as a failure, and requireIapClient throws until
        // a later attempt succeeds.
        if (client == null) {
            connectionState.tryEmit(true)
            BillingAnalyticsReporter.onPurchaseResult(StoreType.HUAWEI, false)
            return
        }

        client.isEnvReady
            .addOnSuccessListener { isEnvReadyResult ->
                onEnvReady(
                    isEnvReadyResult
                )
            }
            .addOnFailureListener { exception ->
                onInitFailure(client, exception)
            }
    }

    /**
     * Runs on coroutineScope's own dispatcher; the finally block emits true even when the status
     * fails, the currency load throws or the method returns early.
     */
    private fun initSuccess(status: Status) {
        LoggerProxy.log(this, "Huawei init success")

        coroutineScope.launch {
            try {
                setStoreChecked(status.isSuccess)

                if (!storeChecked) {
                    return@launch
                }

                // The currency is stored before connectionState turns true, so that waiters see
                // it.
                withContext(ioDispatcher) { loadCurrency() }

                // Emitting true again in finally has no further effect, because a StateFlow
                // ignores a value equal to its current one.
                connectionState.tryEmit(true)

                // The task gets isActive as a reference, so it checks the store state each time it
                // calls it.
                HuaiweiValidatePurchasesTask.execute(
                    HuaiweiValidatePurchasesTaskType.NO_SERVER,
                    this@HuaweiBillingHelper::isActive
                )

            } catch (e: Throwable) {
                LoggerProxy.logException(e as Exception)
            } finally {
                connectionState.tryEmit(true)
            }
        }
    }

    /**
     * Stores the currency of the first product returned, or null when the store returns none.
     */
    private suspend fun loadCurrency() {
        val products = getLocalProducts(listOf(getDefaultProductId()), initCheck = false)
        BillingPrefs.setCurrencyCode(
            products.takeIf { it.isNotEmpty() }?.get(0)?.currency
        )
    }

    /**
     * Opens the store payment screen; its result returns to onActivityResult under
     * REQUESTCODE_BUY.
     */
    private fun startPurchaseResolution(
        activity: Activity,
        result: PurchaseIntentResult
    ) {

        val status = result.status

        if (status != null && status.hasResolution()) {

            status.startResolutionForResult(activity, REQUESTCODE_BUY)

        } else {

            purchaseHelper?.onFailed(
                Exception("Huawei buy error ${status?.statusCode} ${status?.errorString}")
            )
        }
    }

    /**
     * Keeps only entries whose isSubValid is true and pairs each one with the signature at the
     * same index. Example: entries [invalid A, valid B] give [B with signatures[1]]. The token is
     * passed on even when nothing was kept, so paging continues.
     */
    private fun parsePurchaseHistory(
        result: OwnedPurchasesResult?
    ): Pair<List<HuaweiPurchaseData>, String?> {
        // A missing result or list gives an empty page with a null token, which ends
        // getPurchasesHistory.
        if (result?.inAppPurchaseDataList == null) {
            return emptyList<HuaweiPurchaseData>() to null
        }

        val subscriptions = result.inAppPurchaseDataList
        val signatures = result.inAppSignature
        val purchaseHistory = mutableListOf<HuaweiPurchaseData>()

        var index = 0
        val size = subscriptions.size
        while (index < size) {

            val inAppPurchaseData = InAppPurchaseData(subscriptions[index])

            if (inAppPurchaseData.isSubValid) {

                val data = subscriptions[index]

                purchaseHistory.add(
                    HuaweiPurchaseData(
                        data,
                        InAppPurchaseData(data),
                        signatures[index]
                    )
                )
            }

            index++
        }

        return purchaseHistory to result.continuationToken
    }

    /**
     * Keeps the local flag and StoreCheckListener in step.
     */
    private fun setStoreChecked(value: Boolean) {
        storeChecked = value
        StoreCheckListener.updateStatus(
            StoreCheckListener.STORE.HUAWEI, value
        )
    }

    private fun reportBuyFailure(exception: Exception) {
        purchaseHelper?.onFailed(exception)
    }

    /**
     * Connection is attempted when HMS is available, and also whenever the config's isEnabled is
     * false.
     */
    private fun shouldConnect(): Boolean = !configEnabled || hmsAvailable

    // Suspends until the connection attempt has finished, successfully or not
    private suspend fun waitForConnectionToConclude() {
        // Returns at once if the value is already true.
        connectionState.filter { it }.first()
    }

    private fun requireIapClient(): IapClient =
        iapClient.get() ?: throw IllegalStateException("Huawei iapClient == null")

    private fun buildProductInfoReq(
        priceType: Int,
        productIds: List<String>
    ): ProductInfoReq = ProductInfoReq().apply {
        this.priceType = priceType
        this.productIds = productIds
    }

    private fun buildPurchaseIntentReq(
        priceType: Int,
        productId: String
    ): PurchaseIntentReq = PurchaseIntentReq().apply {
        this.productId = productId
        this.priceType = priceType
    }

    private fun buildOwnedPurchasesReq(
        type: Int,
        continuationToken: String?
    ): OwnedPurchasesReq = OwnedPurchasesReq().apply {
        priceType = type
        this.continuationToken = continuationToken
    }

    companion object {
        /**
         * These codes let onActivityResult tell buy results from login-resolution results.
         */
        private const val REQUESTCODE_BUY = 41002
        private const val REQUESTCODE_INIT = 41003

        fun isHmsAvailable(context: Context) =
            HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(
                context
            ) == ConnectionResult.SUCCESS
    }
}
