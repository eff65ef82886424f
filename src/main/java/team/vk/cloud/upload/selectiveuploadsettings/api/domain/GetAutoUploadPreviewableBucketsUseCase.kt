/*
 * A fun interface, so a lambda can implement it. Invoking it yields a Flow of previewable bucket
 * lists.
 */
package team.vk.cloud.upload.selectiveuploadsettings.api.domain

import autoupload4.AutoUploadBucketPreviewable

import kotlinx.coroutines.flow.Flow

fun interface GetAutoUploadPreviewableBucketsUseCase {
    operator fun invoke(): Flow<List<AutoUploadBucketPreviewable>>
}
