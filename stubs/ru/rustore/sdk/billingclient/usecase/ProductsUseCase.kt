// Stand-in for the RuStore SDK (ru.rustore.sdk, served only by RuStore's own repository; the parts under
// src/main/java/ru/rustore are the project's own code).
// The catalogue. The store is not reached here, so it offers no products: b() (load products) answers an empty list,
// unless a test's own call sets [catalogue] (the store's products), when it answers those of the ids asked.
package ru.rustore.sdk.billingclient.usecase

import ru.rustore.sdk.billingclient.model.product.Product
import ru.rustore.sdk.core.tasks.Task

open class ProductsUseCase {
    open fun b(productIds: List<String>): Task<List<Product>> = Task.success(catalogue.filter { it.productId in productIds })

    companion object {
        /** The store's products: empty (no store reached) unless a test's own call sets them. */
        @Volatile
        @JvmStatic
        var catalogue: List<Product> = emptyList()
    }
}
