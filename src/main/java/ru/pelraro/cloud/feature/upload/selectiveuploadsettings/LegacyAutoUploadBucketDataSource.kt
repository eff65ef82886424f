/*
 * Loads media buckets for selective auto-upload by running the legacy sync task on the IO
 * dispatcher and suspending until its callback resumes the coroutine with buckets mapped by
 * mapBuckets.
 */
package ru.pelraro.cloud.feature.upload.selectiveuploadsettings

import android.content.Context
import android.util.Pair
import autoupload4.AutoUploadBucket
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resumeWithException
import ru.pelraro.cloud.utils.AutoUploadBucketWithPath
import ru.pelraro.cloud.utils.UserAgentProvider

class LegacyAutoUploadBucketDataSource(
    private val appContext: Context,
    private val userAgentProvider: UserAgentProvider,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    suspend fun getAll(): List<AutoUploadBucket> = withContext(ioDispatcher) {
        suspendCancellableCoroutine { continuation ->
            val loadCallback = BucketsLoadCallback(
                continuation = continuation,
                source = this@LegacyAutoUploadBucketDataSource,
                context = appContext,
                userAgentProvider = userAgentProvider,
            )
            // Registered before the task starts, so a cancellation that arrives during execution
            // still reaches the task.
            continuation.invokeOnCancellation(BucketsCancellationHandler(loadCallback))

            // If the preparation step returns false, the task never runs and the caller gets an
            // IllegalStateException instead of waiting forever.
            if (loadCallback.beforeExecute()) loadCallback.execute()
            else continuation.resumeWithException(
                IllegalStateException("Before execution finishes with error")
            )
        }
    }

    // A bucket is enabled when its id is among the enabled auto-upload buckets.
    fun mapBuckets(
        allBuckets: List<AutoUploadBucketWithPath>?,
        enabledAUBuckets: List<Pair<Long, String>>?,
    ): List<AutoUploadBucket> {
        // A null bucket list yields an empty result, and a null enabled list disables every
        // bucket; with enabled pair (5, "A"), bucket 5 is enabled and bucket 7 is not.
        return (allBuckets ?: emptyList()).map { bucket ->
            val id = bucket.bucketId
            AutoUploadBucket(
                bucketId = id,
                name = bucket.bucketName,
                uploadEnabled = enabledAUBuckets?.any { it.first == id } ?: false
            )
        }
    }
}
