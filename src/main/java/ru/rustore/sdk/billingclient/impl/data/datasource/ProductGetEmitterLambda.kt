/*
 * Adapts a single product lookup to a SingleEmitter callback: invoking it blocks the calling
 * thread with runBlocking while RemoteUnauthorizedProductGetContinuation fetches the product and
 * signals the emitter.
 */
package ru.rustore.sdk.billingclient.impl.data.datasource

import app.device2.UnauthorizedWelritecHolder
import app.product.ProductInfo2
import kotlinx.coroutines.runBlocking
import ru.rustore.sdk.reactive.single.SingleEmitter

internal class ProductGetEmitterLambda(
    private val dataSource: UnauthorizedWelritecHolder,
    private val productId: String,
) : (SingleEmitter<ProductInfo2>) -> Unit {
    override fun invoke(emitter: SingleEmitter<ProductInfo2>) {
        runBlocking { RemoteUnauthorizedProductGetContinuation(dataSource, productId, emitter).run() }
    }
}
