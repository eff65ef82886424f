/*
 * Wraps a Huawei billing remote data source, turning store and server calls into Kotlin Result
 * values. Store products and purchases are mapped into cloud domain wrappers. getInventory fetches
 * purchases first, so product details are also loaded for owned items that the caller did not
 * request. getServerSubscriptions also stores each product's quota in BillingPrefs as a side
 * effect.
 */
package ru.pelraro.cloud.billing.repository.huawei

import app.billing.model.Inventory
import com.huawei.hms.iap.entity.ProductInfo
import ru.pelraro.cloud.billing.data.prefs.BillingPrefs
import ru.pelraro.cloud.billing.data.sources.huawei.HuaweiBillingRemoveDataSource
import ru.pelraro.cloud.billing.domains.huawei.CloudHuaweiPurchase
import ru.pelraro.cloud.billing.domains.huawei.CloudHuaweiSkuDetails
import ru.pelraro.cloud.billing.domains.huawei.HuaweiPurchaseValidate
import ru.pelraro.cloud.billing.domains.huawei.HuaweiPurchaseValidateStatus
import ru.pelraro.cloud.billing.domains.huawei.HuaweiServerProduct
import ru.pelraro.cloud.billing.domains.huawei.HuaweiServerSubscriptionState
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiPurchaseData

// Bytes in one gibibyte; server quota is stored in prefs in these units.
private const val GiB = 1073741824L

class HuaweiBillingRepository(
    private val remoteBillingDataSource: HuaweiBillingRemoveDataSource
) {

    suspend fun getCloudHuaweiProducts(productIds: List<String>): Result<List<CloudHuaweiSkuDetails>> {
        return kotlin.runCatching {
            fetchProducts(productIds).map { productInfo -> CloudHuaweiSkuDetails(productInfo) }
        }
    }

    suspend fun getCloudHuaweiPurchases(): Result<List<CloudHuaweiPurchase>> {
        return kotlin.runCatching {
            fetchPurchases().map { purchase -> CloudHuaweiPurchase(purchase) }
        }
    }

    /**
     * Unlike the Result-returning methods, this and fetchPurchases let data-source exceptions
     * reach the caller.
     */
    suspend fun fetchProducts(productIds: List<String>): List<ProductInfo> {
        return remoteBillingDataSource.getProductInfos(productIds)
    }

    suspend fun fetchPurchases(): List<HuaweiPurchaseData> {
        return remoteBillingDataSource.getLocalProducts()
    }

    suspend fun getInventory(productIds: List<String>): Result<Inventory> {
        return kotlin.runCatching {
            val purchases = remoteBillingDataSource.getLocalProducts()
                .associate { purchaseData -> purchaseData.inAppPurchaseData.productId to CloudHuaweiPurchase(purchaseData) }
            // The set union drops duplicates: owned {a} plus requested [a, b] gives one query for
            // {a, b}.
            val productIdsSet = purchases.keys + productIds
            val skuDetails = remoteBillingDataSource.getProductInfos(productIdsSet.toList())
                .associate { productInfo -> productInfo.productId to CloudHuaweiSkuDetails(productInfo) }

            Inventory(skuDetails, purchases)
        }
    }

    suspend fun getServerProducts(): Result<List<HuaweiServerProduct>> {
        return kotlin.runCatching {
            remoteBillingDataSource.getServerProducts()
        }
    }

    suspend fun getServerSubscriptions(): Result<List<HuaweiServerSubscriptionState>> {
        return kotlin.runCatching {
            val buyObjects = remoteBillingDataSource.getServerSubscriptions()
            // Integer division truncates: a quota of 2147483648 bytes becomes 2, and any quota
            // under one GiB becomes 0. A repeated productId keeps the last value.
            val ids = buyObjects.associate { it.productId to it.services.quota / GiB }
            // Prefs are written only after the server fetch succeeds, and the fetched list is
            // still returned unchanged.
            BillingPrefs.setBuyIds(ids)
            buyObjects
        }
    }

    suspend fun getValidateStatus(statusIdAndProductIdList: List<Pair<String, String>>): Result<List<HuaweiPurchaseValidateStatus>> {
        return kotlin.runCatching {
            remoteBillingDataSource.getValidateStatus(statusIdAndProductIdList)
        }
    }

    suspend fun validate(purchaseValidates: List<HuaweiPurchaseValidate>): Result<List<HuaweiPurchaseValidateStatus>> {
        return kotlin.runCatching {
            remoteBillingDataSource.validate(purchaseValidates)
        }
    }
}
