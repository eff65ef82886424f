/*
 * Exposes auto-upload progress as UploadState2 by watching the SDK feature state and following the
 * AUTO queue's state stream while auto upload is enabled. When auto upload turns off, uploads in
 * the AUTO queue are cancelled and None is emitted.
 */
package team.vk.cloud.upload.impl.data

import autoupload.sdk.UploadState2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import team.vk.cloud.core.data.QueueType
import team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider
import javax.inject.Inject

class UploadStateDataSource @Inject constructor(
    private val uploadSdkProvider: UploadSdkProvider,
    private val mapper: UploadStateToSdkAutoUploadStateMapper,
) {

    fun getUploadState(): Flow<UploadState2> {
        val uploadSdk = uploadSdkProvider.provide()

        return uploadSdk.observeUploadState()
            .map { featureState -> featureState.isAutoUploadEnabled }
            .distinctUntilChanged()
            .flatMapLatest { isAutoUploadEnabled ->
                if (isAutoUploadEnabled) {
                    uploadSdk.observeState(queueType = defaultQueueType)
                        .map { uploadState -> mapper.mapToSdkState(uploadState)}
                } else {
                    stopAutoUpload()
                    flowOf(UploadState2.None)
                }
            }
    }

    fun stopAutoUpload() {
        uploadSdkProvider.provide().cancelUploads(defaultQueueType)
    }

    private companion object {
        private val defaultQueueType = QueueType.AUTO
    }
}
