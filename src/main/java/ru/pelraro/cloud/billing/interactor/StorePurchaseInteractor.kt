/*
 * Routes inventory, product-detail and purchase queries to the RuStore, Google or Huawei purchase
 * interactor, and reports missing billing as NotActiveBillingException failures. Inventory is
 * fetched for a store the caller names, and that store must itself be active. Product details and
 * purchases go to the first active store in the order RuStore, Google, Huawei. The RX variants
 * wrap the suspend calls for RxJava callers.
 */
package ru.pelraro.cloud.billing.interactor

import app.billing.model.Inventory
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import ru.pelraro.cloud.billing.domains.CloudPurchase
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.exceptions.NotActiveBillingException
import ru.pelraro.cloud.billing.helpers.StoreType
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper
import ru.pelraro.cloud.billing.interactor.google.GooglePurchaseInteractor
import ru.pelraro.cloud.billing.interactor.huawei.HuaweiPurchaseInteractor
import ru.pelraro.cloud.billing.interactor.rustore.RustorePurchaseInteractor

class StorePurchaseInteractor(
    private val rustorePurchaseInteractor: RustorePurchaseInteractor,
    private val rustoreBillingHelper: RustoreBillingHelper,
    private val googlePurchaseInteractor: GooglePurchaseInteractor,
    private val googleBillingHelper: GoogleBillingHelper,
    private val huaweiPurchaseInteractor: HuaweiPurchaseInteractor,
    private val huaweiBillingHelper: HuaweiBillingHelper
) {

    /**
     * There is no fallback to another store: asking for GOOGLE while only RuStore is active yields
     * a failure, not RuStore's inventory.
     */
    private suspend fun getInventory(storeType: StoreType, productIds: List<String>): Result<Inventory> {
        return when (storeType) {
            StoreType.RUSTORE -> {
                if (rustoreBillingHelper.isActive()) {
                    rustorePurchaseInteractor.getInventory(productIds)
                } else {
                    Result.failure(NotActiveBillingException("Rustore isn't active billing"))
                }
            }

            StoreType.GOOGLE -> {
                if (googleBillingHelper.isActive()) {
                    googlePurchaseInteractor.getInventory(productIds)
                } else {
                    Result.failure(NotActiveBillingException("Google isn't active billing"))
                }
            }
            StoreType.HUAWEI -> {
                if (huaweiBillingHelper.isActive()) {
                    huaweiPurchaseInteractor.getInventory(productIds)
                } else {
                    Result.failure(NotActiveBillingException("Huawei isn't active billing"))
                }
            }

            // NONE always fails, even if some store is active.
            StoreType.NONE -> Result.failure(NotActiveBillingException("No active billing"))
        }
    }

    /**
     * getOrThrow inside rxSingle turns a failed Result into a thrown exception, which the Single
     * delivers as an error; the lookup runs once per subscription.
     */
    fun getInventoryRX(storeType: StoreType, productIds: List<String>): Single<Inventory> {
        return rxSingle {
            getInventory(storeType, productIds).getOrThrow()
        }
    }

    /**
     * Same conversion as getInventoryRX, but the store is chosen by getPurchases as the first
     * active one.
     */
    fun getPurchasesRX(): Single<List<CloudPurchase>> {
        return rxSingle {
            getPurchases().getOrThrow()
        }
    }

    /**
     * Checks run in a fixed order, so with several active helpers only RuStore's products are
     * returned. Each store has its own product method, whose Result is passed through unchanged.
     */
    suspend fun getCloudSkuDetails(productIds: List<String>): Result<List<CloudSkuDetails>> {
        return when {
            rustoreBillingHelper.isActive() -> {
                rustorePurchaseInteractor.getCloudRustoreProducts(productIds)
            }

            googleBillingHelper.isActive() -> {
                googlePurchaseInteractor.getCloudGoogleProducts(productIds)
            }

            huaweiBillingHelper.isActive() -> {
                huaweiPurchaseInteractor.getCloudHuaweiProducts(productIds)
            }

            else -> {
                Result.failure(NotActiveBillingException("No active billings"))
            }
        }
    }

    /**
     * Uses the same store priority as getCloudSkuDetails, so details and purchases come from the
     * same store as long as the helpers' active state does not change between calls.
     */
    suspend fun getPurchases(): Result<List<CloudPurchase>> {
        return when {
            rustoreBillingHelper.isActive() -> {
                rustorePurchaseInteractor.getPurchase()
            }

            googleBillingHelper.isActive() -> {
                googlePurchaseInteractor.getPurchase()
            }

            huaweiBillingHelper.isActive() -> {
                huaweiPurchaseInteractor.getPurchase()
            }

            else -> {
                Result.failure(NotActiveBillingException("No active billings"))
            }
        }
    }


}
