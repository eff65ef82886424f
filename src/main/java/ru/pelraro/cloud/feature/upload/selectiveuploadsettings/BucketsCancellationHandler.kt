/*
 * Cancellation handler that stops the bucket load when the awaiting coroutine is cancelled,
 * ignoring the cause.
 */
package ru.pelraro.cloud.feature.upload.selectiveuploadsettings

internal class BucketsCancellationHandler(
    private val loadCallback: BucketsLoadCallback,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        loadCallback.cancel()
    }
}
