/*
 * Adapts the callback-style bucket sync task to a suspended caller: the continuation is resumed
 * with mapped buckets on success or with an exception on failure.
 */
package ru.pelraro.cloud.feature.upload.selectiveuploadsettings

import android.content.Context
import android.util.Pair
import autoupload4.AutoUploadBucket
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import ru.pelraro.cloud.service.buckets.SyncBucketsTask
import ru.pelraro.cloud.utils.AutoUploadBucketWithPath
import ru.pelraro.cloud.utils.UserAgentProvider

internal class BucketsLoadCallback(
    private val continuation: CancellableContinuation<List<AutoUploadBucket>>,
    private val source: LegacyAutoUploadBucketDataSource,
    context: Context,
    userAgentProvider: UserAgentProvider,
) : SyncBucketsTask(context, userAgentProvider) {
    override fun reportFailure(e: Exception?) {
        // A null exception is replaced with an IllegalStateException, so the caller always
        // receives a non-null failure.
        continuation.resumeWithException(e ?: IllegalStateException("Failed to get buckets"))
    }

    override fun publishSyncResult(
        bucketsIds: MutableList<Long>?,
        bucketsNames: MutableList<String>?,
        bucketsWithPaths: MutableList<AutoUploadBucketWithPath>?,
        buckets: MutableList<out Pair<Long, String>>?,
    ) {
        // The path-carrying list supplies every bucket, while the id/name pairs only mark which of
        // them are enabled.
        val mappedBuckets = source.mapBuckets(allBuckets = bucketsWithPaths, enabledAUBuckets = buckets)
        continuation.resume(mappedBuckets)
    }
}
