/*
 * Repository contract: enables or disables a bucket by id, and exposes the buckets as a Flow.
 */
package team.vk.cloud.upload.selectiveuploadsettings.api.domain

import autoupload4.AutoUploadBucket

import kotlinx.coroutines.flow.Flow

interface AutoUploadBucketsRepository {
    fun setBucketEnabled(bucketId: Long, enabled: Boolean)
    fun get(): Flow<Collection<AutoUploadBucket>>
}
