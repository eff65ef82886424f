/*
 * Drives store purchases. buy looks up an existing purchase for the product on the IO dispatcher,
 * then either re-emits it through the helper's storeState or starts a new purchase. postBuy passes
 * a finished purchase to the matching store interactor for validation and wraps any failure in
 * SendPurchaseToServerException. validateSkuDetails accepts only the three store SKU types.
 */
package ru.pelraro.cloud.billing.interactor

import android.app.Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import store.StoreBuyResult
import ru.pelraro.cloud.billing.debug.DebugBillingHelper
import ru.pelraro.cloud.billing.domains.CloudPurchase
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.domains.buy.PurchaseStatus
import ru.pelraro.cloud.billing.domains.google.CloudGooglePurchase
import ru.pelraro.cloud.billing.domains.google.CloudGoogleSkuDetails
import ru.pelraro.cloud.billing.domains.huawei.CloudHuaweiPurchase
import ru.pelraro.cloud.billing.domains.huawei.CloudHuaweiSkuDetails
import ru.pelraro.cloud.billing.domains.rustore.CloudRustorePurchase
import ru.pelraro.cloud.billing.domains.rustore.CloudRustoreSkuDetails
import ru.pelraro.cloud.billing.exceptions.SendPurchaseToServerException
import ru.pelraro.cloud.billing.helpers.StoreBillingHelper
import ru.pelraro.cloud.billing.interactor.google.GooglePurchaseInteractor
import ru.pelraro.cloud.billing.interactor.huawei.HuaweiPurchaseInteractor
import ru.pelraro.cloud.billing.interactor.rustore.RustorePurchaseInteractor

class StoreBillingInteractor(
    private val storePurchaseInteractor: StorePurchaseInteractor,
    private val rustorePurchaseInteractor: RustorePurchaseInteractor,
    private val googlePurchaseInteractor: GooglePurchaseInteractor,
    private val huaweiPurchaseInteractor: HuaweiPurchaseInteractor,
    private val storeBillingHelper: StoreBillingHelper,
) {

    /**
     * The sku is compared with productId ignoring case, so an owned "Pro" purchase matches
     * productId "pro" and is emitted instead of being bought again. If getPurchases fails,
     * getOrThrow rethrows it and no purchase flow starts.
     */
    suspend fun buy(activity: Activity, skuDetails: CloudSkuDetails) {
        val purchase =
            withContext(Dispatchers.IO) {
                storePurchaseInteractor.getPurchases().getOrThrow().firstOrNull { purchase ->
                    purchase.sku.equals(skuDetails.productId, true)
                }
            }

        if (purchase != null) {
            storeBillingHelper.storeState.emit(StoreBuyResult(purchase))
        } else {
            storeBillingHelper.buy(activity, skuDetails)
        }
    }

    /**
     * Returns normally for the RuStore, Google and Huawei subtypes. Any other CloudSkuDetails
     * throws UnsupportedOperationException.
     */
    suspend fun validateSkuDetails(skuDetails: CloudSkuDetails) {
        // Validate SkuDetails based on type
        when (skuDetails) {
            is CloudRustoreSkuDetails -> {
            }

            is CloudGoogleSkuDetails -> {
            }

            is CloudHuaweiSkuDetails -> {
            }

            else -> throw UnsupportedOperationException("skuDetails unsupported type")
        }
    }

    /**
     * Each validator gets a one-element list, and the status of its first result is returned.
     * Anything thrown inside the try, including the unsupported-type error, reaches the caller
     * wrapped together with the purchase list.
     */
    suspend fun postBuy(skuDetails: CloudPurchase, source: String): PurchaseStatus {
        val purchases = listOf(skuDetails)
        try {
            // While the debug helper reports Huawei disabled, purchases from every store fail
            // here.
            if (DebugBillingHelper.isHuaweiDisabled()) {
                throw Exception("Test crash")
            }
            // Huawei validation takes no source argument. The [0] index expects at least one
            // result back for the single purchase.
            return when (skuDetails) {
                is CloudRustorePurchase -> rustorePurchaseInteractor.validate(
                    purchases = listOf(skuDetails),
                    source = source
                )[0].purchaseStatus

                is CloudGooglePurchase -> googlePurchaseInteractor.validate(
                    purchases = listOf(skuDetails),
                    source = source
                )[0].purchaseStatus

                is CloudHuaweiPurchase -> huaweiPurchaseInteractor.validate(listOf(skuDetails))[0].purchaseStatus

                else -> throw UnsupportedOperationException("skuDetails unsupported type")
            }
        } catch (e: Throwable) {
            throw SendPurchaseToServerException(e, purchases = purchases)
        }
    }
}
