/*
 * Fronts three store helpers, RuStore, Google and Huawei, behind one entry point. The init block
 * gives each helper the same localBuyListener and updateRegistry, so a purchase outcome from any
 * store reaches both storeState and the composite listeners. buy picks a helper from the concrete
 * sku details subtype. The query and readiness methods walk the helpers in a fixed priority order.
 */
package ru.pelraro.cloud.billing.helpers

import android.app.Activity
import android.content.Intent
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.pelraro.cloud.billing.domains.CloudPurchase
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.domains.google.CloudGoogleSkuDetails
import ru.pelraro.cloud.billing.domains.huawei.CloudHuaweiSkuDetails
import ru.pelraro.cloud.billing.domains.rustore.CloudRustoreSkuDetails
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper
import ru.pelraro.cloud.billing.utils.ProductUtils
import ru.pelraro.cloud.library.utils.logs.ExtendedLoggerProxy
import ru.pelraro.cloud.library.utils.logs.LoggerProxy
import store.StoreBuyResult

class StoreBillingHelper (
    private val rustoreBillingHelper: RustoreBillingHelper,
    private val googleBillingHelper: GoogleBillingHelper,
    private val huaweiBillingHelper: HuaweiBillingHelper,
    private val coroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    companion object


    /**
     * Every helper gets this as its billingHelper in init, so an update from any store reaches all
     * listeners registered here.
     */
    val updateRegistry = UpdateListenerRegistry()


    /**
     * Holds the latest buy outcome. It is null until the first callback, and each callback then
     * replaces it with a success, error or cancel result.
     */
    val storeState = MutableStateFlow<StoreBuyResult?>(null)


    private val listeners = CompositeBuyListener<CloudPurchase>()

    /**
     * Each callback launches the storeState emit on ioDispatcher but calls the listeners
     * synchronously. The listeners may therefore see an outcome before storeState holds it.
     */
    private val localBuyListener = object : BuyListener<CloudPurchase> {
        override fun onFailed(t: Throwable) {
            coroutineScope.launch(ioDispatcher) {
                storeState.emit(StoreBuyResult(purchase = null, error = t))
            }
            listeners.onFailed(t)
        }

        override fun onSuccess(purchase: CloudPurchase) {
            coroutineScope.launch(ioDispatcher) {
                storeState.emit(StoreBuyResult(purchase = purchase))
            }
            listeners.onSuccess(purchase)
        }

        override fun onCancel() {
            coroutineScope.launch(ioDispatcher) {
                storeState.emit(StoreBuyResult(purchase = null, isCancel = true))
            }
            listeners.onCancel()
        }

    }

    /**
     * Sharing one listener and one registry means callers observe a single stream, whichever store
     * finished the purchase.
     */
    init {
        rustoreBillingHelper.purchaseHelper = localBuyListener
        rustoreBillingHelper.billingHelper = updateRegistry

        huaweiBillingHelper.purchaseHelper = localBuyListener
        huaweiBillingHelper.billingHelper = updateRegistry

        googleBillingHelper.purchaseHelper = localBuyListener
        googleBillingHelper.billingHelper = updateRegistry
    }

    /**
     * checkProductId runs before any dispatch. The skuDetails subtype, not the active store, picks
     * the helper: Google gets the full details object, while RuStore and Huawei get only
     * productId. Any other subtype throws IllegalArgumentException.
     */
    suspend fun buy(activity: Activity, skuDetails: CloudSkuDetails    ) : Boolean {
        LoggerProxy.log(this, "[Billing] buy productId = ${skuDetails.productId}")
        ProductUtils.checkProductId(skuDetails.productId)
        return when (skuDetails) {
            is CloudRustoreSkuDetails -> {
                rustoreBillingHelper.buy(skuDetails.productId)
            }
            is CloudGoogleSkuDetails -> {
                googleBillingHelper.buy(activity, skuDetails)
            }
            is CloudHuaweiSkuDetails -> {
                huaweiBillingHelper.buy(activity, skuDetails.productId)
            }
            else -> {
                throw IllegalArgumentException()
            }
        }
    }

    /**
     * When several helpers report active, RuStore wins over Google and Google wins over Huawei.
     * NONE is returned when no helper is active.
     */
    fun getStoreType() : StoreType {
        return when {
            rustoreBillingHelper.isActive() -> StoreType.RUSTORE
            googleBillingHelper.isActive() -> StoreType.GOOGLE
            huaweiBillingHelper.isActive() -> StoreType.HUAWEI

            else -> { StoreType.NONE }
        }
    }

    /**
     * Uses the same priority as getStoreType and returns the literal "skip" when no helper is
     * active.
     */
    fun getStoreProductId(): String {
        return when {
            rustoreBillingHelper.isActive() -> rustoreBillingHelper.getDefaultProductId()
            googleBillingHelper.isActive() -> googleBillingHelper.getProductId()
            huaweiBillingHelper.isActive() -> huaweiBillingHelper.getDefaultProductId()
            else -> {
                "skip"
            }
        }
    }

    /**
     * Lowercases the enum name, so RUSTORE gives "rustore" and NONE gives "none".
     */
    fun getStoreName() : String {
        return getStoreType().name.lowercase(Locale.getDefault())
    }

    /**
     * True when at least one per-helper check passes: RuStore isReady, Google
     * isFeatureNotSupported, or Huawei needsResolution. isReadyFor and refresh use these same
     * checks.
     */
    fun isAnyStoreReady() : Boolean {
        return rustoreBillingHelper.isReady || googleBillingHelper.isFeatureNotSupported() || huaweiBillingHelper.needsResolution()
    }


    /**
     * Tries RuStore, then Google, then Huawei, and stops at the first helper whose check passes
     * and whose action returns true. Short-circuiting means login, openStoreListing or
     * startInitResolution runs only when its check holds. If an action returns false, the next
     * helper is tried.
     */
    fun isReadyFor(activity: Activity): Boolean {
        var result: Boolean = when {
            rustoreBillingHelper.isReady && rustoreBillingHelper.login(activity) -> true
            else -> false
        }

        if (!result) {
            result = when {
                googleBillingHelper.isFeatureNotSupported() && googleBillingHelper.openStoreListing(activity) -> true
                else -> false
            }
        }

        if (!result) {
            result = when {
                huaweiBillingHelper.needsResolution() && huaweiBillingHelper.startInitResolution(activity) -> true
                else -> false
            }
        }

        return result
    }

    /**
     * Offers the result to RuStore, then Huawei, then Google, stopping at the first helper that
     * returns true. A later helper never sees a result already claimed. This order differs from
     * the RuStore, Google, Huawei order used elsewhere.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return rustoreBillingHelper.onActivityResult(requestCode, resultCode, data) ||
                huaweiBillingHelper.onActivityResult(requestCode, resultCode, data) ||
                googleBillingHelper.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Reinitialises only the helpers that pass the checks used by isAnyStoreReady.
     */
    fun refresh() {
        ExtendedLoggerProxy.logMessage("[StoreBillingHelper] refresh")
        if (rustoreBillingHelper.isReady) { rustoreBillingHelper.reinit() }
        if (googleBillingHelper.isFeatureNotSupported()) { googleBillingHelper.reinit() }
        if (huaweiBillingHelper.needsResolution()) { huaweiBillingHelper.reinit() }
    }

    /**
     * Reinitialises all three helpers unconditionally, whatever their readiness.
     */
    fun refreshAll() {
        rustoreBillingHelper.reinit()
        googleBillingHelper.reinit()
        huaweiBillingHelper.reinit()
    }
}
