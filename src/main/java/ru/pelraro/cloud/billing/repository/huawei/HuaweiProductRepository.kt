/*
 * Assembles Product records for billing items by joining store sku details with local subscription
 * data, purchase history, and server-side subscriptions and products. getProduct builds one record
 * by scanning each source for a case-insensitive id match. getProducts builds lookup maps and
 * keeps only items the server knows, sorted by storage size. Each method catches any Throwable,
 * including failures raised by getOrThrow, and returns it as Result.failure instead of throwing.
 */
package ru.pelraro.cloud.billing.repository.huawei

import billing.ProductLocalRepository
import ru.pelraro.cloud.billing.domains.huawei.CloudHuaweiPurchase
import ru.pelraro.cloud.billing.domains.huawei.CloudHuaweiSkuDetails
import ru.pelraro.cloud.billing.domains.product.Product

class HuaweiProductRepository(
    private val billingRepository: HuaweiBillingRepository,
    private val localProductRepository: ProductLocalRepository
) {
    // Orders products by the storage size of their sku details
    class ProductSpaceComparator<T : Product> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues(o1.skuDetails.spaceSizeGb, o2.skuDetails.spaceSizeGb)
        }
    }

    /**
     * Only the first returned entry is read, so an id the store does not return yields
     * success(null).
     */
    suspend fun getCurrency(productId: String): Result<String?> {
        return try {
            val productDetails = billingRepository.fetchProducts(listOf(productId))
            val product = productDetails.firstOrNull()
            Result.success(product?.currency)
        } catch (ex: Throwable) {
            Result.failure(ex)
        }
    }

    suspend fun getProduct(productId: String): Result<Product?> {
        return try {
            val productDetails = billingRepository.fetchProducts(listOf(productId))
            // An id unknown to the store returns success(null) before any local, purchase or
            // server lookup is made.
            if (productDetails.isEmpty()) return Result.success(null)
            val localProducts = localProductRepository.getSubscriptionsById()
            val product = Product(
                localProducts[productId],
                null,
                null,
                CloudHuaweiSkuDetails(productDetails[0]),
                null
            )
            val purchases = billingRepository.fetchPurchases()
            // Ids match ignoring case and the first matching purchase wins; with no match this
            // loop leaves product.purchase untouched.
            for (i in purchases) {
                if (productId.equals(i.inAppPurchaseData.productId, true)) {
                    val cloudPurchase = CloudHuaweiPurchase(i)
                    product.purchase = cloudPurchase
                    break
                }
            }
            // getOrThrow turns a failed server call into an exception, so the whole call becomes a
            // failure rather than returning a partly filled product.
            val subscriptions = billingRepository.getServerSubscriptions().getOrThrow()
            for (i in subscriptions) {
                if (productId.equals(i.productId, true)) {
                    product.activeProduct = i

                    break
                }
            }
            val productsInServer = billingRepository.getServerProducts().getOrThrow()
            for (i in productsInServer) {
                if (productId.equals(i.getProductId(), true)) {
                    product.serverProduct = i
                    break
                }
            }
            Result.success(product)
        } catch (ex: Throwable) {
            Result.failure(ex)
        }
    }

    suspend fun getProducts(
        productIds: List<String>,
        source: String
    ): Result<List<Product>> {
        return try {
            val products = billingRepository.getCloudHuaweiProducts(productIds).getOrThrow()
            // The early return skips the server and purchase calls when the store has nothing.
            if (products.isEmpty()) return Result.success(emptyList())
            val productsInServer = billingRepository.getServerProducts().getOrThrow()
                .associateBy(keySelector = { it.getProductId() })
            val subscriptions = billingRepository.getServerSubscriptions().getOrThrow()
                .associateBy(keySelector = { it.productId })
            val purchases = billingRepository.getCloudHuaweiPurchases().getOrThrow()
                .associateBy(keySelector = { it.sku })
            val localProducts = localProductRepository.getSubscriptionsById()

            // Store items without a server product are dropped, e.g. ids A and B with only A on
            // the server give one product.
            val productResult = products.mapNotNull { productDetails ->
                productsInServer[productDetails.productId]?.let {
                    Product(
                        localProducts[productDetails.productId],
                        it,
                        subscriptions[productDetails.productId],
                        productDetails,
                        purchases[productDetails.productId]
                    )
                }
            }.sortedWith(ProductSpaceComparator())
            Result.success(productResult)
        } catch (ex: Throwable) {
            return Result.failure(ex)
        }
    }
}
