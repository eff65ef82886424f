/*
 * A completion handler that cancels the future without interrupting it, whatever throwable it
 * receives.
 */
package ru.pelraro.cloud.upload.internal

import com.google.common.util.concurrent.ListenableFuture

internal class FutureCancelOnCompletion(val future: ListenableFuture<*>) : Function1<Throwable?, Unit> {
    override fun invoke(p1: Throwable?) {
        future.cancel(false)
    }
}
