/*
 * For a given product id, builds a chain that starts from an emitter over the repository's product
 * data source. The chain applies ProductResponseMapper, built with the repository's first
 * dependency, and then the shared ProductResponseTransform instance. Finally it attaches a
 * ProductLoadCallback holding the repository and the id.
 */
package ru.rustore.sdk.billingclient.impl.domain.usecase

import repository.ProductTypeRepository
import ru.rustore.sdk.billingclient.impl.data.datasource.ProductGetEmitterLambda
import ru.rustore.sdk.billingclient.impl.data.repository.ProductLoadCallback
import ru.rustore.sdk.billingclient.impl.data.repository.ProductResponseMapper
import ru.rustore.sdk.billingclient.impl.data.repository.ProductResponseTransform
import ru.rustore.sdk.reactive.single.a_2
import ru.rustore.sdk.reactive.single.m_2
import ru.rustore.sdk.reactive.single.p_2

internal class LoadProductFunctionReference(
    private val receiver: ProductTypeRepository
) : Function1<String, Any> {

    /**
     * The nested calls read from the inside out, and the declared Any return type hides the
     * chain's concrete type from callers.
     */
    override fun invoke(productId: String): Any =
        m_2.a(p_2.a(m_2.a(a_2.a.a(ProductGetEmitterLambda(receiver.productDataSource, productId)), ProductResponseMapper(receiver.firstDependency)), ProductResponseTransform.instance),
            ProductLoadCallback(receiver, productId))
}
