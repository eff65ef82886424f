/*
 * Completes a pending ProductKey continuation with the received value, skipping it when the
 * continuation is no longer active, so it is never resumed twice.
 */
package ru.rustore.sdk.billingclient.impl.data.provider

import app.purchase2.ProductKey
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class ResumeOnPayInfoLambda(
    private val continuation: CancellableContinuation<ProductKey>,
) : (ProductKey) -> Unit {
    override fun invoke(payInfo: ProductKey) {
        if (continuation.isActive) {
            continuation.resume(payInfo)
        }
    }
}
