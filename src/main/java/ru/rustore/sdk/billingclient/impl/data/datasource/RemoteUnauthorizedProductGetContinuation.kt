/*
 * Fetches one product by id through an unauthorized Welritec component and reports the outcome to
 * a SingleEmitter. The lookup runs on Dispatchers.IO, and any exception thrown inside is captured
 * by runCatching and routed to onError, while the first returned product goes to onSuccess.
 */
package ru.rustore.sdk.billingclient.impl.data.datasource

import app.config.DomainConfig
import app.device2.UnauthorizedWelritecHolder
import app.product.ProductInfo2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import welritec.tools.WelritecComponentFactory
import welritec.token.UnauthorizedWelritecAdapter
import welritec.token.UnauthorizedTokenProvider
import ru.rustore.sdk.reactive.single.SingleEmitter

internal class RemoteUnauthorizedProductGetContinuation(
    private val remoteSource: UnauthorizedWelritecHolder,
    private val productId: String,
    private val emitter: SingleEmitter<ProductInfo2>,
) {

    /**
     * An empty product list makes first() throw NoSuchElementException, which reaches
     * emitter.onError like any other failure instead of escaping run.
     */
    suspend fun run() = kotlin.runCatching {
        withContext(Dispatchers.IO) {
            val dependencies = remoteSource.dependencies
            // A fresh Welritec component is built on every call from the holder's current
            // dependencies, so nothing is cached between product lookups.
            WelritecComponentFactory.create(
                dependencies.context,
                UnauthorizedTokenProvider(dependencies.credentials),
                UnauthorizedWelritecAdapter(dependencies),
                domainConfig = DomainConfig(dependencies.config),
            ).products().getProducts(listOf(productId)).getOrThrow().first()
        }
    }.onSuccess { emitter.onSuccess(it) }.onFailure(emitter::onError)
}
