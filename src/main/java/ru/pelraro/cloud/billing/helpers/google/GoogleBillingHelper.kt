package ru.pelraro.cloud.billing.helpers.google

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.billing.PurchaseBillingBase
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.pelraro.cloud.billing.data.prefs.BillingPrefs
import ru.pelraro.cloud.billing.debug.DebugBillingHelper
import ru.pelraro.cloud.billing.domains.google.CloudGooglePurchase
import ru.pelraro.cloud.billing.domains.google.CloudGoogleSkuDetails
import ru.pelraro.cloud.billing.exceptions.BuyGooglePlayException
import ru.pelraro.cloud.billing.exceptions.OwnedPurchaseBillingException
import ru.pelraro.cloud.billing.helpers.StoreType
import ru.pelraro.cloud.billing.helpers.common.StoreCheckListener
import ru.pelraro.cloud.billing.listeners.BillingAnalyticsReporter
import ru.pelraro.cloud.billing.tasks.GoogleValidatePurchasesTask
import ru.pelraro.cloud.billing.tasks.GoogleValidatePurchasesTaskType
import ru.pelraro.cloud.library.utils.logs.LoggerProxy

/**
 * Google Play billing: connects once at construction, reports purchases to the buy listener and
 * answers product and purchase queries. Like the other stores, [isActive] waits for the first
 * connection attempt to conclude.
 */
