/*
 * Routes product and currency lookups to the repository of whichever store's billing is active,
 * checking RuStore, then Google, then Huawei on every call. Single-product lookups go through an
 * in-memory cache keyed by product id, which is filled only by successful fetches and emptied by
 * clearCache. Currency and multi-product lookups are never cached.
 */
package ru.pelraro.cloud.billing.interactor.product

import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.billing.exceptions.NotActiveBillingException
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper
import ru.pelraro.cloud.billing.repository.google.GoogleProductRepositoryV2
import ru.pelraro.cloud.billing.repository.huawei.HuaweiProductRepository
import ru.pelraro.cloud.billing.repository.rustore.RustoreProductRepositoryV2

class StoreProductInteractor(
    private val rustoreProductRepository: RustoreProductRepositoryV2,
    private val rustoreBillingHelper: RustoreBillingHelper,
    private val googleProductRepository: GoogleProductRepositoryV2,
    private val googleBillingHelper: GoogleBillingHelper,
    private val huaweiProductRepository: HuaweiProductRepository,
    private val huaweiBillingHelper: HuaweiBillingHelper,
) {
    /**
     * Stores null values too, so a product that came back as null stays cached and is returned
     * again without refetching.
     */
    private var productCache = mutableMapOf<String, Product?>()

    /**
     * With no active store this succeeds with null rather than failing, unlike getProduct and
     * getProducts.
     */
    suspend fun getCurrency(productId: String): Result<String?> {
        return when {
            rustoreBillingHelper.isActive() -> rustoreProductRepository.getCurrency(productId)
            googleBillingHelper.isActive() -> googleProductRepository.getCurrency(productId)
            huaweiBillingHelper.isActive() -> huaweiProductRepository.getCurrency(productId)
            else -> Result.success(null)
        }
    }

    suspend fun getProduct(
        productId: String,
        force: Boolean,
        source: String,
    ): Result<Product?> {
        // force skips only the cache read; the fresh result below still overwrites the entry.
        if (!force && productCache.containsKey(productId)) {
            return Result.success(productCache[productId])
        }

        return when {
            rustoreBillingHelper.isActive() -> rustoreProductRepository.getProduct(productId, source)
            googleBillingHelper.isActive() -> googleProductRepository.getProduct(productId, source)
            // The Huawei repository is called without source.
            huaweiBillingHelper.isActive() -> huaweiProductRepository.getProduct(productId)
            else -> Result.failure(NotActiveBillingException("No active billing"))
        }
            .onSuccess {
                // Failures leave any existing entry untouched.
                productCache[productId] = it
            }
    }

    /**
     * Uncached; each call fetches from the active store's repository.
     */
    suspend fun getProducts(productIds: List<String>, source: String): Result<List<Product>> {
        return when {
            rustoreBillingHelper.isActive() -> rustoreProductRepository.getProducts(productIds, source)
            googleBillingHelper.isActive() -> googleProductRepository.getProducts(productIds, source)
            huaweiBillingHelper.isActive() -> huaweiProductRepository.getProducts(productIds, source)
            else -> Result.failure(NotActiveBillingException("No active billing"))
        }
    }

    fun clearCache() {
        // Swaps in a new empty map instead of clearing the old one.
        productCache = mutableMapOf()
    }
}
