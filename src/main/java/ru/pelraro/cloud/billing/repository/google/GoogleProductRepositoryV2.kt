/*
 * Builds Product values by combining Play billing product details, device purchases, server-side
 * products and subscriptions, and a local product table. Each public method wraps its work in
 * runCatching, so an exception, including one from getOrThrow on a failed billing call, comes back
 * as a failed Result. getProduct builds one product and then fills its optional parts one at a
 * time, while getProducts builds a list and keeps only products the server lists.
 */
package ru.pelraro.cloud.billing.repository.google

import billing.ProductLocalRepository
import ru.pelraro.cloud.billing.domains.google.CloudGooglePurchase
import ru.pelraro.cloud.billing.domains.google.CloudGoogleSkuDetails
import ru.pelraro.cloud.billing.domains.product.Product

class GoogleProductRepositoryV2(
    private val billingRepository: GoogleBillingRepositoryV2,
    private val localProductRepository: ProductLocalRepository
) {

    suspend fun getCurrency(productId: String): Result<String?> = runCatching {
        val sku = billingRepository.loadProductDetails(listOf(productId))
            .firstOrNull()
        // Takes the currency of the first pricing phase of the first subscription offer; if any
        // level is missing, the result is null rather than an error.
        sku?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceCurrencyCode
    }

    suspend fun getProduct(productId: String, source: String): Result<Product?> = runCatching {
        val product = billingRepository.loadProductDetails(listOf(productId))
            .firstOrNull()

        if (product != null) {
            val result = Product(
                localProduct = localProductRepository.getProductsById()[productId],
                serverProduct = null,
                activeProduct = null,
                skuDetails = CloudGoogleSkuDetails(product),
                purchase = null
            )

            // The three lookups below run one after another, and if any one of them fails, the
            // whole Result fails even though the base product was found.
            billingRepository.getGooglePurchases().getOrThrow().firstOrNull {
                // Compares only the first SKU of each purchase and ignores case.
                productId.equals(it.skus.first(), true)
            }?.let {
                result.purchase = CloudGooglePurchase(it)
            }

            billingRepository.getServerSubscriptions(source).getOrThrow().firstOrNull {
                productId.equals(it.productId, true)
            }?.let {
                result.activeProduct = it
            }

            billingRepository.getServerProducts(source).getOrThrow().firstOrNull {
                productId.equals(it.getProductId(), true)
            }?.let {
                result.serverProduct = it
            }

            result
        } else {
            null
        }
    }

    suspend fun getProducts(productIds: List<String>, source: String): Result<List<Product>> = runCatching {
        val cloudGoogleProducts = billingRepository.getCloudGoogleProducts(productIds).getOrThrow()
        // If Play returns no products, the server and purchase calls are skipped and an empty list
        // is returned.
        if (cloudGoogleProducts.isNotEmpty()) {
            // These maps match ids exactly, unlike getProduct, which ignores case; if ids repeat,
            // associateBy keeps the last entry.
            val serverProductMap = billingRepository.getServerProducts(source).getOrThrow().associateBy { it.getProductId() }
            val serverSubscriptionMap = billingRepository.getServerSubscriptions(source).getOrThrow().associateBy { it.productId }
            val purchaseMap = billingRepository.getCloudGooglePurchases().getOrThrow().associateBy { it.sku }
            val localRepoProductsById = localProductRepository.getProductsById()

            // Products that the server does not know are skipped
            cloudGoogleProducts.mapNotNull {
                // The return at serverProduct leaves only this lambda, which drops the product;
                // the products that remain are sorted by ascending spaceSizeGb.
                Product(
                    localProduct = localRepoProductsById[it.productId],
                    serverProduct = serverProductMap[it.productId] ?: return@mapNotNull null,
                    activeProduct = serverSubscriptionMap[it.productId],
                    skuDetails = it,
                    purchase = purchaseMap[it.productId]
                )
            }.sortedBy { it.skuDetails.spaceSizeGb }
        } else {
            emptyList()
        }
    }
}
