/*
 * Fails a pending ProductKey continuation with the given error only while it is still active, so a
 * continuation already resumed or cancelled is left untouched.
 */
package ru.rustore.sdk.billingclient.impl.data.provider

import app.purchase2.ProductKey
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

internal class ResumeOnErrorLambda(
    private val continuation: CancellableContinuation<ProductKey>,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        if (continuation.isActive) {
            continuation.resumeWithException(error)
        }
    }
}
