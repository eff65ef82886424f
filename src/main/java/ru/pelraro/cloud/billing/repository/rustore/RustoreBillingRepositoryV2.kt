/*
 * Wraps the RuStore billing remote data source, turning SDK products and purchases into the app's
 * Cloud wrapper types. Most calls are wrapped in Result, so exceptions come back as failures
 * instead of being thrown. getInventory combines the store's purchases and products into one
 * Inventory. getServerSubscriptions also writes to BillingPrefs as a side effect. The repository
 * keeps no state between calls.
 */
package ru.pelraro.cloud.billing.repository.rustore

import app.billing.model.Inventory
import ru.pelraro.cloud.billing.data.prefs.BillingPrefs
import ru.pelraro.cloud.billing.data.sources.rustore.RustoreBillingRemoteDataSource
import ru.pelraro.cloud.billing.domains.rustore.CloudRustorePurchase
import ru.pelraro.cloud.billing.domains.rustore.CloudRustoreSkuDetails
import ru.pelraro.cloud.billing.domains.rustore.RustorePurchaseValidateRequest
import ru.pelraro.cloud.billing.domains.rustore.RustoreServerProduct
import ru.pelraro.cloud.billing.domains.rustore.RustoreServerSubscriptionState
import ru.pelraro.cloud.billing.domains.rustore.RustoreValidateStatus
import ru.rustore.sdk.billingclient.model.product.Product
import ru.rustore.sdk.billingclient.model.purchase.Purchase

class RustoreBillingRepositoryV2(
    private val remoteBillingDataSource: RustoreBillingRemoteDataSource,
) {
    /**
     * Unlike the other methods, errors from the data source propagate to the caller here;
     * getCloudRustoreProducts calls it inside runCatching to turn them into a failed Result.
     */
    suspend fun getRustoreProducts(productIds: List<String>): List<Product> =
        remoteBillingDataSource.getProducts(productIds)

    suspend fun getCloudRustoreProducts(productIds: List<String>): Result<List<CloudRustoreSkuDetails>> = runCatching {
        getRustoreProducts(productIds).map { CloudRustoreSkuDetails(it) }
    }

    suspend fun getRustorePurchases(): Result<List<Purchase>> = runCatching {
        remoteBillingDataSource.getPurchases()
    }

    /**
     * Builds on getRustorePurchases, so a failed Result passes through unchanged and the wrapping
     * runs only on success.
     */
    suspend fun getCloudRustorePurchases(): Result<List<CloudRustorePurchase>> =
        getRustorePurchases().map { purchases ->
            purchases.map { CloudRustorePurchase(it) }
        }

    suspend fun getInventory(productIds: List<String>): Result<Inventory> = runCatching {
        // associate keeps the last purchase when two share a productId.
        val purchases = remoteBillingDataSource.getPurchases().associate { purchase ->
            purchase.productId to CloudRustorePurchase(purchase)
        }

        // A Set plus a List gives a Set, so owned products get details even when not requested,
        // and each id is requested once.
        val mergedProductIds = purchases.keys + productIds

        val products = remoteBillingDataSource.getProducts(mergedProductIds.toList()).associate { product ->
            product.productId to CloudRustoreSkuDetails(product)
        }

        Inventory(products, purchases)
    }

    suspend fun getServerProducts(source: String): Result<List<RustoreServerProduct>> = runCatching {
        remoteBillingDataSource.getServerProducts(source)
    }

    suspend fun getServerSubscriptions(source: String): Result<List<RustoreServerSubscriptionState>> = runCatching {
        val subscriptions = remoteBillingDataSource.getServerSubscriptions(source)
        // Integer division by 2^30 drops any remainder, so a quota of 3×2^30 + 5 stores 3. Prefs
        // are written only after the fetch succeeds.
        BillingPrefs.setBuyIds(subscriptions.associate { it.productId to it.services.quota / 1073741824L })
        subscriptions
    }

    /**
     * Возвращает информацию о статусе валидации покупок на сервере
     *
     * @param purchaseTokens Список токенов покупок
     * @param source Источник проверки
     */
    suspend fun getValidateStatus(purchaseTokens: List<String>, source: String): Result<List<RustoreValidateStatus>> =
        runCatching {
            remoteBillingDataSource.getValidateStatus(purchaseTokens, source)
        }

    /**
     * Валидирует информацию о купленном товаре или подписке на сервере.
     *
     * @param purchaseValidates Список запросов для проверки
     * @param source Источник проверки
     */
    suspend fun validate(
        purchaseValidates: List<RustorePurchaseValidateRequest>,
        source: String
    ): Result<List<RustoreValidateStatus>> = runCatching {
        remoteBillingDataSource.validate(purchaseValidates, source)
    }
}
