package product.catalog

import app.products.ProductsResponse

/**
 * Istochnik dannych o produktah po ih identifikatoram.
 */
interface ProductSource {
    suspend fun fetchProducts(productIds: List<String>): ProductsResponse
}
