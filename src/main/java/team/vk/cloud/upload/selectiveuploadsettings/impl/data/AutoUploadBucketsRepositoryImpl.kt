/*
 * Implements the bucket repository by delegating to SdkAutoUploadBucketDataSource: get returns its
 * observed bucket flow unchanged, and setBucketEnabled passes on the same id and flag and returns
 * nothing to the caller.
 */
package team.vk.cloud.upload.selectiveuploadsettings.impl.data

import kotlinx.coroutines.flow.Flow
import team.vk.cloud.upload.selectiveuploadsettings.api.domain.AutoUploadBucketsRepository
import autoupload4.AutoUploadBucket

class AutoUploadBucketsRepositoryImpl(
    private val sdkAutoUploadBucketDataSource: SdkAutoUploadBucketDataSource,
) : AutoUploadBucketsRepository {

    override fun get(): Flow<List<AutoUploadBucket>> = sdkAutoUploadBucketDataSource.observeBuckets()

    override fun setBucketEnabled(bucketId: Long, enabled: Boolean) {
        sdkAutoUploadBucketDataSource.setBucketEnabled(
            bucketId = bucketId,
            enabled = enabled,
        )
    }
}
