package productsdomain

import app.product.ProductInfo2

/**
 * The pay library's products domain: the store products with the given ids.
 */
interface DomainConfig {
    suspend fun getProducts(productIds: List<String>): Result<List<ProductInfo2>>
}
