/*
 * Contract for loading products by SKU list and source, emitted with a Long value.
 */
package ru.pelraro.cloud.interactors.common_promo

import io.reactivex.Single
import ru.pelraro.cloud.billing.domains.product.Product

interface LoadProductsInteractorInterface {
    fun getProducts(skuList: List<String>, source: String): Single<Pair<List<Product>, Long>>
}
