/*
 * Builds the list of auto-upload buckets with preview thumbnails, re-computed on each list the
 * bucket repository emits. For every emission it gathers the bucket ids as strings, asks the album
 * preview repository for a thumbnail map in one call, and pairs each bucket with its thumbnail.
 */
package team.vk.cloud.upload.selectiveuploadsettings.impl.domian

import android.net.Uri
import autoupload4.AutoUploadBucketPreviewable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import team.vk.cloud.upload.selectiveuploadsettings.api.domain.AutoUploadBucketsRepository
import team.vk.cloud.upload.selectiveuploadsettings.api.domain.GetAutoUploadPreviewableBucketsUseCase
import team.vk.cloud.upload.selectiveuploadsettings.impl.data.PhoneAlbumsPreviewRepository

internal class GetAutoUploadPreviewableBucketsUseCaseImpl(
    private val phoneAlbumsPreviewRepository: PhoneAlbumsPreviewRepository,
    private val autoUploadBucketsRepository: AutoUploadBucketsRepository,
) : GetAutoUploadPreviewableBucketsUseCase {

    override fun invoke(): Flow<List<AutoUploadBucketPreviewable>> {
        // The try covers only the get() call that builds the flow; errors thrown inside the map
        // lambda surface later, when the flow is collected.
        return try {
            autoUploadBucketsRepository.get().map { bucketsList ->
                val ids = bucketsList.map { it.bucketId.toString() }
                // Map keys are the bucket ids as strings, so lookups below use the same toString()
                // form.
                val uriMap = phoneAlbumsPreviewRepository.uriMapFor(ids)
                // Output keeps the repository's order and size; a bucket with no map entry gets
                // Uri.EMPTY as its thumbnail.
                bucketsList.map { bucket ->
                    AutoUploadBucketPreviewable(
                        bucketId = bucket.bucketId,
                        name = bucket.name,
                        uploadEnabled = bucket.uploadEnabled,
                        thumb = uriMap[bucket.bucketId.toString()] ?: Uri.EMPTY,
                    )
                }
            }
        } catch (e: Throwable) {
            emptyFlow()
        }
    }
}
