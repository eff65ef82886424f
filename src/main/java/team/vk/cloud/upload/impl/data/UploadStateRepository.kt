/*
 * Passes upload-state reads and auto-upload stops straight through to UploadStateDataSource,
 * adding no logic of its own.
 */
package team.vk.cloud.upload.impl.data

import autoupload.sdk.UploadState2
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class UploadStateRepository @Inject constructor(
    private val uploadStateDataSource: UploadStateDataSource,
) {

    fun getUploadState(): Flow<UploadState2> {
        return uploadStateDataSource.getUploadState()
    }

    fun stopAutoUpload() {
        uploadStateDataSource.stopAutoUpload()
    }
}