class GoogleBillingHelper(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : PurchaseBillingBase() {

    private val connectionState = MutableStateFlow(false)

    private var storeAvailable = false

    /** Set when Play answered that billing is unavailable, e.g. an outdated Play Store. */
    private var featureNotSupported = false

    private val purchasesUpdatedListener = PurchasesUpdatedListener { result, purchases ->
        onPurchasesUpdated(result, purchases)
    }

    private val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(purchasesUpdatedListener)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    init {
        connect()
    }

    fun getProductId(): String = DEFAULT_PRODUCT_ID

    override fun isActive(): Boolean = runBlocking {
        waitForConnectionToConclude()
        storeAvailable && DebugBillingHelper.isGoogleEnabled()
    }

    fun isConnectionActive(): Boolean = billingClient.isReady

    fun isFeatureNotSupported(): Boolean = featureNotSupported

    /** Opens the Play Store page of the Play Store app so the user can update it. */
    fun openStoreListing(activity: Activity): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$PLAY_STORE_PACKAGE"))
        return try {
            activity.startActivityForResult(intent, REQUESTCODE_STORE_LISTING)
            true
        } catch (e: ActivityNotFoundException) {
            LoggerProxy.logException(e)
            false
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != REQUESTCODE_STORE_LISTING) return false
        reinit()
        billingHelper?.onUpdate()
        return true
    }

    fun reinit() {
        if (!billingClient.isReady) connect()
    }

    /**
     * Starts the purchase screen for the product's first offer; the result arrives in the buy
     * listener.
     */
    suspend fun buy(activity: Activity, skuDetails: CloudGoogleSkuDetails): Boolean {
        waitForConnectionToConclude()
        requireActive()

        BillingAnalyticsReporter.onPaymentStart(StoreType.GOOGLE, skuDetails.productId)

        val details = skuDetails.details
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(details)
        details.subscriptionOfferDetails?.firstOrNull()?.offerToken?.let { productParams.setOfferToken(it) }

        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productParams.build()))
            .build()
        val result = billingClient.launchBillingFlow(activity, params)
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            BillingAnalyticsReporter.onPurchaseError(StoreType.GOOGLE, result.responseCode)
            purchaseHelper?.onFailed(BuyGooglePlayException(result.responseCode, "Google buy error ${result.responseCode} ${result.debugMessage}"))
            return false
        }
        return true
    }

    suspend fun getProductDetails(productIds: List<String>): List<ProductDetails> {
        waitForConnectionToConclude()
        requireActive()
        return queryProductDetails(productIds)
    }

    suspend fun getPurchases(): List<Purchase> {
        waitForConnectionToConclude()
        requireActive()
        return suspendCancellableCoroutine { continuation ->
            billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
            ) { result, purchases ->
                if (!continuation.isActive) return@queryPurchasesAsync
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    continuation.resume(purchases)
                } else {
                    continuation.resumeWithException(Exception("Google purchases error ${result.responseCode} ${result.debugMessage}"))
                }
            }
        }
    }

    private suspend fun queryProductDetails(productIds: List<String>): List<ProductDetails> {
        if (productIds.isEmpty()) return emptyList()
        val products = productIds.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }
        return suspendCancellableCoroutine { continuation ->
            billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(products).build()
            ) { result, details ->
                if (!continuation.isActive) return@queryProductDetailsAsync
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    continuation.resume(details)
                } else {
                    continuation.resumeWithException(Exception("Google products error ${result.responseCode} ${result.debugMessage}"))
                }
            }
        }
    }

    private fun connect() {
        connectionState.tryEmit(false)
        BillingAnalyticsReporter.onStoreSelected(StoreType.GOOGLE)
        try {
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    onSetupFinished(result)
                }

                override fun onBillingServiceDisconnected() {
                    setStoreAvailable(false)
                    connectionState.tryEmit(true)
                }
            })
        } catch (e: Exception) {
            LoggerProxy.logException(e)
            setStoreAvailable(false)
            connectionState.tryEmit(true)
        }
    }

    private fun onSetupFinished(result: BillingResult) {
        val success = result.responseCode == BillingClient.BillingResponseCode.OK
        featureNotSupported = result.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE ||
            result.responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED
        BillingAnalyticsReporter.onPurchaseResult(StoreType.GOOGLE, success)
        if (!success) {
            LoggerProxy.log(this, "Google init fail ${result.responseCode} ${result.debugMessage}")
            setStoreAvailable(false)
            connectionState.tryEmit(true)
            return
        }
        coroutineScope.launch(ioDispatcher) {
            try {
                setStoreAvailable(true)
                val currency = queryProductDetails(listOf(DEFAULT_PRODUCT_ID)).firstOrNull()
                    ?.subscriptionOfferDetails?.firstOrNull()
                    ?.pricingPhases?.pricingPhaseList?.firstOrNull()
                    ?.priceCurrencyCode
                BillingPrefs.setCurrencyCode(currency)
                BillingPrefs.setAvailable(true)
            } catch (e: Exception) {
                LoggerProxy.logException(e)
            } finally {
                connectionState.tryEmit(true)
            }
            GoogleValidatePurchasesTask.execute(
                GoogleValidatePurchasesTaskType.NO_ACKNOWLEDGED,
                "google_billing_init",
                ::isActive
            )
        }
    }

    private fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        BillingAnalyticsReporter.sendPurchaseToMyTracker(result.responseCode, purchases)
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                purchases.orEmpty().forEach { purchase ->
                    purchase.products.firstOrNull()?.let {
                        BillingAnalyticsReporter.onPurchaseSuccess(StoreType.GOOGLE, it)
                    }
                    purchaseHelper?.onSuccess(CloudGooglePurchase(purchase))
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                BillingAnalyticsReporter.onPurchaseError(StoreType.GOOGLE, result.responseCode)
                purchaseHelper?.onCancel()
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                BillingAnalyticsReporter.onPurchaseError(StoreType.GOOGLE, result.responseCode)
                purchaseHelper?.onFailed(OwnedPurchaseBillingException("Google Owned Purchase"))
            }
            else -> {
                BillingAnalyticsReporter.onPurchaseError(StoreType.GOOGLE, result.responseCode)
                purchaseHelper?.onFailed(BuyGooglePlayException(result.responseCode, "Google buy error ${result.responseCode} ${result.debugMessage}"))
            }
        }
    }

    private fun setStoreAvailable(value: Boolean) {
        storeAvailable = value
        StoreCheckListener.updateStatus(StoreCheckListener.STORE.GOOGLE, value)
    }

    private suspend fun waitForConnectionToConclude() {
        connectionState.first { it }
    }

    companion object {
        private const val DEFAULT_PRODUCT_ID = "64gb_month_group1"
        private const val PLAY_STORE_PACKAGE = "com.android.vending"
        private const val REQUESTCODE_STORE_LISTING = 41004
    }
}
