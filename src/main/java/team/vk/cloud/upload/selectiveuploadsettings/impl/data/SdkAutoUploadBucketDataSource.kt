/*
 * Reads and toggles auto-upload buckets through the SDK from UploadSdkProvider, which is fetched
 * again on each call. Folder snapshots are turned into buckets by ValleTixFolderMapper.
 */
package team.vk.cloud.upload.selectiveuploadsettings.impl.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider
import autoupload4.AutoUploadBucket

class SdkAutoUploadBucketDataSource(
    private val uploadSdkProvider: UploadSdkProvider,
    private val valleTixFolderMapper: ValleTixFolderMapper,
) {

    fun observeBuckets(): Flow<List<AutoUploadBucket>> {
        return uploadSdkProvider.provide().observeSnapshotFiles().map { folders ->
            folders.map(valleTixFolderMapper::mapFolder)
        }
    }

    /**
     * An exception from getting the SDK or from the toggle itself comes back as a failed Result
     * instead of being thrown.
     */
    fun setBucketEnabled(bucketId: Long, enabled: Boolean): Result<Unit> = runCatching {
        uploadSdkProvider.provide().setBucketEnabled(
            bucketId = bucketId,
            enabled = enabled,
        )
    }
}
