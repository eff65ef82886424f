/*
 * Builds Product objects for RuStore offers by combining store SKU details with the local offer
 * catalog, the user's store purchases, the server's subscriptions and the server's product list.
 * getProduct handles one id and finds each match by a case-insensitive scan, while getProducts
 * indexes each source into a map keyed by product id, so its matching is exact. Each function body
 * runs inside runCatching, so an exception from a getOrThrow or billing call comes back as a
 * failed Result.
 */
package ru.pelraro.cloud.billing.repository.rustore

import billing.ProductLocalRepository
import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.billing.domains.rustore.CloudRustorePurchase
import ru.pelraro.cloud.billing.domains.rustore.CloudRustoreSkuDetails

class RustoreProductRepositoryV2(
    private val billingRepository: RustoreBillingRepositoryV2,
    private val localProductRepository: ProductLocalRepository
) {

    /**
     * Only the first product returned for the id is used, and an empty list gives a successful
     * null.
     */
    suspend fun getCurrency(productId: String): Result<String?> = runCatching {
        val products = billingRepository.getRustoreProducts(listOf(productId))
        products.firstOrNull()?.currency
    }

    suspend fun getProduct(
        productId: String,
        source: String
    ): Result<Product?> = runCatching {
        val rustoreProducts = billingRepository.getRustoreProducts(listOf(productId))
        // With no store product, the result is a successful null, and no purchase or server lookup
        // is made.
        if (rustoreProducts.isEmpty()) {
            return@runCatching null
        }
        val localProducts = localProductRepository.getOffersById()
        val product = Product(
            localProduct = localProducts[productId],
            serverProduct = null,
            activeProduct = null,
            skuDetails = CloudRustoreSkuDetails(rustoreProducts[0]),
            purchase = null
        )
        // Each of the three loops keeps only the first case-insensitive match and ignores any
        // later one.
        for (purchase in billingRepository.getRustorePurchases().getOrThrow()) {
            if (productId.equals(purchase.productId, ignoreCase = true)) {
                product.purchase = CloudRustorePurchase(purchase)
                break
            }
        }
        for (activeProduct in billingRepository.getServerSubscriptions(source).getOrThrow()) {
            if (productId.equals(activeProduct.productId, ignoreCase = true)) {
                product.activeProduct = activeProduct
                break
            }
        }
        for (serverProduct in billingRepository.getServerProducts(source).getOrThrow()) {
            if (productId.equals(serverProduct.getProductId(), ignoreCase = true)) {
                product.serverProduct = serverProduct
                break
            }
        }
        product
    }

    suspend fun getProducts(
        productIds: List<String>,
        source: String
    ): Result<List<Product>> = runCatching {
        val products = billingRepository.getCloudRustoreProducts(productIds).getOrThrow()
        if (products.isEmpty()) {
            return@runCatching emptyList<Product>()
        }
        val serverProducts = billingRepository.getServerProducts(source).getOrThrow().associateBy { it.getProductId() }
        val subscriptions = billingRepository.getServerSubscriptions(source).getOrThrow().associateBy { it.productId }
        // If two purchases share a sku, associateBy keeps the last one.
        val purchases = billingRepository.getCloudRustorePurchases().getOrThrow().associateBy { it.sku }
        val localProducts = localProductRepository.getOffersById()
        // A store product with no exactly matching server product is dropped, so the result holds
        // only products the server lists.
        products.mapNotNull {
            Product(
                localProduct = localProducts[it.productId],
                serverProduct = serverProducts[it.productId] ?: return@mapNotNull null,
                activeProduct = subscriptions[it.productId],
                skuDetails = it,
                purchase = purchases[it.productId],
            )
        }.sortedWith(SpaceSizeComparator<Product>())
    }

    /**
     * Orders products by skuDetails.spaceSizeGb in ascending order, and compareValues places a
     * null size first.
     */
    class SpaceSizeComparator<T> : Comparator<Product> {
        override fun compare(product1: Product, product2: Product): Int {
            return compareValues(product1.skuDetails.spaceSizeGb, product2.skuDetails.spaceSizeGb)
        }
    }
}
