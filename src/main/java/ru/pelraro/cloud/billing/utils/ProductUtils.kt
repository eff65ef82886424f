/*
 * Keeps a set of product ids, stored through PreferencesFacade, for purchases still waiting for a
 * final state, and reports analytics once that state arrives. sendingUnShippedProducts reads the
 * set, changes it by purchase status and writes it back. It then asks the store purchase
 * interactor for details to report success or failure. saveUnShippedProduct adds an id the same
 * way. A report is sent only when removing the id from the set succeeds, so each stored id is
 * reported at most once.
 */
package ru.pelraro.cloud.billing.utils

import ru.pelraro.cloud.billing.domains.buy.PurchaseStatus
import ru.pelraro.cloud.billing.exceptions.SendingUnShippedProductsException
import ru.pelraro.cloud.billing.helpers.StoreType
import ru.pelraro.cloud.billing.interactor.BillingInteractorFactory
import ru.pelraro.cloud.billing.interactor.StorePurchaseInteractor
import ru.pelraro.cloud.billing.listeners.BillingAnalyticsReporter
import ru.pelraro.cloud.library.utils.logs.ExtendedLoggerProxy
import ru.pelraro.cloud.library.utils.logs.LoggerProxy
import ru.pelraro.cloud.library.utils.preferences.PreferencesFacade
import util.LocationTracker

object ProductUtils {
    /**
     * Built when the object is first used and shared by every call here.
     */
    private val purchaseInteractor: StorePurchaseInteractor
            = BillingInteractorFactory.createStorePurchaseInteractor()

    suspend fun sendingUnShippedProducts(
        storeType: StoreType,
        productId: String,
        purchaseStatus: PurchaseStatus
    ) {

        LocationTracker.track("sendingUnShippedProducts")

        try {

            // A null stored value counts as an empty set. The copy is mutable so the edited set
            // can be written back whole.
            val shippedList =
                PreferencesFacade.getUnShippedProductIds()?.toMutableSet() ?: mutableSetOf<String>()

            // A pending product is remembered until its final state is known
            if (purchaseStatus.isPending()) {
                // Being a set, repeated pending updates for the same id store it only once.
                shippedList.add(productId)
                PreferencesFacade.setUnShippedProductIds(shippedList)
                return
            }

            val succ = purchaseStatus.isSuccess()
            if (succ) {
                // remove returns true only if the id was stored. A success with no stored record,
                // or a repeated success, sends no report.
                if (shippedList.remove(productId)) {
                    PreferencesFacade.setUnShippedProductIds(shippedList)

                    // The shortened set is already saved, so if this lookup throws, the id stays
                    // removed and the exception ends in the catch below with no report.
                    val skuDetails = purchaseInteractor.getCloudSkuDetails(listOf(productId)).getOrThrow()

                    // Only the first returned detail is reported.
                    if (skuDetails.isNotEmpty()) {
                        BillingAnalyticsReporter.onPurchaseSendSuccess(
                            storeType,
                            skuDetails[0]
                        )
                    }
                }
            } else if (purchaseStatus.isError()) {
                if (shippedList.remove(productId)) {
                    PreferencesFacade.setUnShippedProductIds(shippedList)

                    // Purchases are matched by sku ignoring case. A failed lookup or no match
                    // skips the report silently.
                    purchaseInteractor.getPurchases().getOrNull()?.firstOrNull {
                        it.sku.equals(productId, true)
                    }?.let { purchase ->
                        BillingAnalyticsReporter.onPurchaseSendFailed(
                            storeType,
                            productId,
                            purchase,
                            purchaseStatus,
                            SendingUnShippedProductsException()
                        )
                    }
                }
            } else {
                // Any other status leaves the stored set unchanged.
                ExtendedLoggerProxy.logMessage("Skip state")
            }

        } catch (ex: Exception) {
            // Exceptions end here and are logged, not passed to the caller.
            LoggerProxy.logException(ex)
        }

    }

    /** A purchase needs a product id; an empty one fails before any store is asked. */
    fun checkProductId(productId: String?) {
        // null fails too, with IllegalArgumentException; a string of only spaces passes.
        require(!productId.isNullOrEmpty()) { "[Billing] productId is empty" }
    }

    /**
     * Same read-modify-write as the pending branch, but with no try, so any exception reaches the
     * caller.
     */
    fun saveUnShippedProduct(productId: String) {
        val shippedList =
            PreferencesFacade.getUnShippedProductIds()?.toMutableSet() ?: mutableSetOf<String>()

        shippedList.add(productId)
        PreferencesFacade.setUnShippedProductIds(shippedList)
    }
}
