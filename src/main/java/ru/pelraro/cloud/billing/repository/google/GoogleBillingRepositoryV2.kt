/*
 * Wraps a Google billing remote data source in suspend calls. Most calls turn thrown exceptions
 * into a failed Result, but loadProductDetails lets them reach the caller. Store product details
 * and purchases are wrapped as CloudGoogleSkuDetails and CloudGooglePurchase, and getInventory
 * joins both by product id. Server calls pass the source string through, and
 * getServerSubscriptions also writes a per-product quota to BillingPrefs.
 */
package ru.pelraro.cloud.billing.repository.google

import app.billing.model.Inventory
import app.billing.subscription.SubscriptionInfo
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import ru.pelraro.cloud.billing.data.prefs.BillingPrefs
import ru.pelraro.cloud.billing.data.sources.google.GoogleBillingRemoteDataSource
import ru.pelraro.cloud.billing.domains.google.CloudGooglePurchase
import ru.pelraro.cloud.billing.domains.google.CloudGoogleSkuDetails
import ru.pelraro.cloud.billing.domains.google.GooglePurchaseValidateRequest
import ru.pelraro.cloud.billing.domains.google.GoogleServerProduct
import ru.pelraro.cloud.billing.domains.google.GoogleServerSubscriptionState
import ru.pelraro.cloud.billing.domains.google.GoogleValidateStatus

class GoogleBillingRepositoryV2 (
    private val remoteBillingDataSource: GoogleBillingRemoteDataSource
) {

    /**
     * Exceptions reach the caller here; getCloudGoogleProducts is the variant that wraps them in a
     * Result.
     */
    suspend fun loadProductDetails(productIds: List<String>) : List<ProductDetails> {
        return remoteBillingDataSource.getProductDetails(productIds)
    }


    suspend fun getCloudGoogleProducts(productIds: List<String>): Result<List<CloudGoogleSkuDetails>> {
        return kotlin.runCatching {
            loadProductDetails(productIds).map {
                CloudGoogleSkuDetails(it)
            }
        }
    }

    suspend fun getGooglePurchases(): Result<List<Purchase>> {
        return kotlin.runCatching { remoteBillingDataSource.getPurchases() }
    }

    suspend fun getCloudGooglePurchases(): Result<List<CloudGooglePurchase>> {
        // The mapping runs only on success and is outside runCatching, so an exception thrown
        // while wrapping a purchase escapes instead of becoming a failure.
        return getGooglePurchases().map { purchases -> purchases.map { CloudGooglePurchase(it) } }
    }

    suspend fun getInventory(productIds: List<String>): Result<Inventory> {
        return kotlin.runCatching {
            // Keyed by each purchase's first sku. If two purchases share it, the later one
            // replaces the earlier. An empty skus list makes first() throw, which yields a failed
            // Result.
            val purchases = remoteBillingDataSource.getPurchases().associateBy({
                it.skus.first()
            }) {
                CloudGooglePurchase(it)
            }
            // The set merges owned and requested ids without duplicates, so owned products get
            // details even when not requested. For example, purchases {a} and productIds [a, b]
            // fetch [a, b].
            val ids = mutableSetOf<String>().apply {
                addAll(purchases.keys)
                addAll(productIds)
            }
            val products = remoteBillingDataSource.getProductDetails(ids.toList())
            val googleProducts = products.associate {
                it.productId to CloudGoogleSkuDetails(it)
            }
            Inventory(googleProducts, purchases)
        }
    }

    suspend fun getServerProducts(source: String): Result<List<GoogleServerProduct>> {
        return runCatching {
            remoteBillingDataSource.getServerProducts(source)
        }
    }

    suspend fun getServerSubscriptions(source: String): Result<List<GoogleServerSubscriptionState>> {
        return runCatching {
            // Prefs are written only after a successful fetch. Integer division truncates, so a
            // quota of 1610612736 becomes 1, and a repeated productId keeps its last value.
            remoteBillingDataSource.getServerSubscriptions(source).also {
                // quota is stored in whole gibibytes per product
                BillingPrefs.setBuyIds(it.associate { it.productId to it.services.quota.div(1073741824L) })
            }
        }
    }

    suspend fun getSubscriptions(): Result<List<SubscriptionInfo>> {
        return kotlin.runCatching {
            remoteBillingDataSource.getSubscriptions()
        }
    }

    suspend fun getValidateStatus(purchaseTokens: List<String>, source: String): Result<List<GoogleValidateStatus>> {
        return kotlin.runCatching { remoteBillingDataSource.getValidateStatus(purchaseTokens, source) }
    }

    suspend fun validate(purchaseValidates: List<GooglePurchaseValidateRequest>, source: String): Result<List<GoogleValidateStatus>> {
        return kotlin.runCatching { remoteBillingDataSource.validate(purchaseValidates, source) }
    }
}
